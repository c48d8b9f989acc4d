/*
 * Hashes a password by prefixing a fixed string and taking SHA-1, returning 40 uppercase hex
 * digits.
 */
package briraria.com.mobile.utils;

import java.security.MessageDigest;

public class MyStringUtils {

    public static String encode(String password){

        try {
            password = "zhili" + password;
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.reset();
            md.update(password.getBytes());
            byte[] ba = md.digest();

            String tem = ""; // 中间变量
            for (int ii = 0; ii < ba.length; ++ii) {
                // Masks each byte to its unsigned value and pads values below 16 with a zero, so
                // every byte gives two digits; 0x0A becomes "0A".
                int signinfo = 0x000000ff & ba[ii];
                if (signinfo < 16) {
                    tem += "0";
                }
                tem += Integer.toString(signinfo, 16).toUpperCase();
            }
            password = tem;
        } catch (Exception e) {
            // If hashing fails, the prefixed input is returned unhashed.
            e.printStackTrace();
        }

        return password;
    }
}
