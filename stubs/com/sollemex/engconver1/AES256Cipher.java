// Stand-in for the project's AES256Cipher (com.sollemex.engconver1.AES256Cipher).
// Plain stand-in: the project's hidden download address (Consts.urlLoad) is not decoded and no
// decoder or cipher code is written here. The content server's base address comes from a setting,
// the system property "engconver1.contentBase" (empty when unset), so the download code runs
// against this machine.
package com.sollemex.engconver1;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AES256Cipher {

    /**
     * Returns the content server's base address from the setting "engconver1.contentBase";
     * str and key are not used. The exceptions are declared because the callers catch them.
     */
    public static String AES_Decode(String str, String key)
            throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        return System.getProperty("engconver1.contentBase", "");
    }
}
