/*
 * Lock toggle tile with two layers: the base icon shows a frame, and a second ImageView on top
 * shows the lock itself. A press, when settings access is granted, asks AccessUtils to toggle the
 * lock and then calls setLocked with the opposite state. setLocked notifies the listener, and on a
 * real change it fades the background, swaps both images and plays one of two rotations on the
 * lock layer.
 */
package ui.tile2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.example.controlcenter.R;
import com.example.controlcenter.util.AccessUtils;
import com.example.controlcenter.util.ControlCenterUtils;
import ui.drawable.BackgroundFactory;

public class LockTile extends BaseTile {
    private final ImageView lockIcon;

    private final TransitionDrawable background;
    private final AnimatorSet wobbleAnimator;
    private final AnimatorSet spinAnimator;
    /**
     * Last state applied by setLocked; onPressStarted uses it to decide the next state.
     */
    private boolean locked;
    private LockChangeListener lockListener;

    public LockTile(Context context) {
        this(context, ControlCenterUtils.getColumnWidth(context));
    }

    public LockTile(Context context, int columnWidth) {
        this(context, columnWidth, Color.parseColor("#99000000"));
    }

    public LockTile(Context context, int columnWidth, int backgroundColor) {
        super(context, columnWidth, backgroundColor);
        this.lockIcon = new ImageView(context);
        // For example, a 500 px column gives the lock layer 22 px of padding on each side.
        int padding = (int) ((((float) columnWidth) * 4.4f) / 100.0f);
        this.lockIcon.setPadding(padding, padding, padding, padding);
        addView(this.lockIcon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.icon.setImageResource(R.drawable.ic_lock_frame_off);
        this.lockIcon.setImageResource(R.drawable.ic_lock_off);
        PropertyValuesHolder wiggle = PropertyValuesHolder.ofFloat(View.ROTATION, 0.0f, 20.0f);
        ObjectAnimator wiggleAnimator = ObjectAnimator.ofPropertyValuesHolder(this.lockIcon, wiggle);
        wiggleAnimator.setDuration(400);
        wiggleAnimator.setRepeatCount(1);
        // Mode 2 is REVERSE, so with one repeat the lock turns from 0° to 20° and back over 800 ms
        // in total.
        wiggleAnimator.setRepeatMode(2);
        wiggleAnimator.setInterpolator(new DecelerateInterpolator());
        this.wobbleAnimator = new AnimatorSet();
        this.wobbleAnimator.play(wiggleAnimator);
        // A full 360° turn ends back at the starting angle, so no reset is needed after the spin.
        PropertyValuesHolder flip = PropertyValuesHolder.ofFloat(View.ROTATION, 0.0f, 360.0f);
        ObjectAnimator flipAnimator = ObjectAnimator.ofPropertyValuesHolder(this.lockIcon, flip);
        flipAnimator.setDuration(500);
        flipAnimator.setInterpolator(new DecelerateInterpolator());
        this.spinAnimator = new AnimatorSet();
        this.spinAnimator.play(flipAnimator);
        int radius = (columnWidth * 35) / 100;
        // Layer 0 is the normal background and layer 1 a light rounded shape with a corner radius
        // of 35% of the column width, shown while locked.
        Drawable[] drawableArr = {BackgroundFactory.create(context, 100), ControlCenterUtils.createRoundedDrawable(Color.parseColor("#c3ffffff"), (float) radius)};
        this.background = new TransitionDrawable(drawableArr);
        setBackground(this.background);
    }

    @Override
    public void onPressStarted() {
        super.onPressStarted();
        if (AccessUtils.canWriteSettings(getContext())) {
            // The current state is passed before the flip, and without settings access a press
            // changes nothing here.
            AccessUtils.toggleLock(this.locked, getContext());
            setLocked(!this.locked, true);
        }
    }

    public void setLocked(boolean locked, boolean animated) {
        // The listener is told on every call, even when the state does not change.
        if (lockListener != null) {
            lockListener.onLockChanged(locked);
        }
        if (this.locked != locked) {
            this.locked = locked;
            if (this.locked) {
                this.background.startTransition(300);
                this.icon.setImageResource(R.drawable.ic_lock_frame_on);
                this.lockIcon.setImageResource(R.drawable.ic_lock_on);
                if (animated) {
                    // Cancels the opposite rotation first, so the two animators never drive the
                    // rotation at the same time.
                    if (this.spinAnimator.isRunning()) {
                        this.spinAnimator.cancel();
                    }
                    this.wobbleAnimator.start();
                }
            } else {
                this.background.reverseTransition(300);
                this.icon.setImageResource(R.drawable.ic_lock_frame_off);
                this.lockIcon.setImageResource(R.drawable.ic_lock_off);
                if (animated) {
                    if (this.wobbleAnimator.isRunning()) {
                        this.wobbleAnimator.cancel();
                    }
                    this.spinAnimator.start();
                }
            }
        }
    }

    public void setLockChangeListener(LockChangeListener lockListener) {
        this.lockListener = lockListener;
    }

    public interface LockChangeListener {
        void onLockChanged(boolean locked);
    }
}
