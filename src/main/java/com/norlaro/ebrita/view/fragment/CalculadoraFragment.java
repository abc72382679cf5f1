/*
 * Drives a concrete calculator screen in which a one-finger rotation on the root layout turns a
 * marker image, and two spinners pick a thickness and a strength. The rotation listener keeps the
 * accumulated angle in degrees inside allowedRange. getSelectedArea scales that angle linearly
 * into 0 to 100. Each setter stores its value and calls updateCalculadora. That method passes
 * thickness, area and strength to Formula.getTraco and writes the formatted results into the text
 * views. A help action in the options menu inflates an overlay from a ViewStub on first use and
 * toggles it after that.
 */
package com.norlaro.ebrita.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlaro.ebrita.R;
import com.norlaro.ebrita.custom.ThemedArrayAdapter;
import com.norlaro.ebrita.model.Formula;
import com.norlaro.ebrita.model.OnRotationDetectedListener;
import com.norlaro.ebrita.model.OneFingerRotationGestureDetector;
import com.norlaro.ebrita.model.Resistencia;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class CalculadoraFragment extends Fragment {

	private ImageView ivMarkers;
	private RelativeLayout rlRoot;
	private Spinner spEspessura;
	private Spinner spResistencia;

	/**
	 * Limits for the dial angle in degrees. The upper bound also acts as the divisor that turns
	 * the angle into an area in getSelectedArea.
	 */
	private Pair<Float, Float> allowedRange = new Pair<>(0f, 343f);
	private TextView tvTracoFacil;
	private TextView tvCimento;
	private TextView tvEconomiaAgregados;

	/**
	 * Items of the strength spinner, in display order. Spinner positions are found with indexOf on
	 * this list, so the order here is the order of the spinner.
	 */
	private List<Resistencia> resistencias = Arrays.asList(Resistencia.Mpa12,
			Resistencia.Mpa20,
			Resistencia.Mpa25,
			Resistencia.Mpa30);

	/**
	 * Thickness options from 6 to 20 cm, one Espessura per value, in ascending order.
	 */
	private List<Espessura> espessuras = Arrays.asList(Espessura.fromIntArray(new int[]{6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20}));

	private Resistencia selectedResistencia = Resistencia.Mpa12;
	/**
	 * Index 4 of the 6 to 20 list is the 10 cm option. This initializer relies on espessuras being
	 * declared above it, because field initializers run in textual order.
	 */
	private Espessura selectedEspessura = espessuras.get(4);

	/**
	 * Accumulated dial angle in degrees, starting at 0. It is only changed through
	 * setCurrentAngle, and only with values that passed the range check in rotationListener.
	 */
	private double currentAngle;

	/**
	 * Stays null until the help action is first used, then holds the view inflated from the stub.
	 */
	private View helpOverlay;


	public CalculadoraFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_calculadora, container, false);

		ivMarkers = (ImageView) view.findViewById(R.id.markers);
		rlRoot = (RelativeLayout)view.findViewById(R.id.root);
		tvTracoFacil = (TextView) view.findViewById(R.id.tv_value_traco_facil);
		tvCimento = (TextView) view.findViewById(R.id.tv_value_cimento);
		tvEconomiaAgregados = (TextView) view.findViewById(R.id.tv_economia_agregados);
		spEspessura = (Spinner) view.findViewById(R.id.spinner_espessura);
		spResistencia = (Spinner) view.findViewById(R.id.spinner_resistencia);
		ThemedArrayAdapter<Espessura> espessuraAdapter = new ThemedArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, espessuras);
		espessuraAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spEspessura.setAdapter(espessuraAdapter);
		ThemedArrayAdapter<Resistencia> resistenciaAdapter = new ThemedArrayAdapter<Resistencia>(getActivity(), android.R.layout.simple_spinner_item, resistencias);
		resistenciaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spResistencia.setAdapter(resistenciaAdapter);
		// Every touch on the root layout goes to the gesture detector, which reports rotation
		// deltas in radians to rotationListener.
		rlRoot.setOnTouchListener(new OneFingerRotationGestureDetector(rotationListener));
		spEspessura.setOnItemSelectedListener(espessuraSelectedListener);
		spResistencia.setOnItemSelectedListener(resistenciaSelectedListener);
		// Without this call onCreateOptionsMenu is never invoked for this fragment, and the help
		// action would not appear.
		setHasOptionsMenu(true);

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.calculadora, menu);
		MenuItem item = menu.findItem(R.id.action_help);

		// The help item uses a custom action view, so clicks arrive on that view's listener rather
		// than through onOptionsItemSelected.
		View actionLayout = MenuItemCompat.getActionView(item);
		actionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openHelpOverlay();
			}
		});

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pushes the stored selections back into the spinners. indexOf finds the stored Espessura
		// because it is one of the same instances held in the list; Espessura has no equals
		// override, so a new instance with an equal value would give -1.
		spEspessura.setSelection(espessuras.indexOf(getSelectedEspessura()));
		spResistencia.setSelection(resistencias.indexOf(getSelectedResistencia()));
	}

	private OnRotationDetectedListener rotationListener = new OnRotationDetectedListener() {
		@Override
		public void onRotationDetected(double radianRotation) {
			// The radian delta is converted to degrees and negated, so the angle grows for the
			// opposite sign of the detector's rotation.
			double angleRotation = -Math.toDegrees(radianRotation);
			double newCurrentAngle = currentAngle + angleRotation;
			// A step that would leave the range is dropped whole, not clamped. For example, at 340
			// degrees a step of +5 gives 345, which is above 343, so the angle stays at 340.
			boolean shouldRotate = newCurrentAngle >= allowedRange.first && newCurrentAngle <= allowedRange.second;
			Log.d("TAG", "Raw: " + radianRotation + ", Degrees: " +angleRotation + ", New angle: " + newCurrentAngle);
			if (shouldRotate) {
				setCurrentAngle(newCurrentAngle);
				// The image turns by the negative of the stored angle, which is the direction of
				// the raw rotation reported by the detector.
				ivMarkers.setRotation(-(float) newCurrentAngle);
			}
		}
	};

	private AdapterView.OnItemSelectedListener espessuraSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The chosen item is read from the spinner itself, not from position.
			// onNothingSelected below does nothing, so the previous thickness is kept.
			Espessura esp = (Espessura) parent.getSelectedItem();
			setSelectedEspessura(esp);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	private AdapterView.OnItemSelectedListener resistenciaSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Resistencia resistencia = (Resistencia) parent.getSelectedItem();
			setSelectedResistencia(resistencia);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Stores the strength, shows its aggregate savings, moves the spinner to match without
	 * animation, and recomputes. It writes to the views directly, so it must only be called after
	 * onCreateView.
	 */
	public void setSelectedResistencia(Resistencia selectedResistencia) {
		this.selectedResistencia = selectedResistencia;
		// %d requires getEconomia to return an integer type; %% prints a literal percent sign.
		tvEconomiaAgregados.setText(String.format("Economia de at\u00e9 %d%% nos agregados.", selectedResistencia.getEconomia()));
		spResistencia.setSelection(resistencias.indexOf(selectedResistencia), false);
		updateCalculadora();
	}

	public Resistencia getSelectedResistencia() {
		return selectedResistencia;
	}

	/**
	 * Unlike setSelectedResistencia, this setter does not move the spinner. Callers outside the
	 * spinner listener leave the spinner showing the old thickness.
	 */
	public void setSelectedEspessura(Espessura selectedEspessura) {
		this.selectedEspessura = selectedEspessura;
		updateCalculadora();
	}

	public Espessura getSelectedEspessura() {
		return selectedEspessura;
	}

	/**
	 * Maps the angle from 0 to 343 onto 0 to 100. For example, an angle of 171.5 gives (100 / 343)
	 * * 171.5 = 50.0.
	 */
	public double getSelectedArea() {
		return (100.0 / allowedRange.second) * currentAngle;
	}

	private void setCurrentAngle(double currentAngle) {
		this.currentAngle = currentAngle;

		updateCalculadora();
	}

	private void updateCalculadora() {
		// Without a view, for example before onCreateView, only the new state is kept. The text
		// views are refreshed on the next change after the view exists.
		if (getView() != null) {
			Formula.Traco formulaAtual = Formula.getTraco(getSelectedEspessura().intValue(),
					getSelectedArea(), getSelectedResistencia());

			// The easy mix value is shown with exactly one decimal and the cement value with none,
			// both in the device locale.
			tvTracoFacil.setText(localizedDoubleFormat(formulaAtual.getTracoFacil()));
			tvCimento.setText(localizedDoubleFormat(formulaAtual.getCimento(), 0));
			Log.d("TAG", "\u00c1rea: " + getSelectedArea()  + ", Cimento: " + formulaAtual.getCimento() + ", Tra\u00e7o F\u00e1cil: " + formulaAtual.getTracoFacil());
		}
	}

	private String localizedDoubleFormat(double number) {
		return localizedDoubleFormat(number, 1);
	}

	/**
	 * Setting the minimum and maximum fraction digits to the same value fixes the digit count.
	 * NumberFormat rounds half-even and groups thousands by locale. For example, 1234.56 with 0
	 * digits becomes "1,235" in a US locale and "1.235" in a Brazilian one.
	 */
	private String localizedDoubleFormat(double number, int decimalDigits) {
		Locale fmtLocale = Locale.getDefault();
		NumberFormat formatter = NumberFormat.getInstance(fmtLocale);
		formatter.setMaximumFractionDigits(decimalDigits);
		formatter.setMinimumFractionDigits(decimalDigits);
		return formatter.format(number);
	}

	private void openHelpOverlay() {
		// After the first inflation the stub is gone from the layout, so later calls must reuse
		// the kept view and only flip its visibility.
		if (helpOverlay != null) {
			helpOverlay.setVisibility(helpOverlay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else {
			ViewStub stub = (ViewStub) getView().findViewById(R.id.stub_overlay);
			helpOverlay = stub.inflate();
			helpOverlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping anywhere on the overlay hides it. The next help tap shows it again
					// through the branch above.
					helpOverlay.setVisibility(View.GONE);
				}
			});
		}
	}

}
