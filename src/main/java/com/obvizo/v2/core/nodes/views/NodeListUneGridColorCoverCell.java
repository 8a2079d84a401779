/*
 * Shows one full-width grid cell whose background is a solid colour with adjustable opacity, with
 * a title and, when icons are on, an icon and an optional subtitle. initUI must run first: it
 * chooses the title view, stores which parts show and styles them once. refresh then applies
 * per-item text, colours, icon and background using those stored flags, and setCustomCellHeight
 * can resize the standalone title view afterwards.
 */
package com.obvizo.v2.core.nodes.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.electo.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.data.SettingsConstants;

public class NodeListUneGridColorCoverCell extends CommonCell2 {
    private TextView mTitle;
    private ImageView mIcon;
    private TextView mSubtitle;

    private boolean mShowTitle;
    private boolean mShowIcon;
    private boolean mDisplaySubtitle;


    public NodeListUneGridColorCoverCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.node_list_une_grid_color_cover_cell, mContent, true);
    }

    public NodeListUneGridColorCoverCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.node_list_une_grid_color_cover_cell, mContent, true);
    }

    public NodeListUneGridColorCoverCell(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.node_list_une_grid_color_cover_cell, mContent, true);
    }

    /**
     * Each call sets the cell's left, right and bottom padding to zero and its top padding to
     * topPadding. A null icon leaves the icon view's current drawable in place.
     */
    public void refresh(String text, int textColor, String subtitle, int colorBackground, float backgroundOpacity, Drawable icon, int topPadding) {
        setPadding(0, topPadding, 0, 0);
        if (mShowTitle) {
            mTitle.setText(text);
            mTitle.setTextColor(textColor);
        }

        if (mShowIcon && icon != null) {
            mIcon.setImageDrawable(icon);
        }

        // The subtitle is written only when icons are shown, matching initUI, which makes it
        // visible only in that case.
        if (mDisplaySubtitle && mShowIcon) {
            mSubtitle.setText(subtitle);
        }

        // The whole cell gets colorBackground combined with backgroundOpacity by
        // UiUtils.addOpacity.
        int newColor = UiUtils.addOpacity(colorBackground, backgroundOpacity);
        setBackgroundColor(newColor);
    }

    public void initUI(Typeface titlesFont, int titlesSize, Typeface subtitlesFont, int subtitlesSize, int subtitlesColor, int colorDivider, boolean displayIcon, boolean displayTitle, boolean displaySubtitle, SettingsConstants.VerticalAlign verticalAlign, SettingsConstants.HorizontalAlign horizontalAlign, boolean isRtl) {
        super.initUI(colorDivider, SettingsConstants.SeparatorType.PLAIN, 0);
        showDivider(false);

        // With an icon the title goes in the view placed beside the icon; without one it uses the
        // standalone title view, which is the one given the alignment below.
        mTitle = displayIcon ? findViewById(R.id.node_une_grid_titlewithicon) : findViewById(R.id.node_une_grid_title);
        mSubtitle = findViewById(R.id.node_une_grid_subtitlewithicon);
        mIcon = findViewById(R.id.node_une_grid_icon);

        // The title always shows when there is no icon, and displayTitle can hide it only when an
        // icon is displayed; for example, displayIcon false with displayTitle false still shows
        // the title.
        mShowTitle = !displayIcon || displayTitle;
        mShowIcon = displayIcon;
        mDisplaySubtitle = displaySubtitle;

        if (mShowTitle) {
            mTitle.setTypeface(titlesFont);
            mTitle.setTextSize(titlesSize);
        }else
            mTitle.setVisibility(GONE);
        if(!displayIcon) {
            mIcon.setVisibility(GONE);
            mTitle.setGravity(getTitleAlign(verticalAlign, horizontalAlign));
        }

        if(displaySubtitle && mShowIcon) {
            mSubtitle.setVisibility(VISIBLE);
            mSubtitle.setTypeface(subtitlesFont);
            mSubtitle.setTextSize(subtitlesSize);
            mSubtitle.setTextColor(subtitlesColor);
        }
    }

    /**
     * Combines a vertical and a horizontal gravity flag: TOP with RIGHT gives Gravity.TOP |
     * Gravity.RIGHT. Any vertical value other than CENTER or TOP gives BOTTOM, and any horizontal
     * value other than CENTER or RIGHT gives LEFT.
     */
    private int getTitleAlign(SettingsConstants.VerticalAlign verticalAlignment, SettingsConstants.HorizontalAlign horizontalAlignment) {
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

    /**
     * Always resizes the standalone title view, even when initUI chose the title beside the icon.
     * The new params replace the old ones, so rules and margins from the layout file are not kept.
     */
    public void setCustomCellHeight(int cellHeight) {
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cellHeight);
        View label = findViewById(R.id.node_une_grid_title);
        label.setLayoutParams(titleLp);
    }

}
