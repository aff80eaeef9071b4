/*
 * Shows Gallery items as 200 by 200 thumbnails corrected for EXIF rotation, and keeps selection in
 * two places: each item's isSelected flag, drawn as the activated state, and the public
 * selectedPaths list. toggle keeps the two in step by flipping the flag and adding or removing the
 * item, then rebinds the row and reports it through onLongClick. While selectedPaths is empty, a
 * tap calls onClick instead.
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
import com.SoltaNia.FaceSwap.model.Gallery;
import com.SoltaNia.FaceSwap.utility.ICallBackClick;
import com.SoltaNia.FaceSwap.utility.ImageUtility;

import java.util.ArrayList;

/**
 * The saved images as thumbnails. A tap opens the image; with multiSelect a long press, or a tap
 * while a selection is open, toggles the image in selectedPaths and reports it as a long click.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    /**
     * Selected items in the order they were chosen. Empty means no selection is open, and that
     * decides whether a tap opens an image or toggles it.
     */
    public final ArrayList<Gallery> selectedPaths = new ArrayList<>();
    private final Context context;
    private final ArrayList<Gallery> galleryList;
    private final ICallBackClick callBack;
    private final boolean multiSelect;

    public GalleryAdapter(Context context, ArrayList<Gallery> galleryList, ICallBackClick callBack, boolean multiSelect) {
        this.context = context;
        this.galleryList = galleryList;
        this.callBack = callBack;
        this.multiSelect = multiSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Gallery gallery = galleryList.get(position);
        // The bitmap is produced synchronously during binding, once for each row bound.
        holder.ivImage.setImageBitmap(ImageUtility.getInstance().checkExifAndManageRotation(gallery.getImgPath(), 200, 200));
        holder.itemView.setActivated(gallery.isSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gallery gallery = galleryList.get(holder.getAdapterPosition());
                if (selectedPaths.isEmpty()) {
                    callBack.onClick(gallery);
                } else {
                    toggle(gallery, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!multiSelect) {
                    // Returning false leaves the long press unconsumed, so the tap listener can
                    // still receive the click.
                    return false;
                }
                toggle(galleryList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                return true;
            }
        });
    }

    private void toggle(Gallery gallery, int position) {
        // Example: an unselected item is flagged, appended to selectedPaths and redrawn activated.
        // A second toggle removes it, and if it was the only one, later taps open images again.
        gallery.isSelected = !gallery.isSelected;
        if (gallery.isSelected) {
            selectedPaths.add(gallery);
        } else {
            selectedPaths.remove(gallery);
        }
        notifyItemChanged(position);
        callBack.onLongClick(gallery);
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }
}
