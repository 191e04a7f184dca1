// Stand-in for kotlin.jvm.internal.Reflection under the shrunk name that the decompiled code calls:
// b(Class) is getOrCreateKotlinClass, and a() on its result is KClass.getSimpleName().
package e.r.c;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class p {
    private final KClass<?> kotlinClass;

    private p(KClass<?> kotlinClass) {
        this.kotlinClass = kotlinClass;
    }

    public static p b(Class<?> javaClass) {
        return new p(Reflection.getOrCreateKotlinClass(javaClass));
    }

    public String a() {
        return kotlinClass.getSimpleName();
    }
}
