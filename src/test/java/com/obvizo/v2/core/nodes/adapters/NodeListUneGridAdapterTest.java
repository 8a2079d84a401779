/*
 * Drives the started main activity into a grid list and checks how NodeListUneGridAdapter splits
 * targets into rows, what each row shows and how tall the cover row gets. Each test calls open,
 * which loads generated settings for section "s", clicks "s" in the first fragment and returns the
 * adapter of the list the next fragment shows. shown idles the main looper first, so it must
 * follow every step that changes fragments. Row 0 is the cover for t0, and the later rows pair the
 * next targets two by two.
 */
package com.obvizo.v2.core.nodes.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.electo.MainActivity;
import com.obvizo.electo.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.nodes.fragments.NodeListUneGridFragment;
import com.obvizo.v2.data.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opens section "s", with targets t0, t1, ... titled T0, T1, ..., from the started app. The
 * default screen is 470 px high, with a 24 px status bar; the navbar is 56 px, the cover 240 px.
 */
@RunWith(RobolectricTestRunner.class)
public class NodeListUneGridAdapterTest {
    /**
     * Rebuilt by start before each test, so fragments from one test never reach the next.
     */
    private Activity mActivity;
    /**
     * Set by open and passed to getView as the parent, so rows inflate against the real list.
     */
    private ListView mList;

    @Before
    public void start() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Each target tN gets its own section entry titled TN, so a row's content can be checked by
     * its title. For targetCount 2 the array is "t0","t1" and the entries are ,"t0": {...},"t1":
     * {...}. isTranslucent goes into the navbar settings that coverHeight depends on.
     */
    private NodeListUneGridAdapter open(int targetCount, boolean isTranslucent) {
        StringBuilder targets = new StringBuilder();
        StringBuilder sections = new StringBuilder();
        for (int i = 0; i < targetCount; ++i) {
            // The comma goes before every name but the first, which keeps the JSON array valid.
            targets.append(i == 0 ? "" : ",").append("\"t").append(i).append('"');
            sections.append(",\"t").append(i).append("\": {\"prettyTitle\": \"T").append(i).append("\"}");
        }
        Settings.load("{\"gbsettings\": {\"sections\": {\"s\": {\"template\": \"t\", \"imageUnderNavbar\": true,"
                + "\"navbar\": {\"height\": 56, \"isTranslucent\": " + isTranslucent + "}, \"targets\": [" + targets + "], \"t\": {}}" + sections + "}}}");
        ((NodeListUneGridFragment) shown()).onClickItem("s");
        // The list is the first child of the new fragment's root view.
        mList = (ListView) ((ViewGroup) shown().getView()).getChildAt(0);
        return (NodeListUneGridAdapter) mList.getAdapter();
    }

    private SimpleNavbarFragment shown() {
        // Runs pending main-looper work, such as fragment transactions, before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (SimpleNavbarFragment) mActivity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private int[] viewTypes(NodeListUneGridAdapter adapter) {
        int[] types = new int[adapter.getCount()];
        for (int i = 0; i < types.length; ++i) {
            types[i] = adapter.getItemViewType(i);
        }
        return types;
    }

    @Test
    public void rowsAndViewTypesFollowTheTargetCount() {
        // Five targets give cover t0, then pairs t1-t2 and t3-t4, so the types are 0, 2, 2. Four
        // targets leave t3 alone in a row of type 1. No targets give no rows, not even a cover.
        assertEquals("[0, 2, 2]", java.util.Arrays.toString(viewTypes(open(5, false))));
        assertEquals("[0, 2, 1]", java.util.Arrays.toString(viewTypes(open(4, false))));
        assertEquals(0, open(0, false).getCount());
    }

    private String title(View half) {
        return ((TextView) half.findViewById(R.id.node_une_grid_title)).getText().toString();
    }

    @Test
    public void pairRowsShowTheNextTwoTargetsAndTheLastRowOneAlone() {
        NodeListUneGridAdapter adapter = open(4, false);
        View pair = adapter.getView(1, null, mList);
        assertEquals("T1", title(pair.findViewById(R.id.sx)));
        assertEquals("T2", title(pair.findViewById(R.id.dx)));
        View last = adapter.getView(2, null, mList);
        assertEquals("T3", title(last.findViewById(R.id.sx)));
        // The right half of a lone last row is GONE, so it takes no space.
        assertEquals(View.GONE, last.findViewById(R.id.dx).getVisibility());
        ((ViewGroup) pair.findViewById(R.id.dx)).getChildAt(0).performClick();
        assertEquals("T2", shown().mNavbar.getText().toString());
    }

    private int coverHeight(int targetCount, boolean isTranslucent) {
        NodeListUneGridAdapter adapter = open(targetCount, isTranslucent);
        return adapter.getView(0, null, mList).findViewById(R.id.node_une_grid_picture).getLayoutParams().height;
    }

    @Test
    public void coverFillsWhatTheRowsLeaveOrKeepsItsHeight() {
        // One row leaves room: the cover takes the screen less the status bar, and less the
        // navbar when it is opaque.
        assertEquals(470 - 24, coverHeight(1, true));
        assertEquals(470 - 24 - 56, coverHeight(1, false));
        // Three rows don't: the cover keeps its height, plus the navbar's when it is translucent.
        assertEquals(240 + 56, coverHeight(5, true));
        assertEquals(240, coverHeight(5, false));
    }
}
