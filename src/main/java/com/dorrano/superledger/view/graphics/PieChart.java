/*
 * Draws a pie or ring chart from a list of PieEntry items, showing slices up to sweepAngle degrees
 * clockwise from 12 o'clock. onSizeChanged fits a square drawing area centred in the view and
 * derives radius. computeLayout turns each entry's value into a whole-degree slice plus name and
 * value positions. drawChart resets sweepAngle and either shows every slice at once or posts a
 * task for the animated case. onDraw paints a background arc, the slices, the labels and the
 * centre text, and copies the entries it reaches into the legend adapter of the PieChartCombo
 * behind eventListener. The owner must set entries and total before drawChart; computeLayout and
 * drawChart lock the view and write into the PieEntry objects themselves.
 */
package com.dorrano.superledger.view.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dorrano.superledger.R;

import app.chart.viewmodel.ActivityCallbackHandler;

import app.chart.PieEntry;
import app.chart.PieLegendAdapter;
import app.util.BackgroundExecutor;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import anim.AnimationHandler;

import app.res.StyleableAttrs;

import security.TaskRunnable;

public class PieChart extends View {
    public boolean ringMode = false; //外观切换，true为环形图，false为饼状图
    public String labelMode = "none"; //数值显示模式：none，不显示；number，显示实际数字；percentage，显示百分比。
    public boolean hideNames = false; //是否隐藏名称
    public boolean hideValues = true; //是否隐藏数值

    /**
     * Read only when hideValues is false; the constructor leaves it unchanged for an empty or
     * unknown label mode.
     */
    public boolean percentMode = false; //内部辅助变量，false显示数值，true显示百分比。

    public int arcColor; //圆弧默认颜色
    /**
     * onSizeChanged replaces this with a fifth of the shorter side only in ring mode, so in pie
     * mode the label font sizes stay at 250 / 8 = 31 and 250 / 6 = 41 pixels.
     */
    public int ringWidth = 250; //圆环宽度，同时用于计算扇区文字字号
    public int viewWidth, viewHeight; // 整个控件的宽高
    /**
     * In ring mode this is the distance from the centre to the middle of the stroke, because
     * arcBounds is inset by half the stroke width; in pie mode it is the outer radius.
     */
    public float radius = 0f; // 饼状图或圆环的半径

    public String centerText = ""; //图表中间文字
    public int centerTextColor = Color.BLACK; //图表中间文字颜色
    public final PointF centerPoint = new PointF(); //中间文字输出坐标

    /**
     * 0 draws just the background arc; any value at or above the sum of all slices, such as 360,
     * draws every slice.
     */
    public int sweepAngle = 0; //当前渲染扇区角度
    public ActivityCallbackHandler eventListener; //事件监听器，用于同步图例列表

    public AnimationHandler handler = null; //调用UI的工具类
    public RectF arcBounds = null; //当前控件中绘图区的范围
    /**
     * Shared with the caller, not copied; each item must be a PieEntry, and total must hold the
     * sum of their absolute values before computeLayout runs.
     */
    public List entries = new ArrayList(); //当前渲染项数据
    public double total; //所有渲染项数值的总和
    public Paint arcPaint, namePaint, valuePaint, centerPaint; //渲染所需画笔

    public PieChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Without XML attributes every flag keeps its field default, arcColor stays 0 and
        // centerTextColor stays black.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableAttrs.pieChart);
            ringMode = ta.getBoolean(0, false);
            hideNames = ta.getBoolean(1, false);
            // getString can return null here, so labelMode itself may end up null; only the
            // trimmed copy is compared.
            labelMode = ta.getString(2);
            if (labelMode == null || labelMode.trim().length() == 0) {
                hideValues = true;
            } else {
                String mode = labelMode.trim();
                if (mode.equals("none")) {
                    hideValues = true;
                } else if (mode.equals("number")) {
                    hideValues = false;
                    percentMode = false;
                } else if (mode.equals("percentage")) {
                    hideValues = false;
                    percentMode = true;
                } else {
                    hideValues = true;
                }
            }
            ta.recycle();

            arcColor = ContextCompat.getColor(getContext(), R.color.gray_50_100);
            centerText = "";
            centerTextColor = ContextCompat.getColor(getContext(), R.color.gray_50_200);
        }

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        // The paint style is fixed once from ringMode, so changing ringMode later does not switch
        // between a stroked ring and a filled pie.
        if (ringMode) {
            arcPaint.setStyle(Paint.Style.STROKE);
        } else {
            arcPaint.setStyle(Paint.Style.FILL);
        }

        namePaint = new Paint();
        namePaint.setAntiAlias(true);
        namePaint.setStyle(Paint.Style.FILL);
        namePaint.setColor(Color.WHITE);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(centerTextColor);
        centerPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        arcBounds = new RectF();
        new RectF();
        handler = new AnimationHandler(this, Looper.getMainLooper(), 3);
    }

    public void setOnPieEventListener(ActivityCallbackHandler listener) {
        eventListener = listener;
    }

    // 准备绘制
    public final synchronized void computeLayout() {
        // Returns early on a zero size or an empty list, leaving the previous angles and positions
        // in place.
        Logger.info("PieChart", "prepareDraw: winWidth = " + this.viewWidth + ", " + this.viewHeight);
        if (this.viewWidth == 0 || this.viewHeight == 0
                || this.entries == null || this.entries.size() == 0)
            return;

        int nameFontSize = this.ringWidth / 8;
        this.namePaint.setTextSize(nameFontSize); // 每项名称字号
        int valueFontSize = this.ringWidth / 6;
        this.valuePaint.setTextSize(valueFontSize); // 每项数值字号
        int originX = this.viewWidth / 2;
        int originY = this.viewHeight / 2;
        // Running sum of slice angles; after the loop it decides whether the largest entry's slice
        // must grow or shrink to close the circle.
        int progress = 0;

        // 数值最大项的下标，累计角度不等于360时，由该项扇区吸收差值，凑成整个圆。
        int maxSweepAngle = 0;
        double maxValue = 0; // 数值最大项的数值
        int foreAngle = 0; // 不足1°的扇区被补成4°后累计多出的角度，总角度>360时从最大项中减去。
        for (int i = 0; i < this.entries.size(); i++) {
            PieEntry cp = (PieEntry) this.entries.get(i);

            // The strict comparison keeps the first of several equal maxima, and if no value is
            // positive, index 0 takes the correction.
            if (cp.value > maxValue) { // 捕获数值最大项
                maxValue = cp.value;
                maxSweepAngle = i;
            }
            // Truncates to whole degrees: seven equal values give 360 / 7 = 51.43, stored as 51,
            // so the loop ends with progress 357.
            cp.sweep = (int) (Math.abs(cp.value) * 360 / this.total);

            // 数值为正但不足1°的弧按4°显示
            if (cp.value > 0 && cp.sweep < 1) {
                cp.sweep = 4;
                foreAngle += 4;
            }

            progress += cp.sweep;
            // Midpoint of the slice in canvas degrees, where 0 is 3 o'clock and -90 is 12 o'clock;
            // with slices of 180 and 108, the second midpoint is 288 - 54 - 90 = 144.
            int angle = progress - cp.sweep / 2 - 90;

            // 文本处理
            int nameWidth = (int) this.namePaint.measureText(cp.label);
            // Ring labels sit on the stroke's centre line and pie labels at two thirds of the
            // radius; the name is centred horizontally and lifted by one name font size.
            if (this.ringMode) {
                cp.labelPoint.x = (int) (this.radius * Math.cos(Math.toRadians(angle)))
                        + originX - nameWidth / 2;
                cp.labelPoint.y = (int) (this.radius * Math.sin(Math.toRadians(angle)))
                        + originY - nameFontSize;
            } else {
                cp.labelPoint.x = (int) (this.radius * 2f / 3 * Math.cos(Math.toRadians(angle)))
                        + originX - nameWidth / 2;
                cp.labelPoint.y = (int) (this.radius * 2f / 3 * Math.sin(Math.toRadians(angle)))
                        + originY - nameFontSize;
            }

            int valueWidth = (int) this.valuePaint.measureText(cp.value + "");
            // The value is centred the same way but placed half its font size below the point; its
            // width is measured from the raw number text.
            if (this.ringMode) {
                cp.valuePoint.x = (int) (this.radius * Math.cos(Math.toRadians(angle)))
                        + originX - valueWidth / 2;
                cp.valuePoint.y = (int) (this.radius * Math.sin(Math.toRadians(angle)))
                        + originY + valueFontSize / 2;
            } else {
                cp.valuePoint.x = (int) (this.radius * 2f / 3 * Math.cos(Math.toRadians(angle)))
                        + originX - valueWidth / 2;
                cp.valuePoint.y = (int) (this.radius * 2f / 3 * Math.sin(Math.toRadians(angle)))
                        + originY + valueFontSize / 2;
            }
        }

        if (progress > 360) {
            PieEntry cp = (PieEntry) this.entries.get(maxSweepAngle);
            // 从数值最大项中减去补足小扇区时多出来的角度
            cp.sweep -= foreAngle;
        } else if (progress < 360) {
            // Continuing the seven-equal-values example, 360 - 357 + 51 gives index 0 a slice of
            // 54 degrees.
            PieEntry cp = (PieEntry) this.entries.get(maxSweepAngle);
            // 360-progress：累计角度与360度的差值，需要用此值增加最大值扇区的面积补齐，凑成整圆。
            cp.sweep = 360 - progress + cp.sweep;
        }

        // The centre text is a third of the radius tall, and its baseline sits half a font size
        // below the centre so the text straddles it.
        float centerFontSize = this.radius / 3;
        centerPaint.setTextSize(centerFontSize); // 中间文字字号
        float centerWidth = centerPaint.measureText(centerText);
        centerPoint.x = originX - centerWidth / 2;
        centerPoint.y = originY + centerFontSize / 2;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oW, int oH) {
        super.onSizeChanged(w, h, oW, oH);

        this.viewWidth = w;
        this.viewHeight = h;
        Logger.info("PieChar", "onSizeChanged: winWidth = " + this.viewWidth + ", "
                + this.viewHeight);

        if (this.viewWidth != 0 && this.viewHeight != 0) {
            // Ring mode worked through for 500x400: len 400, ringWidth 80, inset l 40, so the
            // bounds run 40 to 360 and the stroke's outer edge reaches 0 and 400.
            int len = Math.min(this.viewWidth, this.viewHeight);
            if (this.ringMode) {
                this.ringWidth = len / 5;
                this.arcPaint.setStrokeWidth(this.ringWidth);

                float l = this.ringWidth / 2;
                this.arcBounds.left = l;
                this.arcBounds.top = l;

                len = len - this.ringWidth;
                this.arcBounds.right = len + l;
                this.arcBounds.bottom = len + l;
            } else {
                this.arcBounds.left = 0;
                this.arcBounds.top = 0;
                this.arcBounds.right = len;
                this.arcBounds.bottom = len;
            }

            // 修正尺寸
            if (this.viewWidth > this.viewHeight) {
                int correction = (this.viewWidth - this.viewHeight) / 2;
                this.arcBounds.left += correction;
                this.arcBounds.right += correction;
            } else if (this.viewWidth < this.viewHeight) {
                int correction = (this.viewHeight - this.viewWidth) / 2;
                this.arcBounds.top += correction;
                this.arcBounds.bottom += correction;
            }

            this.radius = (this.arcBounds.right - this.arcBounds.left) / 2;

            // Lays out and shows all slices without animation after each non-zero resize.
            computeLayout();
            drawChart(false);
        }
    }

    /**
     * 渲染逻辑
     *
     * @param animated true:显示渲染动画，false:不显示渲染动画直接展开所有扇区。
     */
    public final synchronized void drawChart(boolean animated) {
        Logger.info("PieChart", "draw: winWidth = " + this.viewWidth + ", " + this.viewHeight);
        // Reset first so that an unsized or empty chart draws just the background arc.
        this.sweepAngle = 0;
        if (this.viewWidth != 0 && this.viewHeight != 0
                && this.entries != null && this.entries.size() != 0) {
            computeLayout();
            if (!animated) {
                this.sweepAngle = 360;
                invalidate();
            } else {
                // The animated path only posts a task; sweepAngle stays 0 here, so onDraw shows
                // just the background arc until sweepAngle is raised.
                BackgroundExecutor.getInstance().post(new TaskRunnable(9, this));
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        arcPaint.setColor(arcColor);
        if (ringMode) {
            arcPaint.setStrokeWidth(ringWidth);
        }
        canvas.drawArc(arcBounds, -30, 315, !ringMode, arcPaint); // 以起始角-30度为基点，首先画一段默认颜色的背景弧。

        if (this.sweepAngle == 0)
            return;

        int startAngle = 0; // 起始角，是个累计变量。
        int i = 0; // 数据项计数，用于同步图例列表
        for (Iterator iter = this.entries.iterator(); iter.hasNext(); ) {
            PieEntry cp = (PieEntry) iter.next();
            arcPaint.setColor(cp.color);

            // 渲染角度未覆盖整个扇区时，只画到当前角度为止
            if (this.sweepAngle < startAngle + cp.sweep) {
                int sweep = this.sweepAngle - startAngle;
                canvas.drawArc(arcBounds, startAngle - 90, sweep, !ringMode, arcPaint);
                // This return skips the legend update for this and later entries, the second label
                // pass and the centre text.
                return;

            } else if (cp.sweep > 0) {
                canvas.drawArc(arcBounds, startAngle - 90, cp.sweep, !ringMode, arcPaint);
                startAngle += cp.sweep;

                if (!hideNames) {
                    canvas.drawText(cp.label, cp.labelPoint.x, cp.labelPoint.y, namePaint);
                }

                if (!hideValues) {
                    if (percentMode) {
                        canvas.drawText(cp.percent + "%", cp.valuePoint.x, cp.valuePoint.y, valuePaint);
                    } else {
                        canvas.drawText(cp.value + "", cp.valuePoint.x, cp.valuePoint.y, valuePaint);
                    }
                }

            }

            if (this.eventListener != null) {
                // The listener's target must be a PieChartCombo, otherwise this cast throws.
                PieLegendAdapter legendAdapter = ((PieChartCombo) ((ActivityCallbackHandler) this.eventListener).target).entryAdapter;
                ArrayList legendList = legendAdapter.items;
                // Index 0 clears the list on every frame, so after that the list size equals i and
                // each later entry reached is appended with its own insert notice.
                if (i == 0) { // 首次刷新清空原有项
                    legendList.clear();
                    legendList.add(cp);
                    legendAdapter.notifyDataSetChanged();
                } else if (i >= legendList.size()) { // 只有新增的项才添加
                    legendList.add(cp);

                    legendAdapter.notifyItemInserted(legendList.size() - 1);
                }
            } // end if ... eventListener != null

            i++;
        } // end for ... entries

        // Drawing labels again after all arcs keeps later slices from covering labels drawn
        // earlier in the first loop.
        for (Iterator iter = this.entries.iterator(); iter.hasNext(); ) {
            PieEntry cp = (PieEntry) iter.next();
            if (cp.sweep > 0) {
                if (!hideNames) {
                    canvas.drawText(cp.label, cp.labelPoint.x, cp.labelPoint.y, namePaint);
                }

                if (!hideValues) {
                    if (percentMode) {
                        canvas.drawText(cp.percent + "%", cp.valuePoint.x, cp.valuePoint.y, valuePaint);
                    } else {
                        canvas.drawText(cp.value + "", cp.valuePoint.x, cp.valuePoint.y, valuePaint);
                    }
                }
            }
        } // end for ... entries

        // The colour is reapplied each frame because setData can change centerTextColor after
        // construction.
        centerPaint.setColor(centerTextColor);
        canvas.drawText(centerText, centerPoint.x, centerPoint.y, centerPaint);
    }

}
