/*
 * Pins down two rules that StorageSpaceInfo and ByteFormatter share between the storage page and
 * the phone reply: how byte counts become text, and how the total capacity is rounded. The total
 * test reads the data partition's real size, because Host.setPartitions never changes it.
 */
package com.samsung.android.storage.watchstoragemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.samsung.android.storage.watchstoragemanager.data.StorageSpaceInfo;
import com.samsung.android.storage.watchstoragemanager.util.ByteFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import start.Host;

/** The rules behind the page's and the phone's figures: byte formatting and the rounded total. */
@RunWith(RobolectricTestRunner.class)
public class StorageFiguresTest {
    private static String format(long bytes) {
        return ByteFormatter.formatBytes(Host.app(), bytes);
    }

    @Test
    public void bytesScaleAbove900WithTwoDecimalsUnder100() {
        // 900 stays in bytes, while 901 becomes 901/1024 = 0.88 KB. Values under 100 get two
        // decimals (1.50 KB), values from 100 up get none (150 KB), and 1L<<61 remains 2048 PB
        // because PB is the largest unit.
        assertEquals("900 B", format(900));
        assertEquals("0.88 KB", format(901));
        assertEquals("1.50 KB", format(1536));
        assertEquals("150 KB", format(150L << 10));
        assertEquals("1.00 MB", format(1L << 20));
        assertEquals("2.50 GB", format(5L << 29));
        assertEquals("1.00 TB", format(1L << 40));
        assertEquals("1.00 PB", format(1L << 50));
        assertEquals("2048 PB", format(1L << 61));
        // Negative values keep two decimals even at -150 KB, as the expected strings show. A null
        // context gives an empty string.
        assertEquals("-500 B", format(-500));
        assertEquals("-1.50 KB", format(-1536));
        assertEquals("-150.00 KB", format(-150L << 10));
        assertEquals("", ByteFormatter.formatBytes(null, 1));
    }

    @Test
    public void totalRoundsDataPlusSystemUpToAPowerOfTwoGigabytes() {
        Host.setPartitions(0L, 0L);
        long data = Environment.getDataDirectory().getTotalSpace();
        long total = new StorageSpaceInfo().getTotalCapacity();
        long gb = 1L << 30;
        // The total must be a whole power of two in GB that is at least the data size and under
        // twice that size, for example 256 GB for a 200 GB partition.
        assertEquals(0, total % gb);
        assertEquals(1, Long.bitCount(total / gb));
        assertTrue(total >= data && total / 2 < data);

        // The system partition is added first: up to the total it stays, one block more doubles it.
        long system = (total - data) / ShadowStatFs.BLOCK_SIZE * ShadowStatFs.BLOCK_SIZE;
        Host.setPartitions(0L, system);
        assertEquals(total, new StorageSpaceInfo().getTotalCapacity());
        Host.setPartitions(0L, system + ShadowStatFs.BLOCK_SIZE);
        assertEquals(2 * total, new StorageSpaceInfo().getTotalCapacity());
    }
}
