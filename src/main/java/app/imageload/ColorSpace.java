/*
 * Color space choices: standard sRGB or the wider Display P3.
 */
package app.imageload;

public enum ColorSpace {
    SRGB,

    DISPLAY_P3,
}
