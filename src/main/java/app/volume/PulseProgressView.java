/*
 * Base view for progress indicators. It holds a public progress value and a shared fill paint, and
 * plays a short scale pulse when progress reaches 100. It draws nothing itself.
 */
package app.volume;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterUtils;

abstract public class PulseProgressView extends View {
    private final AnimatorSet pulseSet;
    public int progress;
    public final Paint paint;

    public PulseProgressView(Context context) {
        super(context);
        // Scales the view to 117% and back, around its pivot.
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.17f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.17f));
        pulse.setDuration(200);
        pulse.setRepeatCount(1);
        // Mode 2 is ValueAnimator.REVERSE, so with one repeat the view grows for 200 ms and then
        // shrinks back for 200 ms.
        pulse.setRepeatMode(2);
        pulse.setInterpolator(new DecelerateInterpolator());
        pulseSet = new AnimatorSet();
        pulseSet.play(pulse);
        // The smaller screen dimension, halved when R.bool.a is true. A value of 1080 gives a
        // stroke width of 1080 / 200 = 5.4.
        int minScreenSize = (context.getResources().getBoolean(R.bool.a) ? (ControlCenterUtils.getMinScreenSize(context)) / 2 : ControlCenterUtils.getMinScreenSize(context));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint = paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth((float) minScreenSize / 200.0F);
        paint.setColor(Color.parseColor("#000000"));
    }

    public void setColor(int i) {
        this.paint.setColor(i);
        invalidate();
    }

    public void setProgress(int i) {
        if (this.progress != Math.min(i, 100)) {
            // Only the upper end is clamped. A repeated value above 100 matches the stored 100,
            // so it does not start another pulse.
            this.progress = Math.min(i, 100);
            invalidate();
            // The pulse starts only on a change into 100, and is not restarted while it is still
            // running.
            if (this.progress == 100 && !this.pulseSet.isRunning()) {
                this.pulseSet.start();
            }
        }
    }
}
