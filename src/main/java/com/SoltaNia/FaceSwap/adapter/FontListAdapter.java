/*
 * Lists one sample row per asset path in the shared static list FontsHelper.fonts, so the row
 * count and taps always follow that list's current contents. No chosen font is kept, and each tap
 * reports the path of the row tapped.
 */
package com.SoltaNia.FaceSwap.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.model.FontsHelper;
import com.SoltaNia.FaceSwap.utility.ICallBack;

/**
 * A sample in each font of FontsHelper.fonts. A tap hands the font's asset path to the callback.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {
    private final Context context;
    private final ICallBack callBack;

    public FontListAdapter(Context context, ICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_font, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // A Typeface is loaded from the assets each time a row is bound, so scrolling reloads the
        // font file. The path must name an existing font file under assets.
        holder.tvFont.setTypeface(Typeface.createFromAsset(context.getAssets(), FontsHelper.fonts.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it indexes the list as it stands when
                // tapped.
                callBack.onComplete(FontsHelper.fonts.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return FontsHelper.fonts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvFont;

        ViewHolder(View itemView) {
            super(itemView);
            tvFont = itemView.findViewById(R.id.tvFont);
        }
    }
}
