/*
 * Custom view that draws a page-load progress strip. setProgress stores a percentage and calls
 * invalidate. onDraw then draws a rectangle from the left edge, whose width is that share of the
 * view width and whose height is fixed. All three constructors chain to the three-argument one,
 * which sets up the paint.
 */
package com.solrolio.browser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telvivo.solrolio.R;

public class WebViewProgressBar extends View {

    /**
     * 网页加载进度条画笔
     */
    private Paint paint;
    /**
     * 网页加载进度
     */
    private int progress = 1;

    /**
     * 网页加载进度条颜色
     */
    private static final int[] colors = new int[]{
            0xff7ad237,
            0xff8ac14a,
            0x0035b056
    };

    /**
     * 网页加载进度条高度
     */
    private static final int HEIGHT = 5;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        //创建画笔并启用抖动
        paint = new Paint(Paint.DITHER_FLAG);
        // STROKE style with width 5 outlines the rectangle instead of filling it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        // 防抖动
        paint.setDither(true);

        paint.setColor(context.getResources().getColor(R.color.primary_light));
    }

    /**
     * 设置加载进度
     *
     * @param newProgress 加载进度
     */
    public void setProgress(int newProgress) {
        // The value is stored as given; the drawing treats 100 as the full view width.
        this.progress = newProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制矩形
        canvas.drawRect(0, 0, getWidth() * progress / 100, HEIGHT, paint);
    }
}
