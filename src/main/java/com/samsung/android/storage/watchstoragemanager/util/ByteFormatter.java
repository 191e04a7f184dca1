/*
 * Turns a byte count into a short size text made of a number and a unit label. splitBytes scales
 * the value and picks the unit string resource, and formatBytes joins the two with a space. Both
 * fail soft: a null context or a missing unit resource yields an empty string.
 */
package com.samsung.android.storage.watchstoragemanager.util;

import android.content.Context;
import android.content.res.Resources;

import com.samsung.android.storage.watchstoragemanager.R;

import java.util.Arrays;
import java.util.Locale;

public final class ByteFormatter {
    public static final ByteFormatter INSTANCE = new ByteFormatter();

    private ByteFormatter() {
    }

    // Divides by 1024 while the value stays above 900 and picks the matching unit string.
    private final FormattedSize splitBytes(Resources res, long sizeBytes) {
        String pattern = "%.0f";
        boolean negative = false;
        if (sizeBytes < 0) {
            negative = true;
        }
        float abs = (float) (negative ? -sizeBytes : sizeBytes);
        int unitResId = R.string.byteShort;
        // The 900 cut-off moves a value up a unit before it reaches 1024: 972800 bytes is 950 KB,
        // which becomes 950/1024 ≈ 0.93 MB.
        float threshold = 900.0f;
        long unit = 1;
        if (abs > threshold) {
            unitResId = R.string.kilobyteShort;
            unit = 1024L;
            abs /= 1024.0f;
        }
        if (abs > threshold) {
            unitResId = R.string.megabyteShort;
            unit = 1048576L;
            abs /= 1024.0f;
        }
        if (abs > threshold) {
            unitResId = R.string.gigabyteShort;
            unit = 1073741824L;
            abs /= 1024.0f;
        }
        if (abs > threshold) {
            unitResId = R.string.terabyteShort;
            unit = 1099511627776L;
            abs /= 1024.0f;
        }
        if (abs > threshold) {
            unitResId = R.string.petabyteShort;
            unit = 1125899906842624L;
            abs /= 1024.0f;
        }
        // The sign is put back only after scaling, so -2048 bytes formats as "-2.00" with the
        // kilobyte unit.
        if (negative) {
            abs = -abs;
        }
        // Scaled values below 100 get two decimals and the rest get none, while plain bytes always
        // get none; 1,500,000 bytes goes to 1464.84 KB, then 1.43 MB, printed "1.43".
        if (unit != 1 && !(abs >= ((float) 100))) {
            pattern = "%.2f";
        }
        // No Locale is passed here, so the decimal separator follows the default locale.
        String format = String.format(pattern, Arrays.copyOf(new Object[]{Float.valueOf(abs)}, 1));
        try {
            String string = res.getString(unitResId);
            return new FormattedSize(format, string);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            // A missing unit string is logged and returned as null, which formatBytes turns into
            // an empty string.
            return null;
        }
    }

    public static final String formatBytes(Context context, long bytes) {
        if (context == null) {
            return "";
        }
        ByteFormatter byteFormatter = INSTANCE;
        Resources resources = context.getResources();
        FormattedSize formattedSize = byteFormatter.splitBytes(resources, bytes);
        if (formattedSize != null) {
            String format = String.format(Locale.getDefault(), "%s %s", Arrays.copyOf(new Object[]{formattedSize.getValue(), formattedSize.getUnit()}, 2));
            return format;
        }
        return "";
    }
}
