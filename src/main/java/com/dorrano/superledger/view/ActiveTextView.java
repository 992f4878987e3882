/*
 * Draws a text string as outlines and animates them onto the screen one glyph contour at a time.
 * The constructor reads styled attributes into the paint and the animator. Each non-zero size
 * change lays the text out centered, turns it into textPath and starts the animator. Each tick
 * stores the fraction in animValue and invalidates, and onDraw extends the current contour by that
 * fraction. When no contour is left, it restarts fadeInAnimator of the LoginActivity held by
 * listener.
 */
package com.dorrano.superledger.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.task.LoginResultCallback;

import com.dorrano.superledger.ui.login.LoginActivity;

import app.res.Styleable;

import animation.AnimatorEndHandler;

import app.core.AppUtils;
import app.util.Logger;

public class ActiveTextView extends View {
    public LoginResultCallback listener;

    /**
     * Milliseconds per contour; the animator is reset to this value before every start.
     */
    public long duration = 100;
    public String text = "Text Not Set";
    public int width = 0;
    public int height = 0;
    public int textSize = 48;
    public float textHeight = 0f;
    public int color;
    /**
     * Fraction, 0 to 1, of the current contour drawn so far; reset to 0 on each size change.
     */
    public float animValue = 0f;
    public boolean stroke = true;

    public Paint paint;
    public PathMeasure pathMeasure;
    public Path textPath;
    public Path drawPath;
    public ValueAnimator animator;

    public ActiveTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        int colorId = AppUtils.getThemeColorRes(getContext());
        color = ContextCompat.getColor(getContext(), colorId);

        if (attrs != null) {
            // Attribute indices are 0 duration, 1 stroke, 2 text, 3 color and 4 text size; each
            // read falls back to the current field value, and an empty text keeps the default.
            TypedArray t = getContext().obtainStyledAttributes(attrs, Styleable.ACTIVE_TEXT_VIEW);
            stroke = t.getBoolean(1, stroke);
            textSize = t.getInt(4, textSize);
            color = t.getInt(3, color);
            duration = t.getInt(0, (int) duration);
            String s = t.getString(2);
            if (!TextUtils.isEmpty(s)) text = s;
            t.recycle();
        }

        paint = new Paint();
        if (stroke)
            paint.setStyle(Paint.Style.STROKE);
        else
            paint.setStyle(Paint.Style.FILL);

        paint.setColor(color);
        paint.setStrokeWidth(4);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);

        Typeface font = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
        paint.setTypeface(font);
        pathMeasure = new PathMeasure();
        textPath = new Path();
        drawPath = new Path();

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(valueAnimator -> {
            animValue = (float) valueAnimator.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorEndHandler(11, this));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until onSizeChanged has seen a non-zero size there is no text path to measure.
        if (width == 0 || height == 0) return;

        if (animValue > 1f) {
            return;
        }

        float startD = 0;
        // The segment grows with animValue: on a 200 px contour, animValue 0.25 takes the first 50
        // px.
        float endD = pathMeasure.getLength() * animValue;

        // getSegment appends to drawPath rather than replacing it, and drawPath is reset only in
        // onSizeChanged, so finished contours stay on screen while the current one grows.
        boolean res = pathMeasure.getSegment(startD, endD, drawPath, true);
        Logger.error("ActiveTextView", "draw: animValue = " + animValue + ", success = " + res + ", startD = " + startD + ", endD = " + endD);
        canvas.drawPath(drawPath, paint);

        if (animValue >= 1f) {
            // Animate the next glyph contour, or restart the login animation once all are drawn
            if (pathMeasure.nextContour()) {
                Logger.error("ActiveTextView", "draw: pathMeasure.nextContour()");
                // Cancel before start so the animator runs again from 0 for the new contour.
                animator.cancel();
                animator.setDuration(duration);
                animator.start();
            } else {
                if (listener != null) {
                    LoginActivity activity = listener.activity;
                    activity.fadeInAnimator.cancel();
                    activity.fadeInAnimator.start();
                }
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        if (w == 0 || h == 0) return;

        // Clear the progress and both paths so a resize redraws the text from its first contour.
        animValue = 0f;
        drawPath.reset();
        textPath.reset();

        // The text gets a centered box of 80% of each side; this local textHeight is the box
        // height, while this.textHeight is the measured line height.
        float textWidth = width * 0.8f;
        float textHeight = height * 0.8f;

        textSize = AppUtils.fitTextSize(getContext(), paint, text, textWidth, textSize, 0);
        int textSizePx = AppUtils.spToPx(getContext(), textSize);
        this.textHeight = AppUtils.getTextHeight(getContext(), textSize);
        paint.setTextSize(textSizePx);

        // Example: a 1000 x 200 view gives an 800 x 160 box at (100, 20); text measuring 600 px
        // then starts at x 200, and sy moves down by half of what the box height exceeds the line
        // height.
        float sx = (width - textWidth) / 2;
        float sy = (height - textHeight) / 2;

        sx = sx + (textWidth - paint.measureText(text)) / 2;
        sy = sy + (textHeight - this.textHeight) / 2;

        // The baseline sits one line height below sy; setPath then rewinds pathMeasure to the
        // first contour of the new outline.
        paint.getTextPath(text, 0, text.length(), sx, sy + this.textHeight, textPath);
        textPath.close();
        pathMeasure.setPath(textPath, false);

        animator.cancel();
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Listeners are removed before cancel so the cancel does not reach the end handler.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}
