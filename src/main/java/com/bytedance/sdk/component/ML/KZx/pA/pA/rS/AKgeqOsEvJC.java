package com.bytedance.sdk.component.ML.KZx.pA.pA.rS;

/** Hidden-string holder (only the constants used by the code in the build). */
public final class AKgeqOsEvJC {
    /** The language-prefs key of the chosen locale, as read by getSavedLocale beside its user. */
    public static final String PNQJWciZ = "language_selected";

    private AKgeqOsEvJC() {
    }
}
