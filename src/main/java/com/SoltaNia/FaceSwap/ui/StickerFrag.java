/*
 * Shows the sticker drawables passed in its arguments as a four-column grid. onCreate reads items
 * and position. onViewCreated attaches the inner adapter, which binds items by index, and scrolls
 * to position. Each tap passes the drawable id to onStickerClick, which decides what to do from
 * the fragment's parent.
 */
package com.SoltaNia.FaceSwap.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SoltaNia.FaceSwap.R;

/**
 * A grid of stickers. Inside the editor's pager a tap adds the sticker to the photo; opened from
 * the home screen, a tap goes on to picking the photo to edit.
 */
public class StickerFrag extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * This must be non-null before the adapter is attached, because getItemCount reads its length.
     */
    private int[] items;
    private int position;

    /**
     * items are drawable ids; position is the grid position shown first.
     */
    public static Bundle getBundle(int[] items, int position) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("items", items);
        bundle.putInt("position", position);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = getArguments().getIntArray("items");
        position = getArguments().getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_sticker, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With four columns, position 9 sits in the third row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(new StickerAdapter());
        // This only brings the item into view; nothing is selected.
        recyclerView.scrollToPosition(position);
    }

    private void onStickerClick(int res) {
        // Any parent other than StickerParentFrag leads to the cast, which expects the host
        // activity to be MainActivity.
        if (getParentFragment() instanceof StickerParentFrag) {
            ((StickerParentFrag) getParentFragment()).addDrawableSticker(res);
        } else {
            ((MainActivity) getActivity()).checkPermission("EDIT");
        }
    }

    private class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough; the
            // image is found again by id on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.row_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView.findViewById(R.id.ivImage)).setImageResource(items[position]);
            // Each bind replaces the listener of the recycled row, so a row never keeps the click
            // of an earlier item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, so the
                    // tap still maps to the row's current item.
                    onStickerClick(items[holder.getAdapterPosition()]);
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty array gives an empty grid.
            return items.length;
        }
    }
}
