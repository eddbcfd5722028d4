/*
 * Feeds every touch on the view to a GestureDetector, whose inner listener decides the gesture and
 * calls one of the empty hook methods that subclasses override. onTouch reports what the detector
 * returns, so the view treats a touch as handled only when the detector used it.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the touches on a view into swipes and taps: a fling that moves mostly sideways calls
 * onSwipeRight or onSwipeLeft, one that moves mostly up or down onSwipeTop or onSwipeBottom, and a
 * single tap onSingleTap. Override the ones you need.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    public void onSingleTap() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Taking the down event is what lets the view receive the rest of the gesture.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Fires as the finger lifts, without waiting to see whether a second tap follows.
            onSingleTap();
            return true;
        }

        /**
         * A fling shorter than SWIPE_THRESHOLD pixels or slower than SWIPE_VELOCITY_THRESHOLD
         * pixels a second along its main direction is no swipe.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // With no first event there is no start point, so no direction can be measured and the
            // fling is declined.
            if (e1 == null) {
                return false;
            }
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // Example: diffX 150, diffY -40 and velocityX 800 take the sideways branch, pass both
            // limits and, with diffX positive, call onSwipeRight. When the absolute values of
            // diffX and diffY are equal, the vertical branch is taken.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
            } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                // Screen y grows downward, so a positive diffY is a downward swipe.
                if (diffY > 0) {
                    onSwipeBottom();
                } else {
                    onSwipeTop();
                }
                return true;
            }
            // A fling that fails the limits on its main axis returns false, even if the other axis
            // would have passed them.
            return false;
        }
    }
}
