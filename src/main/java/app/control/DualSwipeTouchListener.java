/*
 * Turns a touch stream into axis-locked swipe, tap, double-tap and long-press callbacks. onTouch
 * records per-move deltas and, on release, schedules a delayed task, then forwards every event to
 * a GestureDetector whose listener picks an axis while scrolling, streams the running offset and
 * judges flings. The detector and the delayed task share direction, offset, moved and the deltas:
 * a fling clears moved so the task skips its own offset check, and the task's second run, 250 ms
 * after its first, reports onRelease.
 */
package app.control;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

@SuppressWarnings("ALL")
public class DualSwipeTouchListener
        implements
        View.OnTouchListener {

    public interface DualSwipeListener {
        void onSwipeUp();
        void onSwipeDown();
        void onSwipeLeft();
        void onSwipeRight();
        void onVerticalOffset(float deltaY);
        void onHorizontalOffset(float deltaX);
        void onCancel();
        void onClick();
        void onTouchCancel();
        void onDoubleTap2();
        void onRelease();
        void onLongPress4();
    }

    private float lastX;
    private float lastY;
    /**
     * Minimum fling distance in pixels along the locked axis; the delayed task compares offset
     * with the same 50 written as a literal.
     */
    private final int threshold = 50; // Adjust as needed
    /**
     * Total displacement along the locked axis since the gesture began, written by onScroll and
     * read by the delayed task; reset to 0 on each down.
     */
    public float offset;
    /**
     * deltaY and deltaX hold only the last move's step, not the whole drag, so the fling handlers
     * use them to check the finger's final direction.
     */
    public float deltaY;
    public float deltaX;
    /**
     * Set on the delayed task's first run so its second run takes the release branch; cleared on
     * each down.
     */
    public boolean longPressed;

    private DualSwipeDirection direction;
    private final GestureDetector gestureDetector;
    public final DualSwipeListener listener;
    public final Handler handler;

    /**
     * True once onScroll has run before an axis was locked; a fling clears it so the delayed task
     * does not judge the same gesture a second time.
     */
    public boolean moved;

    /**
     * Runs 100 ms after release: the first run marks longPressed, reposts itself for 250 ms later
     * and, if the drag was not a fling, maps offset to a swipe; the second run only calls
     * onRelease. Example: a vertical drag ending at offset -80 yields onSwipeUp, one ending at 30
     * yields onCancel.
     */
    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            if (!longPressed) {
                longPressed = true; // Set flag to prevent further executions
            } else {
                if (listener != null)
                    listener.onRelease();
                return;
            }

            // Reposting before the checks means onRelease still follows when the swipe check
            // returns early.
            handler.postDelayed(this, 250);


            if (!moved) return;

            if (direction == DualSwipeDirection.VERTICAL) {
                if (offset > 50) {
                    if (listener != null)
                        listener.onSwipeDown();
                } else if (offset < -50) {
                    if (listener != null)
                        listener.onSwipeUp();
                } else if (listener != null)
                    listener.onCancel();
            } else if (offset > 50) {
                if (listener != null)
                    listener.onSwipeRight();
            } else if (offset < -50) {
                if (listener != null)
                    listener.onSwipeLeft();
            } else if (listener != null)
                listener.onCancel();


        }
    };

    public DualSwipeTouchListener(Context context, DualSwipeListener callback) {
        gestureDetector = new GestureDetector(context, new DualSwipeGestureListener());
        listener = callback;
        // The no-argument Handler binds to the constructing thread's Looper, so the listener must
        // be built on a thread that has one, usually the main thread.
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                // Dropping a pending task stops a previous gesture's swipe check or onRelease from
                // firing into the new one.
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

            // The task is posted before the detector sees this UP, but it runs later, so any
            // onFling triggered by this same event has already cleared moved.
            case MotionEvent.ACTION_UP:
                // Schedule the delayed swipe check after release

                handler.postDelayed(longPressTask, 100);
                break;
            // A cancelled gesture schedules no delayed task, so neither a swipe check nor
            // onRelease follows it.
            case MotionEvent.ACTION_CANCEL:
                if (listener != null)
                    listener.onTouchCancel();
                break;
        }

        // Pass the event to the gesture detector
        gestureDetector.onTouchEvent(event);
        // Always consuming the event keeps this view receiving the rest of the gesture.
        return true;
    }

    enum DualSwipeDirection {
        NULL,
        HORIZONTAL,
        VERTICAL
    }

    private final class DualSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Cancels flings no longer than threshold; otherwise a positive distance swipes right only
         * if the last move step went right or stayed still, and a negative one swipes left only if
         * it went left or stayed still. Example: distance 120 with last deltaX -3 gives onCancel.
         */
        private boolean handleHorizontalFling(float distance) {
            if (listener != null) {
                if (Math.abs(distance) <= threshold) {
                    listener.onCancel();
                    return false;
                }
                if (distance > 0) {
                    if (deltaX >= 0)
                        listener.onSwipeRight();
                    else listener.onCancel();
                } else {
                    if (deltaX <= 0)
                        listener.onSwipeLeft();
                    else listener.onCancel();
                }
            }
            return true;
        }

        /**
         * Same rule on the Y axis, where a positive distance is downward on screen.
         */
        private boolean handleVerticalFling(float distance) {
            if (listener != null) {
                if (Math.abs(distance) <= threshold) {
                    listener.onCancel();
                    return false;
                }
                if (distance > 0) {
                    if (deltaY >= 0)
                        listener.onSwipeDown();
                    else listener.onCancel();
                } else {
                    if (deltaY <= 0)
                        listener.onSwipeUp();
                    else listener.onCancel();
                }
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Each new gesture starts with no locked axis.
            direction = DualSwipeDirection.NULL;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Cleared first so the delayed task skips its offset check whatever the fling outcome.
            moved = false;
            if (e1 == null)
                return false;
            float distanceX = e2.getRawX() - e1.getRawX();
            float distanceY = e2.getRawY() - e1.getRawY();

            boolean isHorizontal = direction == DualSwipeDirection.HORIZONTAL;
            boolean isVertical = direction == DualSwipeDirection.VERTICAL;

            if (isHorizontal) {
                return handleHorizontalFling(distanceX);
            } else if (isVertical) {
                return handleVerticalFling(distanceY);
            }
            // A fling before any axis was locked is cancelled.
            if (listener != null)
                listener.onCancel();
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null) return false;
            // Until an axis is locked, total displacement is compared with an 11 pixel slop; the
            // larger component wins and ties go horizontal. Example: dx 8, dy 15 locks VERTICAL.
            // The step that locks the axis reports no offset.
            if (direction == DualSwipeDirection.NULL) {
                moved = true;
                float deltaX = e2.getRawX() - e1.getRawX();
                float deltaY = e2.getRawY() - e1.getRawY();
                if (Math.abs(deltaX) > 11 || Math.abs(deltaY) > 11) {
                    if (Math.abs(deltaY) > Math.abs(deltaX))
                        direction = DualSwipeDirection.VERTICAL;
                    else direction = DualSwipeDirection.HORIZONTAL;
                }
            } else if (direction == DualSwipeDirection.VERTICAL) {
                // After locking, offset is the total displacement from the down event along that
                // axis only.
                offset = e2.getRawY() - e1.getRawY();
                if (listener != null)
                    listener.onVerticalOffset(offset);
            } else {
                offset = e2.getRawX() - e1.getRawX();
                if (listener != null)
                    listener.onHorizontalOffset(offset);

            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (listener != null)
                listener.onClick();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (listener != null)
                listener.onDoubleTap2();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onContextClick(MotionEvent e) {
            return super.onContextClick(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (listener != null)
                listener.onLongPress4();
        }
    }

}
