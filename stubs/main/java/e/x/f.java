// Stand-in for kotlin.text.StringsKt under the shrunk name that the decompiled code calls: C is
// split$default, handed on to the real split.
package e.x;

import java.util.List;

import kotlin.text.StringsKt;

public final class f {
    private f() {
    }

    public static List<String> C(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
