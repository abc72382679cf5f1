/*
 * Declares an empty support-library fragment that adds no behaviour of its own.
 */
package com.norlaro.ebrita.view.fragment;

import android.support.v4.app.Fragment;

public class AjudaFragment extends Fragment {
}
