/*
 * Lists LayoutDefinition entries from a list the caller may change. Each row shows its previewPath
 * through ImageUtility and a label only while isDownloading is true. The adapter keeps no chosen
 * item. After changing an entry's isDownloading or the list itself, the caller must notify the
 * adapter for the rows to follow.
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
import com.SoltaNia.FaceSwap.model.LayoutDefinition;
import com.SoltaNia.FaceSwap.utility.ICallBack;
import com.SoltaNia.FaceSwap.utility.ImageUtility;

import java.util.ArrayList;

/**
 * The layout library's grid: each layout's preview, marked while it downloads. A tap hands the
 * layout to the callback.
 */
public class FramesListFromServerAdapter extends RecyclerView.Adapter<FramesListFromServerAdapter.ViewHolder> {
    /**
     * Public and shared with the caller. The row count and taps read it directly, so each change
     * must be paired with a notify call.
     */
    public final ArrayList<LayoutDefinition> layoutDefinitions;
    private final Context context;
    private final ICallBack callBack;

    public FramesListFromServerAdapter(Context context, ArrayList<LayoutDefinition> layoutDefinitions, ICallBack callBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_layout_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        LayoutDefinition layoutDefinition = layoutDefinitions.get(position);
        ImageUtility.getInstance().showPreview(holder.ivImage, layoutDefinition.previewPath);
        // Visibility is set both ways because recycled rows keep the state of their last item.
        holder.tvLabel.setVisibility(layoutDefinition.isDownloading ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up at tap time, so a list that was changed and notified
                // since binding still reports the right layout.
                callBack.onComplete(layoutDefinitions.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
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
