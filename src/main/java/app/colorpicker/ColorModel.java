/*
 * Names three color models, HSV, RGB and HSL, in declaration order.
 */
package app.colorpicker;

public enum ColorModel {
    HSV, RGB, HSL
}
