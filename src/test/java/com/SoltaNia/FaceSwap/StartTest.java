/*
 * Checks that the activity AppStart.launch returns opens on HomeFrag in the container with the
 * action bar hidden. It also checks seven home buttons, each with its expected label, a non-zero
 * height and a place inside the container, and a visible ad view. Native graphics mode gives the
 * views real layout sizes to test.
 */
package com.SoltaNia.FaceSwap;

import android.view.View;
import android.widget.Button;

import com.SoltaNia.FaceSwap.ui.HomeFrag;
import com.SoltaNia.FaceSwap.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherStartShowsHomeWithItsSevenButtonsAndTheAdBanner() {
        MainActivity activity = AppStart.launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFrag);
        assertTrue(!activity.getSupportActionBar().isShowing());
        // The ids and labels are paired by index, so both arrays must keep the same order and
        // length.
        int[] ids = {R.id.btnEdit, R.id.btnGrid, R.id.btnLib, R.id.btnBodySticker, R.id.btnAccessories, R.id.btnSticker, R.id.btnPrivacy};
        String[] labels = {"Edit", "Grid", "Library", "Body sticker", "Accessories", "Sticker", "Privacy"};
        View root = activity.findViewById(R.id.container);
        for (int i = 0; i < ids.length; i++) {
            Button button = root.findViewById(ids[i]);
            assertEquals(labels[i], button.getText().toString());
            // getBottom is relative to the button's parent, so the parent's top is added to
            // measure one level further out before comparing with the container's height; the
            // label doubles as the failure message.
            assertTrue(labels[i], button.isShown() && button.getHeight() > 0
                    && button.getBottom() + ((View) button.getParent()).getTop() <= root.getHeight());
        }
        assertTrue(root.findViewById(R.id.adView).isShown());
    }
}
