package com.samsung.android.storage.watchstoragemanager.command;

import e.r.b.l;

import java.util.function.Function;

/**
 * Lets the wrapped function be passed to Stream.map.
 */
final class FunctionWrapper implements Function {
    private final l function;

    FunctionWrapper(l function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return function.i(value);
    }
}
