/*
 * Lists the images in the save directory in a three-column grid, newest first, and lets the user
 * open one in PhotoViewFragment or select several to delete. onViewCreated starts fetchFiles on a
 * worker thread; it rebuilds galleryList, sorts it with DateComparator and posts updateUi, which
 * calls setAdapter. Selection lives in adapter.selectedPaths. itemClick.onLongClick shows the
 * delete button while that set is non-empty. onBackPressed and the delete dialog both clear the
 * set and then call onLongClick(null) to hide the button again.
 */
package com.SoltaNia.FaceSwap.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.adapter.GalleryAdapter;
import com.SoltaNia.FaceSwap.baseclass.BaseActivity;
import com.SoltaNia.FaceSwap.model.Gallery;
import com.SoltaNia.FaceSwap.utility.ICallBackClick;
import com.SoltaNia.FaceSwap.utility.ImageUtility;
import com.SoltaNia.FaceSwap.utility.SharedPrefUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GalleryFragment extends Fragment {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.fabBack)
    ImageView fabBack;

    /**
     * Cleared and refilled in place on each fetch, so an adapter already built on this list sees
     * the new contents after notifyDataSetChanged.
     */
    private ArrayList<Gallery> galleryList;
    private GalleryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gallery, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.delete);
        tvTitle.setText(R.string.my_work);
        showMenuDelete(false);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView,
                OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(fetchFiles).start();
    }

    /**
     * fabDone serves as the delete button and is visible only while a selection exists.
     */
    private void showMenuDelete(boolean isMultiSelect) {
        if (isMultiSelect) {
            fabDone.setVisibility(View.VISIBLE);
        } else {
            fabDone.setVisibility(View.GONE);
        }
    }

    private Runnable fetchFiles = new Runnable() {
        @Override
        public void run() {
            // Gallery ids are the indexes in listFiles order, assigned before sorting, so after
            // the sort they no longer match list positions.
            File file = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(getActivity()));
            File[] files = file.listFiles();
            if (galleryList == null) {
                galleryList = new ArrayList<>();
            } else {
                galleryList.clear();
            }

            // listFiles() returns null when the save directory does not exist yet
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String path = files[i].toString();
                    long lastModified = files[i].lastModified();
                    // The decoded bitmap is used only for its width and height, then recycled so
                    // its memory is freed before the next file is decoded.
                    Bitmap bmp = ImageUtility.getInstance().checkExifAndManageRotation(path, 10, 10);
                    galleryList.add(new Gallery(i, lastModified, path, bmp.getWidth(), bmp.getHeight()));
                    bmp.recycle();
                }
            }
            // Runs even when files is null, so a missing directory gives an empty sorted list and
            // setAdapter shows txtEmpty.
            Collections.sort(galleryList, new DateComparator());
            if (getActivity() != null) {
                getActivity().runOnUiThread(updateUi);
            }
        }
    };

    private Runnable updateUi = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            setAdapter();
        }
    };

    /**
     * When items are selected, the first back press only cancels the selection: it clears each
     * item's flag, empties the set, redraws and hides the delete button. With no selection it pops
     * this fragment.
     */
    public void onBackPressed() {
        if (adapter != null && adapter.selectedPaths != null && adapter.selectedPaths.size() != 0) {
            for (Gallery imageInfo : adapter.selectedPaths) {
                imageInfo.isSelected = false;
            }
            adapter.selectedPaths.clear();
            adapter.notifyDataSetChanged();
            itemClick.onLongClick(null);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * onLongClick ignores its argument and reads adapter.selectedPaths, which is why other code
     * can call it with null to resync the delete button.
     */
    private ICallBackClick itemClick = new ICallBackClick() {
        @Override
        public void onClick(Object object) {
            Gallery fileImage = (Gallery) object;
            Bundle bundle = new Bundle();
            // The viewer gets the whole list plus the index of the tapped path; getPos falls back
            // to 0 if the path is not found.
            bundle.putInt("pos", getPos(fileImage));
            bundle.putParcelableArrayList("list", galleryList);
            ((BaseActivity) getActivity()).replaceFragmentWithScaleAnim(PhotoViewFragment.class.getName(), GalleryFragment.class.getName(), bundle);
        }

        @Override
        public void onLongClick(Object object) {
            if (adapter.selectedPaths != null && adapter.selectedPaths.size() != 0) {
                showMenuDelete(true);
            } else {
                showMenuDelete(false);
            }
        }
    };

    /**
     * Same pattern as the other list screens: the adapter is created once, attached if the
     * recycler has none, and otherwise refreshed. An empty or null list shows txtEmpty.
     */
    private void setAdapter() {
        if (galleryList != null && galleryList.size() > 0) {
            txtEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new GalleryAdapter(getActivity(), galleryList, itemClick, true);
            }
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Matches on image path rather than object identity and returns the first hit, or 0 when
     * nothing matches.
     */
    private int getPos(Gallery fileImage) {
        for (int i = 0; i < galleryList.size(); i++) {
            if (galleryList.get(i).getImgPath().equals(fileImage.getImgPath())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Tapping the empty-list text goes back, the same as the back button.
     */
    @OnClick({R.id.fabBack, R.id.fabDone, R.id.txtEmpty})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabDone:
                deleteSelectedImages();
                break;
            case R.id.fabBack:
            case R.id.txtEmpty:
                onBackPressed();
                break;
        }
    }

    private void deleteSelectedImages() {
        showDialog();
    }

    /**
     * Cancel has a null listener and only closes the dialog. OK deletes each selected file from
     * disk, removes it from the shown list and removes its media-store entry, then clears the
     * selection and hides the delete button.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (Gallery imageInfo : adapter.selectedPaths) {
                    ImageUtility.getInstance().deleteFile(imageInfo.getImgPath());
                    galleryList.remove(imageInfo);
                    adapter.notifyDataSetChanged();
                    ImageUtility.getInstance().deleteFileFromMediaStore(getActivity().getContentResolver(), new File(imageInfo.getImgPath()));
                }
                adapter.selectedPaths.clear();
                itemClick.onLongClick(null);
            }
        });
        builder.show();
    }

    /**
     * Newest first. For lastModified values lhs 200 and rhs 100, the difference is 100, which is
     * greater than 0, so the method returns -1 and lhs sorts ahead. Equal times return 0.
     */
    private class DateComparator implements Comparator<Gallery> {

        @Override
        public int compare(Gallery lhs, Gallery rhs) {
            long longValue = lhs.getLastModified() - rhs.getLastModified();
            return longValue > 0 ? -1 : longValue < 0 ? 1 : 0;
        }
    }
}
