/*
 * The caller forwards each MotionEvent to onTouchEvent, which feeds the inner GestureDetector;
 * that detector calls back into onFling, onSingleTapConfirmed and onDoubleTap here, and each of
 * these turns the gesture into one of the listener's three callbacks.
 */
package vn.belritro.nextexpressshop.utils.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touch events handed to onTouchEvent into swipes, taps and double taps for its
 * listener. A fling counts as a swipe when it travels at least SWIPE_MIN_DISTANCE_DP along its
 * main axis; its direction is that axis' sign.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {
    /**
     * The values passed to onSwipe; screen y grows downward, so a negative dy means up.
     */
    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;

    private static final int SWIPE_MIN_DISTANCE_DP = 50;

    private final GestureDetector detector;
    private final SimpleGestureListener listener;
    private final float swipeMinDistance;

    public SimpleGestureFilter(Activity activity, SimpleGestureListener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(activity, this);
        // Converted once from dp to pixels so the threshold is the same physical length on every
        // screen, e.g. density 2 gives 100 px.
        this.swipeMinDistance = SWIPE_MIN_DISTANCE_DP * activity.getResources().getDisplayMetrics().density;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // With either event missing there is no distance to measure, so no swipe is reported.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Ties go to the vertical axis: at density 1, dx = 60 and dy = -60 give SWIPE_UP.
        if (Math.abs(dy) >= Math.abs(dx)) {
            if (Math.abs(dy) < swipeMinDistance) {
                return false;
            }
            listener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
        } else {
            if (Math.abs(dx) < swipeMinDistance) {
                return false;
            }
            listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
        }
        // Only a reported swipe marks the fling as handled; flings that are too short return
        // false.
        return true;
    }

    /**
     * A single tap is confirmed only after the double-tap window passes, so a double tap gives
     * onDoubleTap and no onTap.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listener.onTap();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onDoubleTap();
        return true;
    }

    public interface SimpleGestureListener {
        void onSwipe(int direction);

        void onDoubleTap();

        void onTap();
    }
}
