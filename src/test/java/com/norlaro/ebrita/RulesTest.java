package com.norlaro.ebrita;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norlaro.ebrita.model.Formula;
import com.norlaro.ebrita.model.OnRotationDetectedListener;
import com.norlaro.ebrita.model.OneFingerRotationGestureDetector;
import com.norlaro.ebrita.model.Resistencia;
import com.norlaro.ebrita.view.fragment.Espessura;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calculations behind the screens: the formula, the dial's gesture and the espessura list. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void tracoScalesEachResistenciasFactorsByVolume() {
        // 10 cm over 20 m2 is 2 m3.
        double[][] expected = {{3.9504, 8.36}, {3.7312, 11.4}, {3.7012, 12.72}, {3.6632, 14.4}};
        for (Resistencia r : Resistencia.values()) {
            Formula.Traco traco = Formula.getTraco(10, 20, r);
            assertEquals(r.name(), expected[r.ordinal()][0], traco.getTracoFacil(), 1e-9);
            assertEquals(r.name(), expected[r.ordinal()][1], traco.getCimento(), 1e-9);
        }
    }

    private double delta;

    private void touch(OneFingerRotationGestureDetector detector, View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        detector.onTouch(v, event);
        event.recycle();
    }

    /** Moves one finger between two points around the centre (100, 100) of a 200 x 200 view. */
    private double turn(float x1, float y1, float x2, float y2) {
        OneFingerRotationGestureDetector detector = new OneFingerRotationGestureDetector(new OnRotationDetectedListener() {
            @Override
            public void onRotationDetected(double angleInRadians) {
                delta = angleInRadians;
            }
        });
        View v = new View(RuntimeEnvironment.getApplication());
        v.layout(0, 0, 200, 200);
        touch(detector, v, MotionEvent.ACTION_DOWN, x1, y1);
        touch(detector, v, MotionEvent.ACTION_MOVE, x2, y2);
        touch(detector, v, MotionEvent.ACTION_UP, x2, y2);
        return delta;
    }

    @Test
    public void rotationDeltaIsSignedAndWrappedAtPi() {
        // Clockwise on screen (y down) is positive, counter-clockwise negative.
        assertEquals(Math.PI / 2, turn(200, 100, 100, 200), 1e-6);
        assertEquals(-Math.PI / 2, turn(100, 200, 200, 100), 1e-6);
        // Crossing the left edge, where atan2 jumps between PI and -PI, gives the small delta.
        double small = 2 * Math.atan2(1, 100);
        assertEquals(small, turn(0, 101, 0, 99), 1e-6);
        assertEquals(-small, turn(0, 99, 0, 101), 1e-6);
    }

    @Test
    public void espessuraFromNullIsEmpty() {
        assertEquals(0, Espessura.fromIntArray(null).length);
    }
}
