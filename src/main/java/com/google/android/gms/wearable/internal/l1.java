/*
 * Builds a Status whose message is the wearable status-code string for the given code, turning a
 * bare int into a readable Status.
 */
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.Status;

public final class l1 {
    public static Status a(int statusCode) {
        return new Status(statusCode, com.google.android.gms.wearable.WearableStatusCodes.getStatusCodeString(statusCode));
    }
}
