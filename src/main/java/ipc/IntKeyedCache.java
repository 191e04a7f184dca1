/*
 * A SimpleArrayMap subclass that starts with zero capacity and adds nothing.
 */
package ipc;

import androidx.collection.SimpleArrayMap;

public final class IntKeyedCache extends SimpleArrayMap {
    protected IntKeyedCache() {
        super(0);
    }
}
