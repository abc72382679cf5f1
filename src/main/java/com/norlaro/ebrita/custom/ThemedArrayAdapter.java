package com.norlaro.ebrita.custom;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * An ArrayAdapter whose rows use the calling context's theme; each row shows the item's toString().
 */
public class ThemedArrayAdapter<T> extends ArrayAdapter<T> {

	public ThemedArrayAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
	}
}
