package j5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringHelpersTest {

    @Test
    public void replaceAllAndPrefix() {
        assertEquals("x-b-x-b", c_2.e("a-b-A-b", "a", "x", true, 0, null));
        assertEquals("x-b-A-b", c_2.e("a-b-A-b", "a", "x", true, 4, null));
        assertEquals("aXXbXX", c_2.e("aXbX", "X", "XX", false, 0, null));
        assertEquals("abc", c_2.e("abc", "z", "y", true, 0, null));
        assertTrue(c_2.g("Skatliste", "skat", true, 0, null));
        assertFalse(c_2.g("Skatliste", "skat", true, 2, null));
        assertFalse(c_2.g("Sk", "skat", true, 0, null));
    }

    @Test
    public void parseAndTrimAndSubstrings() {
        assertEquals(Long.valueOf(-42), c_2.a("-42"));
        assertNull(c_2.a("4x2"));
        assertEquals("a b", c_2.B("  a b ").toString());
        assertEquals("b=c", c_2.A("a=b=c", "=", "none", 0, null));
        assertEquals("a", c_2.u("a=b=c", "=", "none", 0, null));
        assertEquals("none", c_2.A("abc", "=", "none", 0, null));
        assertEquals("abc", c_2.u("abc", "=", null, 2, null));
        assertEquals("c", c_2.z("b.c", '.', "none", 0, null));
        assertEquals("a", c_2.w("a.b", '.', "none", 0, null));
        assertEquals("ab", c_2.z("ab", '.', null, 2, null));
    }
}
