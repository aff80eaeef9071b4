/*
 * Shows an Effect array as rows of a preview drawable and a name, and keeps the chosen index in
 * selectedPosition. That index starts at 0, so the first filter is marked before any tap. Text
 * colour is worked out on each bind: the accent for the chosen row, otherwise black or white by
 * blackText. Changing blackText affects only rows bound after the change. Taps are ignored while
 * the given loading indicator is visible.
 */
package com.SoltaNia.FaceSwap.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.gpuImagePlusHelper.Effect;
import com.SoltaNia.FaceSwap.utility.ICallBack;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The filter strip: each filter's preview and name. A tap marks the filter chosen and hands it
 * to the callback. Names are black on a light strip, white otherwise.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    private final Context context;
    private final Effect[] effects;
    private final ICallBack callBack;
    private final AVLoadingIndicatorView progressBar;
    /**
     * Read only during binding, so after setting it the list must be refreshed for rows already on
     * screen to follow.
     */
    public boolean blackText = true;
    private int selectedPosition;

    public FilterAdapter(Context context, AVLoadingIndicatorView progressBar, Effect[] effects, ICallBack callBack) {
        this.context = context;
        this.progressBar = progressBar;
        this.effects = effects;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Effect effect = effects[position];
        holder.ivFilter.setImageResource(effect.preRes);
        holder.tvFilter.setText(effect.name);
        // Example: with selectedPosition 2 and blackText false, row 2 gets colorAccent and every
        // other row gets white.
        int color = position == selectedPosition ? R.color.colorAccent : blackText ? R.color.black : R.color.white;
        holder.tvFilter.setTextColor(ContextCompat.getColor(context, color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A save in progress keeps the chosen filter.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                int position = holder.getAdapterPosition();
                // The old row is rebound first so it loses the accent colour. The new row is then
                // rebound with it, before the Effect is reported.
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(position);
                callBack.onComplete(effects[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return effects.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivFilter;
        final TextView tvFilter;

        ViewHolder(View itemView) {
            super(itemView);
            ivFilter = itemView.findViewById(R.id.ivFilter);
            tvFilter = itemView.findViewById(R.id.tvFilter);
        }
    }
}
