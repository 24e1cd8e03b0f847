/*
 * Each gauge is built outside any window and told to animate to 60. After three seconds of real
 * waiting, drawnPercent renders it onto a recording canvas and keeps only text ending in "%". The
 * label must then read "60%" exactly.
 */
package com.alretra.superboost.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's ring gauges: an animated value climbs past its mark and settles on it within a second or so. */
@RunWith(RobolectricTestRunner.class)
public class CircleProgressViewsTest {

    /** The percent label the gauge draws now. */
    private static String drawnPercent(View gauge) {
        StringBuilder label = new StringBuilder();
        // Only this drawText overload is captured; text drawn through other overloads is not seen.
        gauge.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Every percent label drawn in one pass is appended, so a stray second label would
                // make the string longer than "60%".
                if (text.endsWith("%")) label.append(text);
            }
        });
        return label.toString();
    }

    @Test
    public void theRamGaugeAnimatesTo60PercentWithinSeconds() throws InterruptedException {
        RamCircleProgressView gauge = new RamCircleProgressView(RuntimeEnvironment.getApplication(), null);
        gauge.setProgressAnimated(60, true);
        // The wait is in wall-clock time, not looper time, leaving the animation three seconds to
        // settle.
        Thread.sleep(3000);
        assertEquals("60%", drawnPercent(gauge));
    }

    @Test
    public void theStorageGaugeAnimatesTo60PercentWithinSeconds() throws InterruptedException {
        StorageCircleProgressView gauge = new StorageCircleProgressView(RuntimeEnvironment.getApplication(), null);
        gauge.animateProgress(60, true);
        Thread.sleep(3000);
        assertEquals("60%", drawnPercent(gauge));
    }
}
