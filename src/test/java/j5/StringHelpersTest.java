/*
 * Pins down the behaviour of the Strings helpers through examples: replacing and prefix checks,
 * parsing a long, trimming, and taking the text after or before a separator. The fifth argument
 * changes the behaviour: with 4 in replace and 2 in startsWith, lowercase "a" and "skat" no longer
 * match "A" and "Skat". With 2 in substringBefore and in substringAfter, the input comes back
 * whole when the separator is missing, even though null is passed as the fallback.
 */
package j5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringHelpersTest {

    @Test
    public void replaceAllAndPrefix() {
        assertEquals("x-b-x-b", Strings.replace("a-b-A-b", "a", "x", true, 0, null));
        assertEquals("x-b-A-b", Strings.replace("a-b-A-b", "a", "x", true, 4, null));
        // The replacement is not scanned again, so "X" becoming "XX" does not loop: "aXbX" gives
        // "aXXbXX".
        assertEquals("aXXbXX", Strings.replace("aXbX", "X", "XX", false, 0, null));
        assertEquals("abc", Strings.replace("abc", "z", "y", true, 0, null));
        assertTrue(Strings.startsWith("Skatliste", "skat", true, 0, null));
        assertFalse(Strings.startsWith("Skatliste", "skat", true, 2, null));
        assertFalse(Strings.startsWith("Sk", "skat", true, 0, null));
    }

    @Test
    public void parseAndTrimAndSubstrings() {
        assertEquals(Long.valueOf(-42), Strings.toLongOrNull("-42"));
        // Bad input gives null rather than an exception.
        assertNull(Strings.toLongOrNull("4x2"));
        assertEquals("a b", Strings.trim("  a b ").toString());
        // Only the first separator counts: "a=b=c" splits into "a" and "b=c".
        assertEquals("b=c", Strings.substringAfter("a=b=c", "=", "none", 0, null));
        assertEquals("a", Strings.substringBefore("a=b=c", "=", "none", 0, null));
        assertEquals("none", Strings.substringAfter("abc", "=", "none", 0, null));
        assertEquals("abc", Strings.substringBefore("abc", "=", null, 2, null));
        assertEquals("c", Strings.substringAfter("b.c", '.', "none", 0, null));
        assertEquals("a", Strings.substringBefore("a.b", '.', "none", 0, null));
        assertEquals("ab", Strings.substringAfter("ab", '.', null, 2, null));
    }
}
