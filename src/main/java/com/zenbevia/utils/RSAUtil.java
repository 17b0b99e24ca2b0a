package com.zenbevia.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts passwords before they are sent: RSA (PKCS#1 v1.5 padding) with the server's public
 * key, Base64 without line breaks. The backend holds the matching private key.
 */
public class RSAUtil {

    /** The server's public key, X.509, Base64. */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBV0VuSPyptQ1drpHH3Wzjq9foDaX1WAu1JYgHWDSC6B0TRcT7K5/SoHuffIgRXprVxjZWeM76kmBXo47BIAq/CWvm+xpQxDWc2jyjfKk+42izxqZXweeN2Nh+lqUg445OiURggPY1JN2AEVmtQWiV8EzXnAyRzMU8dNORF+kOwQIDAQAB";

    /**
     * The encrypted text of str, or "" when it cannot be encrypted (the server then refuses it).
     */
    public static String getEncryptStr(String str) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
