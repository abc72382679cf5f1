/*
 * Shows the recommendation for one concrete strength. The 12 MPa choice shows the lean-concrete
 * labels, and every other strength shows the structural ones. Two buttons display the strength and
 * its can count. The calculator button closes the host activity and posts a FragmentSwitchEvent on
 * the default EventBus, carrying the strength under "resistencia" and targeting
 * CalculadoraFragment. The strength comes from the "resistencia" argument during onCreateView.
 */
package com.norlaro.ebrita.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norlaro.ebrita.R;
import com.norlaro.ebrita.model.Resistencia;
import com.norlaro.ebrita.view.activity.MainActivity;

import de.greenrobot.event.EventBus;

public class RecomendacaoFragment extends Fragment {

	private LinearLayout llLabelsConcretoMagro;
	private LinearLayout llLabelsConcretoEstrutural;
	private Button btnResistencia;
	private Button btnLatas;
	private Button btnCalculadora;

	private Resistencia selectedResistencia;

	public RecomendacaoFragment() {
		// Required empty public constructor
		setArguments(new Bundle());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recomendacao, container, false);
		llLabelsConcretoMagro = (LinearLayout) view.findViewById(R.id.recomendacao_ll_labels_concreto_magro);
		llLabelsConcretoEstrutural = (LinearLayout) view.findViewById(R.id.recomendacao_ll_labels_concreto_estrutural);
		btnResistencia = (Button)view.findViewById(R.id.recomendacao_btn_resistencia);
		btnLatas = (Button)view.findViewById(R.id.recomendacao_btn_latas);
		btnCalculadora = (Button)view.findViewById(R.id.recomendacao_btn_calculadora);
		btnCalculadora.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish only schedules the activity to close, so the event below is still built
				// and posted in this same call.
				getActivity().finish();
				Bundle args = new Bundle();
				args.putSerializable("resistencia", getSelectedResistencia());
				EventBus.getDefault().post(new MainActivity.FragmentSwitchEvent(CalculadoraFragment.class, args));
			}
		});

		// The bundle must hold a Resistencia under "resistencia". setComponentVisibility calls
		// toString on it, so a missing value would fail there.
		Bundle args = getArguments();
		if (args != null) {
			setSelectedResistencia((Resistencia)args.getSerializable("resistencia"));
		}

		return view;
	}

	/**
	 * Stores the strength and updates the views at once, so this must only run after onCreateView
	 * has found the views.
	 */
	public void setSelectedResistencia(Resistencia resistencia) {
		this.selectedResistencia = resistencia;
		setComponentVisibility(resistencia);
	}

	private void setComponentVisibility(Resistencia resistencia) {
		// mostraArgamassa is true for every strength except Mpa12. For example, Mpa20 shows the
		// structural labels and hides the lean ones, while Mpa12 does the reverse.
		boolean mostraArgamassa = resistencia != Resistencia.Mpa12;
		llLabelsConcretoEstrutural.setVisibility(mostraArgamassa ? View.VISIBLE : View.GONE);
		llLabelsConcretoMagro.setVisibility(!mostraArgamassa ? View.VISIBLE : View.GONE);
		btnResistencia.setText(resistencia.toString());
		btnLatas.setText(resistencia.getLatas());
	}

	public Resistencia getSelectedResistencia() {
		return selectedResistencia;
	}
}
