/*
 * Progress bar view for 0 to 100 whose percent label moves along with the progress. setProgress
 * clamps and stores the value and asks for a redraw. onMeasure takes the full offered width and a
 * height that fits the text or the bar. onDraw lays out, from left to right, the reached bar, the
 * label and the unreached bar, so the length the bar can grow over leaves out the label and its
 * two gaps.
 */
package com.selmenex.studentfooddiscount.widget.dialog.prograss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar of 0-100 with the percent text riding at the end of the reached part.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;

    private int progress;
    private float barHeight;
    private float textOffset;
    private Paint reachedPaint;
    private Paint unreachedPaint;
    private Paint textPaint;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // Sizes in dp and sp turned into pixels: a 2 dp bar, a 3 dp gap on each side of the label,
        // and 12 sp text that follows the user's font scale.
        barHeight = 2 * density;
        textOffset = 3 * density;
        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setColor(Color.parseColor("#568EEC"));
        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#568EEC"));
        textPaint.setTextSize(12 * scaledDensity);
    }

    /**
     * @param progress 百分比 0-100，超出范围按边界处理
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The taller of the text line and the bar, plus vertical padding; resolveSize lets an
        // exact or smaller limit from the parent win.
        int height = (int) (Math.max(textPaint.descent() - textPaint.ascent(), barHeight)
                + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // 文字跟在已完成部分之后
        float reachedEnd = left + (right - left - textWidth - 2 * textOffset) * progress / MAX;
        // At 0% the reached end equals left, so no reached bar is drawn and the label starts one
        // gap in.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        // Moving the baseline by half of descent plus ascent centers the text vertically on the
        // bar.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // Skipped at 100%, where the unreached part has no room left.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
