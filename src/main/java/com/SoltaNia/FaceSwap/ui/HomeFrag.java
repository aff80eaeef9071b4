/*
 * Home screen that hides the host activity's action bar and ad view and shows its own banner ad.
 * Each button tap runs a pulse animation first and then opens the matching screen: a permission
 * check, the library pager, a sticker list or the privacy page. Back uses double-press-to-exit:
 * the first press shows a toast and sets exit, and a second press within 2000 ms finishes the
 * activity. The runnable clears exit once that delay has passed.
 */
package com.SoltaNia.FaceSwap.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.baseclass.BaseActivity;
import com.SoltaNia.FaceSwap.model.DataHelper;
import com.SoltaNia.FaceSwap.utility.AnimUtils;
import com.SoltaNia.FaceSwap.utility.ICallBack;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeFrag extends Fragment {

    @BindView(R.id.adView)
    AdView adView;
    /**
     * animationRunning is shared through the AnimUtils instance; onClick ignores taps while it is
     * set, and onResume clears it.
     */
    private AnimUtils animUtils;
    /**
     * Set by the first back press and cleared by runnable after delay milliseconds.
     */
    private boolean exit;
    private Toast exitToast;
    private Handler handler;
    private final int delay = 2000;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exit = false;
        }
    };
    /**
     * Records the last position passed to goToStickers so goToEditFrag can forward it to EditFrag.
     */
    private int stickerPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animUtils = AnimUtils.getInstance();
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Hide the hosting activity's own ad view
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showAdView(false);
        } else {
            ((SubActivity) getActivity()).showAdView(false);
        }

        // The host must be MainActivity or SubActivity, because the branch above casts to one of
        // the two. Several button actions also cast to MainActivity.
        View view = inflater.inflate(R.layout.frag_home, container, false);
        ButterKnife.bind(this, view);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE").build();
        adView.loadAd(adRequest);
        showAdView();
        return view;
    }

    /**
     * Visibility follows checkInternet at the moment of the call, so the banner is hidden when
     * there is no connection.
     */
    public void showAdView() {
        if (((BaseActivity) getActivity()).checkInternet()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public void showAdView(boolean isShow) {
        if (isShow) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Picks the item array by position: 2 uses the first accessories category, 3 the first
     * stickers category, and any other value, such as 1, uses categoriesEditBody[2]. StickerFrag
     * opens at index 0.
     */
    private void goToStickers(int position) {
        stickerPosition = position;
        int[] data = DataHelper.categoriesEditBody[2].items;
        if (position == 2) {
            data = DataHelper.categoriesAccessories[0].items;
        } else if (position == 3) {
            data = DataHelper.categoriesStickers[0].items;
        }
        ((BaseActivity) getActivity()).replaceFragment(StickerFrag.class.getName(), getTag(), StickerFrag.getBundle(data, 0));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag when the screen returns, so the buttons do not stay blocked.
        animUtils.animationRunning = false;
    }

    @OnClick({R.id.btnEdit, R.id.btnGrid, R.id.btnLib, R.id.btnBodySticker, R.id.btnAccessories, R.id.btnPrivacy,
  R.id.btnSticker})
    void onClick(View view) {
        if (animUtils.animationRunning) return;
        handleClick(view);
    }

    private void handleClick(final View view) {
        // The switch runs in the animation's completion callback, so navigation starts only after
        // the pulse finishes.
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                switch (view.getId()) {
                    case R.id.btnEdit:
                        ((MainActivity) getActivity()).checkPermission("EDIT");
                        break;
                    case R.id.btnGrid:
                        ((MainActivity) getActivity()).checkPermission("GRID");
                        break;
                    case R.id.btnLib:
                        ((MainActivity) getActivity()).replaceFragment(PhotoMagezinePagerFrag.class.getName(), HomeFrag.class.getName(), null);
                        break;
                    case R.id.btnBodySticker:
                        goToStickers(1);
                        break;
                    case R.id.btnAccessories:
                        goToStickers(2);
                        break;
                    case R.id.btnSticker:
                        goToStickers(3);
                        break;

                    case R.id.btnPrivacy:
                        Uri webpage = Uri.parse("https://");
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        // The browser intent is started only if some installed app can handle it;
                        // otherwise the tap does nothing.
                        if (webIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(webIntent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Public entry point for other screens; it forwards stickerPosition from the last goToStickers
     * call.
     */
    public void goToEditFrag(String bundleString) {
        ((BaseActivity) getActivity()).replaceFragment(EditFrag.class.getName(), HomeFrag.class.getName(),
                EditFrag.getBundle(bundleString, stickerPosition));
    }

    /**
     * Each press posts another reset. For example, presses at 0 ms and 1900 ms finish the
     * activity. Presses at 0 ms and 2100 ms do not, because the reset at 2000 ms clears exit
     * first, so the second press only shows the toast again and re-arms exit.
     */
    public void onBackPressed() {
        if (exitToast == null) {
            exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToExit, Toast.LENGTH_SHORT);
        }
        exitToast.show();
        if (exit) {
            getActivity().supportFinishAfterTransition();
        } else {
            exit = true;
        }
        handler.postDelayed(runnable, delay);
    }
}
