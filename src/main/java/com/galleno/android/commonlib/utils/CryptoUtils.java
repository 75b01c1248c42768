/*
 * Hashes a string's default-charset bytes with MD5 and returns lowercase hex.
 */
package com.galleno.android.commonlib.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtils {

    public static String getMD5(String valueStr) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(valueStr.getBytes());
        // Leading zero digits are dropped, so the text can be shorter than 32 characters.
        return new BigInteger(1, md.digest()).toString(16);
    }
}
