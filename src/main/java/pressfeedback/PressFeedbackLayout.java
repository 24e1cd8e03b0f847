/*
 * A RelativeLayout that gives press and drag feedback by animating its own alpha, scale and
 * vertical translation. Drag progress passed to onDrag fades and scales the view in past a
 * threshold, then moves it down with the drag, and hides it when progress falls back below the
 * threshold. release animates it back to rest, while press plays a short shrink-and-return pulse.
 * The pressed and animating flags are shared by show, hide and onDrag so that fades start once and
 * are not cut short. Touches are only reported to the listener, never consumed.
 */
package pressfeedback;

import panel.BrightnessHost;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import animation.CubicBezierInterpolator;
import com.example.controlcenter.util.ControlCenterUtils;
import ui.drawable.BackgroundFactory;

/**
 * Base layout with touch-down, press and drag feedback.
 */

public class PressFeedbackLayout extends RelativeLayout {
   
   protected final int size;
   
   /**
    * True while a show or hide fade runs; cleared by their end actions.
    */
   private boolean animating;
   
   private boolean pressed;
   
   /**
    * Multiplier for drag translation; it stays 0 until setSpeed is called, so the view does not
    * move before then.
    */
   private float speed;
   
   private final AnimatorSet animatorSet;
   
   protected TouchDownListener touchDownListener;
   
   public PressFeedbackLayout(Context context) {
      this(context, ControlCenterUtils.getColumnWidth(context));
   }
   
   public PressFeedbackLayout(Context context, int size) {
      this(context, size, Color.parseColor("#99000000"));
   }
   
   public PressFeedbackLayout(Context context, int size, int pressColor) {
      
      super(context);

      this.size = size;

      setBackground(BackgroundFactory.createBackground(context, 28));
      // Starts invisible; only show or release make it visible.
      setAlpha(0.0F);
      setOnTouchListener(this::onTouch);

      ObjectAnimator pressAnim = ObjectAnimator.ofPropertyValuesHolder(
         this,
         PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.96f),
         PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.96f)
      );
      pressAnim.setDuration(200);
      // One reverse repeat takes the scale to 0.96 and back, so a pulse lasts about 400 ms.
      pressAnim.setRepeatCount(1);
      pressAnim.setRepeatMode(ObjectAnimator.REVERSE);
      pressAnim.setInterpolator(new LinearInterpolator());

      animatorSet = new AnimatorSet();
      animatorSet.play(pressAnim);
   }
   
   private boolean onTouch(View v, MotionEvent event) {
      
      if (touchDownListener == null) {
         return false;
      }
      touchDownListener.onTouchDown(this);
      // Returning false lets the touch continue to other handlers.
      return false;
   }
   
   private void onHideEnd() {
      
      animating = false;
   }
   
   private void onShowEnd() {
      
      animating = false;
   }
   
   private void show() {
      
      pressed = true;
      setPivotX(getWidth() / 2.0F);
      setPivotY(getHeight() / 2.0F);
      setScaleX(0.8f);
      setScaleY(0.8f);
      setAlpha(0.0F);
      animating = true;
      animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(250).withEndAction(this::onShowEnd).start();
   }
   
   public void onPressStarted() {

   }

   public void release() {

      // The duration grows with the distance still to travel; for example, a translation of 350
      // gives 365 ms, and 100 gives 104, which is clamped up to 150.
      int releaseDuration = (int)(getTranslationY() * 730.0f / 700.0f);

      // Clamp the duration to the range [150, 730].
      if (releaseDuration > 730) {
         releaseDuration = 730;
      } else if (releaseDuration < 150) {
         releaseDuration = 150;
      }

      pressed = true;
      animate()
         .translationY(0.0f)
         .alpha(1.0f)
         .scaleX(1.0f)
         .scaleY(1.0f)
         .setDuration(releaseDuration)
         .setInterpolator(CubicBezierInterpolator.create(0.16, 0.545, 0.455, 1))
         .start();
   }
   
   public void hide() {
      
      pressed = false;
      animating = true;
      animate().alpha(0.0F).scaleX(0.8f).scaleY(0.8f).setDuration(100).withEndAction(this::onHideEnd).start();
   }
   
   public boolean isPressable(BrightnessHost context) {
      
      return false;
   }
   
   public void onDrag(float progress) {
      
      // Progress below 110 is the hidden zone.
      progress -= 110;
      if (progress >= 0.0F) {
         if (!pressed) {
            show();
         }
         // A running show or hide fade is left to finish; other property animations, such as one
         // from release, are cancelled so the translation set below holds.
         if (!animating) {
            animate().cancel();
         }
         float d = speed;
         // For example, progress 170 with speed 1.5 gives (170 − 110) × 1.5 / 3 = 30.
         setTranslationY(progress * d / 3.0F);
      } else if (pressed) {
         hide();
      }
   }
   
   public void press() {
      
      setPivotX(getWidth() / 2.0F);
      setPivotY(getHeight() / 2.0F);
      // Cancelling first makes a repeated press restart the pulse from full scale.
      if (animatorSet.isRunning()) {
         animatorSet.cancel();
      }
      animatorSet.start();
   }
   
   public void onPressEnded() {

   }
   
   public void setBaseTouchDownResult(TouchDownListener listener) {
      
      touchDownListener = listener;
   }
   
   public void setSpeed(float speed) {
      
      this.speed = speed;
   }
   
   public interface TouchDownListener {
      
      void onTouchDown(PressFeedbackLayout layout);
   }
}
