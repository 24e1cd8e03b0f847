/*
 * Names three product groupings, each with a fixed display title that getTitle returns unchanged.
 */
package com.norravo.common.ads.adapter.billing.data;

public enum ProductCategory {
    AiChat("AI Chat"),
    ImageAi("Image AI"),
    Bundle("Bundle Package");

    private final String title;

    ProductCategory(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }
}
