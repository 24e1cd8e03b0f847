/*
 * Turns raw touches on a view into slider callbacks. onTouch reports a press on ACTION_DOWN and a
 * release on ACTION_UP or ACTION_CANCEL. It then passes each event to a GestureDetector, whose
 * handler reports drags and long presses. Every event is consumed.
 */
package app.volume;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SliderTouchListener implements View.OnTouchListener {
    private final SliderCallback callback;
    private final GestureDetector gestureDetector;
    private boolean dragged;

    public interface SliderCallback {
        void onDrag(float drag);

        void onLongPress2();

        void onPress();

        void onRelease();
    }

    public SliderTouchListener(Context context, SliderCallback callback) {
        this.gestureDetector = new GestureDetector(context, new GestureHandler());
        this.callback = callback;
    }

    private final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The distance is measured from the gesture's first down event, not from the previous
            // move, so it is cumulative. A down at y 800 with the finger now at 650 gives -150,
            // where negative means upward.
            float y1 = e1.getRawY();
            float y2 = e2.getRawY();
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
            // The detector fires this while the finger is still down, before ACTION_UP has reached
            // onTouch.
            callback.onLongPress2();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Press and release are reported before the detector sees the same event.
            callback.onPress();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            callback.onRelease();
        }
        gestureDetector.onTouchEvent(event);
        // Returning true for ACTION_DOWN keeps the later move and up events coming to this
        // listener. It also means the view's own onTouchEvent does not run.
        return true;
    }
}
