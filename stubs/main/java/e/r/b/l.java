// Stand-in for kotlin.jvm.functions.Function1 under the shrunk name that the decompiled code calls;
// i is invoke.
package e.r.b;

public interface l {
    Object i(Object value);
}
