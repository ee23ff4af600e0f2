package j5;

/**
 * Static entry points that only forward to m_2, k_2 and l_2, passing every argument, mask and
 * marker included, unchanged.
 */
public abstract class c_2 extends o_2 {

    public static String A(String string, String oldValue, String newValue, int mask, Object marker) {
        return m_2.A(string, oldValue, newValue, mask, marker);
    }

    public static CharSequence B(CharSequence sequence) {
        return m_2.B(sequence);
    }

    public static Long a(String s) {
        return k_2.a(s);
    }

    public static String z(String string, char oldValue, String newValue, int mask, Object marker) {
        return m_2.z(string, oldValue, newValue, mask, marker);
    }

    public static boolean g(String string, String prefix, boolean ignoreCase, int mask, Object marker) {
        return l_2.g(string, prefix, ignoreCase, mask, marker);
    }

    public static String e(String string, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return l_2.e(string, oldValue, newValue, ignoreCase, mask, marker);
    }

    public static String u(String string, String oldValue, String newValue, int mask, Object marker) {
        return m_2.u(string, oldValue, newValue, mask, marker);
    }

    public static String w(String string, char oldChar, String newValue, int mask, Object marker) {
        return m_2.w(string, oldChar, newValue, mask, marker);
    }

}
