/*
 * Shows the contact details of one of two units, MG or RJ: address, phone, WhatsApp, e-mail and a
 * map marker. Two buttons switch between the units, and two more start an e-mail or SMS app
 * addressed to the current unit. setUnidade is the single path that changes the shown unit, and it
 * only acts when the unit actually changes. For that reason onCreateView clears the field before
 * selecting MG, so freshly inflated views are always filled in.
 */
package com.norlaro.ebrita.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norlaro.ebrita.R;
import com.norlaro.ebrita.model.Unidade;

public class ContatoFragment extends Fragment implements View.OnClickListener {

	/**
	 * May be null when the map fragment has no map, so every use of it is guarded in
	 * updateMapMarker.
	 */
	private GoogleMap mMap;
	/**
	 * The single marker on the map. It is removed before the next one is added, so only the
	 * current unit is marked.
	 */
	private Marker mMarker;
	private TextView tvEndereco;
	private TextView tvTelefone;
	private TextView tvWhatsapp;
	private TextView tvEmail;
	private Button btUnidadeMG;
	private Button btUnidadeRJ;
	private Button btEmail;
	private Button btSMS;

	/**
	 * Unit currently shown. It is compared by reference in setUnidade and read by the e-mail and
	 * SMS actions, which need it to be non-null.
	 */
	private Unidade unidade;

	public ContatoFragment() {
		// Required empty public constructor
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_contato, container, false);
		// Setup map
		SupportMapFragment mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.contato_map);
		mMap = mapFragment.getMap();
		// Config views
		tvEndereco = (TextView) view.findViewById(R.id.tv_endereco);
		tvTelefone = (TextView) view.findViewById(R.id.tv_telefone);
		tvWhatsapp = (TextView) view.findViewById(R.id.tv_whatsapp);
		tvEmail = (TextView) view.findViewById(R.id.tv_email);
		btUnidadeMG = (Button)view.findViewById(R.id.bt_unidade_mg);
		btUnidadeRJ = (Button)view.findViewById(R.id.bt_unidade_rj);
		btEmail = (Button)view.findViewById(R.id.bt_email);
		btSMS = (Button)view.findViewById(R.id.bt_sms);

		// Only the MG button is marked selected, to match the default unit chosen just below.
		btUnidadeMG.setSelected(true);
		// The new views show no unit yet, even if one was chosen before.
		unidade = null;
		setUnidade(Unidade.MG);

		btUnidadeMG.setOnClickListener(this);
		btUnidadeRJ.setOnClickListener(this);
		btEmail.setOnClickListener(this);
		btSMS.setOnClickListener(this);

		return view;
	}

	public Unidade getUnidade() {
		return unidade;
	}

	/**
	 * Repeating the same unit does nothing, so tapping the already selected button costs no work.
	 * The unit getters return string resource ids, which setText resolves, as the getString calls
	 * in onClick also show.
	 */
	public void setUnidade(Unidade unidade) {
		if (unidade != this.unidade) {
			this.unidade = unidade;
			updateMapMarker(unidade);
			tvEndereco.setText(unidade.getAddress());
			tvTelefone.setText(unidade.getPhone());
			tvWhatsapp.setText(unidade.getWhatsapp());
			tvEmail.setText(unidade.getEmail());
		}
	}

	private void updateMapMarker(Unidade unidade) {
		if (mMap != null) {
			if (mMarker != null) {
				mMarker.remove();
			}
			// The marker title is resolved from the unit's string resource id. The camera jumps to
			// the unit's coordinate at zoom level 14 without animation.
			mMarker = mMap.addMarker(new MarkerOptions().position(unidade.getCoordinate()).title(getString(unidade.getTitle())));
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(unidade.getCoordinate(), 14));
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_unidade_mg: {
				// Each unit button marks itself and clears the other, so exactly one of them shows
				// as selected.
				v.setSelected(true);
				btUnidadeRJ.setSelected(false);
				setUnidade(Unidade.MG);
			}
			break;
			case R.id.bt_unidade_rj: {
				v.setSelected(true);
				btUnidadeMG.setSelected(false);
				setUnidade(Unidade.RJ);
			}
			break;
			case R.id.bt_email: {
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				// A bare mailto: URI makes ACTION_SENDTO resolve only to mail apps. The recipient
				// goes in EXTRA_EMAIL, which expects a String array.
				intent.setData(Uri.parse("mailto:"));
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
						getString(this.unidade.getEmail()
				)});
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.lbl_email_subject));
				// Checking resolveActivity first avoids the ActivityNotFoundException that
				// startActivity throws when no app handles the intent. A toast is shown instead.
				if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
					startActivity(intent);
				} else {
					Toast.makeText(getActivity(), R.string.err_mail_app_not_found, Toast.LENGTH_SHORT).show();
				}
			}
			break;
			case R.id.bt_sms: {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				// The sms: URI carries the unit's number, resolved from its string resource, so
				// the messaging app opens already addressed.
				sendIntent.setData(Uri.parse("sms:" + getString(unidade.getSMS())));
				if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
					startActivity(sendIntent);
				} else {
					Toast.makeText(getActivity(), R.string.err_sms_app_not_found, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
}
