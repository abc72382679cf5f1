/*
 * Turns a single-finger drag on a view into rotation steps around the view's centre. A down event
 * fixes the centre and the start point. Each move takes the angle of the current and previous
 * points around that centre with atan2 and reports their difference to the listener. An up event
 * clears the state.
 */
package com.norlaro.ebrita.model;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class OneFingerRotationGestureDetector implements View.OnTouchListener {

    private PointF previousTouchPoint;
    private PointF currentTouchPoint;
    private PointF center;

    private OnRotationDetectedListener listener;

    public OneFingerRotationGestureDetector(OnRotationDetectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        float x = event.getX(), y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Width and height are halved with integer division, and the centre stays fixed
                // for the rest of the gesture.
                center = new PointF(v.getWidth() / 2, v.getHeight() / 2);
                currentTouchPoint = new PointF(x, y);
                previousTouchPoint = new PointF(x, y);
                break;
            case MotionEvent.ACTION_MOVE:

                previousTouchPoint = currentTouchPoint;
                currentTouchPoint = new PointF(x, y);

                double currentAngle = Math.atan2(currentTouchPoint.y - center.y, currentTouchPoint.x - center.x);
                double previousAngle = Math.atan2(previousTouchPoint.y - center.y, previousTouchPoint.x - center.x);

                // In screen coordinates, where y points down, a positive difference is a clockwise
                // step.
                double angleInRadians = currentAngle - previousAngle;

                // Keep the delta within [-PI, PI] when crossing the atan2 boundary
                if (Math.abs(angleInRadians) > Math.PI) {
                    // Example: going from an angle just below π to one just above -π gives a raw
                    // difference near -2π. Adding 2π leaves the small real step.
                    if (angleInRadians > 0)
                        angleInRadians -= 2 * Math.PI;
                    else
                        angleInRadians += 2 * Math.PI;
                }

                listener.onRotationDetected(angleInRadians);
                break;
            case MotionEvent.ACTION_UP:
                center = currentTouchPoint = previousTouchPoint = null;
                break;
        }

        // Returning true for every event keeps the view receiving the rest of the gesture.
        return true;
    }

}
