package cn.zenbedex.android.device.crypto;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import org.junit.Test;

public class CipherUtilTest {

    @Test public void roundTripsAsHexTextAndDigests() throws Exception {
        byte[] key = "0123456789abcdef".getBytes(UTF_8);
        byte[] sealed = CipherUtil.encrypt("device id".getBytes(UTF_8), key);
        // Output is upper-case hex text, not raw cipher bytes.
        assertTrue(new String(sealed, UTF_8).matches("([0-9A-F]{2})+"));
        assertEquals("device id", new String(CipherUtil.decrypt(sealed, key), UTF_8));
        // A 3-byte key gives null rather than an exception.
        assertNull(CipherUtil.encrypt("device id".getBytes(UTF_8), new byte[3]));

        String digest = ShellBase.hashString("abc");
        assertTrue(digest.matches("([0-9A-F]{2})+"));
        // The same input gives the same digest, and a one-letter change alters it.
        assertEquals(digest, ShellBase.hashString("abc"));
        assertNotEquals(digest, ShellBase.hashString("abd"));
        assertTrue(ShellBase.hashBytes("abc".getBytes(UTF_8)).matches("([0-9A-F]{2})+"));
    }
}
