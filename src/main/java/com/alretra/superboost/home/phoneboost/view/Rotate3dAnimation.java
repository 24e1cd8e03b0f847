/*
 * A view animation that turns its target about the vertical axis through (centerX, centerY). It
 * also moves the target along z between 0 and depthZ over the run.
 */
package com.alretra.superboost.home.phoneboost.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Turns a view about the vertical axis through (centerX, centerY); with reverse it recedes to depthZ while turning, else it comes forward from depthZ. */
public class Rotate3dAnimation extends Animation {
    private final float fromDegrees, toDegrees, centerX, centerY, depthZ;
    private final boolean reverse;
    /**
     * Made in initialize, which the animation framework calls before the first
     * applyTransformation.
     */
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        // Straight-line angle: from 0 to 90 at t = 0.5 gives 45 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * t;
        Matrix matrix = transformation.getMatrix();
        // save and restore keep the turn and move of one frame from adding onto the next.
        camera.save();
        // With depthZ 300 at t = 0.25, reverse gives z 75, moving away toward 300; otherwise z is
        // 225, coming in toward 0.
        camera.translate(0, 0, reverse ? depthZ * t : depthZ * (1 - t));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Shifting by minus the center before the camera matrix and back after it makes the turn
        // pivot on (centerX, centerY) and not on the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
