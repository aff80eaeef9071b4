/*
 * Shows a fixed palette of eleven ARGB colours as swatches in R.layout.row_color. No chosen colour
 * is kept between taps, and each tap reports the colour of the row tapped.
 */
package com.SoltaNia.FaceSwap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.utility.ICallBack;

/**
 * The text colours as swatches. A tap hands the colour, an Integer, to the callback.
 */
public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ViewHolder> {
    /**
     * Packed ARGB ints with full alpha, the literal entries written as 0xAARRGGBB. The row count
     * is this array's length.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            0xFF4CAF50, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA, Color.GRAY};
    private final Context context;
    private final ICallBack callBack;

    public ColorsListAdapter(Context context, ICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The swatch view is looked up on each bind rather than held in the holder, which keeps no
        // fields.
        holder.itemView.findViewById(R.id.vColor).setBackgroundColor(COLORS[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at tap time, so the colour matches the row as it
                // stands now.
                callBack.onComplete(COLORS[holder.getAdapterPosition()]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
