/*
 * Shows LayoutDefinition previews from a public list and keeps the choice twice: in each entry's
 * isSelected flag, drawn as the activated state, and in selectedPosition. selectedPosition starts
 * at -1, so nothing is chosen at first. setSelectedPosition rewrites every flag and rebinds all
 * rows, and both callers and taps go through it. A tap on the row already chosen does nothing, so
 * the callback fires only on a change.
 */
package com.SoltaNia.FaceSwap.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.model.LayoutDefinition;
import com.SoltaNia.FaceSwap.utility.ICallBack;
import com.SoltaNia.FaceSwap.utility.ImageUtility;

import java.util.ArrayList;

/**
 * The collage's layout strip. A tap marks the layout chosen and hands it to the callback.
 */
public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.ViewHolder> {
    public final ArrayList<LayoutDefinition> layoutDefinitions;
    private final Context context;
    private final Fragment fragment;
    private final ICallBack callBack;
    /**
     * Index of the chosen layout. -1, or any value outside the list, means none is chosen, so the
     * next tap on any row reports its layout.
     */
    private int selectedPosition = -1;

    public LayoutDefAdapter(Context context, ArrayList<LayoutDefinition> layoutDefinitions, Fragment fragment, ICallBack callBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.fragment = fragment;
        this.callBack = callBack;
    }

    /**
     * Marks only the layout at pos as selected; a pos outside the list marks none.
     */
    public void setSelectedPosition(int pos) {
        for (int i = 0; i < layoutDefinitions.size(); i++) {
            layoutDefinitions.get(i).isSelected = i == pos;
        }
        selectedPosition = pos;
        // A full refresh, since any row may have lost or gained its flag.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        LayoutDefinition layoutDefinition = layoutDefinitions.get(position);
        ImageUtility.getInstance().showPreview(holder.ivImage, layoutDefinition.previewPath);
        holder.itemView.setActivated(layoutDefinition.isSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps after the screen has gone are dropped.
                if (!fragment.isAdded()) {
                    return;
                }
                int position = holder.getAdapterPosition();
                // Example: with selectedPosition 3, a tap on row 3 is ignored. A tap on row 1
                // clears row 3's flag, sets row 1's and reports entry 1.
                if (position != selectedPosition) {
                    setSelectedPosition(position);
                    callBack.onComplete(layoutDefinitions.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }
}
