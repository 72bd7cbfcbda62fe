/*
 * Animates a ball along two side-by-side rings in a figure-eight loop, leaving a progress arc
 * behind it. Centers, radius and stroke widths are fixed pixel values divided by controlTimes, so
 * the drawing does not follow the measured view size. Each onDraw paints both base rings, advances
 * degree by 5 and passes it to updateProgress. updateProgress draws the arcs and the ball for that
 * angle, then schedules the next redraw 12 ms later, so the loop keeps itself going while the view
 * is drawn and wraps after 720 degrees.
 */
package com.brirevan.baidu.map.navi.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;

/**
 *  校正动画
 */
public class CalibrateView extends View {
    private static final String TAG = CalibrateView.class.getSimpleName();
    private float mProgress = 0f;
    private PaintFlagsDrawFilter mDrawFilter;

    private Paint innerPaint;
    private Paint progressPaint;
    private float innerRingWidth;
    private float smallBarRadius; //小球半径

    private Paint smallBarPaint;

    private int mWidth;
    private int mHeight;

    private int smallBarColor; //小球颜色
    private int innerRingColor; //内圈颜色
    private int progressBarStartColor; //开始扇环颜色
    private int progressBarEndColor; //结束扇环颜色
    /**
     * Divides every size below; with 1.5 the geometry comes out as radius 50, centers (66, 64) and
     * (167, 64), and 13 px strokes. It must stay declared above those fields, because Java runs
     * field initializers in order and a still-zero divisor would turn them into huge values.
     */
    private float controlTimes = 1.5f; //缩小比率
    private int circleRadius = (int)(50*1.5f/controlTimes);
    private int rightCenterX = (int)(62*1.5f/controlTimes)+2+2;
    private int rightCenterY = (int)(64*1.5f/controlTimes);
    /**
     * The centers are 101 px apart with radius 50, so the rings meet around x 116 to 117 on y 64,
     * where the ball crosses from one ring to the other.
     */
    private int leftCenterX = (int)(163*1.5f/controlTimes)+2+2;
    private int leftCenterY = (int)(64*1.5f/controlTimes);

    public CalibrateView(Context context) {
        super(context);
        initPaint();
    }

    public CalibrateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes given in XML; the one-argument constructor keeps the field
     * defaults.
     */
    public CalibrateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CalibrateView, 0, 0);
        innerRingWidth = typedArray.getDimension(R.styleable.CalibrateView_av_innerCircleWidth, 10);
        innerRingColor = typedArray.getColor(R.styleable.CalibrateView_av_innerCircleColor, 0xFF000000);
        smallBarRadius = typedArray.getDimension(R.styleable.CalibrateView_av_smallBarRadius, 16);
        smallBarColor = typedArray.getColor(R.styleable.CalibrateView_av_smallBarColor, 0x0084FF);
        progressBarStartColor = typedArray.getColor(R.styleable.CalibrateView_av_beforeProcessColor, 0x272d35);
        progressBarEndColor = typedArray.getColor(R.styleable.CalibrateView_av_afterProcessColor, 0x415569);
        typedArray.recycle();
        initPaint();


    }

    /**
     * 初始化画笔 设置画笔的颜色 透明度 线宽等
     */
    private void initPaint() {
        //抗锯齿
        mDrawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);


        //内圈
        innerPaint = new Paint();
        // (int)(20 / 1.5) truncates 13.33 to 13; progressPaint uses the same width, so the
        // progress arc covers the ring exactly.
        innerPaint.setStrokeWidth((int)(20/controlTimes));
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setColor(Color.parseColor("#272d35"));
        innerPaint.setAntiAlias(true);

        //小球画笔的颜色
        smallBarPaint = new Paint();
        smallBarPaint.setStrokeWidth((int)(12/controlTimes));
        smallBarPaint.setStyle(Paint.Style.FILL);
        smallBarPaint.setColor(Color.parseColor("#0084ff"));
        smallBarPaint.setAntiAlias(true);
        // Runs after the attribute reads in the three-argument constructor, so the radius actually
        // drawn is (int)(12 / 1.5) = 8.
        smallBarRadius = (int)(12/controlTimes);

        // Built from the same centers and radius as the base circles, so the arcs lie on the
        // rings.
        ovalRight = new RectF();
        ovalRight.left = rightCenterX - circleRadius;
        ovalRight.top = rightCenterY - circleRadius;
        ovalRight.right = rightCenterX + circleRadius ;
        ovalRight.bottom = rightCenterY + circleRadius ;
        ovalLeft = new RectF();
        ovalLeft.left = leftCenterX - circleRadius;
        ovalLeft.top =  leftCenterY - circleRadius;
        ovalLeft.right = leftCenterX + circleRadius;
        ovalLeft.bottom = leftCenterY + circleRadius;
        progressPaint = new Paint();
        progressPaint.setStrokeWidth((int)(20/controlTimes));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.parseColor("#415569"));
        progressPaint.setAntiAlias(true);
    }

    /**
     * 进度圆弧所在的矩形
     */
    private RectF ovalRight;
    private RectF ovalLeft;

    /**
     * The measured size is whatever super.onMeasure sets; the rest only logs the width, and for a
     * non-EXACTLY width also the suggested minimum.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        LogUtil.i(TAG,"====width====="+widthSpecSize);

        if (widthSpecMode != MeasureSpec.EXACTLY) {
            int desiredWidth = getSuggestedMinimumWidth();
            LogUtil.i(TAG,"====width====="+desiredWidth);
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    private Canvas canvas;

    /**
     * Position on the 720-degree loop: onDraw adds 5 before each draw and updateProgress resets it
     * to 0 once it passes 720, so it stays between 0 and 725.
     */
    private int degree = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        //先画圆形
        drawDoubleRound(canvas);


        // Rings are painted first so the arcs and ball land on top. Because degree never exceeds
        // 725, this check always passes; the 5-degree step gives 145 frames per loop, each at
        // least 12 ms apart.
        if (degree < 10000) {
            degree = degree + 5;
            updateProgress(degree, canvas);
        }
    }

    private void drawDoubleRound(Canvas canvas) {
        canvas.drawCircle(rightCenterX, rightCenterY, circleRadius, innerPaint);
        canvas.drawCircle(leftCenterX, leftCenterY, circleRadius, innerPaint);
    }

    /**
     * 绘制圆形小球
     */
    private void drawSmallBall(Canvas canvas) {
        canvas.drawCircle(100f, 50f, smallBarRadius, smallBarPaint);
    }

    /**
     * 绘制进度
     */
    private void updateProgress(int temp, Canvas canvas) {
        //这里线性增长就先不用差值器

        if (temp < 90) {
            // Android angles run clockwise from 3 o'clock, so -90 is the top. The arc starts 4
            // degrees early at -94 and sweeps temp + 4, ending at -90 + temp. That is the same
            // point as the ball, which moves clockwise from the top toward the point facing the
            // other ring.
            canvas.drawArc(ovalRight, -94, temp+4, false,
                    progressPaint);
            canvas.drawCircle((float) (rightCenterX+circleRadius * Math.sin((double)temp * Math.PI / 180)),
                    (float) (rightCenterY-circleRadius * Math.cos((double)temp * Math.PI / 180)), smallBarRadius, smallBarPaint);
        } else if (temp <= 180) {
            // ovalRight's first quarter stays full while the ball moves counterclockwise on
            // ovalLeft from its x 117 point. The arc starts at -176 and sweeps negatively by s +
            // 4, ending at 180 - s under the ball. Example: temp 135 gives s 45, a sweep of -49
            // and a ball at about (131.6, 99.4).
            canvas.drawArc(ovalRight, -94, 90, false,
                    progressPaint);
            canvas.drawArc(ovalLeft, -176, -(temp-90+4), false,
                    progressPaint);
            canvas.drawCircle((float) (leftCenterX-circleRadius * Math.cos((double)(temp-90) * Math.PI / 180)),
                    (float) (leftCenterY+circleRadius * Math.sin((double)(temp-90) * Math.PI / 180)), smallBarRadius, smallBarPaint);
        } else if (temp <= 270){
            canvas.drawArc(ovalRight, -94, 90, false,
                    progressPaint);
            // 184 is the same angle as -176. Each later quarter swaps sin and cos so the ball
            // keeps going counterclockwise: bottom at 180, right at 270, top at 360, back to x 117
            // at 450.
            canvas.drawArc(ovalLeft, 184, -(temp-90+4), false,
                    progressPaint);
            canvas.drawCircle((float) (leftCenterX+circleRadius * Math.sin((double)(temp - 180) * Math.PI / 180)),
                    (float) (leftCenterY+circleRadius * Math.cos((double)(temp - 180) * Math.PI / 180)), smallBarRadius, smallBarPaint);
        } else if (temp <= 360) {
            canvas.drawArc(ovalRight, -94, 90, false,
                    progressPaint);
            canvas.drawArc(ovalLeft, 184, -(temp-90+4), false,
                    progressPaint);
            canvas.drawCircle((float) (leftCenterX+circleRadius * Math.cos((double)(temp - 270) * Math.PI / 180)),
                    (float) (leftCenterY-circleRadius * Math.sin((double)(temp - 270) * Math.PI / 180)), smallBarRadius, smallBarPaint);
        } else if (temp <= 450) {
            canvas.drawArc(ovalRight, -94, 90, false,
                    progressPaint);
            // At temp 450 the sweep reaches -364, beyond a full turn, so ovalLeft is drawn as a
            // complete ring.
            canvas.drawArc(ovalLeft, 184, -(temp-90+4), false,
                    progressPaint);
            canvas.drawCircle((float) (leftCenterX-circleRadius * Math.sin((double)(temp - 360) * Math.PI / 180)),
                    (float) (leftCenterY-circleRadius * Math.cos((double)(temp - 360) * Math.PI / 180)), smallBarRadius, smallBarPaint);
        } else if (temp <= 540) {
            // From 450 on, the ball returns to ovalRight at x 116 and runs clockwise through
            // bottom (540) and left (630) to the top (720). Meanwhile the sweep grows from 94 to
            // 364, closing the figure eight.
            canvas.drawArc(ovalRight, -94, (temp-450)+90+4, false,
                    progressPaint);
            canvas.drawArc(ovalLeft, 184, 360, false,
                    progressPaint);
            canvas.drawCircle((float) (rightCenterX+circleRadius * Math.cos((double)(temp - 450) * Math.PI / 180)),
                    (float) (rightCenterY+circleRadius * Math.sin((double)(temp - 450) * Math.PI / 180)), smallBarRadius, smallBarPaint);
        } else if (temp <= 630) {
            canvas.drawArc(ovalRight, -94, (temp-450)+90+4, false,
                    progressPaint);
            canvas.drawArc(ovalLeft, 180, 360, false,
                    progressPaint);
            canvas.drawCircle((float) (rightCenterX-circleRadius * Math.sin((double)(temp - 540) * Math.PI / 180)),
                    (float) (rightCenterY+circleRadius * Math.cos((double)(temp - 540) * Math.PI / 180)), smallBarRadius, smallBarPaint);
        } else if (temp <= 720) {
            canvas.drawArc(ovalRight, -94, (temp-450)+90+4, false,
                    progressPaint);
            canvas.drawArc(ovalLeft, 180, 360, false,
                    progressPaint);
            canvas.drawCircle((float) (rightCenterX-circleRadius * Math.cos((double)(temp - 630) * Math.PI / 180)),
                    (float) (rightCenterY-circleRadius * Math.sin((double)(temp - 630) * Math.PI / 180)), smallBarRadius, smallBarPaint);
        } else {
            // Only 725 reaches here; that frame shows just the rings, and the loop restarts at 5
            // on the next draw.
            degree = 0;
        }
        // Queues the next onDraw on every call, including the reset frame, which keeps the
        // animation running without a separate timer.
        postInvalidateDelayed(12);
    }
}
