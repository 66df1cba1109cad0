/*
 * A view animation that turns the view about its y axis with a Camera. It combines a rotation that
 * runs from fromDegrees to toDegrees with a push along z scaled by depthZ, and it recentres the
 * result on (centerX, centerY).
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY), from one angle to another,
 * pushed back by depthZ (growing with time when reverse, shrinking otherwise).
 */
public class SpinAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private final Camera camera = new Camera();

    public SpinAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        // With reverse the depth grows from 0 to depthZ; otherwise it falls from depthZ to 0. For
        // example, depthZ 300 at time 0.5 gives 150 either way.
        camera.translate(0, 0, depthZ * (reverse ? interpolatedTime : 1 - interpolatedTime));
        // The angle is linear in time: from 0 to 180 at time 0.25 gives 0 + 180 * 0.25 = 45
        // degrees.
        camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot to the origin before the camera's transform and back after it, so the
        // turn happens about the given centre rather than the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
