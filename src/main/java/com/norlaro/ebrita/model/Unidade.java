/*
 * Two locations, MG and RJ. Switches map each one to map coordinates and to string resources for
 * address, phone, SMS, email, WhatsApp and title. Every switch names only RJ and lets default
 * cover the rest, so MG's values all come from the default branches. The getters return resource
 * ids, which need a Context to become text.
 */
package com.norlaro.ebrita.model;

import android.support.annotation.StringRes;

import com.google.android.gms.maps.model.LatLng;
import com.norlaro.ebrita.R;

public enum Unidade {

    MG,
    RJ;

    /**
     * Builds a new LatLng on each call.
     */
    public LatLng getCoordinate() {

        LatLng l;

        switch (this) {
            case RJ:
                l = new LatLng(-22.6896876, -43.5547236);
                break;
            default:
                l = new LatLng(-21.8674722 , -43.3497025);
                break;
        }

        return l;
    }

    /**
     * Returns a string resource id, not the address text.
     */
    @StringRes
    public int getAddress() {

        int i;

        switch(this) {
            case RJ:
                i = R.string.lbl_endereco_rj;
                break;
            default:
                i = R.string.lbl_endereco_mg;
                break;
        }

        return i;
    }

    @StringRes
    public int getPhone() {

        int i;

        switch(this) {
            case RJ:
                i = R.string.lbl_telefone_rj;
                break;
            default:
                i = R.string.lbl_telefone_mg;
                break;
        }

        return i;
    }

    @StringRes
    public int getSMS() {

        int i;

        switch(this) {
            case RJ:
                i = R.string.lbl_sms_rj;
                break;
            default:
                i = R.string.lbl_sms_mg;
                break;
        }

        return i;
    }

    @StringRes
    public int getEmail() {

        int i;

        switch(this) {
            case RJ:
                i = R.string.lbl_email_rj;
                break;
            default:
                i = R.string.lbl_email_mg;
                break;
        }

        return i;
    }

    @StringRes
    public int getWhatsapp() {

        int i;

        switch(this) {
            case RJ:
                i = R.string.lbl_whatsapp_rj;
                break;
            default:
                i = R.string.lbl_whatsapp_mg;
                break;
        }

        return i;
    }

    /**
     * The titles are button labels naming each location.
     */
    @StringRes
    public int getTitle() {

        int i;

        switch(this) {
            case RJ:
                i = R.string.btn_queimados;
                break;
            default:
                i = R.string.btn_matias_barbosa;
                break;
        }

        return i;
    }

}
