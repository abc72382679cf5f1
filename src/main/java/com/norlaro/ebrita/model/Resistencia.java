/*
 * Four concrete strength classes. Switches map each one to its MPa number, a string resource for
 * its can count, and an economia figure. toString formats the MPa number, so Mpa25 prints as "25
 * MPa".
 */
package com.norlaro.ebrita.model;

import android.support.annotation.StringRes;

import com.norlaro.ebrita.R;

public enum Resistencia {

    Mpa12,
    Mpa20,
    Mpa25,
    Mpa30;

    /**
     * Every constant has a case, so the 0 start value is never returned.
     */
    public int intValue() {

        int i = 0;

        switch (this) {
            case Mpa12:
                i = 12;
                break;
            case Mpa20:
                i = 20;
                break;
            case Mpa25:
                i = 25;
                break;
            case Mpa30:
                i = 30;
                break;

        }

        return i;
    }

    /**
     * Returns a string resource id for this class's latas label, not the text itself.
     */
    @StringRes
    public int getLatas() {

        int i = 0;

        switch (this) {
            case Mpa12:
                i = R.string.lbl_latas_mpa_12;
                break;
            case Mpa20:
                i = R.string.lbl_latas_mpa_20;
                break;
            case Mpa25:
                i = R.string.lbl_latas_mpa_25;
                break;
            case Mpa30:
                i = R.string.lbl_latas_mpa_30;
                break;

        }

        return i;
    }

    /**
     * Rises by 2 per class, from 10 at Mpa12 to 16 at Mpa30.
     */
    public int getEconomia() {

        int i = 0;

        switch (this) {
            case Mpa12:
                i = 10;
                break;
            case Mpa20:
                i = 12;
                break;
            case Mpa25:
                i = 14;
                break;
            case Mpa30:
                i = 16;
                break;

        }

        return i;
    }

    @Override
    public String toString() {
        return String.format("%d MPa", this.intValue());
    }

}
