// Stand-in for kotlin.jvm.internal.Intrinsics under the shrunk name that the decompiled code calls;
// each member hands on to the real class.
package e.r.c;

import kotlin.jvm.internal.Intrinsics;

public final class k {
    private k() {
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void c(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void d(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
