/*
 * Builds the grid's cell views directly, without an adapter, and checks how their settings and
 * refresh calls set each child's visibility and gravity. cover and colorHalf call initUI with
 * fixed fonts, sizes and colours, and vary only the effect, the icon and title flags and the two
 * aligns, so each assertion isolates one of these. Visibility is compared with exact constants
 * because the cells use both INVISIBLE and GONE. GONE drops a view from layout, while INVISIBLE
 * keeps its space.
 */
package com.obvizo.v2.core.nodes.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvizo.electo.R;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.SettingsConstants.EffectImage;
import com.obvizo.v2.data.SettingsConstants.HorizontalAlign;
import com.obvizo.v2.data.SettingsConstants.VerticalAlign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NodeListUneGridCellsTest {
    /**
     * The Robolectric application context, shared by every cell the tests build.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    private NodeListUneGridCoverCell cover(EffectImage effect, boolean displayIcon, boolean displayTitle, VerticalAlign verticalAlign, HorizontalAlign horizontalAlign) {
        NodeListUneGridCoverCell cell = new NodeListUneGridCoverCell(mContext);
        // Title 18 and subtitle 14 in the default typeface, both white; the flags not passed in
        // stay fixed.
        cell.initUI(Typeface.DEFAULT, 18, Typeface.DEFAULT, 14, Color.WHITE, Color.WHITE, effect, displayIcon, displayTitle, true, verticalAlign, horizontalAlign, false);
        return cell;
    }

    private NodeListUneGridColorSubCell colorHalf(boolean displayIcon, boolean displayTitle, VerticalAlign verticalAlign, HorizontalAlign horizontalAlign) {
        NodeListUneGridColorSubCell cell = new NodeListUneGridColorSubCell(mContext);
        cell.initUI(Typeface.DEFAULT, 18, displayIcon, displayTitle, verticalAlign, horizontalAlign, false);
        return cell;
    }

    /**
     * The cell must contain a child with this id, or findViewById returns null and the call
     * throws.
     */
    private int visibility(View cell, int id) {
        return cell.findViewById(id).getVisibility();
    }

    @Test
    public void showIconAndShowTitleShowOrHideTitleAndIcon() {
        // Without an icon the colour half keeps its title whatever showTitle says.
        View half = colorHalf(false, false, VerticalAlign.BOTTOM, HorizontalAlign.LEFT);
        assertEquals(View.GONE, visibility(half, R.id.node_une_grid_icon));
        assertEquals(View.VISIBLE, visibility(half, R.id.node_une_grid_title));
        // The image cover follows showTitle, and hides the title beside the icon.
        View cover = cover(EffectImage.NONE, true, false, VerticalAlign.BOTTOM, HorizontalAlign.LEFT);
        assertEquals(View.VISIBLE, visibility(cover, R.id.node_une_grid_icon));
        assertEquals(View.INVISIBLE, visibility(cover, R.id.node_une_grid_titlewithicon));
        // Hiding the title still leaves the subtitle beside the icon shown.
        assertEquals(View.VISIBLE, visibility(cover, R.id.node_une_grid_subtitlewithicon));
    }

    @Test
    public void titleGravityFollowsBothAligns() {
        TextView title = colorHalf(false, true, VerticalAlign.TOP, HorizontalAlign.RIGHT).findViewById(R.id.node_une_grid_title);
        // The two aligns combine by bitwise OR into one text gravity, here TOP | RIGHT.
        assertEquals(Gravity.TOP | Gravity.RIGHT, title.getGravity());
        TextView coverTitle = cover(EffectImage.NONE, false, true, VerticalAlign.CENTER, HorizontalAlign.CENTER).findViewById(R.id.node_une_grid_title);
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, coverTitle.getGravity());
        // On the cover, the vertical centre is also set as the title's own FrameLayout layout
        // gravity, while the horizontal centring stays in the text gravity.
        assertEquals(Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) coverTitle.getLayoutParams()).gravity);
    }

    @Test
    public void gradientShowsOnlyForGradient() {
        assertEquals(View.VISIBLE, visibility(cover(EffectImage.GRADIENT, true, true, VerticalAlign.BOTTOM, HorizontalAlign.LEFT), R.id.node_une_grid_gradient));
        // BLUR stands as a second effect other than GRADIENT. The gradient is made INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, visibility(cover(EffectImage.BLUR, true, true, VerticalAlign.BOTTOM, HorizontalAlign.LEFT), R.id.node_une_grid_gradient));
        NodeListUneGridSubCell half = new NodeListUneGridSubCell(mContext);
        // A plain sub cell with NONE hides its gradient too, so the rule is checked on a second
        // kind of cell.
        half.initUI(Typeface.DEFAULT, 18, EffectImage.NONE, true, true, VerticalAlign.BOTTOM, HorizontalAlign.LEFT, false);
        assertEquals(View.INVISIBLE, visibility(half, R.id.node_une_grid_gradient));
    }

    @Test
    public void emptyBackgroundUrlHidesThePicture() {
        NodeListUneGridCoverCell cover = cover(EffectImage.NONE, true, true, VerticalAlign.BOTTOM, HorizontalAlign.LEFT);
        // An empty string is the URL that hides the picture here; the trailing null and 0 stay
        // fixed.
        cover.refresh("T", Color.WHITE, "S", "", null, 0);
        assertEquals(View.INVISIBLE, visibility(cover, R.id.node_une_grid_picture));
        // A recycled cover shows the picture again once it gets a URL.
        DataManager.init(mContext);
        cover.refresh("T", Color.WHITE, "S", "images/bg_news.png", null, 0);
        assertEquals(View.VISIBLE, visibility(cover, R.id.node_une_grid_picture));
        NodeListUneGridSubCell half = new NodeListUneGridSubCell(mContext);
        half.initUI(Typeface.DEFAULT, 18, EffectImage.NONE, true, true, VerticalAlign.BOTTOM, HorizontalAlign.LEFT, false);
        // The sub cell's refresh takes a title, a colour, a URL and a null last argument. An empty
        // URL hides its picture, as on the cover.
        half.refresh("T", Color.WHITE, "", null);
        assertEquals(View.INVISIBLE, visibility(half, R.id.node_une_grid_picture));
    }
}
