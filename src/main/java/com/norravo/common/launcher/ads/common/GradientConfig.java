/*
 * Holds one shared AdConfig built from two parallel ten-element arrays, int values and float stops
 * rising from 0.1 to 1.0. getGradient returns that single instance on every call.
 */
package com.norravo.common.launcher.ads.common;

public abstract class GradientConfig {
    private static final AdConfig gradient = new AdConfig(
            new int[]{654311423, -1, 654311423, 234881023, 654311423, -1, 654311423, 234881023, 654311423, 654311423},
            new float[]{0.1f, 0.2f, 0.34f, 0.49f, 0.6f, 0.68f, 0.88f, 0.9f, 0.92f, 1.0f});

    public static final AdConfig getGradient() {
        return gradient;
    }
}
