package utils;

import android.content.res.Resources;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.lib.R;

/** AES-128 in CBC mode with PKCS5 padding; key and IV come from the app's resources. */
public class AesCipher {
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public AesCipher() throws Exception {
        // Needs utils.Logger.context, which AppActivity.onCreate sets.
        Resources res = Logger.context.getResources();
        // The strings' UTF-8 bytes are used as the key and IV as they stand. The IV must be 16
        // bytes, and the key 16 for AES-128.
        key = new SecretKeySpec(res.getString(R.string.aes_key).getBytes("UTF-8"), "AES");
        iv = new IvParameterSpec(res.getString(R.string.aes_iv).getBytes("UTF-8"));
    }

    /** The cipher text, Base64 without line breaks. */
    public String encrypt(byte[] plain) throws Exception {
        // A new Cipher for each call, since one Cipher instance must not be shared between
        // threads.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // PKCS5 pads to whole 16-byte blocks: 20 bytes in gives 32 bytes out, which is 44 Base64
        // characters.
        return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
    }
}
