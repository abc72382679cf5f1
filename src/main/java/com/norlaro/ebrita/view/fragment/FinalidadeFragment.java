/*
 * Lists the four concrete strengths with their descriptions in a RecyclerView. Tapping an item
 * opens RecomendacaoActivity and passes the chosen Resistencia as a Serializable extra under the
 * key "resistencia". The list is built fresh on each onCreateView and never changes afterwards.
 */
package com.norlaro.ebrita.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlaro.ebrita.R;
import com.norlaro.ebrita.adapter.FinalidadeAdapter;
import com.norlaro.ebrita.adapter.FinalidadeAdapter.Item;
import com.norlaro.ebrita.interfaces.OnRecyclerItemClickListener;
import com.norlaro.ebrita.model.Resistencia;
import com.norlaro.ebrita.view.activity.RecomendacaoActivity;

import java.util.ArrayList;
import java.util.List;

public class FinalidadeFragment extends Fragment {

	private FinalidadeAdapter adapter;
	private RecyclerView recyclerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_finalidade, container, false);
		recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);

		// A vertical linear layout gives a simple top-to-bottom list of the items.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getBaseContext());
		recyclerView.setLayoutManager(linearLayoutManager);
		// The item set is fixed once the adapter is created, so the RecyclerView can skip
		// re-measuring itself when its contents change.
		recyclerView.setHasFixedSize(true);
		List<Item> items = new ArrayList<>();
		// Each item pairs a Resistencia with a title, a purpose text and a short strength label.
		// Only the Resistencia is forwarded on click.
		items.add(new Item(Resistencia.Mpa12, "Concreto magro n\u00e3o estrutural", "Finalidade: Cal\u00e7adas, fundo de sapatas e lastros.", "12 MPa"));
		items.add(new Item(Resistencia.Mpa20, "Concreto estrutural resist\u00eancia 20 MPa aos 28 dias", "Finalidade: Lajes, vigas, escadas, pilares, piscinas, cortinas, funda\u00e7\u00f5es.", "20 MPa"));
		items.add(new Item(Resistencia.Mpa25, "Concreto estrutural resist\u00eancia 25 MPa aos 28 dias", "Finalidade: Lajes, vigas, escadas, pilares, piscinas, cortinas, funda\u00e7\u00f5es.", "25 MPa"));
		items.add(new Item(Resistencia.Mpa30, "Concreto estrutural resist\u00eancia 30 MPa aos 28 dias", "Finalidade: Lajes, vigas, escadas, pilares, piscinas, cortinas, funda\u00e7\u00f5es.", "30 MPa"));
		adapter = new FinalidadeAdapter(items, new OnRecyclerItemClickListener<Item>() {
			@Override
			public void onItemClick(View v, int position, Item data) {
				Log.d("TAG", data.getResistencia().name());
				Intent intent = new Intent(getActivity(), RecomendacaoActivity.class);
				Bundle bundle = new Bundle();
				// This is the same key RecomendacaoFragment reads from its arguments, so the key
				// and the Serializable type must stay aligned on both sides.
				bundle.putSerializable("resistencia", data.getResistencia());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		recyclerView.setAdapter(adapter);
		return view;
	}

}
