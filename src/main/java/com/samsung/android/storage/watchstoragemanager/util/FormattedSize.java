package com.samsung.android.storage.watchstoragemanager.util;

/**
 * Immutable pair of a formatted number and its unit label.
 */
final class FormattedSize {
    private final String mUnit;
    private final String mValue;

    public FormattedSize(String mValue, String mUnit) {
        this.mValue = mValue;
        this.mUnit = mUnit;
    }

    public final String getUnit() {
        return this.mUnit;
    }

    public final String getValue() {
        return this.mValue;
    }
}
