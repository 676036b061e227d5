/*
 * Draws a square loading indicator made of filled dots on a ring. One dot at a time swells while
 * the previous one shrinks back, and the whole view spins. onSizeChanged lays out the dots as
 * XChartCalc entries and starts two self-restarting ValueAnimators: one turns the view through 360
 * degrees every rotateSpeed milliseconds, and the other calls setPointParams over scaleSpeed
 * milliseconds for each dot. stopAnimation, called on detach, ends both loops, and they start
 * again only on the next size change.
 */
package com.selmenex.studentfooddiscount.widget.dialog.prograss;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selmenex.studentfooddiscount.R;

import java.util.ArrayList;
import java.util.List;

public class PointLoadingProgress extends View {

    /**
     * Every dot shares these sizes, which setSize sets. maxRadius is a tenth of the view width and
     * radius is half of that, so a 100 px wide view gives 10 and 5.
     */
    private float maxRadius;
    private float radius;
    private int miniWidth = 100;
    // 整个View的中心位置
    private int cirx,ciry;
    private Paint paint;
    private int circleCount = 8;
    private int pointColor = Color.BLUE;
    private int rotateSpeed = 5 * 1000;
    private ValueAnimator rotAni;

    public PointLoadingProgress(Context context) {
        super(context);
        initAttr(null);
    }

    public PointLoadingProgress(Context context, AttributeSet attrs) {
        super(context,attrs);
        initAttr(attrs);
    }

    public PointLoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
    }

    /**
     * 初始化属性
     * */
    private void initAttr(AttributeSet attrs)
    {
        if(attrs!=null)
        {
            // Attributes missing from XML keep the field defaults. scaleSpeed already holds its
            // default of 300 here, even though it is declared further down, because field
            // initializers run before the constructor body that calls this method.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.point_progress);
            pointColor = typedArray.getColor(R.styleable.point_progress_point_progress_color,Color.BLUE);
            rotateSpeed = typedArray.getInt(R.styleable.point_progress_point_progress_rotate_speed, rotateSpeed);
            circleCount = typedArray.getInt(R.styleable.point_progress_point_progress_count,circleCount);
            scaleSpeed  = typedArray.getInt(R.styleable.point_progress_point_progress_scale_speed,scaleSpeed);
            typedArray.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(pointColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width spec counts. The height is forced to the same value, so the view is
        // square and the ring centred in it stays round.
        int width = this.measureWidth(widthMeasureSpec);
        this.setMeasuredDimension(width,width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cirx = getWidth() / 2;
        ciry = getHeight() / 2;
        // The old dots are dropped so that a resize rebuilds the ring rather than adding a second
        // set.
        xChartCalcs.clear();
        // 半径
        float ringRadius = cirx - cirx * 0.2f;
        // Dots go at avgAngle*(i+1) degrees on a ring at 80% of the half-width. With 8 dots
        // avgAngle is 45, giving angles 45 to 360; a 100 px view puts the centre at 50 and the
        // ring radius at 40.
        float avgAngle = 360/circleCount;
        for(int i=0;i<circleCount;i++)
        {
            XChartCalc xChartCalc = new XChartCalc();
            xChartCalc.CalcArcEndPointXY(cirx, ciry, ringRadius, avgAngle * (i+1));
            setSize(xChartCalc);
            xChartCalcs.add(xChartCalc);
        }
        // 开始执行动画
        animationProgress();
        startRotion();
    }

    private void startRotion() {
        // The listeners go first, or the cancel would end in onAnimationEnd and start a second loop.
        if(rotAni!=null) {
            rotAni.removeAllListeners();
            rotAni.cancel();
        }
        // Runs from 0 to 1 once over rotateSpeed ms and maps that to 0-360 degrees of view
        // rotation, which is 72 degrees a second at 5000 ms. Rotating the View itself means onDraw
        // never has to handle the angle.
        rotAni = ValueAnimator.ofFloat(0,1);
        rotAni.setDuration(rotateSpeed);
        rotAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float ry = (float) valueAnimator.getAnimatedValue();
                setRotation(ry*360);
            }
        });
        rotAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a natural end, this listener detaches and a fresh animator starts, so the
                // spin never stops. Cancels from startRotion or stopAnimation don't get here
                // because they remove the listeners first.
                rotAni.removeListener(this);
                startRotion();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        rotAni.start();
    }

    public void setSize(XChartCalc xChartCalc) {
            maxRadius = getWidth() * 0.5f * 0.2f;
            xChartCalc.setMaxRadius(maxRadius);
            try {
                radius = maxRadius * 0.5f;
                xChartCalc.setRadius(radius);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private int measureWidth(int pWidthMeasureSpec){
        // EXACTLY takes the parent's size. AT_MOST and UNSPECIFIED both fall back to miniWidth, so
        // wrap_content gives 100 px whatever the limit is.
        int lWidthResult = miniWidth;
        int lWidthSpecMode = MeasureSpec.getMode(pWidthMeasureSpec);
        int lWidthSpecSize = MeasureSpec.getSize(pWidthMeasureSpec);

        if(lWidthSpecMode == MeasureSpec.EXACTLY){
            lWidthResult = lWidthSpecSize;
        }else{
            lWidthResult = miniWidth;
        }

        return lWidthResult;
    }

    List<XChartCalc> xChartCalcs = new ArrayList<>();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawCirlce(canvas);
    }

    private void drawCirlce(Canvas canvas)
    {
        if(!xChartCalcs.isEmpty())
        {
            for(int i=0; i < xChartCalcs.size();i++)
            {
                XChartCalc xChartCalc = xChartCalcs.get(i);
                canvas.drawCircle(xChartCalc.getPosX(),xChartCalc.getPosY(),xChartCalc.getRadius(),paint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    // 停止动画
    public void stopAnimation()
    {
        // Listeners are removed before each cancel so the end callbacks can't start new loops
        // after detach. Setting the fields to null lets the start methods skip their own cancel
        // step later.
        if(valueAnimator!=null)
        {
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
        }
        if(rotAni!=null)
        {
            rotAni.removeAllListeners();
            rotAni.cancel();
        }
        rotAni = null;
        valueAnimator = null;
    }

    /**
     * Milliseconds for one dot's swell. Each dot gets one animator run, so a full round of 8 dots
     * takes 2400 ms at the default.
     */
    private int scaleSpeed = 300;

    private ValueAnimator valueAnimator;

    private void animationProgress()
    {
        if(valueAnimator!=null)
        {
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(0,1);
        valueAnimator.setDuration(scaleSpeed);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float ry = (float) valueAnimator.getAnimatedValue();
                setPointParams(ry);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                valueAnimator.removeListener(this);
                animationProgress();
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        valueAnimator.start();
    }

    // 开始缩放
    int currentIndex = 0;
    /**
     * currentIndex is the dot swelling now and last is the one shrinking back. isFirst stays true
     * only for the very first run, when no dot has swollen yet, so nothing should shrink.
     */
    int last = 0;
    boolean isFirst = true;

    private void setPointParams(float ry)
    {
        XChartCalc xChartCalc = xChartCalcs.get(currentIndex);
        // Because radius is half of maxRadius, r equals radius. The current dot grows from radius
        // to maxRadius while the previous one shrinks from 2*radius back to radius. With 10 and 5,
        // at ry 0.5 both dots are 7.5, and the two always add up to 15.
        float r = maxRadius - radius;
        xChartCalc.setRadius(radius + r * ry);
        try
        {
            if(last >= 0 )
            {
                if(!isFirst)
                {
                    XChartCalc lastXChartCalc = xChartCalcs.get(last);
                    lastXChartCalc.setRadius(radius - (r * ry) + radius);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        postInvalidate();

        // When ry reaches 1 at the end of a run, the index advances. With 8 dots, after index 7
        // finishes, currentIndex becomes 8 and wraps to 0 with last set to 7, so dot 0 swells
        // while dot 7 shrinks.
        if(ry == 1)
        {
            currentIndex +=1;
            if(currentIndex>0)last = currentIndex - 1;
            if(currentIndex > xChartCalcs.size()-1)
            {
                currentIndex = 0;
                last = xChartCalcs.size() - 1;
            }
            isFirst = false;
        }
    }

    public class XChartCalc {
        private float posX = 0;
        private float posY = 0;
        private float radius;
        private float maxRadius;

        /**
         * Works quadrant by quadrant to place a point at an angle in degrees on a circle. Screen y
         * grows downward, so angles run clockwise from the positive x axis: 90 lands below the
         * centre and 270 above it. For 135 with radius 40 around (50,50), the reduced angle is 45
         * and the point is about (21.7, 78.3). 360 falls to the last branch with an angle of 0,
         * giving (90, 50).
         */
        public void CalcArcEndPointXY(float cirX, float cirY, float radius, float cirAngle) {
            float arcAngle =  (float) (Math.PI * cirAngle / 180.0);
            if (cirAngle < 90) {
                this.posX = cirX + (float) (Math.cos(arcAngle) * radius);
                this.posY = cirY + (float) (Math.sin(arcAngle) * radius);
            } else if (cirAngle == 90) {
                this.posX = cirX;
                this.posY = cirY + radius;
            } else if (cirAngle > 90 && cirAngle < 180) {
                arcAngle = (float) (Math.PI * (180 - cirAngle) / 180.0);
                this.posX = cirX - (float) (Math.cos(arcAngle) * radius);
                this.posY = cirY + (float) (Math.sin(arcAngle) * radius);
            } else if (cirAngle == 180) {
                this.posX = cirX - radius;
                this.posY = cirY;
            } else if (cirAngle > 180 && cirAngle < 270) {
                arcAngle = (float) (Math.PI * (cirAngle - 180) / 180.0);
                this.posX = cirX - (float) (Math.cos(arcAngle) * radius);
                this.posY = cirY - (float) (Math.sin(arcAngle) * radius);
            } else if (cirAngle == 270) {
                this.posX = cirX;
                this.posY = cirY - radius;
            } else {
                arcAngle = (float) (Math.PI * (360 - cirAngle) / 180.0);
                this.posX = cirX + (float) (Math.cos(arcAngle) * radius);
                this.posY = cirY - (float) (Math.sin(arcAngle) * radius);
            }
        }

        public float getPosX() {
            return posX;
        }

        public float getPosY() {
            return posY;
        }

        public float getRadius() {
            return radius;
        }

        public void setMaxRadius(float radius) {
            this.maxRadius = radius;
        }
        
        public void setRadius(float radius) {
            this.radius = radius;
        }

        public float getMaxRadius() {
            return maxRadius;
        }
    }
}
