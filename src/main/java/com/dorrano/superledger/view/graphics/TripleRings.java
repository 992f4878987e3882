/*
 * Draws three concentric arc tracks that share one start angle and one span, each with a progress
 * arc on top for a fraction clamped to [0, 1]. onSizeChanged records the square size.
 * computeLayout then derives the ring width, the three bounding rectangles, and a dot and label
 * position at one fixed angle on each ring. setProgress converts the fractions to degrees and
 * starts a 650 ms ValueAnimator running from 0 to 1; onDraw scales each progress arc by
 * animFraction. Dots and labels are drawn only when animFraction is exactly 0 or 1.
 */
package com.dorrano.superledger.view.graphics;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.Logger;

import animation.AnimatorEndHandler;

import app.res.StyleableAttrs;

import animation.AnimatorUpdateHandler;

/**
 * 自定义View：三环比例图
 */
public class TripleRings extends View {

    public Paint ringPaint;
    public RectF outerRect, middleRect, innerRect;
    public int outerProgressColor = -1754827;
    public int outerTrackColor = -1074534;
    public int middleProgressColor = -13070788;
    public int middleTrackColor = -5908825;
    public int innerProgressColor = -688361;
    public int innerTrackColor = -3722;

    public Paint dotPaint;
    public RectF outerDotRect, middleDotRect, innerDotRect;

    public final String inLabel = "入";
    public final String outLabel = "出";
    public final String remainLabel = "余";
    public Paint labelPaint;
    public PointF outerLabelPoint, middleLabelPoint, innerLabelPoint;

    public float size = 0f; // 控件尺寸
    public float ringWidth = 0f; // 圆环线宽
    /**
     * Angles are canvas degrees, clockwise from 3 o'clock; a start of 120 with a span of 300
     * leaves a 60 degree gap centred at the bottom.
     */
    public float startAngle = 120f; // 开始角
    public float sweepAngle = 300f; // 总弧度
    /**
     * The progress fields hold degrees, already multiplied by sweepAngle in setProgress, not
     * fractions.
     */
    public float outerProgress = 0f; // 外环进度（收入）
    public float middleProgress = 0f;// 中环进度（支出）
    public float innerProgress = 0f;// 内环进度（结余）
    /**
     * onDraw multiplies every progress arc by this value, and it also decides whether the dots and
     * labels are drawn.
     */
    public float animFraction = 0f;
    public ValueAnimator animator;

    public TripleRings(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableAttrs.tripleRings);
            // Missing attributes keep the field defaults; a different sweepAngle also moves the
            // label angle computed in computeLayout.
            outerProgressColor = ta.getInt(0, this.outerProgressColor);
            outerTrackColor = ta.getInt(1, this.outerTrackColor);
            middleProgressColor = ta.getInt(2, this.middleProgressColor);
            middleTrackColor = ta.getInt(3, this.middleTrackColor);
            innerProgressColor = ta.getInt(4, this.innerProgressColor);
            innerTrackColor = ta.getInt(5, this.innerTrackColor);
            startAngle = ta.getFloat(6, this.startAngle);
            sweepAngle = ta.getFloat(7, this.sweepAngle);
            ta.recycle();
        }

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Round caps extend each arc by half the stroke width past both of its ends.
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        outerRect = new RectF();
        middleRect = new RectF();
        innerRect = new RectF();

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(-10395295);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        outerLabelPoint = new PointF();
        middleLabelPoint = new PointF();
        innerLabelPoint = new PointF();

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0xFFFFFFFF);
        outerDotRect = new RectF();
        middleDotRect = new RectF();
        innerDotRect = new RectF();

        // The update and end handlers are both attached to this view.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(650);
        animator.addUpdateListener(new AnimatorUpdateHandler(5, this));
        animator.addListener(new AnimatorEndHandler(15, this));
    }

    // 设置领域模型数据
    public final synchronized void setProgress(double outer, double middle, double inner) {
        // Clamping: 1.7 becomes 1 and -0.2 becomes 0, so no arc exceeds the track.
        outer = Math.max(Math.min(outer, 1d), 0);
        middle = Math.max(Math.min(middle, 1d), 0);
        inner = Math.max(Math.min(inner, 1d), 0);
        // With the default span of 300, a fraction of 0.5 becomes 150 degrees.
        this.outerProgress = this.sweepAngle * (float) outer;
        this.middleProgress = this.sweepAngle * (float) middle;
        this.innerProgress = this.sweepAngle * (float) inner;

        // An animation already under way is ended first, so the new values begin a fresh run.
        if (this.animator.isRunning() || this.animator.isStarted() || this.animator.isPaused()) {
            this.animator.end();
        }

        // With all three at zero there is nothing to animate; postInvalidate redraws the tracks
        // and can be called from any thread.
        if (this.outerProgress == 0 && this.middleProgress == 0 && this.innerProgress == 0) {
            postInvalidate();
        } else {
            this.animator.start();
        }
    }

    // 准备绘制
    public final synchronized void computeLayout() {
        // For size 400: the gap is 200 * 0.05 = 10 and ringWidth is (200 - 40 - 20) / 3 = 46.67,
        // which leaves an empty centre whose radius is 40, a fifth of the half size.
        float gapWidth = this.size / 2 * 0.05f;
        this.ringWidth = (this.size / 2 - this.size / 2 * 0.2f - gapWidth * 2) / 3;
        this.ringPaint.setStrokeWidth(this.ringWidth);

        float halfWidth = this.ringWidth / 2;
        float previous = 0f;

        // Each rectangle is inset by half a stroke because strokes are centred on the arc path;
        // previous tracks the outer edge of the current ring.
        this.outerRect.left = previous + halfWidth;
        this.outerRect.top = this.outerRect.left;
        this.outerRect.right = this.size - halfWidth;
        this.outerRect.bottom = this.outerRect.right;

        previous = previous + this.ringWidth + gapWidth;
        this.middleRect.left = previous + halfWidth;
        this.middleRect.top = this.middleRect.left;
        // Right and bottom mirror the left inset, so for size 400 the middle rectangle spans 80 to
        // 320 and the inner one about 136.7 to 263.3.
        this.middleRect.right = this.size - this.ringWidth - gapWidth - halfWidth;
        this.middleRect.bottom = this.middleRect.right;

        previous = previous + this.ringWidth + gapWidth;
        this.innerRect.left = previous + halfWidth;
        this.innerRect.top = this.innerRect.left;
        this.innerRect.right = this.size - this.ringWidth - gapWidth - this.ringWidth - gapWidth - halfWidth;
        this.innerRect.bottom = this.innerRect.right;

        this.labelPaint.setTextSize(this.ringWidth * 0.6f);
        Paint.FontMetrics fontMetrics = this.labelPaint.getFontMetrics();
        // ascent is negative, so half of -(ascent + descent) moves the baseline down to centre the
        // text vertically on the point.
        float textHeight = -(fontMetrics.ascent + fontMetrics.descent) / 2;
        // Edge of a gap centred at the bottom: 90 - (360 - 300) / 2 = 60, where the default arc
        // ends; startAngle is ignored, so this matches the arc end only when startAngle = 90 +
        // (360 - sweepAngle) / 2.
        float rotationAngle = 90f - (360f - this.sweepAngle) / 2f;

        float p_angle = rotationAngle;
        // A point on the outer ring's stroke centre line: the rectangle's centre plus half its
        // width times the cosine and sine.
        this.outerLabelPoint.x = (this.outerRect.left + (this.outerRect.right - this.outerRect.left) / 2) + (this.outerRect.right - this.outerRect.left) / 2 * (float) Math.cos(Math.toRadians(p_angle));
        this.outerLabelPoint.y = (this.outerRect.top + (this.outerRect.bottom - this.outerRect.top) / 2) + (this.outerRect.bottom - this.outerRect.top) / 2 * (float) Math.sin(Math.toRadians(p_angle));

        // The dot is a square with side 0.8 * ringWidth around the point, filled as a full circle
        // in onDraw.
        this.outerDotRect.left = this.outerLabelPoint.x - (this.ringWidth / 2 * 0.8f);
        this.outerDotRect.right = this.outerLabelPoint.x + (this.ringWidth / 2 * 0.8f);
        this.outerDotRect.top = this.outerLabelPoint.y - (this.ringWidth / 2 * 0.8f);
        this.outerDotRect.bottom = this.outerLabelPoint.y + (this.ringWidth / 2 * 0.8f);
        // This shift comes after the dot is placed, so only the text moves down.
        this.outerLabelPoint.y += textHeight;

        p_angle = rotationAngle;
        this.middleLabelPoint.x = (this.middleRect.left + (this.middleRect.right - this.middleRect.left) / 2) + (this.middleRect.right - this.middleRect.left) / 2 * (float) Math.cos(Math.toRadians(p_angle));
        this.middleLabelPoint.y = (this.middleRect.top + (this.middleRect.bottom - this.middleRect.top) / 2) + (this.middleRect.bottom - this.middleRect.top) / 2 * (float) Math.sin(Math.toRadians(p_angle));

        this.middleDotRect.left = this.middleLabelPoint.x - (this.ringWidth / 2 * 0.8f);
        this.middleDotRect.right = this.middleLabelPoint.x + (this.ringWidth / 2 * 0.8f);
        this.middleDotRect.top = this.middleLabelPoint.y - (this.ringWidth / 2 * 0.8f);
        this.middleDotRect.bottom = this.middleLabelPoint.y + (this.ringWidth / 2 * 0.8f);
        this.middleLabelPoint.y += textHeight;

        p_angle = rotationAngle;
        this.innerLabelPoint.x = (this.innerRect.left + (this.innerRect.right - this.innerRect.left) / 2) + (this.innerRect.right - this.innerRect.left) / 2 * (float) Math.cos(Math.toRadians(p_angle));
        this.innerLabelPoint.y = (this.innerRect.top + (this.innerRect.bottom - this.innerRect.top) / 2) + (this.innerRect.bottom - this.innerRect.top) / 2 * (float) Math.sin(Math.toRadians(p_angle));

        this.innerDotRect.left = this.innerLabelPoint.x - (this.ringWidth / 2 * 0.8f);
        this.innerDotRect.right = this.innerLabelPoint.x + (this.ringWidth / 2 * 0.8f);
        this.innerDotRect.top = this.innerLabelPoint.y - (this.ringWidth / 2 * 0.8f);
        this.innerDotRect.bottom = this.innerLabelPoint.y + (this.ringWidth / 2 * 0.8f);
        this.innerLabelPoint.y += textHeight;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a non-zero square size has been laid out.
        if (this.size == 0)
            return;

        // Tracks cover the full span first so that the progress arcs paint over them.
        this.ringPaint.setColor(this.outerTrackColor);
        canvas.drawArc(this.outerRect, this.startAngle, this.sweepAngle, false, this.ringPaint);
        this.ringPaint.setColor(this.middleTrackColor);
        canvas.drawArc(this.middleRect, this.startAngle, this.sweepAngle, false, this.ringPaint);
        this.ringPaint.setColor(this.innerTrackColor);
        canvas.drawArc(this.innerRect, this.startAngle, this.sweepAngle, false, this.ringPaint);
        Logger.info("TripleRings", "onDraw: background was drawn.");

        // Arcs with zero progress are skipped; the others grow with animFraction, so 150 degrees
        // at a fraction of 0.4 draws 60.
        if (this.outerProgress > 0f) {
            this.ringPaint.setColor(this.outerProgressColor);
            canvas.drawArc(this.outerRect, this.startAngle, this.outerProgress * this.animFraction, false, this.ringPaint);
        }

        if (this.middleProgress > 0f) {
            this.ringPaint.setColor(this.middleProgressColor);
            canvas.drawArc(this.middleRect, this.startAngle, this.middleProgress * this.animFraction, false, this.ringPaint);
        }

        if (this.innerProgress > 0f) {
            this.ringPaint.setColor(this.innerProgressColor);
            canvas.drawArc(this.innerRect, this.startAngle, this.innerProgress * this.animFraction, false, this.ringPaint);
        }
        Logger.info("TripleRings", "onDraw: foreground was drawn.");

        // Exact comparisons: the dots and labels are drawn over the arcs only when animFraction is
        // exactly 0 or 1.
        if (this.animFraction == 1f || this.animFraction == 0f) {
            canvas.drawArc(this.outerDotRect, 0f, 360f, false, this.dotPaint);
            canvas.drawText(inLabel, this.outerLabelPoint.x, this.outerLabelPoint.y, this.labelPaint);

            canvas.drawArc(this.middleDotRect, 0f, 360f, false, this.dotPaint);
            canvas.drawText(outLabel, this.middleLabelPoint.x, this.middleLabelPoint.y, this.labelPaint);

            canvas.drawArc(this.innerDotRect, 0f, 360f, false, this.dotPaint);
            canvas.drawText(remainLabel, this.innerLabelPoint.x, this.innerLabelPoint.y, this.labelPaint);
            Logger.info("TripleRings", "onDraw: labels were drawn.");
        }
    }

    @Override
    public final void onSizeChanged(int currentWidth, int currentHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(currentWidth, currentHeight, oldWidth, oldHeight);

        if (currentWidth != 0 && currentHeight != 0) {
            // The view must be square; any other non-zero size throws, and zero sizes keep the
            // previous layout.
            if (currentWidth != currentHeight) {
                throw new IllegalArgumentException("layout width <> height");
            }

            this.size = currentWidth;
            computeLayout();
        }

    }

}
