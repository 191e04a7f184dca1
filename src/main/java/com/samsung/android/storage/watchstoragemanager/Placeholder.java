/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.samsung.android.storage.watchstoragemanager;

class Placeholder {}
