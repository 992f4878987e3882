/*
 * Draws two side-by-side bars whose heights split barMaxHeight in proportion to the magnitudes of
 * bar1Number and bar2Number, each topped by its amount. onSizeChanged stores the size, derives
 * barMaxHeight and barWidth, then calls updateBarTops to fix each bar's final top. onDraw grows
 * both bars from the baseline under the animStep cap and scales each printed amount by how far its
 * bar has grown. When both numbers are zero it instead draws two pale bars of random height and
 * reports a zero total. A registered listener's BalanceLayout target shows the running difference
 * of the printed amounts, and tapping a bar opens a one-line tooltip.
 */
package com.dorrano.superledger.view.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import anim.AnimationHandler;
import app.chart.viewmodel.ActivityCallbackHandler;
import app.chart.ResourceHolder;
import app.db.dao.AuditChartBinding;
import app.res.StyleableAttrs;
import app.core.AppUtils;
import app.util.Logger;

import com.dorrano.superledger.R;

import java.util.Random;

@SuppressWarnings("all")
public class TwoBarView extends View {
    /**
     * bar1Number represents income
     * bar2Number represents expense
     */
    public double bar1Number = 0.00;
    public double bar2Number = 0.00;
    public int bar1Color = Color.LTGRAY;
    public int bar2Color = Color.LTGRAY;

    /**
     * The bar's dimension properties
     */
    public final Paint barPaint = new Paint();      // 用于绘制柱子
    public final Paint linePaint = new Paint();     // 用于绘制坐标轴
    public final Paint textPaint = new Paint();     // 文字画笔
    /**
     * barMaxHeight is viewHeight minus one text line, which leaves room for the amount drawn just
     * above the tallest bar.
     */
    public float barMaxHeight = 0, barWidth = 0;
    public int viewWidth = 0, viewHeight = 0;

    /**
     * The text dimension properties
     */
    public int textColor;                           // 文字颜色
    public int textSize = 12;                       // 文字尺寸
    public float textLineHeight;

    /**
     * The animation properties
     * bar1Top/bar2Top: used for the animation
     */
    public AnimationHandler animHandler = null;
    public int animStep = 0;
    /**
     * Final y of each bar's top; a smaller value means a taller bar.
     */
    public float bar1Top = 0;
    public float bar2Top = 0;

    /**
     * The highlighted(active) bar properties
     * 0 => bar2 highlights
     * 1 => bar1 highlights
     * other => no highlight
     */
    public int highlightMode = 2;

    /**
     * The popup tool window
     */
    public final AuditChartBinding tooltip = new AuditChartBinding((ResourceHolder) null);

    /**
     * Rewritten on every draw. onTouchEvent hit-tests against whatever onDraw last stored here.
     */
    public final RectF bar1Rect = new RectF();      // 第一根柱子，矩形
    public final RectF bar2Rect = new RectF();      // 第二根柱子，矩形

    /**
     * 余额动画监听
     */
    public ActivityCallbackHandler balanceAnimListener;
    /**
     * nextFloat returns a value in [0, 1), so each scale lies in [0.2, 1.2). It is picked once per
     * instance, so the zero-state bars keep their height across redraws.
     */
    public float bar1Scale = new Random().nextFloat() + 0.2f;
    public float bar2Scale = new Random().nextFloat() + 0.2f;

    public TwoBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The attributes init
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.TWO_BAR_VIEW);

            // 1-5分别表示：bar1颜色、bar1数值、bar2颜色、bar2数值、文字尺寸
            bar1Color = a.getInt(1, bar1Color);
            bar2Color = a.getInt(3, bar2Color);
            bar1Number = a.getFloat(2, (float) bar1Number);
            bar2Number = a.getFloat(4, (float) bar2Number);
            textSize = a.getInt(5, textSize);

            a.recycle();
        }

        textColor = ContextCompat.getColor(getContext(), R.color.gray_50_600);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);        /*平滑处理（抗锯齿）*/
        textPaint.setStyle(Paint.Style.FILL);
        // Converted from sp once here, so a later change to textSize does not reach textPaint.
        textPaint.setTextSize(AppUtils.spToPx(this.getContext(), textSize));

        // 设置文字水平居中
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 文字行高
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textLineHeight = fontMetrics.bottom - fontMetrics.top + 0.5f;

        barPaint.setAntiAlias(true);        /*平滑处理（抗锯齿）*/
        barPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setShader(null);

        // 动画
        animHandler = new AnimationHandler(this, Looper.getMainLooper(), 5);
    }

    /**
     * update the top property of rect1 and rect2
     */
    public final void updateBarTops() {
        // Needs a measured size, because barMaxHeight comes from it.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // Each top gives the bar its share of the combined magnitude. For example, with 300 and
        // 100, barMaxHeight 380 and viewHeight 400, bar1Top is 400 - 0.75 × 380 = 115 and bar2Top
        // is 305.
        bar1Top = (float) (viewHeight - (Math.abs(bar1Number) / (Math.abs(bar1Number) + Math.abs(bar2Number))) * barMaxHeight);
        bar2Top = (float) (viewHeight - (Math.abs(bar2Number) / (Math.abs(bar1Number) + Math.abs(bar2Number))) * barMaxHeight);
        // Starts at full height, so a plain redraw shows the final bars.
        animStep = viewHeight;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Logger.info("TwoBarView", "onDraw() step = " + animStep + ", " + "winHeight = " + viewHeight + ", bar1Number = " + bar1Number + ", bar2Number = " + bar2Number);

        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // 画坐标轴基准线
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_50_200));
        canvas.drawLine(0, viewHeight, viewWidth, viewHeight, linePaint);
        canvas.drawLine(0, viewHeight, 0, 0, linePaint);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_50_200));

        // onDraw reads bar1Top and bar2Top only when at least one number is nonzero, because this
        // branch returns first.
        if (bar1Number == 0 && bar2Number == 0) {
            barPaint.setColor(0xffffcdd2); // RED_100
            bar1Rect.left = viewWidth * 0.2f;
            bar1Rect.right = bar1Rect.left + barWidth;
            // The height is a random fraction of barMaxHeight, using the per-instance scales.
            bar1Rect.top = viewHeight - (bar1Scale * barMaxHeight);
            bar1Rect.bottom = viewHeight;
            canvas.drawRect(bar1Rect, barPaint);

            barPaint.setColor(0xffc8e6c9); // GREEN_100
            bar2Rect.left = viewWidth * 0.6f;
            bar2Rect.right = bar2Rect.left + barWidth;
            bar2Rect.top = viewHeight - (bar2Scale * barMaxHeight);
            bar2Rect.bottom = viewHeight;
            canvas.drawRect(bar2Rect, barPaint);

            if (balanceAnimListener != null) {
                // The listener's target must be a BalanceLayout, or this cast fails.
                BalanceLayout balance = ((BalanceLayout) ((ActivityCallbackHandler) balanceAnimListener).target);
                balance.totalAmountView.setText(AppUtils.formatAmount(0, true));
            }

            return;
        }

        // 当增长大于0，且不大于容量
        if (animStep <= 0 || animStep > viewHeight) {
            // Outside 1..viewHeight only the baseline lines are drawn.
            return;
        }

        // highlightMode 1 recolours bar1 and 0 recolours bar2; the default 2 keeps both configured
        // colours.
        if (highlightMode != 1) { // != bar1
            barPaint.setColor(bar1Color);
        } else {
            barPaint.setColor(0xffffcdd2); // RED_100
        }

        bar1Rect.left = viewWidth * 0.2f;
        bar1Rect.right = bar1Rect.left + barWidth;
        // Whichever top is lower wins: the animation cap or the final top. With animStep 100 and
        // viewHeight 400, the top is max(300, 115) = 300 until the bar has grown past its final
        // height.
        bar1Rect.top = Math.max(viewHeight - animStep, bar1Top); // 固定和动画最小值,左侧柱子
        bar1Rect.bottom = viewHeight;
        canvas.drawRect(bar1Rect, barPaint);

        // 文字
        textPaint.setColor(textColor);
        double bar1NumberStep = 0;
        double ratio1 = 0;
        if (viewHeight != bar1Top) {
            // The printed amount follows the bar's growth. A top of 257.5 against a final 115
            // gives (142.5 / 285) = 0.5, so 300 prints as 150.
            ratio1 = (viewHeight - bar1Rect.top) / (viewHeight - bar1Top);
            bar1NumberStep = bar1Number * ratio1;
        }
        Logger.info("TwoBarView", "onDraw(): bar1Top = " + bar1Top + ", ratio1 = " + ratio1 + ", stepBar1Number = " + bar1NumberStep);
        canvas.drawText(
                AppUtils.formatAmount(bar1NumberStep, true),
                bar1Rect.left + barWidth / 2,
                bar1Rect.top - 8, // 文字基线
                textPaint);

        if (highlightMode != 0) { // != bar2
            barPaint.setColor(bar2Color);
        } else {
            barPaint.setColor(0xffc8e6c9); // GREEN_100
        }

        bar2Rect.left = viewWidth * 0.6f;
        bar2Rect.right = bar2Rect.left + barWidth;
        bar2Rect.top = Math.max(viewHeight - animStep, bar2Top);  // 固定和动画最小值
        bar2Rect.bottom = viewHeight;
        canvas.drawRect(bar2Rect, barPaint);

        // 文字
        textPaint.setColor(textColor);
        double bar2NumberStep = 0;
        double ratio2 = 0;
        // When bar2Number is zero its top equals viewHeight, the ratio is skipped and the bar
        // prints 0.
        if (viewHeight != bar2Top) {
            ratio2 = (viewHeight - bar2Rect.top) / (viewHeight - bar2Top);
            bar2NumberStep = bar2Number * ratio2;
        }
        Logger.info("TwoBarView", "onDraw(): bar2Top = " + bar2Top + ", ratio2 = " + ratio2 + ", stepBar2Number = " + bar2NumberStep);
        canvas.drawText(
                AppUtils.formatAmount(bar2NumberStep, true),
                bar2Rect.left + barWidth / 2,
                bar2Rect.top - 8,                          // 文字基线
                textPaint);

        // 动态数值改变文本
        if (balanceAnimListener != null) {
            BalanceLayout balance = ((BalanceLayout) ((ActivityCallbackHandler) balanceAnimListener).target);
            // The total is computed from the stepped amounts, so the balance animates together
            // with the bars.
            balance.totalAmountView.setText(AppUtils.formatAmount(bar1NumberStep - bar2NumberStep, true));
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);

        Logger.info("TwoBarView", "onSizeChanged: w = " + width + ", h = " + height);

        // A zero dimension is ignored, so the previous size and tops stay in effect.
        if (width == 0 || height == 0) {
            return;
        }

        viewWidth = width;
        viewHeight = height;

        barMaxHeight = viewHeight - textLineHeight; // 余量
        // Each bar is a fifth of the width; with left edges at 0.2 and 0.6 of the width, they span
        // 20–40% and 60–80%.
        barWidth = (float) viewWidth / 5 * 1;

        updateBarTops();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only ACTION_UP is examined. Every other action returns true, and consuming the down
            // is what delivers the up.
            case MotionEvent.ACTION_UP:

                Logger.info("TwoBarView", "onTouchEvent:ACTION_UP");

                final float x = event.getX();
                final float y = event.getY();

                // The zero-state bars carry no tooltip, so a tap on them falls through.
                if (bar1Number != 0 || bar2Number != 0) {
                    // Tests against the rectangles from the last draw, which during growth are
                    // shorter than the final bars.
                    if (bar1Rect.contains(x, y)) {
                        tooltip.showPopup(
                                this, // 弹窗所在视图
                                (int) bar1Rect.left + 32, // 相对于本视图的X
                                0,  // 相对于本视图的Y
                                ContextCompat.getColor(getContext(), R.color.gray_50_200),
                                getResources().getString(R.string.Income), // 字符串
                                ContextCompat.getColor(getContext(), R.color.gray_50_800),
                                null,
                                0
                        );

                        return true;
                    } else if (bar2Rect.contains(x, y)) {
                        tooltip.showPopup(
                                this, // 弹窗所在视图
                                (int) bar2Rect.left + 32, // 相对于本视图的X
                                0,  // 相对于本视图的Y
                                ContextCompat.getColor(getContext(), R.color.gray_50_200),
                                getResources().getString(R.string.Expense),
                                ContextCompat.getColor(getContext(), R.color.gray_50_800),
                                null,
                                0
                        );

                        return true;
                    }
                }

                // to get the event to perform on the upper level
                return false;
        }

        return true;
    }

    public void setOnBalanceAnimListener(ActivityCallbackHandler listener) {
        // Replaces any earlier listener; only one is kept.
        balanceAnimListener = listener;
    }
}
