package ipc;

import c.c.g;

public final class IntKeyedCache extends g {
    /**
     * Protected, so instances come only from this package or subclasses.
     */
    protected IntKeyedCache() {
        super(0);
    }
}
