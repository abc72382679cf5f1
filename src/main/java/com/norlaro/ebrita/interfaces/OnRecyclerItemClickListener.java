/*
 * Callback for a tap on a list row, giving the tapped view, its index and its item.
 */
package com.norlaro.ebrita.interfaces;

import android.view.View;

public interface OnRecyclerItemClickListener<T> {
    void onItemClick(View v, int position, T item);
}
