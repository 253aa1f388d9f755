/*
 * Checks IabHelper.verifyPurchase against a fresh RSA key pair: purchase data signed with
 * SHA1withRSA under the private key passes, while altered data or a helper built from a string
 * that is not the matching public key fails.
 */
package com.ralsatia.adultemoji.keyboard.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {

    @Test
    public void onlyDataSignedUnderTheGivenKeyIsAccepted() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        String data = "{\"productId\":\"ralsatia.adultemoji.keyboard.hearts.gallery\",\"developerPayload\":\"hearts\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        // The signature is Base64 with NO_WRAP, the same form as the public key passed below.
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        // The helper takes the public key as Base64 of its encoded form.
        IabHelper helper = new IabHelper(RuntimeEnvironment.getApplication(), Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        assertTrue(helper.verifyPurchase(data, signature));
        // Changing the payload after signing must break verification.
        assertFalse(helper.verifyPurchase(data.replace("hearts\"}", "All PACK\"}"), signature));
        // A helper built from a string that is not a valid key rejects even correctly signed data.
        assertFalse(new IabHelper(RuntimeEnvironment.getApplication(), "YOUR_BASE64_ENCODED_PUBLIC_KEY").verifyPurchase(data, signature));
    }
}
