// Stand-in: Kotlin's null checks (kotlin.jvm.internal.Intrinsics) under a renamed class, handing on to kotlin-stdlib.
package d5;

import kotlin.jvm.internal.Intrinsics;

public abstract class i_2 {

    /** The null check of an expression value. */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** The null check of a parameter. */
    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
