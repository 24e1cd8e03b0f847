/*
 * Holds billing setup: a license key, the product catalog with an id-keyed lookup map, the pro
 * product id, stored INAPP and SUB purchase results, and a purchase verifier. The constructor
 * builds the verifier from the key and indexes the catalog, and setListAppProduct reindexes it.
 * The lists are kept by reference, so callers and this object share them.
 */
package com.norravo.common.ads.adapter.billing;

import com.norravo.common.ads.adapter.billing.models.AppProduct;
import com.norravo.common.ads.adapter.billing.models.PurchaseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseConfig {

    private String licenseKey = "";
    private List<AppProduct> listAppProduct;
    public OnPurchaseVerify onPurchaseVerify;
    protected String proProduct;
    private List<PurchaseResult> purchaseResultsINAPP;
    private List<PurchaseResult> purchaseResultsSUB;
    /**
     * Kept in step with listAppProduct only through the constructor and setListAppProduct; editing
     * the list in place does not update it.
     */
    protected Map<String, AppProduct> mapAppProducts = new HashMap<>();

    public PurchaseConfig(String licenseKey, List<AppProduct> listAppProduct, String proProduct, List<PurchaseResult> purchaseResultsINAPP, List<PurchaseResult> purchaseResultsSUB) {
        this.licenseKey = licenseKey;
        this.listAppProduct = listAppProduct;
        this.proProduct = proProduct;
        this.purchaseResultsINAPP = purchaseResultsINAPP;
        this.purchaseResultsSUB = purchaseResultsSUB;

        // The verifier captures the constructor's key; a later setLicenseKey leaves it unchanged
        // unless setOnPurchaseVerify replaces it.
        onPurchaseVerify = new LicenseKeyPurchaseVerify(licenseKey);
        processAppProducts(listAppProduct);
    }

    /**
     * Clearing first drops entries from any earlier catalog. When product ids repeat, the last
     * product wins, and the list must not be null.
     */
    private void processAppProducts(List<AppProduct> listAppProduct) {
        mapAppProducts.clear();
        for (AppProduct product : listAppProduct) {
            mapAppProducts.put(product.getProductId(), product);
        }
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public List<AppProduct> getListAppProduct() {
        return listAppProduct;
    }

    public OnPurchaseVerify getOnPurchaseVerify() {
        return onPurchaseVerify;
    }

    public String getProProduct() {
        return proProduct;
    }

    public List<PurchaseResult> getPurchaseResultsINAPP() {
        return purchaseResultsINAPP;
    }

    public List<PurchaseResult> getPurchaseResultsSUB() {
        return purchaseResultsSUB;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    /**
     * Reindexes mapAppProducts so lookups match the new list.
     */
    public void setListAppProduct(List<AppProduct> listAppProduct) {
        this.listAppProduct = listAppProduct;
        processAppProducts(listAppProduct);
    }

    public void setOnPurchaseVerify(OnPurchaseVerify onPurchaseVerify) {
        this.onPurchaseVerify = onPurchaseVerify;
    }

    public void setProProduct(String proProduct) {
        this.proProduct = proProduct;
    }

    public void setPurchaseResultsINAPP(List<PurchaseResult> purchaseResultsINAPP) {
        this.purchaseResultsINAPP = purchaseResultsINAPP;
    }

    public void setPurchaseResultsSUB(List<PurchaseResult> purchaseResultsSUB) {
        this.purchaseResultsSUB = purchaseResultsSUB;
    }
}
