package com.talmetec.sdk.common.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of the ad server's answers: AES/ECB/PKCS5Padding over Base64 text. The key is the
 * system property ad.aes.key (16, 24 or 32 characters), shared with the server.
 */
public class AES {
    public static final String DEFAULT_KEY = "adserver-aeskey1";

    /**
     * Throws when the text is not Base64 or was not encrypted with this key.
     */
    public static String decrypt(String cipherText) throws Exception {
        // The property is read on every call, so changing it affects the next decrypt. A key whose
        // UTF-8 bytes are not 16, 24 or 32 long makes init throw.
        byte[] key = System.getProperty("ad.aes.key", DEFAULT_KEY).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // A wrong key usually surfaces here as a padding exception.
        byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
