/*
 * Looping wheel picker that keeps the centered index plus a pixel offset from it and draws the
 * rows around the center, wrapping indices past either end of the list. A drag adds to the offset
 * directly. Flings and snaps run through a Scroller, whose position computeScroll copies into the
 * offset on each frame. When motion stops, settle snaps the offset to a whole row. Only once the
 * offset is a whole number of rows does settle fold it into the selected index, set the offset
 * back to zero and notify the listener.
 */
package com.selmenex.studentfooddiscount.widget.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping wheel of strings. The selected item sits in the middle between two lines; a drag or a
 * fling turns the wheel, and when it comes to rest on an item the 0-based index of that item goes
 * to the LoopScrollListener.
 */
public class LoopView extends View {

    /**
     * Rows the default height asks for; onDraw paints one extra row above and below so that partly
     * scrolled rows fill the edges.
     */
    private static final int VISIBLE_ITEMS = 5;

    private List<String> dataList = new ArrayList<>();
    // 居中项的下标（静止时）
    private int selectedItem;
    // 相对 selectedItem 的滚动距离，向上为正
    private int scrollOffset;
    private int itemHeight;
    private float lastY;
    /**
     * True while a fling or snap runs; computeScroll uses it to call settle once, when the
     * scroller stops.
     */
    private boolean isSettling;

    private Paint centerPaint;
    private Paint outerPaint;
    private Paint linePaint;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private LoopScrollListener loopListener;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextSize(18 * scaledDensity);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint = new Paint(centerPaint);
        outerPaint.setColor(Color.parseColor("#AAAAAA"));
        outerPaint.setTextSize(16 * scaledDensity);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // Row height is 2.2 times the centered text size, so all spacing follows that size.
        itemHeight = (int) (centerPaint.getTextSize() * 2.2f);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Scroller positions grow the same way as scrollOffset, so the velocity is
                // negated: a swipe up (negative velocityY) raises the offset and brings later
                // items forward. The half-range limits leave the fling in effect unbounded.
                scroller.fling(0, scrollOffset, 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                isSettling = true;
                invalidate();
                return true;
            }
        });
    }

    public void setLoopListener(LoopScrollListener loopListener) {
        this.loopListener = loopListener;
    }

    public void setDataList(List<String> dataList) {
        // Keeps its own copy, so later changes to the caller's list do not show, and null is
        // treated as empty. An index past the new end resets to 0, while scrollOffset is left as
        // it was.
        this.dataList = dataList == null ? new ArrayList<String>() : new ArrayList<>(dataList);
        if (selectedItem >= this.dataList.size()) {
            selectedItem = 0;
        }
        invalidate();
    }

    /**
     * 设置初始选中项，超出范围时忽略
     */
    public void setInitPosition(int position) {
        if (position >= 0 && position < dataList.size()) {
            // Stops any fling or snap first, so computeScroll cannot later overwrite the new
            // position or call settle and report an item.
            scroller.forceFinished(true);
            isSettling = false;
            selectedItem = position;
            scrollOffset = 0;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Default height is five rows; the width takes whatever the parent offers.
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = dataList.size();
        if (size == 0) {
            // An empty list draws nothing, not even the center lines, and keeps loopIndex from
            // taking a modulo by zero.
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // Splits the offset into whole rows, floored so that negative offsets work, and a
        // remainder from 0 up to one row. With itemHeight 40 and offset -50, base is -2 and rest
        // is 30, so row i shows item selected - 2 + i drawn 30 px above its resting place.
        int base = (int) Math.floor((float) scrollOffset / itemHeight);
        int rest = scrollOffset - base * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = dataList.get(loopIndex(selectedItem + base + i, size));
            float y = centerY + i * itemHeight - rest;
            // Only the row within half a row of the center gets the larger, darker paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? centerPaint : outerPaint;
            canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            // An empty wheel takes no touches, so its parent can handle them.
            return false;
        }
        // A fling ends handling of that event here, so its UP never reaches the switch and settle
        // is called later from computeScroll when the fling stops.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling or snap, so the finger takes over from the
                // current offset.
                scroller.forceFinished(true);
                isSettling = false;
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes lastY - y positive, which raises the offset and
                // brings later items toward the center; the cast drops any fraction of a pixel on
                // each move.
                scrollOffset += (int) (lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release without a fling snaps to the nearest row.
                settle();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Copies each animation step into the offset and redraws, which calls computeScroll again
        // until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
        } else if (isSettling) {
            isSettling = false;
            settle();
        }
    }

    /**
     * 滚到最近的一项；已对齐时回调选中项
     */
    private void settle() {
        // Nearest whole row: with itemHeight 40, offset 55 rounds to 40 and offset -70 rounds to
        // -80. A 200 ms scroll then covers the gap, and settle runs again from computeScroll.
        int target = Math.round((float) scrollOffset / itemHeight) * itemHeight;
        if (target != scrollOffset) {
            scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 200);
            isSettling = true;
            invalidate();
            return;
        }
        int size = dataList.size();
        if (size == 0) {
            return;
        }
        // The offset is a whole multiple here, so the division is exact: offset -80 with
        // itemHeight 40 moves back two items, wrapping past 0 to the end of the list.
        selectedItem = loopIndex(selectedItem + scrollOffset / itemHeight, size);
        scrollOffset = 0;
        invalidate();
        if (loopListener != null) {
            loopListener.onItemSelect(selectedItem);
        }
    }

    /**
     * Wraps any int into 0 to size - 1 and needs size above 0. Java's % keeps the sign of the
     * dividend, so -1 with size 5 gives -1, which becomes 4.
     */
    private static int loopIndex(int index, int size) {
        int result = index % size;
        return result < 0 ? result + size : result;
    }
}
