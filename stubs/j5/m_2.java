// Stand-in: a renamed part of Kotlin's string functions, handing on to kotlin-stdlib.
package j5;

import kotlin.text.StringsKt;

abstract class m_2 {

    /** A set bit 2 in mask means the missing-delimiter value defaults to the string itself. */
    private static String missing(String string, String missingDelimiterValue, int mask) {
        return (mask & 2) != 0 ? string : missingDelimiterValue;
    }

    public static int j(String string, String other, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(string, other, startIndex, ignoreCase);
    }

    public static CharSequence B(CharSequence sequence) {
        return StringsKt.trim(sequence);
    }

    /** substringAfter. */
    public static String A(String string, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt.substringAfter(string, delimiter, missing(string, missingDelimiterValue, mask));
    }

    /** substringAfter. */
    public static String z(String string, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt.substringAfter(string, delimiter, missing(string, missingDelimiterValue, mask));
    }

    /** substringBefore. */
    public static String u(String string, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt.substringBefore(string, delimiter, missing(string, missingDelimiterValue, mask));
    }

    /** substringBefore. */
    public static String w(String string, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt.substringBefore(string, delimiter, missing(string, missingDelimiterValue, mask));
    }
}
