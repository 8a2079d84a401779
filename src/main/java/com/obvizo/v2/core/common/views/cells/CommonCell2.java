/*
 * Builds a list cell as a vertical stack: a top border, then a horizontal row holding a left
 * border, the weighted content frame and a right border, then a bottom border and a divider. Every
 * line starts hidden. initUI colors all five lines and shows the divider only for a plain
 * separator, while showBorders switches each border on or off by itself.
 */
package com.obvizo.v2.core.common.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obvizo.electo.R;
import com.obvizo.v2.data.SettingsConstants;

/**
 * A list cell: subclasses inflate into mContent, which optional borders frame, with a divider
 * below. Borders and divider are lines in the divider color.
 */
public class CommonCell2 extends LinearLayout {
    protected FrameLayout mContent;
    private View mBorderLeft;
    private View mBorderTop;
    private View mBorderRight;
    private View mBorderBottom;
    private View mDivider;

    public CommonCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CommonCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonCell2(Context context) {
        super(context);
        init();
    }

    /**
     * All three constructors end here, so the order of the addLine calls fixes each line's place;
     * the divider ends up below the bottom border, outside the framed area.
     */
    private void init() {
        setOrientation(VERTICAL);
        mBorderTop = addLine(this, true);
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBorderLeft = addLine(row, false);
        mContent = new FrameLayout(getContext());
        // Width 0 with weight 1 lets the content take whatever width the two side borders leave in
        // the row.
        row.addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBorderRight = addLine(row, false);
        mBorderBottom = addLine(this, true);
        mDivider = addLine(this, true);
    }

    /**
     * Horizontal lines span the parent's width at the border-width thickness, and vertical ones
     * span its height. Each line starts GONE, so it takes no space until it is shown.
     */
    private View addLine(LinearLayout parent, boolean horizontal) {
        int width = getResources().getDimensionPixelSize(R.dimen.common_cell_border_width);
        View line = new View(getContext());
        line.setVisibility(GONE);
        parent.addView(line, horizontal ? new LayoutParams(LayoutParams.MATCH_PARENT, width) : new LayoutParams(width, LayoutParams.MATCH_PARENT));
        return line;
    }

    /**
     * Colors the borders and the divider, and shows the divider for a PLAIN separator, inset from
     * the left by dividerInset pixels.
     */
    public void initUI(int dividerColor, SettingsConstants.SeparatorType separatorType, int dividerInset) {
        // Hidden borders are colored too, so a later showBorders call shows them in the right
        // color.
        for (View line : new View[] {mBorderLeft, mBorderTop, mBorderRight, mBorderBottom, mDivider}) {
            line.setBackgroundColor(dividerColor);
        }
        ((LayoutParams) mDivider.getLayoutParams()).leftMargin = dividerInset;
        // Any separator type other than PLAIN, null included, hides the divider.
        showDivider(separatorType == SettingsConstants.SeparatorType.PLAIN);
    }

    public void showDivider(boolean show) {
        mDivider.setVisibility(show ? VISIBLE : GONE);
    }

    public void showBorders(boolean left, boolean top, boolean right, boolean bottom) {
        mBorderLeft.setVisibility(left ? VISIBLE : GONE);
        mBorderTop.setVisibility(top ? VISIBLE : GONE);
        mBorderRight.setVisibility(right ? VISIBLE : GONE);
        mBorderBottom.setVisibility(bottom ? VISIBLE : GONE);
    }
}
