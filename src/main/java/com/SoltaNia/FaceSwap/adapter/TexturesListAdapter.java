/*
 * Shows four fixed texture drawables in R.layout.row_image rows. No chosen texture is kept, and
 * each tap reports the drawable id of the row tapped.
 */
package com.SoltaNia.FaceSwap.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.utility.ICallBack;

/**
 * The text textures. A tap hands the texture's drawable id, an Integer, to the callback.
 */
public class TexturesListAdapter extends RecyclerView.Adapter<TexturesListAdapter.ViewHolder> {
    /**
     * The row count is this array's length, so adding a drawable here adds a row.
     */
    private static final int[] TEXTURES = {R.drawable.texture_1, R.drawable.texture_2, R.drawable.texture_3, R.drawable.texture_4};
    private final Context context;
    private final ICallBack callBack;

    public TexturesListAdapter(Context context, ICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Only the image is set; the row layout's label is left as inflated.
        holder.ivImage.setImageResource(TEXTURES[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at binding, so a recycled
                // holder reports its current row.
                callBack.onComplete(TEXTURES[holder.getAdapterPosition()]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return TEXTURES.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }
}
