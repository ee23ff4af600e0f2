// Stand-in: the superclass of j5.l_2, a renamed part of Kotlin's string functions, handing on to kotlin-stdlib.
package j5;

import kotlin.text.StringsKt;

abstract class k_2 {

    /** toLongOrNull: the number, or null when the text is not one. */
    public static Long a(String s) {
        return StringsKt.toLongOrNull(s);
    }
}
