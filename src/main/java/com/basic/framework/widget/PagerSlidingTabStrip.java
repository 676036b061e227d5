/*
 * Horizontal tab strip bound to a ViewPager. setViewPager builds one equal-width TextView tab per
 * adapter page and registers a page listener. Scroll events update the position and offset that
 * dispatchDraw uses to slide the indicator line. Page selection recolours the tabs, and a tab
 * click sets the pager's current item, which in turn drives the same listener.
 */
package com.basic.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.basic.framework.Util.ScreenUtil;

/**
 * ViewPager标签栏：每页一个标签(取adapter的getPageTitle)，点击切换页面，选中标签高亮并在底部画指示线
 */
public class PagerSlidingTabStrip extends LinearLayout {

    /**
     * ARGB colours: dark grey for the selected tab and its indicator, light grey for the other
     * tabs.
     */
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFF999999;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indicator thickness in pixels, converted from 2dp in init.
     */
    private int indicatorHeight;
    private ViewPager pager;
    /**
     * currentPosition is the left one of the two pages during a scroll, and currentPositionOffset
     * is how far (0 to 1) the scroll has moved toward the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        super(context);
        init(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(COLOR_SELECTED);
        indicatorHeight = ScreenUtil.dip2px(context, 2);
    }

    /**
     * Call after the pager has its adapter: one tab is made per page.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe, position is the page on the left and positionOffset the fraction
                // scrolled toward the page on its right.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Tabs are rebuilt from the adapter. A missing adapter gives a count of 0, which leaves
        // the strip empty, and dispatchDraw then draws nothing.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Resetting the offset places the line directly under the selected tab until the next
        // scroll event.
        currentPositionOffset = 0;
        select(pager.getCurrentItem());
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setSingleLine();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCurrentItem fires onPageSelected, which is what recolours the tabs.
                pager.setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 splits the width evenly: four tabs on a 1080px strip are 270px
        // each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void select(int position) {
        currentPosition = position;
        // Every child is cast to TextView, which holds as long as addTab is the only way tabs are
        // added.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skips drawing when there are no tabs or the stored position is past the last tab.
        if (getChildCount() == 0 || currentPosition >= getChildCount()) {
            return;
        }
        // The line follows the pager while it scrolls between two tabs.
        View tab = getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Example: tab 0 spans 0–270 and tab 1 spans 270–540. At offset 0.5 the line spans
        // 135–405. The last tab has no next tab, so its line does not move.
        if (currentPositionOffset > 0f && currentPosition < getChildCount() - 1) {
            View next = getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        // The line is indicatorHeight pixels tall and sits on the strip's bottom edge.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
