/*
 * Pins DigestUtils to standard MD5 and SHA-256 test vectors in lowercase hex. Also pins
 * EmailValidator to needing a local part, one @ and a dotted domain, and to rejecting null, empty
 * and malformed addresses.
 */
package net.renverix.didaclock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DigestAndEmailRulesTest {
    @Test
    public void digestsAreLowercaseHexOfTheKnownVectors() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", DigestUtils.md5(""));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", DigestUtils.sha256("abc"));
        // The password digest sent to the server: md5 of the sha256 hex text.
        assertEquals("6ea923f0bba18e2a736ecae8cb61ff78", DigestUtils.md5(DigestUtils.sha256("abc")));
        // A null input gives null rather than throwing.
        assertNull(DigestUtils.md5(null));
    }

    @Test
    public void emailNeedsALocalPartAnAtAndADomainWithADot() {
        assertTrue(EmailValidator.isValid("mail@example.com"));
        assertTrue(EmailValidator.isValid("first.last+tag@mail.example-site.org"));
        for (String bad : new String[]{null, "", "mail.example.com", "@example.com", "mail@example",
                "mail@example.c", "two words@example.com", "mail@@example.com"}) {
            assertFalse(bad, EmailValidator.isValid(bad));
        }
    }
}
