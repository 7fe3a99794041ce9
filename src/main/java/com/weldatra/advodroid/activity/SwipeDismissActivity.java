/*
 * Closes an activity through onBackPressed when a fling matches its configured direction. A
 * GestureDetector is created in onCreate only when swipe dismiss is enabled. dispatchTouchEvent
 * and onTouchEvent pass every event to the detector first, and SwipeDetector decides from the
 * fling's distance, drift and speed. Subclasses choose the direction, turn the feature on or off,
 * and can veto a dismissal through isDismissAllowed.
 */
package com.weldatra.advodroid.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Base Activity class that dismisses itself on a swipe in the direction given by
 * {@link #getDismissDirection}.
 * Override {@link #isSwipeDismissEnabled} method to control swipe dismiss behavior.
 */
public abstract class SwipeDismissActivity extends FeedSuperActivity {

    /**
     * Stays null when isSwipeDismissEnabled returned false during onCreate; both touch methods
     * treat null as "feature off".
     */
    public GestureDetector gestureDetector;

    public enum DismissDirectionEnum {
        LEFT, DOWN;

        public static DismissDirectionEnum[] allDirections() {
            // Returns a new array on each call, so callers can change it without affecting other
            // callers.
            return new DismissDirectionEnum[]{LEFT, DOWN};
        }
    }

    public DismissDirectionEnum getDismissDirection() {
        return DismissDirectionEnum.LEFT;
    }

    /**
     * Read once, in onCreate; changing the answer later does not add or remove the detector.
     */
    public abstract boolean isSwipeDismissEnabled();

    /**
     * Checked only after a fling qualifies; returning false ignores the gesture, and the fling is
     * then reported as not handled.
     */
    public boolean isDismissAllowed() {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isSwipeDismissEnabled()) {
            gestureDetector = new GestureDetector(SwipeDismissActivity.this, new SwipeDetector());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a detector exists, its result replaces the superclass handling entirely. Any
        // exception makes the method report the event as unconsumed.
        try {
            if (gestureDetector != null) {
                return gestureDetector.onTouchEvent(event);
            }
            return super.onTouchEvent(event);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        try {
            // The detector sees each event before any child view. If it reports the event as
            // consumed, the event is not dispatched to the view hierarchy.
            if (gestureDetector != null && gestureDetector.onTouchEvent(e)) {
                return true;
            }
            return super.dispatchTouchEvent(e);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    public class SwipeDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Either event can be null, for example when the down event was not seen, so the
            // gesture is ignored.
            if (e1 == null || e2 == null) return false;

            try {
                // Extracts the pointer index bits from the action. For example, an action value of
                // 0x0105 gives (0x0105 & 0xff00) >> 8 = 1, while a plain ACTION_DOWN gives index
                // 0.
                int e1Index = (e1.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int e2Index = (e2.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                if (getDismissDirection() == DismissDirectionEnum.LEFT) {
                    // Vertical drift over 150 px means the gesture is not a horizontal swipe. For
                    // example, y going from 300 to 500 gives a drift of 200, which is rejected.
                    float yDeltaOnLeftSwipe = Math.abs(e1.getY(e1Index) - e2.getY(e2Index));
                    if (yDeltaOnLeftSwipe > 150.0F) return false;
                        // Needs x to grow by more than 250 px at more than 200 px/s in either
                        // sign. For example, x moving from 100 to 400 with velocityX -900 gives
                        // 300 > 250 and 900 > 200, so the activity is dismissed.
                        if (e2.getX(e2Index) - e1.getX(e1Index) > 250.0F
                                && Math.abs(velocityX) > 200.0F) {
                            if (isDismissAllowed()) {
                                onBackPressed();
                                return true;
                            }
                        }
                }
                else if (getDismissDirection() == DismissDirectionEnum.DOWN) {
                    // Horizontal drift over 150 px rules out a downward swipe.
                    float xDeltaOnDownSwipe = Math.abs(e1.getX(e1Index) - e2.getX(e2Index));
                    if (xDeltaOnDownSwipe > 150.0F) return false;

                    // Needs y to grow by more than 250 px and a vertical speed above 200 px/s; the
                    // sign of velocityY is ignored.
                    if (e2.getY(e2Index) - e1.getY(e1Index) > 250.0F
                            && Math.abs(velocityY) > 200.0F) {
                        if (isDismissAllowed()) {
                            onBackPressed();
                            return true;
                        }
                    }

                }

            } catch (Exception ex) {
                // A pointer index that is not valid for the event can throw here; the fling is
                // then treated as not handled.
                ex.printStackTrace();
                return false;
            }
            // Reached when the thresholds are not met or the dismissal is vetoed.
            return false;
        }

    }
}
