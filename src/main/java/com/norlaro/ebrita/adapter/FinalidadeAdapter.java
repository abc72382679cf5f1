/*
 * Feeds a RecyclerView with one fixed header row followed by one row per Item in the supplied
 * list, so adapter position p above 0 shows items.get(p - 1). The header comes from its own layout
 * and is never bound. Each row view shares one click listener. That listener turns the tapped
 * view's adapter position back into a list index and passes the view, index and Item to the
 * caller's listener. The adapter keeps the RecyclerView it is attached to because click handling
 * needs it to resolve positions, and clicks do nothing while detached.
 */
package com.norlaro.ebrita.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlaro.ebrita.R;
import com.norlaro.ebrita.interfaces.OnRecyclerItemClickListener;
import com.norlaro.ebrita.model.Resistencia;

import java.util.List;

public class FinalidadeAdapter extends RecyclerView.Adapter<FinalidadeAdapter.FinalidadeViewHolder> {

    /**
     * Data for one row: the resistencia it stands for plus the title, description and circle text
     * shown on screen.
     */
    public static class Item {
        private Resistencia resistencia;
        private String title;
        private String description;
        private String circleText;

        public Item(Resistencia resistencia, String title, String description, String circleText) {
            this.resistencia = resistencia;
            this.title = title;
            this.description = description;
            this.circleText = circleText;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCircleText() {
            return circleText;
        }

        public void setCircleText(String circleText) {
            this.circleText = circleText;
        }

        public Resistencia getResistencia() {
            return resistencia;
        }

        public void setResistencia(Resistencia resistencia) {
            this.resistencia = resistencia;
        }

    }

    /**
     * TYPE_HEADER also serves as the header's adapter position, 0, since onBindViewHolder and
     * getItemViewType compare positions against it.
     */
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_ROW = 1;

    private List<Item> items;
    private RecyclerView mRecyclerView;
    private final OnRecyclerItemClickListener mItemClickListener;

    public FinalidadeAdapter(List<Item> items, OnRecyclerItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
        this.items = items;
    }

    @Override
    public FinalidadeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        FinalidadeViewHolder holder;
        // The header uses the two-argument holder constructor, which looks up no text views and
        // attaches no click listener, so taps on the header are never reported.
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.item_finalidade_header, parent, false);
            holder = new FinalidadeViewHolder(view, true);
        }
        else {
            View view = inflater.inflate(R.layout.item_finalidade, parent, false);
            holder = new FinalidadeViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(FinalidadeViewHolder holder, int position) {
        // Position 0 is the header, so the row at position 3 binds items.get(2).
        if (position != TYPE_HEADER)
            holder.bind(items.get(position - 1));
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still gives a count of 1 and shows only
        // the header.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == TYPE_HEADER)
            return TYPE_HEADER;
        else
            return TYPE_ROW;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so the click listener can map a tapped view to its adapter position.
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    /**
     * Only row views carry this listener. Subtracting 1 turns the adapter position into the list
     * index, so tapping position 1 reports index 0 and items.get(0). Nothing is reported while
     * detached or when no listener was given.
     */
    private View.OnClickListener mInternalClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (mRecyclerView != null && mItemClickListener != null) {
                int position = mRecyclerView.getChildAdapterPosition(v);
                mItemClickListener.onItemClick(v, position - 1, items.get(position - 1));
            }
        }
    };


    /**
     * An inner, non-static class, so row holders can attach the adapter's mInternalClickListener.
     */
    class FinalidadeViewHolder extends RecyclerView.ViewHolder {

        boolean isHeader;
        TextView tvTitle, tvDescription, tvCircleText;

        public FinalidadeViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.item_finalidade_tv_title);
            tvDescription = (TextView) itemView.findViewById(R.id.item_finalidade_tv_description);
            tvCircleText = (TextView) itemView.findViewById(R.id.item_finalidade_tv_circle_text);
            itemView.setOnClickListener(mInternalClickListener);
        }

        public FinalidadeViewHolder(View itemView, boolean isHeader) {
            super(itemView);
            this.isHeader = isHeader;
        }

        public void bind(Item item) {
            // Header holders never looked up their text views, so they must skip binding.
            if(!isHeader) {
                tvCircleText.setText(item.getCircleText());
                tvTitle.setText(item.getTitle());
                tvDescription.setText(item.getDescription());
            }
        }

    }
}
