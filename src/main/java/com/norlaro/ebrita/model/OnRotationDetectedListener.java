/*
 * Receives each step of rotation, in radians, found by the one-finger detector.
 */
package com.norlaro.ebrita.model;

public interface OnRotationDetectedListener {
    void onRotationDetected(double angleInRadians);
}
