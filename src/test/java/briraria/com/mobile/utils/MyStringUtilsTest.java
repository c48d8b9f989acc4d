package briraria.com.mobile.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import org.junit.Test;

/** The password digest that login and the password reset send: SHA-1 of "zhili" + password, upper-case hex. */
public class MyStringUtilsTest {

    @Test
    public void encodeIsSaltedSha1InUpperCaseHexWithLeadingZeros() throws Exception {
        for (String password : new String[] {"123456", "", "abc"}) {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(("zhili" + password).getBytes(StandardCharsets.UTF_8));
            String expected = String.format("%040X", new BigInteger(1, digest));
            assertEquals(expected, MyStringUtils.encode(password));
        }
    }
}
