/*
 * Kotlin function object that turns a string into a long via Long.parseLong. RemoveFilesHandler
 * maps split pieces through it inside a FunctionWrapper, using the single shared INSTANCE.
 */
package com.samsung.android.storage.watchstoragemanager.command;

import e.r.c.k;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

final class StringToLongFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
    public static final StringToLongFunction INSTANCE = new StringToLongFunction();

    StringToLongFunction() {
        super(1, StringsKt.class, "toLong", "toLong(Ljava/lang/String;)J", 1);
    }

    @Override
    public Object invoke(Object value) {
        return parseLong((String) value);
    }

    public final long parseLong(String p1) {
        k.d(p1, "p1");
        long l = Long.parseLong(p1);
        return l;
    }
}
