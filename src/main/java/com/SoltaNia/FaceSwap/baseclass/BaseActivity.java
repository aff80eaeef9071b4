/*
 * Swaps fragments into R.id.container through one private replaceFragment. The three public
 * variants differ only in the animation ids they pass, and each fragment is tagged with its class
 * name. Sub-screens open in SubActivity, with the fragment class name carried as the intent action
 * and the args as extras. Back presses and activity results are both routed through
 * getShownFragment, so they reach whichever fragment the container holds at that moment.
 */
package com.SoltaNia.FaceSwap.baseclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.SoltaNia.FaceSwap.R;
import com.SoltaNia.FaceSwap.ui.EditFrag;
import com.SoltaNia.FaceSwap.ui.GalleryFragment;
import com.SoltaNia.FaceSwap.ui.HomeFrag;
import com.SoltaNia.FaceSwap.ui.SubActivity;
import com.yalantis.ucrop.UCrop;

/**
 * Base of both screens. Fragments are shown in R.id.container, each tagged with its class name;
 * a non-null back-stack name puts the change on the back stack. Back presses and the editor
 * tools' results go to the fragment shown.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the last value given to showMenuDone. Setting it alone does not redraw the menu, which
     * is why the setter also invalidates the menu.
     */
    private boolean menuDoneVisible;

    public void replaceFragment(String className, String backStackName, Bundle args) {
        replaceFragment(className, backStackName, args, R.anim.slide_in_right, R.anim.slide_out_left,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void replaceFragmentWithoutAnimation(String className, String backStackName, Bundle args) {
        // Zero animation ids mean no animation for entry, exit or pop.
        replaceFragment(className, backStackName, args, 0, 0, 0, 0);
    }

    public void replaceFragmentWithScaleAnim(String className, String backStackName, Bundle args) {
        replaceFragment(className, backStackName, args, R.anim.scale_in, android.R.anim.fade_out, android.R.anim.fade_in, R.anim.scale_out);
    }

    private void replaceFragment(String className, String backStackName, Bundle args, int enter, int exit, int popEnter, int popExit) {
        // Fragment.instantiate builds the fragment by reflection through its public no-argument
        // constructor, so className must be the full name of such a Fragment subclass.
        Fragment fragment = Fragment.instantiate(this, className, args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Set before replace because a transaction applies custom animations only to operations
        // added after this call.
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        transaction.replace(R.id.container, fragment, className);
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }

    public void launchSubActivity(String className, Bundle args) {
        startActivity(getSubActivityIntent(className, args));
    }

    public void launchSubActivityForResult(String className, Bundle args, int requestCode) {
        startActivityForResult(getSubActivityIntent(className, args), requestCode);
    }

    private Intent getSubActivityIntent(String className, Bundle args) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(className);
        if (args != null) {
            intent.putExtras(args);
        }
        return intent;
    }

    public boolean checkInternet() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which reads as offline. A network that
        // exists but is still connecting also counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Shows or hides the Done item of the options menu.
     */
    public void showMenuDone(boolean show) {
        menuDoneVisible = show;
        supportInvalidateOptionsMenu();
    }

    protected Fragment getShownFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public void onBackPressed() {
        // HomeFrag, EditFrag and GalleryFragment take over Back completely, since the default
        // handling is skipped for them, so each must pop or finish by itself.
        Fragment fragment = getShownFragment();
        if (fragment instanceof HomeFrag) {
            ((HomeFrag) fragment).onBackPressed();
        } else if (fragment instanceof EditFrag) {
            ((EditFrag) fragment).onBackPressed();
        } else if (fragment instanceof GalleryFragment) {
            ((GalleryFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The editor's tools (102 tilt-shift, 103 square fit, 104 adjust, 105 border, and the crop)
     * report to the EditFrag shown. Other results go to the shown fragment itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getShownFragment();
        if (fragment instanceof EditFrag) {
            // Cancelled results and results without data are dropped before the request code is
            // read.
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            EditFrag editFrag = (EditFrag) fragment;
            if (requestCode == 102 || requestCode == 103 || requestCode == 104) {
                editFrag.setImage(data.getStringExtra("PATH"));
            } else if (requestCode == 105) {
                // Code 105 carries an int under the same PATH key, with 0 when the extra is
                // absent.
                editFrag.setBorder(data.getIntExtra("PATH", 0));
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The crop's output URI is passed on as a file path.
                editFrag.setImage(UCrop.getOutput(data).getPath());
            }
        } else if (fragment != null) {
            // Forwarded without checking the code or resultCode. Nothing happens if the container
            // is empty.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
