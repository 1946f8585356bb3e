// Stand-in for the AGConnect core SDK's crypto (com.huawei.agconnect.common.api.AgcCrypto): AES-GCM with a
// random key kept in the app's preferences in place of the device key store.
package com.huawei.agconnect.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.huawei.agconnect.AGConnectInstance;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AgcCrypto {
    private static final int IV_LENGTH = 12;

    /** Base64 of IV + ciphertext; null stays null. */
    public String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            byte[] data = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(ByteBuffer.allocate(iv.length + data.length).put(iv).put(data).array(),
                    Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the text is null or was not made by encrypt with this key. */
    public String decrypt(String cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            byte[] all = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, all, 0, IV_LENGTH));
            return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static synchronized SecretKeySpec key() {
        Context context = AGConnectInstance.getInstance().getContext();
        SharedPreferences prefs = context.getSharedPreferences("com.huawei.agconnect.crypto", Context.MODE_PRIVATE);
        String stored = prefs.getString("key", null);
        if (stored == null) {
            byte[] k = new byte[16];
            new SecureRandom().nextBytes(k);
            stored = Base64.encodeToString(k, Base64.NO_WRAP);
            prefs.edit().putString("key", stored).apply();
        }
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }
}
