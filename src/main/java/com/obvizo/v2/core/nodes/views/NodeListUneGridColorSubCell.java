/*
 * Draws one half of a colour-mode grid row, as NodeListUneGridCell uses it, with a title, an
 * optional icon and a solid background of adjustable opacity. Unlike the cover cells, it extends
 * RelativeLayout directly and inflates its layout into itself. initUI chooses the title view and
 * records which parts show, and refresh then fills them for each item.
 */
package com.obvizo.v2.core.nodes.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.electo.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.data.SettingsConstants;

public class NodeListUneGridColorSubCell extends RelativeLayout {
    private TextView mTitle;
    private ImageView mIcon;

    private boolean mShowTitle;
    private boolean mShowIcon;

    public NodeListUneGridColorSubCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.node_list_une_grid_color_sub_cell, this, true);
    }

    public NodeListUneGridColorSubCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.node_list_une_grid_color_sub_cell, this, true);
    }

    public NodeListUneGridColorSubCell(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.node_list_une_grid_color_sub_cell, this, true);
    }

    /**
     * Needs initUI first, since mTitle and mIcon are looked up there. The title is written only
     * when it is shown, the background is always replaced with the colour from UiUtils.addOpacity,
     * and a null icon keeps the current drawable.
     */
    public void refresh(String text, int textColor, int colorBackground, float backgroundOpacity, Drawable icon) {
        if (mShowTitle) {
            mTitle.setText(text);
            mTitle.setTextColor(textColor);
        }

        int newColor = UiUtils.addOpacity(colorBackground, backgroundOpacity);
        setBackgroundColor(newColor);

        if (mShowIcon && icon != null) {
            mIcon.setImageDrawable(icon);
        }
    }

    public void initUI(Typeface titlesFont, int titlesSize, boolean displayIcon, boolean displayTitle, SettingsConstants.VerticalAlign verticalAlign, SettingsConstants.HorizontalAlign horizontalAlign, boolean isRtl) {
        mTitle = displayIcon ? findViewById(R.id.node_une_grid_titlewithicon) : findViewById(R.id.node_une_grid_title);
        mIcon = findViewById(R.id.node_une_grid_icon);

        // No icon forces the title on; with an icon, displayTitle decides, and a hidden title is
        // GONE so it takes no space.
        mShowTitle = !displayIcon || displayTitle;
        mShowIcon = displayIcon;

        if (mShowTitle) {
            mTitle.setTypeface(titlesFont);
            mTitle.setTextSize(titlesSize);
        }else
            mTitle.setVisibility(GONE);
        // The alignment settings apply only without an icon; with an icon, the layout file
        // positions the title.
        if(!displayIcon) {
            mIcon.setVisibility(GONE);
            mTitle.setGravity(getTitleAlign(verticalAlign, horizontalAlign));
        }
    }

    /**
     * Static and package-visible, so it needs no instance: CENTER vertical with CENTER horizontal
     * gives Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, and unlisted values fall back to
     * BOTTOM and LEFT.
     */
    static int getTitleAlign(SettingsConstants.VerticalAlign verticalAlignment, SettingsConstants.HorizontalAlign horizontalAlignment) {
        int gravity;
        switch (verticalAlignment) {
            case CENTER:
                gravity = Gravity.CENTER_VERTICAL;
                break;
            case TOP:
                gravity = Gravity.TOP;
                break;
            default:
                gravity = Gravity.BOTTOM;
                break;
        }
        switch (horizontalAlignment) {
            case CENTER:
                gravity |= Gravity.CENTER_HORIZONTAL;
                break;
            case RIGHT:
                gravity |= Gravity.RIGHT;
                break;
            default:
                gravity |= Gravity.LEFT;
                break;
        }
        return gravity;
    }

}
