package j5;

import kotlin.text.StringsKt;

/**
 * Static entry points to Kotlin's string functions. In the forms with a mask and a marker, a set
 * bit in mask means the default value is used instead of the passed one; marker is never read.
 */
public abstract class Strings {

    public static String substringAfter(String string, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt.substringAfter(string, delimiter, (mask & 2) != 0 ? string : missingDelimiterValue);
    }

    public static CharSequence trim(CharSequence sequence) {
        return StringsKt.trim(sequence);
    }

    public static Long toLongOrNull(String s) {
        return StringsKt.toLongOrNull(s);
    }

    public static String substringAfter(String string, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt.substringAfter(string, delimiter, (mask & 2) != 0 ? string : missingDelimiterValue);
    }

    public static boolean startsWith(String string, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsJvm.startsWith(string, prefix, ignoreCase, mask, marker);
    }

    public static String replace(String string, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsJvm.replace(string, oldValue, newValue, ignoreCase, mask, marker);
    }

    public static String substringBefore(String string, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt.substringBefore(string, delimiter, (mask & 2) != 0 ? string : missingDelimiterValue);
    }

    public static String substringBefore(String string, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt.substringBefore(string, delimiter, (mask & 2) != 0 ? string : missingDelimiterValue);
    }

}
