/*
 * Shows a just-saved image from a file path passed in its arguments, on a layout that has back and
 * done buttons and a title. getBundle builds the arguments, onCreate reads the path, and
 * onViewCreated decodes the image and shows it. Back returns to the previous screen, and My work
 * switches to GalleryFragment.
 */
package com.SoltaNia.FaceSwap.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.baseclass.BaseActivity;
import com.SoltaNia.FaceSwap.utility.ImageUtility;

/**
 * Shows a photo just saved, with the way to My work.
 */
public class DoneFragment extends Fragment {

    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    private String path;

    /**
     * The "PATH" key here must match the one onCreate reads.
     */
    public static Bundle getBundle(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("PATH", path);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs arguments built by getBundle; if the fragment is created with none,
        // getArguments returns null and this line throws.
        path = getArguments().getString("PATH");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_done, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        // The header's done button has no role on this screen, so it is hidden and only back
        // remains.
        fabDone.setVisibility(View.GONE);
        tvTitle.setText(R.string.saved);
        ivMain.setImageBitmap(ImageUtility.getInstance().getExactSizeBitmap(path, 1000, 1000));
    }

    @OnClick({R.id.fabBack, R.id.btnMyWork})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
            case R.id.btnMyWork:
                ((BaseActivity) getActivity()).replaceFragment(GalleryFragment.class.getName(), DoneFragment.class.getName(), null);
                break;
        }
    }
}
