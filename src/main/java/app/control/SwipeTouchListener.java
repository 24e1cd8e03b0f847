/*
 * Detects upward swipes and taps on a view and streams the vertical drag offset. onTouch tracks
 * per-move deltas and schedules a delayed check on release, while a GestureDetector locks an axis
 * during scrolling, reports the vertical offset and handles flings. Only a vertical axis produces
 * swipe callbacks, and the distance a non-fling swipe needs comes from the stored swipe
 * sensitivity.
 */
package app.control;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.example.controlcenter.util.ControlCenterPrefs;
import com.example.controlcenter.util.ControlCenterUtils;

@SuppressWarnings("ALL")
public class SwipeTouchListener
        implements
        View.OnTouchListener {

    public interface SwipeListener {
        void onSwipeUp();
        void onVerticalOffset(float deltaY);
        void onClick();
    }

    private float lastX;
    private float lastY;
    /**
     * Set once from the sensitivity preference while the gesture listener is built; read only by
     * the delayed task, never by the fling path.
     */
    private int threshold;

    public float offset;
    public float deltaY;
    public float deltaX;

    public boolean longPressed;

    private SwipeDirection direction;
    private final GestureDetector gestureDetector;
    public final SwipeListener listener;
    public final Handler handler;

    public boolean moved;

    /**
     * First run, 100 ms after release, marks longPressed, reposts itself for 250 ms later and
     * fires onSwipeUp when a non-fling vertical drag went up by more than threshold; the second
     * run returns at once. Example: threshold 180 and offset -200 gives onSwipeUp, offset -150
     * gives nothing.
     */
    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            if (!longPressed) {
                longPressed = true; // Set flag to prevent further executions
            } else return;
            handler.postDelayed(this, 250);
            if (!moved)
                return;

            if (direction == SwipeDirection.VERTICAL) {
                if (offset < -threshold) {
                    if (listener != null)
                        listener.onSwipeUp();
                }
            }


        }
    };

    public SwipeTouchListener(Context context, SwipeListener callback) {
        int sensivity = ControlCenterPrefs.getSwipeSensitivity(context);
        gestureDetector = new GestureDetector(context, new SwipeGestureListener(context, sensivity));
        listener = callback;
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                // Removing the pending task keeps an earlier release's check from acting on this
                // gesture's state.
                handler.removeCallbacks(longPressTask);
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                offset = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Continuously track the deltaY / deltaX when moving
                deltaY = event.getRawY() - lastY;
                deltaX = event.getRawX() - lastX;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                // Schedule the delayed swipe check after release

                handler.postDelayed(longPressTask, 100);
                break;
        }

        // Pass the event to the gesture detector
        gestureDetector.onTouchEvent(event);
        return true;
    }

    enum SwipeDirection {
        NULL,
        HORIZONTAL,
        VERTICAL
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Writes the outer threshold during the outer constructor, before listener and handler are
         * assigned.
         */
        private SwipeGestureListener(Context context, int sensitivityLevel) {
            threshold = computeThreshold(context, sensitivityLevel);
        }

        /**
         * Maps level 0 to a half, 2 to a tenth and every other level to a sixth of
         * getMinScreenSize, so a higher level needs a shorter drag. Example: with 1080 that is
         * 540, 108 or 180 pixels.
         */
        private int computeThreshold(Context context, int sensitivityLevel) {
            return switch (sensitivityLevel) {
                case 0 -> ControlCenterUtils.getMinScreenSize(context) / 2;
                case 2 -> ControlCenterUtils.getMinScreenSize(context) / 10;
                default -> ControlCenterUtils.getMinScreenSize(context) / 6;
            };
        }

        /**
         * Fires onSwipeUp when the last move step went up or stayed still, with no minimum
         * distance; a downward last step produces no callback.
         */
        private boolean handleVerticalFling() {
            if (listener != null) {
                if (deltaY <= 0) {
                    if (listener != null)
                        listener.onSwipeUp();
                }
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            direction = SwipeDirection.NULL;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Cleared so the delayed task skips its threshold check; a fling on a horizontal or
            // unlocked axis then yields nothing at all.
            moved = false;
            if (e1 == null)
                return false;
            float distanceX = e2.getRawX() - e1.getRawX();
            float distanceY = e2.getRawY() - e1.getRawY();

            boolean isVertical = direction == SwipeDirection.VERTICAL;

            if (isVertical) {
                return handleVerticalFling();
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null) return false;
            if (direction == SwipeDirection.NULL) {
                moved = true;
                float deltaX = e2.getRawX() - e1.getRawX();
                float deltaY = e2.getRawY() - e1.getRawY();
                // Same 11 pixel slop: the dominant component of total displacement locks the axis,
                // with ties going horizontal.
                if (Math.abs(deltaX) > 11 || Math.abs(deltaY) > 11) {
                    if (Math.abs(deltaY) > Math.abs(deltaX))
                        direction = SwipeDirection.VERTICAL;
                    else direction = SwipeDirection.HORIZONTAL;
                }
            } else if (direction == SwipeDirection.VERTICAL) {
                // Horizontal drags never update offset, which stays 0 from the down event.
                offset = e2.getRawY() - e1.getRawY();
                if (listener != null)
                    listener.onVerticalOffset(offset);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (listener != null)
                listener.onClick();
            return super.onSingleTapConfirmed(e);
        }
    }


}
