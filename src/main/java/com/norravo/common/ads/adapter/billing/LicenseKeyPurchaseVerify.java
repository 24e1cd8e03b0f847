package com.norravo.common.ads.adapter.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signature against the app's Play licence key (base64 RSA public key):
 * the purchase JSON must be signed with SHA1withRSA by that key. An empty key, signature or
 * JSON, or any failure, rejects the purchase.
 */
public class LicenseKeyPurchaseVerify implements OnPurchaseVerify {
    private final String licenseKey;

    public LicenseKeyPurchaseVerify(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    @Override
    public boolean verifyPurchase(BillingResult billingResult, Purchase purchase) {
        if (TextUtils.isEmpty(licenseKey) || purchase == null
                || TextUtils.isEmpty(purchase.getOriginalJson()) || TextUtils.isEmpty(purchase.getSignature())) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            signature.update(purchase.getOriginalJson().getBytes("UTF-8"));
            return signature.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            Log.w("AppBillingClient", "verifyPurchase failed", e);
            return false;
        }
    }
}
