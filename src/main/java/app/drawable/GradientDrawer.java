/*
 * Adds no members of its own to the GradientShader type it implements.
 */
package app.drawable;

public class GradientDrawer implements GradientShader {
}
