/*
 * Holds a formatted number string and a unit string, built by ByteFormatter.splitBytes and read
 * back by formatBytes.
 */
package com.samsung.android.storage.watchstoragemanager.util;

final class FormattedSize {
    private final String mUnit;
    private final String mValue;

    public FormattedSize(String value, String unit) {
        this.mValue = value;
        this.mUnit = unit;
    }

    public final String getUnit() {
        return this.mUnit;
    }

    public final String getValue() {
        return this.mValue;
    }
}
