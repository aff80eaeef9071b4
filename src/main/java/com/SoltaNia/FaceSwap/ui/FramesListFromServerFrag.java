/*
 * Shows the frame layouts for one frame count in a two-column grid and lets the user pick one.
 * onCreate reads the arguments built by getInstance or getBundle. onViewCreated shows the progress
 * bar and starts fetchFramesList on a worker thread, which loads the list through
 * SaveSerializableFile and posts framesFetched back to the UI thread; framesFetched then calls
 * setAdapter. Tapping a downloaded layout passes it to the parent pager or to PhotoMagezineFrag.
 * Tapping one that is not downloaded marks it as downloading and refreshes its row.
 */
package com.SoltaNia.FaceSwap.ui;

import android.content.Context;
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
import com.SoltaNia.FaceSwap.adapter.FramesListFromServerAdapter;
import com.SoltaNia.FaceSwap.model.LayoutDefMain;
import com.SoltaNia.FaceSwap.model.LayoutDefinition;
import com.SoltaNia.FaceSwap.model.SaveSerializableFile;
import com.SoltaNia.FaceSwap.utility.AppUtilityMethods;
import com.SoltaNia.FaceSwap.utility.ICallBack;
import com.SoltaNia.FaceSwap.utility.ImageUtility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class FramesListFromServerFrag extends Fragment {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.txtNoItems)
    protected TextView txtNoItems;
    /**
     * Created once by the first setAdapter call that has items, then reused; updateAdapter
     * searches its list directly, so it must exist before updateAdapter runs.
     */
    protected FramesListFromServerAdapter adapter;
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;
    protected AppUtilityMethods appUtilityMethods;
    protected SaveSerializableFile saveSerializableFile;
    protected ImageUtility imageUtility;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.actionBar)
    View actionBar;
    /**
     * Written by fetchFramesList on a worker thread and read on the UI thread by setAdapter; once
     * set, later fetches on the same instance reuse it instead of loading again.
     */
    private ArrayList<LayoutDefinition> layoutDefinitions;
    /**
     * Comes from the "count" argument and selects which frame list getFrameList returns.
     */
    private int frameCount;
    private String selectedCategory;

    /**
     * Passes a null category, so getBundle writes no "LAYOUT_CATEGORY" key and onCreate leaves
     * selectedCategory null.
     */
    public static Fragment getInstance(int frameCount) {
        Fragment fragment = new FramesListFromServerFrag();
        fragment.setArguments(getBundle(frameCount, null));
        return fragment;
    }

    /**
     * The key names here must match the ones onCreate reads; a null category is left out instead
     * of being stored as null.
     */
    public static Bundle getBundle(int count, String selectedCategory) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        if (selectedCategory != null) {
            bundle.putString("LAYOUT_CATEGORY", selectedCategory);
        }
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
        saveSerializableFile = SaveSerializableFile.getInstance();
        // Arguments must already be set, as getInstance does. A bundle without "count" reads as 0.
        frameCount = getArguments().getInt("count");
        if (getArguments().containsKey("LAYOUT_CATEGORY")) {
            selectedCategory = getArguments().getString("LAYOUT_CATEGORY");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photos_server, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.library);
        fabDone.setVisibility(View.GONE);
        // When this fragment is nested in PhotoMagezinePagerFrag, its own action bar is hidden;
        // the same parent check later decides where a picked layout is sent.
        if (getParentFragment() != null && getParentFragment() instanceof PhotoMagezinePagerFrag) {
            actionBar.setVisibility(View.GONE);
        }

        // Two vertical columns. The gap strategy lets items move between spans, so rows of
        // different heights do not leave holes.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);


        progressBar.setVisibility(View.VISIBLE);
        // The load runs off the UI thread; its result reaches the views only through
        // framesFetched.
        new Thread(fetchFramesList).start();
    }

    private Runnable fetchFramesList = new Runnable() {
        @Override
        public void run() {
            if (layoutDefinitions == null) {
                LayoutDefMain layoutDefMain = SaveSerializableFile.getInstance().getFrameList(getActivity(), frameCount);
                // Only the first category's definitions are kept, so the loaded data must hold at
                // least one category.
                layoutDefinitions = layoutDefMain.categories.get(0).layoutDefinitions;
            }
            // getActivity() is null once the fragment has been detached, and in that case no UI
            // update is posted.
            if (getActivity() != null) {
                getActivity().runOnUiThread(framesFetched);
            }
        }
    };

    private Runnable framesFetched = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            setAdapter();
        }
    };

    /**
     * A null list leaves the views unchanged. An empty list shows txtNoItems in place of the grid.
     * Otherwise the grid is shown and the adapter is created, reattached or refreshed.
     */
    private void setAdapter() {
        if (layoutDefinitions != null) {
            if (layoutDefinitions.size() > 0) {
                txtNoItems.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                if (adapter == null) {
                    adapter = new FramesListFromServerAdapter(getActivity(), layoutDefinitions, new ICallBack() {
                        @Override
                        public void onComplete(Object object) {
                            LayoutDefinition layoutDefinition = (LayoutDefinition) object;
                            String message = null;
                            // A tap on an item that is already downloading only shows the
                            // snackbar. message stays null on every other path, so no snackbar
                            // appears there.
                            if (!layoutDefinition.isDownloading) {
                                // The item is flagged before its row is refreshed, so the row is
                                // redrawn with its downloading state. A second tap while it is
                                // flagged only shows the snackbar.
                                if (!saveSerializableFile.isDownloaded(getActivity(), layoutDefinition.layoutID.intValue())) {
                                    layoutDefinition.isDownloading = true;
                                    updateAdapter(layoutDefinition);
                                    downloadImage(getActivity(), layoutDefinition);
                                } else {
                                    PhotoMagezineFrag photoMagezineFrag = (PhotoMagezineFrag) getActivity().getSupportFragmentManager().findFragmentByTag(PhotoMagezineFrag.class.getName());
                                    // The parent pager takes precedence. Otherwise the
                                    // PhotoMagezineFrag found by its class-name tag gets the
                                    // layout, and this fragment is popped to return to it. If
                                    // neither exists, the tap does nothing.
                                    if (getParentFragment() != null && getParentFragment() instanceof PhotoMagezinePagerFrag) {
                                        ((PhotoMagezinePagerFrag) getParentFragment()).setLayout(layoutDefinition);
                                    } else if (photoMagezineFrag != null) {
                                        photoMagezineFrag.setLayout(layoutDefinition);
                                        getFragmentManager().popBackStack();
                                    }
                                }
                            } else {
                                message = getString(R.string.downloading_in_progress);
                            }
                            if (message != null)
                                appUtilityMethods.showSnackBar(recyclerView, message);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                } else {
                    // The recycler may have lost its adapter while the adapter object itself
                    // survives, for example after the view is rebuilt; reattaching covers that
                    // case, and otherwise the rows are just refreshed.
                    if (recyclerView.getAdapter() == null) recyclerView.setAdapter(adapter);
                    else adapter.notifyDataSetChanged();
                }
            } else {
                txtNoItems.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Searches linearly by layoutID, copies the item's values into the first match and redraws
     * only that row. If no entry matches, nothing changes.
     */
    public void updateAdapter(LayoutDefinition item) {
        for (int i = 0; i < adapter.layoutDefinitions.size(); i++) {
            if (item.layoutID.intValue() == adapter.layoutDefinitions.get(i).layoutID.intValue()) {
                adapter.layoutDefinitions.get(i).updateValues(item);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void downloadImage(Context context, LayoutDefinition layoutDefinition) {

    }

    /**
     * Both buttons simply go back. fabDone is hidden in onViewCreated, so in practice only fabBack
     * triggers this.
     */
    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabDone:
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
        }
    }
}
