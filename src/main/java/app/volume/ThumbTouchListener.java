/*
 * Touch handling for the thumb that mirrors the slider listener. It reports a press on ACTION_DOWN
 * and a release on ACTION_UP or ACTION_CANCEL, and reports drags and long presses through a
 * GestureDetector. The callback and the dragged flag are public fields.
 */
package app.volume;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ThumbTouchListener implements View.OnTouchListener {
    public final ThumbCallback callback;
    private final GestureDetector gestureDetector;
    /**
     * Set to true on the first scroll and never cleared by this class. Because it is public,
     * outside code can read or reset it.
     */
    public boolean dragged;

    public interface ThumbCallback {
        void onDrag(float drag);

        void onPress();

        void onRelease();

        void onLongPress3();
    }

    public ThumbTouchListener(Context context, ThumbCallback callback) {
        this.gestureDetector = new GestureDetector(context, new ThumbGestureHandler());
        this.callback = callback;
    }

    private final class ThumbGestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float y1 = e1.getRawY();
            float y2 = e2.getRawY();
            // Cumulative offset from the first down event. A down at y 300 with the finger now at
            // 420 gives 120, where positive means downward.
            float deltaY = y2 - y1;
            if (!dragged) {
                dragged = true;
            }
            callback.onDrag(deltaY);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // The detector fires this while the finger is still down, before ACTION_UP arrives.
            callback.onLongPress3();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Cancel also ends the press.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            callback.onPress();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            callback.onRelease();
        }
        // Every event, including down and up, reaches the detector after the press and release
        // callbacks.
        gestureDetector.onTouchEvent(event);
        // Consumes every event so the gesture stream keeps arriving, which means the view's own
        // onTouchEvent does not run.
        return true;
    }
}
