/*
 * Runs the whole app under Robolectric against the bundled settings and assets. Each test builds
 * MainActivity, which shows the home section, then checks the shown fragment's navbar title and
 * the rows its list adapter builds. shown idles the main looper first, so that committed fragment
 * transactions have run before the fragment is looked up. The expected titles, colors and margins
 * depend on the bundled settings.json.
 */
package com.obvizo.electo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.nodes.views.NodeListUneGridColorSubCell;
import com.obvizo.v2.core.nodes.views.NodeListUneGridCoverCell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity mActivity;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so onCreate has loaded the
        // settings and added the home fragment.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SimpleNavbarFragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return (SimpleNavbarFragment) mActivity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private View row(int position) {
        // The list is child 0 because NodeListUneGridFragment inserts it beneath the navbar.
        ListView list = (ListView) ((ViewGroup) shown().getView()).getChildAt(0);
        // A null convertView asks the adapter for a new row instead of a recycled one, so each
        // call reflects the current settings.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void pressBack() {
        // Robolectric's shadow of onBackPressed only finishes the activity; Activity.onBackPressed
        // first pops the fragment back stack, as here.
        mActivity.getFragmentManager().popBackStackImmediate();
    }

    @Test
    public void imageGridShowsCoverAndPairRowsOfHome() {
        assertEquals("Home", shown().mNavbar.getText().toString());
        View cover = row(0);
        assertEquals(NodeListUneGridCoverCell.class, cover.getClass());
        assertEquals("News", text(cover, R.id.node_une_grid_titlewithicon));
        assertEquals("What is new this week", text(cover, R.id.node_une_grid_subtitlewithicon));
        assertNotNull(((ImageView) cover.findViewById(R.id.node_une_grid_picture)).getDrawable());
        assertNotNull(((ImageView) cover.findViewById(R.id.node_une_grid_icon)).getDrawable());
        // The translucent navbar lies over the picture, and the icon with its title starts below it.
        assertEquals(0, cover.getPaddingTop());
        assertEquals(56, ((ViewGroup.MarginLayoutParams) cover.findViewById(R.id.node_une_grid_icon).getLayoutParams()).topMargin);
        View pair = row(2);
        assertEquals("Events", text(pair.findViewById(R.id.sx), R.id.node_une_grid_titlewithicon));
        assertEquals("Contact", text(pair.findViewById(R.id.dx), R.id.node_une_grid_titlewithicon));
        assertEquals(View.VISIBLE, pair.findViewById(R.id.sx).findViewById(R.id.node_une_grid_picture).getVisibility());
    }

    @Test
    public void colorGridShowsColorsWithOpacity() {
        ((ViewGroup) row(1).findViewById(R.id.dx)).getChildAt(0).performClick();
        View cover = row(0);
        // The leading CC is alpha 204, the value addOpacity gives for an opacity of 0.8, so the
        // color and the opacity are both checked.
        assertEquals(0xCCC62828, ((ColorDrawable) cover.getBackground()).getColor());
        assertEquals("Red", text(cover, R.id.node_une_grid_title));
        NodeListUneGridColorSubCell right = (NodeListUneGridColorSubCell) ((ViewGroup) row(1).findViewById(R.id.dx)).getChildAt(0);
        assertEquals(0xCC1565C0, ((ColorDrawable) right.getBackground()).getColor());
    }

    @Test
    public void tappingCoverOrRightHalfOpensTargetAndBackReturns() {
        // Each tap goes through onClickItem, which replaces the shown fragment and adds the change
        // to the back stack; popping it brings Home back.
        row(0).performClick();
        assertEquals("News", shown().mNavbar.getText().toString());
        pressBack();
        assertEquals("Home", shown().mNavbar.getText().toString());
        ((ViewGroup) row(1).findViewById(R.id.dx)).getChildAt(0).performClick();
        assertEquals("Colors", shown().mNavbar.getText().toString());
        pressBack();
        assertEquals("Home", shown().mNavbar.getText().toString());
    }
}
