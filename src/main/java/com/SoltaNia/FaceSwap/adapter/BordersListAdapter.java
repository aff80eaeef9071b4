/*
 * Binds an array of drawable ids to rows of R.layout.row_image, one row per id, and keeps a single
 * chosen index in selectedPosition, which the caller seeds through the constructor. A tap
 * refreshes the old row and the new row so that only the chosen row is drawn activated, and then
 * reports the new index.
 */
package com.SoltaNia.FaceSwap.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.utility.ICallBack;

/**
 * The border strip; the entry for index 0 reads "None". A tap marks the border chosen and hands
 * its index, an Integer, to the callback.
 */
public class BordersListAdapter extends RecyclerView.Adapter<BordersListAdapter.ViewHolder> {
    private final Context context;
    private final int[] borders;
    private final ICallBack callBack;
    /**
     * Index of the activated row. It changes only on a tap, and a value outside the array
     * activates no row.
     */
    private int selectedPosition;

    public BordersListAdapter(Context context, int[] borders, int selectedPosition, ICallBack callBack) {
        this.context = context;
        this.borders = borders;
        this.selectedPosition = selectedPosition;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.ivImage.setImageResource(borders[position]);
        holder.tvLabel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Every row gets the label text, but only row 0 shows it. Visibility is set again on each
        // bind because recycled rows keep the state of their last item.
        holder.tvLabel.setText(R.string.none);
        holder.itemView.setActivated(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old row is refreshed before the index moves, so it rebinds without the
                // activated state. The position comes from the holder at tap time because a
                // recycled holder's bound position may be stale.
                notifyItemChanged(selectedPosition);
                selectedPosition = holder.getAdapterPosition();
                notifyItemChanged(selectedPosition);
                callBack.onComplete(selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return borders.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvLabel;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvLabel = itemView.findViewById(R.id.tvLabel);
        }
    }
}
