/*
 * String helpers matching Kotlin's replace and startsWith, each with an ignoreCase option. The
 * mask overloads substitute false for ignoreCase when their bit is set, then call the plain
 * versions. replace finds matches with Kotlin's indexOf and builds the result in one
 * StringBuilder. startsWith uses String.startsWith when case matters and regionMatches otherwise.
 */
package j5;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

abstract class StringsJvm {

    // a set bit in mask means the default value is used instead of the passed one
    public static String replace(String string, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        // Bit 4 forces a case-sensitive replace; for example, mask 4 with ignoreCase true still
        // matches case exactly.
        return replace(string, oldValue, newValue, (mask & 4) != 0 ? false : ignoreCase);
    }

    public static boolean startsWith(String string, String prefix, boolean ignoreCase, int mask, Object marker) {
        // Bit 2 plays the same role here, forcing ignoreCase to false.
        return startsWith(string, prefix, (mask & 2) != 0 ? false : ignoreCase);
    }

    public static final boolean regionMatches(String string, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(string, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        return !ignoreCase ? string.regionMatches(thisOffset, other, otherOffset, length) : string.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static final String replace(String string, String oldValue, String newValue, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(string, "<this>");
        Intrinsics.checkNotNullParameter(oldValue, "oldValue");
        Intrinsics.checkNotNullParameter(newValue, "newValue");
        // i marks where the text not yet copied begins.
        int i = 0;
        int index = StringsKt.indexOf(string, oldValue, 0, ignoreCase);
        if (index < 0) {
            return string;
        } else {
            int length = oldValue.length();
            // Steps at least 1 so an empty oldValue still advances: replace("ab", "", "-") matches
            // at 0, 1 and 2 and gives "-a-b-".
            int increment = RangesKt.coerceAtLeast(length, 1);
            // Capacity is sized for one replacement. A negative value means the int sum
            // overflowed, which is reported as an OutOfMemoryError.
            int j = string.length() - length + newValue.length();
            if (j < 0) {
                throw new OutOfMemoryError();
            } else {
                StringBuilder stringBuilder = new StringBuilder(j);

                // For replace("aXbX", "X", "_"), the loop appends "a_", then "b_", and the tail
                // append adds nothing, giving "a_b_".
                do {
                    stringBuilder.append(string, i, index).append(newValue);
                    i = index + length;
                    // A match at the string's end, which only an empty oldValue produces, ends the
                    // loop, since a further search would start past the string.
                    if (index >= string.length()) {
                        break;
                    }
                    index = StringsKt.indexOf(string, oldValue, index + increment, ignoreCase);
                } while (index > 0);

                stringBuilder.append(string, i, string.length());
                String result = stringBuilder.toString();
                Intrinsics.checkNotNullExpressionValue(result, "stringBuilder.append(this, i, length).toString()");
                return result;
            }
        }
    }

    public static final boolean startsWith(String string, String prefix, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(string, "<this>");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        return !ignoreCase ? string.startsWith(prefix) : regionMatches(string, 0, prefix, 0, prefix.length(), ignoreCase);
    }
}
