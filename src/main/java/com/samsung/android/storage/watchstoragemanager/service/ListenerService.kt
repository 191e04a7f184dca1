/*
 * Receives Wearable messages and gives each one to a new CommandDispatcher built on the
 * application context, with the sender node id, the path and the payload.
 */
package com.samsung.android.storage.watchstoragemanager.service

import android.util.Log
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.samsung.android.storage.watchstoragemanager.command.CommandDispatcher

/**
 * Dispatch and process commands from phone
 */
class ListenerService : WearableListenerService() {

    override fun onMessageReceived(messageEvent: MessageEvent) {

        Log.e("StorageInfoListenerService", "[WatchStorageManager] onMessageReceived - ${messageEvent.path}::${String(messageEvent.getData())}")

        var commandDispatcher = CommandDispatcher(applicationContext)
        // The path is passed from its first slash onward, and the payload bytes are decoded as
        // text with the default charset.
        commandDispatcher.dispatch(messageEvent.sourceNodeId,
                messageEvent.path.substring(messageEvent.path.indexOf('/')),
                String(messageEvent.getData()))
    }
}
