/*
 * Adapts a Kotlin one-argument function to java.util.function.Function so it can be passed to
 * Stream.map; apply only invokes the wrapped function.
 */
package com.samsung.android.storage.watchstoragemanager.command;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

final class FunctionWrapper implements Function {
    private final Function1 function;

    FunctionWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return function.invoke(value);
    }
}
