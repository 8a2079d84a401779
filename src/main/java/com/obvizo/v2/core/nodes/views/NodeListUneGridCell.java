/*
 * Builds one row of a node grid that holds one or two tappable sub-cells side by side, and each
 * tap reports a target string to a NodeGridUneListener. A constructor inflates the row layout into
 * mContent. Then initUI (picture sub-cells) or initUIColorMode (plain-colour sub-cells) creates
 * the sub-cells and stores the listener, and only after that may refresh or refreshColorMode fill
 * them. Each init creates only its own pair of sub-cells, so the refresh method must match the
 * init that was used; the other pair's fields stay null. With isAlone, only the left sub-cell
 * exists.
 */
package com.obvizo.v2.core.nodes.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obvizo.electo.R;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.nodes.adapters.NodeListUneGridAdapter;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Layout that is used to fill each cell of a grid layout
 */
public class NodeListUneGridCell extends CommonCell2 {

    /**
     * Picture-mode sub-cells created by initUI; rightCell stays null when the row was set up with
     * isAlone.
     */
    private NodeListUneGridSubCell leftCell;
    private NodeListUneGridSubCell rightCell;

    /**
     * Colour-mode counterparts created by initUIColorMode, with the same null rule for
     * colorRightCell.
     */
    private NodeListUneGridColorSubCell colorLeftCell;
    private NodeListUneGridColorSubCell colorRightCell;

    /**
     * Set by either init method and read at tap time, so every sub-cell's click goes to the
     * listener from the most recent init call.
     */
    private NodeListUneGridAdapter.NodeGridUneListener mClickListener;

    /**
     * All three constructors inflate the same row layout into mContent, the content container from
     * CommonCell2, which holds the sx and dx containers and the grid_separator view that the init
     * methods look up.
     */
    public NodeListUneGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.node_list_une_grid_cell, mContent, true);
    }

    public NodeListUneGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.node_list_une_grid_cell, mContent, true);
    }

    public NodeListUneGridCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.node_list_une_grid_cell, mContent, true);
    }

    /**
     * Call only after initUI. The right sub-cell is used only when targetRightCell is non-null, so
     * pass null when the cell was set up with isAlone, because no right sub-cell exists then.
     * Click listeners are replaced on every call, so a recycled cell reports its latest targets.
     */
    public void refresh(String titleLeftCell, int titleLeftColor, String backgroundLeftCell, Drawable iconLeftCell, String titleRightCell, int titleRightColor, String backgroundRightCell, Drawable iconRightCell, final String targetLeftCell, final String targetRightCell) {
        leftCell.refresh(titleLeftCell, titleLeftColor, backgroundLeftCell, iconLeftCell);

        // The anonymous listener captures targetLeftCell, so tapping the left sub-cell reports the
        // target passed in this refresh call.
        leftCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onClickItem(targetLeftCell);
            }
        });

        // When targetRightCell is null the right sub-cell is neither refreshed nor given a new
        // listener, so it keeps whatever it showed before.
        if (targetRightCell != null) {
            rightCell.refresh(titleRightCell, titleRightColor, backgroundRightCell, iconRightCell);
            rightCell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onClickItem(targetRightCell);
                }
            });
        }

    }

    /**
     * Counterpart of refresh for cells set up by initUIColorMode. The same null rule for
     * targetRightCell applies.
     */
    public void refreshColorMode(String titleLeftCell, int titleLeftColor, int backgroundColorLeftCell, float backgroundOpacityLeftCell, Drawable iconLeftCell, String titleRightCell, int titleRightColor, int backgroundColorRightCell, float backgroundOpacityRightCell, Drawable iconRightCell, final String targetLeftCell, final String targetRightCell) {
        colorLeftCell.refresh(titleLeftCell, titleLeftColor, backgroundColorLeftCell, backgroundOpacityLeftCell, iconLeftCell);

        colorLeftCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onClickItem(targetLeftCell);
            }
        });

        if (targetRightCell != null) {
            colorRightCell.refresh(titleRightCell, titleRightColor, backgroundColorRightCell, backgroundOpacityRightCell, iconRightCell);
            colorRightCell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onClickItem(targetRightCell);
                }
            });
        }
    }

    /**
     * Call once per row, before refresh, because each call creates new sub-cells and adds them to
     * the containers. The font, size, effect, display flags, alignments and isRtl are passed
     * unchanged to every sub-cell.
     */
    public void initUI(NodeListUneGridAdapter.NodeGridUneListener clickListener, Typeface titlesFont, int titlesSize, int colorDivider, SettingsConstants.EffectImage effectImage, boolean displayIcon, boolean displayTitle, SettingsConstants.VerticalAlign verticalAlign, SettingsConstants.HorizontalAlign horizontalAlign, boolean isAlone, boolean isRtl) {
        // Sets up CommonCell2 with a plain separator, then hides that divider; the line between
        // the two halves is the separate grid_separator view, coloured with colorDivider below.
        super.initUI(colorDivider, SettingsConstants.SeparatorType.PLAIN, 0);
        showDivider(false);
        mClickListener = clickListener;

        FrameLayout leftCellContainer = findViewById(R.id.sx);
        FrameLayout rightCellContainer = findViewById(R.id.dx);
        View divider = findViewById(R.id.grid_separator);
        divider.setBackgroundColor(colorDivider);

        leftCell = new NodeListUneGridSubCell(getContext());
        leftCell.initUI(titlesFont, titlesSize, effectImage, displayIcon, displayTitle, verticalAlign, horizontalAlign, isRtl);

        if (!isAlone) {
            // Each half gets half the screen width from the display metrics, not the row's
            // measured width: on a 1080 px screen each container is 540 px, and on a 1081 px
            // screen integer division still gives 540. The cast requires both containers to sit in
            // a RelativeLayout.
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) leftCellContainer.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int pixels = displayMetrics.widthPixels;
            llp.width = pixels / 2;
            leftCellContainer.setLayoutParams(llp);
            leftCellContainer.addView(leftCell);
            rightCell = new NodeListUneGridSubCell(getContext());
            rightCell.initUI(titlesFont, titlesSize, effectImage, displayIcon, displayTitle, verticalAlign, horizontalAlign, isRtl);

            llp = (RelativeLayout.LayoutParams) rightCellContainer.getLayoutParams();
            displayMetrics = getContext().getResources().getDisplayMetrics();
            pixels = displayMetrics.widthPixels;
            llp.width = pixels / 2;
            rightCellContainer.setLayoutParams(llp);
            rightCellContainer.addView(rightCell);
        } else {
            leftCellContainer.addView(leftCell);
            rightCellContainer.setVisibility(GONE);
            divider.setVisibility(GONE);
        }
    }

    /**
     * Same steps as initUI, but it builds colour sub-cells, which take no image effect.
     */
    public void initUIColorMode(NodeListUneGridAdapter.NodeGridUneListener clickListener, Typeface titlesFont, int titlesSize, int colorDivider, boolean displayIcon, boolean displayTitle, SettingsConstants.VerticalAlign verticalAlign, SettingsConstants.HorizontalAlign horizontalAlign, boolean isAlone, boolean isRtl) {
        super.initUI(colorDivider, SettingsConstants.SeparatorType.PLAIN, 0);
        showDivider(false);
        mClickListener = clickListener;

        FrameLayout leftCellContainer = findViewById(R.id.sx);
        FrameLayout rightCellContainer = findViewById(R.id.dx);
        View divider = findViewById(R.id.grid_separator);
        divider.setBackgroundColor(colorDivider);

        colorLeftCell = new NodeListUneGridColorSubCell(getContext());
        colorLeftCell.initUI(titlesFont, titlesSize, displayIcon, displayTitle, verticalAlign, horizontalAlign, isRtl);

        // Halves are sized exactly as in initUI, each at half the screen width.
        if (!isAlone) {
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) leftCellContainer.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int pixels = displayMetrics.widthPixels;
            llp.width = pixels / 2;
            leftCellContainer.setLayoutParams(llp);
            leftCellContainer.addView(colorLeftCell);
            colorRightCell = new NodeListUneGridColorSubCell(getContext());
            colorRightCell.initUI(titlesFont, titlesSize, displayIcon, displayTitle, verticalAlign, horizontalAlign, isRtl);

            llp = (RelativeLayout.LayoutParams) rightCellContainer.getLayoutParams();
            displayMetrics = getContext().getResources().getDisplayMetrics();
            pixels = displayMetrics.widthPixels;
            llp.width = pixels / 2;
            rightCellContainer.setLayoutParams(llp);
            rightCellContainer.addView(colorRightCell);
        } else {
            leftCellContainer.addView(colorLeftCell);
            rightCellContainer.setVisibility(GONE);
            divider.setVisibility(GONE);
        }
    }

}
