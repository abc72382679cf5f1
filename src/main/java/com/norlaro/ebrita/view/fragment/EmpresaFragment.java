/*
 * Shows a fixed company page inflated from fragment_empresa; it reads no arguments and keeps no
 * state.
 */
package com.norlaro.ebrita.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlaro.ebrita.R;

public class EmpresaFragment extends Fragment {

	public EmpresaFragment() {
		// Required empty public constructor
	}

	/**
	 * Passing false leaves attaching to the fragment manager, which adds the returned view itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_empresa, container, false);
	}

}
