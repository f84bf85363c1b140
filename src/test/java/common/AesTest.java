/*
 * Checks platform.getStringForAES in two ways. It decrypts the method's Base64 output with
 * AES/CBC/PKCS5Padding, using the key and IV from the app's string resources. It also checks that
 * the method returns the input unchanged when the key cannot be read.
 */
package common;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 14: getStringForAES. */
@RunWith(RobolectricTestRunner.class)
public class AesTest {

    @Test
    public void encryptsWithTheKeyFromResources() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        String sealed = platform.getStringForAES("score=42");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and IV are the UTF-8 bytes of the resource strings, used as they are.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(activity.getString(R.string.aes_key).getBytes("UTF-8"), "AES"),
                new IvParameterSpec(activity.getString(R.string.aes_iv).getBytes("UTF-8")));
        assertEquals("score=42", new String(cipher.doFinal(Base64.decode(sealed, Base64.NO_WRAP)), "UTF-8"));
    }

    @Test
    public void givesTheInputBackWhenTheKeyCannotBeRead() {
        // With mAes and the Logger context both cleared, the key cannot be read, and the plain
        // input must come back.
        Robolectric.buildActivity(AppActivity.class).setup();
        platform.mAes = null;
        utils.Logger.context = null;

        assertEquals("score=42", platform.getStringForAES("score=42"));
    }
}
