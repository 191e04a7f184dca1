/*
 * Delivers storage results through the Wearable data-layer classes. File lists become a
 * PutDataMapRequest at /w_storage/file_list, holding the type, the success flag and one DataMap
 * per FileData. Each DataMap carries the item's text form and, when present, a PNG thumbnail
 * asset. The storage summary is encoded as UTF-8 and passed with a node id and
 * /w_storage/storage_info, and resets pass a parsed URI. Each call fetches its client from the
 * stored context, and only the storage summary waits for completion.
 */
package com.samsung.android.storage.watchstoragemanager.sender;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.n;
import com.google.android.gms.wearable.t;
import com.samsung.android.storage.watchstoragemanager.data.FileData;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import e.r.c.k;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Stream;

public final class WatchDataSender  {
    private final Context context;

    public WatchDataSender(Context context) {
        k.d(context, "context");
        this.context = context;
    }

    public static final DataMap access$createFileInfoData(WatchDataSender sender, FileData data) {
        return sender.createFileInfoData(data);
    }

    public final void resetData(String uriText) {
        k.d(uriText, "uriText");
        StringBuilder logText = new StringBuilder().append("[WatchStorageManager] ").append("resetData - ").append(uriText);

        Log.e("StorageInfoSender", logText.toString());
        String uri = uriText;
        // Uri.parse does not validate its input, so malformed text still produces a Uri and is
        // handed on.
        t.a(context).o(Uri.parse(uri));
    }

    public final void sendFileList(int type, boolean isSuccess, List data) {
        k.d(data, "data");
        PutDataMapRequest putDataMapRequest
                = PutDataMapRequest.create("/w_storage/file_list");
        putDataMapRequest.getDataMap().putInt("type", type);
        putDataMapRequest.getDataMap().putBoolean("isSuccess", isSuccess);
        // Each FileData becomes its own DataMap, in list order. An empty list still sends a
        // request, with an empty fileList.
        putDataMapRequest.getDataMap().putDataMapArrayList("fileList", buildFileInfoList(data));
        PutDataRequest putDataReq = putDataMapRequest.asPutDataRequest();
        k.c(putDataReq, "PutDataMapRequest.create\u2026utDataRequest()\n        }");
        // Marked urgent so the data item is sent without the usual batching delay.
        putDataReq.setUrgent();
        Task putDataTask = t.a(context).p(putDataReq);
        k.c(putDataTask, "Wearable.getDataClient(m\u2026).putDataItem(putDataReq)");
        // Returns without waiting; success is only logged, and failure is not observed here.
        putDataTask.addOnSuccessListener(ResultLogger.INSTANCE);
    }

    public final void requestStorageInfo(String nodeId, String message) {
        Task sendMessageTask;
        k.d(nodeId, "nodeId");
        k.d(message, "message");
        StringBuilder logBuilder = new StringBuilder().append("[WatchStorageManager] ").append("request StorageInfo ").append(" node: ").append(nodeId);
        Log.d("StorageInfoSender", logBuilder.toString());
        n messageClient = t.b(context);
        // UTF-8 encoding turns the pipe-separated digits into plain ASCII bytes.
        byte[] dataBytes = message.getBytes(kotlin.text.Charsets.UTF_8);
        k.c(dataBytes, "(this as java.lang.String).getBytes(charset)");
        sendMessageTask = messageClient.o(nodeId, "/w_storage/storage_info", dataBytes);
        try {
            // Tasks.await blocks until the send finishes and throws IllegalStateException on the
            // main thread, so this must run on a background thread.
            Integer result = (Integer) Tasks.await(sendMessageTask);
            StringBuilder logBuilder2 = new StringBuilder().append("[WatchStorageManager] ").append("sendMessage result: ").append(result);
            Log.d("StorageInfoSender", logBuilder2.toString());
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private final Asset toAsset(Bitmap bitmap) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored and the thumbnail keeps its
        // pixels exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        Asset asset = Asset.createFromBytes(byteStream.toByteArray());
        k.c(asset, "ByteArrayOutputStream().\u2026.toByteArray())\n        }");
        return asset;
    }

    private final DataMap createFileInfoData(FileData data) {
        DataMap fileInfoData = new DataMap();
        // The text form comes from FileData.toString, so that format is what gets sent.
        fileInfoData.putString("fileInfo", data.toString());
        Bitmap thumbnail = data.getThumbnailBitmap();
        // Items without a thumbnail leave the key out rather than storing an empty asset.
        if (thumbnail != null) {
            String key = "thumbnail";
            fileInfoData.putAsset(key, toAsset(thumbnail));
        }
        return fileInfoData;
    }

    private final ArrayList<DataMap> buildFileInfoList(List data) {
        Stream fileInfoStream = data.stream().map(new FileDataMapper(this));
        k.c(fileInfoStream, "data.stream()\n          \u2026 createFileInfoData(it) }");
        List fileInfoDataList = kotlin.streams.jdk8.StreamsKt.toList(fileInfoStream);
        // Copied into an ArrayList because putDataMapArrayList takes that type.
        return new ArrayList(fileInfoDataList);
    }
}
