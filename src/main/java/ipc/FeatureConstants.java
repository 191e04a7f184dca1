package ipc;

import com.google.android.gms.common.Feature;

/**
 * Declares one Feature, CLIENT_TELEMETRY at version 1, and an array holding it.
 */
public final class FeatureConstants {
    public static final Feature CLIENT_TELEMETRY_FEATURE = new Feature("CLIENT_TELEMETRY", 1);
    public static final Feature[] FEATURES = new Feature[]{CLIENT_TELEMETRY_FEATURE};
}
