package com.bykv.vk.openvk.preload.geckox.d.b.a.VOyb;

// Constant holder named by app.calc.UnitCatalog; holds only the constant used there.
public final class EeSN {
    // Symbol of the Joule, the base unit of the energy category.
    public static final String lyaJvvRMmj = "J";

    private EeSN() {
    }
}
