/*
 * Hosts one screen chosen by the launching intent: the intent's action and extras go to
 * replaceFragmentWithoutAnimation from BaseActivity, inside the activity_main layout with the
 * action bar hidden. It also loads a banner ad and shows or hides it. Either a connectivity check
 * decides, or a flag passed in by the hosted fragment; TouchBlurFrag passes true when its view is
 * created.
 */
package com.SoltaNia.FaceSwap.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.baseclass.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SubActivity extends BaseActivity {
    @BindView(R.id.adView) AdView adView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().hide();
        // The action string is handed on unchanged as the tag argument, so the launching intent
        // must set an action.
        tag= this.getIntent().getAction();
        Bundle bundle = this.getIntent().getExtras();
        replaceFragmentWithoutAnimation(tag,null,bundle);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")
                .build();

        adView.loadAd(adRequest);
        showAdView();
    }

    /**
     * Visibility follows checkInternet(): GONE takes the banner out of the layout when offline
     * instead of leaving an empty gap.
     */
    public void showAdView(){
        if(checkInternet())
            adView.setVisibility(View.VISIBLE);
        else
            adView.setVisibility(View.GONE);
    }

    /**
     * Overload for callers that have already decided whether the banner should show.
     */
    public void showAdView(boolean check){
        if(check)
            adView.setVisibility(View.VISIBLE);
        else
            adView.setVisibility(View.GONE);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
