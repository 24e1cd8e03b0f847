/*
 * Keeps one shared GradientStops, built once from ten int values paired with ten ascending
 * positions from 0.1 to 1.0, and returns it from getPalette.
 */
package app.gradient;

public abstract class GradientPalette {
    private static final GradientStops palette = new GradientStops(new int[]{654311423, -1, 654311423, 234881023, 654311423, -1, 654311423, 234881023, 654311423, 654311423}, new float[]{0.1f, 0.2f, 0.34f, 0.49f, 0.6f, 0.68f, 0.88f, 0.9f, 0.92f, 1.0f});

    public static final GradientStops getPalette() {
        return palette;
    }
}
