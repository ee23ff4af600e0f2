// Stand-in: Kotlin's range functions under a renamed class, handing on to kotlin-stdlib.
package g5;

import kotlin.ranges.RangesKt;

public abstract class d_2 {

    /** coerceAtLeast. */
    public static int a(int value, int minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }
}
