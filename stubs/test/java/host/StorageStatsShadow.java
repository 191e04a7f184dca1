// Stand-in for the watch's storage-stats service: Robolectric's own shadow of StorageStatsManager
// answers no queryStatsForUid, so this one answers it from the app and data bytes that the start or a
// test sets for each uid (robolectric.properties puts it in force).
package host;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowStorageStatsManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@Implements(StorageStatsManager.class)
public class StorageStatsShadow extends ShadowStorageStatsManager {
    private static final Map<Integer, long[]> BYTES_BY_UID = new ConcurrentHashMap<>();

    public static void setStats(int uid, long appBytes, long dataBytes) {
        BYTES_BY_UID.put(uid, new long[]{appBytes, dataBytes});
    }

    @Resetter
    public static void reset() {
        BYTES_BY_UID.clear();
    }

    @Implementation
    protected StorageStats queryStatsForUid(UUID storageUuid, int uid) {
        // This stub ignores storageUuid, gives zero bytes for a uid never set, and leaves
        // cacheBytes at zero, whereas the platform's StorageStatsManager measures the uid's real
        // usage on the given volume.
        long[] bytes = BYTES_BY_UID.getOrDefault(uid, new long[2]);
        StorageStats stats = new StorageStats();
        stats.codeBytes = bytes[0];
        stats.dataBytes = bytes[1];
        return stats;
    }
}
