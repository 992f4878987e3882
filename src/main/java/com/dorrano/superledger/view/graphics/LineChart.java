/*
 * Plots a list of TrendItem values as coloured points spaced evenly across the width, with a text
 * label under each point and a horizontal zero line. onSizeChanged records the view size and calls
 * layoutPoints. layoutPoints fits the label size, maps each value into the middle 80% of the plot
 * height, and for the "bezier" type builds control points and one cubic Path. onDraw then draws
 * the frame, the zero line, the labels and the points up to index animatedCount, joined by
 * straight segments or by that path. Tapping a point's slot shows a tooltip with its amount and
 * marks its x with a vertical line. Positions exist only after a size change has run layoutPoints
 * on the current items.
 */
package com.dorrano.superledger.view.graphics;

import app.db.dao.AuditChartBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dorrano.superledger.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import anim.AnimationHandler;

import app.chart.TrendItem;
import app.chart.DataPointComparator;
import app.chart.ResourceHolder;

import app.res.StyleableAttrs;

import app.core.AppUtils;
import app.util.Logger;
import app.util.BackgroundExecutor;
import security.TaskRunnable;

public class LineChart extends View {

    /**
     * Label size in sp, converted with spToPx when drawing; layoutPoints may replace it with a
     * size fitted to the slot width.
     */
    public int labelTextSize = 12;
    /**
     * Used only for the zero line drawn at zeroLineY.
     */
    public final int baselineColor = 0xFFFF9800;
    public int positiveColor = Color.RED;
    public int negativeColor = Color.GREEN;
    /**
     * Colour of points whose value is exactly zero; onDraw sets the grid paint's colour itself on
     * each draw.
     */
    public int zeroColor = Color.GRAY;
    public int lineColor = 0xFFBDBDBD;
    /**
     * onDraw recognises "straight" and "bezier"; any other value draws only the frame, zero line
     * and selection line, and logs a warning.
     */
    public String lineType = "straight";

    /**
     * viewWidth and viewHeight are set only by onSizeChanged with nonzero sizes, so zero means not
     * yet measured and both onDraw and animate do nothing.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * plotHeight is the view height less the label strip at the bottom, and slotWidth is both the
     * spacing unit for x and the tap width around each point.
     */
    public int plotHeight = 0;
    public int labelHeight = 0;
    public int slotWidth = 0;
    public float plotTop = 0;
    /**
     * The y of value zero within the plot, placed at the bottom padding, the top padding, or
     * between them, depending on the signs of the values.
     */
    public float zeroLineY = 0;

    public AuditChartBinding tooltip;

    public final Paint linePaint = new Paint();
    public final Paint pointPaint = new Paint();
    public final Paint gridPaint = new Paint();
    public final Paint labelPaint = new Paint();
    public final Path curvePath = new Path();

    /**
     * Every element is cast to TrendItem, and layoutPoints writes x, y and labelPos into these
     * objects in place.
     */
    public List items = new ArrayList<TrendItem>();  // ★存储所有折点坐标
    /**
     * Holds 2n-2 entries for n items, ordered right control of item 0, then left and right of each
     * middle item, then left control of the last, so entries 2k and 2k+1 shape the segment from
     * item k to item k+1.
     */
    public final ArrayList<PointF> controlPoints = new ArrayList<>();

    public float touchX = 0;

    /**
     * A positive value draws a vertical selection line at that x; zero means nothing is selected.
     */
    public float selectedX = 0;

    public AnimationHandler animHandler = null;
    /**
     * onDraw draws points with index up to and including this count, so 0 still shows the first
     * point and items.size() shows all of them.
     */
    public int animatedCount = 0; // ★动态加载的点数
    public final ArrayList<TrendItem> animatedItems = new ArrayList<>();

    public LineChart(Context context) {
        super(context);
        initAttrs(null);
    }

    public LineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    // ★动画效果
    public final void animate(boolean force) {
        // Without items or a measured size there is nothing to show, so both modes return early.
        if (items.size() == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }

        if (force) {
            // Restarting from zero leaves only the first point drawn, and the reveal is handed to
            // a TaskRunnable posted on the shared BackgroundExecutor.
            animatedCount = 0;
            BackgroundExecutor.getInstance().post(new TaskRunnable(8, this));
        } else {
            // Without force every point becomes visible at once and the view redraws.
            animatedCount = items.size();
            invalidate();
        }
    }

    public final void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.LINE_CHART);
            // The defaults here are the field initialisers, so a layout that omits these
            // attributes keeps red for positive and green for negative.
            positiveColor = typedArray.getInt(3, positiveColor);
            negativeColor = typedArray.getInt(2, negativeColor);
            // Index 0 is the line colour, index 1 the line type, index 2 the negative colour and
            // index 3 the positive colour.
            lineColor = typedArray.getInt(0, lineColor);
            // getString returns null when the attribute is absent, hence the fallback to
            // "straight".
            lineType = typedArray.getString(1);
            if (lineType == null) {
                lineType = "straight";
            }
            typedArray.recycle();
        }

        // 初始化画笔
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAntiAlias(true);

        gridPaint.setColor(zeroColor);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);

        int textColor = ContextCompat.getColor(getContext(), R.color.gray_50_800);
        labelPaint.setColor(textColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        // Centre alignment makes labelPos.x, which equals the point's x, the middle of the label
        // text.
        labelPaint.setTextAlign(Paint.Align.CENTER);

        // The handler is created on the main looper, so the messages it handles run on the UI
        // thread.
        animHandler = new AnimationHandler(this, Looper.getMainLooper(), 2);

        ResourceHolder resourceHolder = new ResourceHolder(0, this);
        tooltip = new AuditChartBinding(resourceHolder);
    }

    public final void layoutPoints() {
        // Returning on an empty list also prevents the divisions by items.size() and the max/min
        // calls below, which would fail on an empty collection.
        if (items.size() == 0) {
            return;
        }

        // The longest label by character count is the one fitted, so if it fits every other label
        // fits too.
        String s = "";
        for (TrendItem item : (List<TrendItem>) items) {
            if (item.label.length() > s.length()) {
                s = item.label;
            }
        }
        if (viewWidth > 0) {
            // Each label gets an equal share of the width; for example, 600 px and 5 items allow
            // 120 px per label.
            int availableWidth = viewWidth / items.size(); // 平均分配宽度
            labelTextSize = AppUtils.fitTextSize(getContext(),
                    labelPaint, s, availableWidth,
                    labelTextSize, 1);
        }
        labelHeight = AppUtils.getTextHeight(getContext(), labelTextSize);
        // For example, viewHeight 400 and labelHeight 40 leave plotHeight 360 for the plot itself.
        plotHeight = viewHeight - labelHeight;
        int slotGap = 8;
        // The width holds n gaps of 8 px and n+1 slot widths; for example, 600 px and 5 items give
        // (600 - 40) / 6 = 93 after integer division.
        slotWidth = (viewWidth - slotGap * items.size()) / (items.size() + 1);
        // The code below uses max and min as the items with the largest and smallest value.
        TrendItem max = (TrendItem) Collections.max(items, new DataPointComparator(0));
        TrendItem min = (TrendItem) Collections.min(items, new DataPointComparator(1));
        double maxValue, minValue, diff;
        // With plotHeight 360, effectiveHeight is 288 and padding 36 on each side, so plotTop is
        // 36.
        float effectiveHeight = plotHeight * 0.8f;  // ★80% 显示区域
        float padding = (plotHeight - effectiveHeight) / 2.0f; // 10% 空白
        plotTop = padding;  // ★保存顶部边界

        // If every value is zero, this first branch is taken, and diff becomes 0 and is reset to 1
        // below.
        if (max.value >= 0 && min.value >= 0) {
            maxValue = max.value;  // 全正：0在底部
            diff = maxValue;
            zeroLineY = plotHeight - padding;
        } else if (max.value <= 0 && min.value <= 0) {
            minValue = min.value;  // 全负：0在顶部
            diff = -minValue;
            zeroLineY = padding;
        } else {
            minValue = min.value;  // 跨0：动态计算0线
            maxValue = max.value;
            diff = Math.abs(maxValue) + Math.abs(minValue);
            double zeroRatio = Math.abs(maxValue) / diff;
            // For max 30 and min -10, diff is 40, zeroRatio is 0.75, and with plotHeight 360 the
            // zero line sits at 0.75 × 288 + 36 = 252.
            zeroLineY = (float) (zeroRatio * (plotHeight - 2.0f * plotTop) + plotTop);
        }

        // A zero range occurs only when every value is zero; using 1 avoids dividing by zero and
        // puts every point on the zero line.
        if (diff == 0) {
            diff = 1;
        }

        for (int i = 0; i < items.size(); i++) {
            TrendItem item = (TrendItem) items.get(i);

            // x = (i + 1) × (slotGap + slotWidth); with slotWidth 93, the points fall at 101, 202,
            // 303, 404 and 505.
            item.x = (i + 1) * slotGap + slotWidth * (i + 1); // ★等距分布

            // These formulas put the largest value at plotTop and the smallest at the bottom
            // padding edge. In the mixed example, 30 maps to 252 - 0.75 × 288 = 36, and -10 maps
            // to 0.25 × 288 + 252 = 324, which is 360 - 36.
            if (max.value >= 0 && min.value >= 0) {
                // 全正数：0线在底部
                item.y = plotHeight - (float) (item.value / diff) * effectiveHeight - plotTop;
            } else if (max.value <= 0 && min.value <= 0) {
                // 全负数：0线在顶部
                item.y = (float) (-item.value / diff) * effectiveHeight + plotTop;
            } else {
                // 跨0：以0线为基准
                double ratio;
                if (item.value >= 0) {
                    // 正数部分：从0线向上
                    ratio = item.value / diff;
                    item.y = zeroLineY - (float) ratio * effectiveHeight;
                } else {
                    // 负数部分：从0线向下
                    ratio = Math.abs(item.value) / diff;
                    item.y = (float) ratio * effectiveHeight + zeroLineY;
                }
            }
            item.labelPos.x = (int) item.x;
            // labelHeight / 2 uses integer division, and adding half the text size in pixels puts
            // the baseline roughly centred in the label strip below the plot.
            int textY = (int) (plotHeight + labelHeight / 2 + AppUtils.spToPx(getContext(), labelTextSize) / 2);
            item.labelPos.y = textY;
        }
        if (lineType.equals("bezier")) {
            // ★为贝塞尔曲线生成控制点
            if (items.size() > 1) {
                // Clearing before the rebuild stops repeated layouts from appending more control
                // points than the path loop expects.
                controlPoints.clear();
                for (int i = 0; i < items.size(); i++) {
                    TrendItem item = (TrendItem) items.get(i);
                    Logger.debug("LineChart", "genBezierControlPoints(): item.x = " + item.x + ", item.y = " + item.y);
                    if (i == 0) {
                        // ★起点：右控制点
                        TrendItem item2 = (TrendItem) items.get(i + 1);
                        float controlX = androidx.appcompat.graphics.drawable.CommonHelpers.interpolate(item2.x, item.x, 0.15f, item.x);
                        // The first control point keeps the start point's y, so the curve leaves
                        // the first point horizontally.
                        float controlY = item.y;
                        controlPoints.add(new PointF(controlX, controlY));
                        Logger.debug("LineChart", "genBezierControlPoints(): firstCtrl.x = " + controlX + ", firstCtrl.y = " + controlY);
                    } else if (i == items.size() - 1) {
                        // ★终点：左控制点
                        TrendItem item2 = (TrendItem) items.get(i - 1);
                        // The last control point sits 15% of the x gap back towards the previous
                        // item at the same y; for x 505 and 404, that gives 505 - 101 × 0.15 =
                        // 489.85.
                        float controlX = item.x - (item.x - item2.x) * 0.15f;
                        float controlY = item.y;
                        controlPoints.add(new PointF(controlX, controlY));
                        Logger.debug("LineChart", "genBezierControlPoints(): lastCtrl.x = " + controlX + ", lastCtrl.y = " + controlY);
                    } else {
                        // ★中间点：生成左右两个控制点（用于cubicTo）
                        TrendItem prev = (TrendItem) items.get(i - 1);
                        TrendItem next = (TrendItem) items.get(i + 1);

                        // 计算斜率和控制点偏移
                        float dx = next.x - prev.x;
                        float dy = next.y - prev.y;
                        // Both control points of a middle item lie on a line through the item
                        // parallel to the chord from prev to next, so the curve passes through it
                        // without a corner. For prev (101, 300), item (202, 200) and next (303,
                        // 100), the slope is about -0.99, and the left control sits near (186.85,
                        // 215).
                        float slope = dy / dx;
                        float cx = item.x;
                        float cy = item.y;
                        float intercept = cy - slope * cx;

                        // 左控制点
                        float prevCtrlX = cx - (cx - prev.x) * 0.15f;
                        float prevCtrlY = slope * prevCtrlX + intercept;
                        controlPoints.add(new PointF(prevCtrlX, prevCtrlY));
                        Logger.debug("LineChart", "genBezierControlPoints(): prevCtrlX = " + prevCtrlX + ", prevCtrlY = " + prevCtrlY);
                        // 右控制点
                        float nextCtrlX = androidx.appcompat.graphics.drawable.CommonHelpers.interpolate(next.x, cx, 0.15f, cx);
                        float nextCtrlY = slope * nextCtrlX + intercept;
                        controlPoints.add(new PointF(nextCtrlX, nextCtrlY));
                        Logger.debug("LineChart", "genBezierControlPoints(): nextCtrlX = " + nextCtrlX + ", nextCtrlY = " + nextCtrlY);
                    }
                }
            }

            // ★生成贝塞尔曲线路径
            curvePath.reset();
            TrendItem point0 = (TrendItem) items.get(0);
            curvePath.moveTo(point0.x, point0.y);
            // Each iteration consumes two control points; i / 2 is the segment's start index, so
            // the segment ends at item i / 2 + 1.
            for (int i = 0; i < (items.size() - 1) * 2; i += 2) {
                PointF ctrl1 = controlPoints.get(i);
                PointF ctrl2 = controlPoints.get(i + 1);
                TrendItem nt = (TrendItem) items.get(i / 2 + 1);
                // 使用 cubicTo
                curvePath.cubicTo(ctrl1.x, ctrl1.y, ctrl2.x, ctrl2.y, nt.x, nt.y);
            }
            TrendItem point = (TrendItem) items.get(items.size() - 1);
            curvePath.setLastPoint(point.x, point.y);
        }

        // 直接显示全部点
        animatedCount = items.size();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before the first nonzero size there are no positions to draw.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // 绘制坐标轴和网格
        gridPaint.setColor(Color.DKGRAY);
        gridPaint.setStrokeWidth(1);
        // 坐标轴
        canvas.drawLine(0, 0, 0, plotHeight, gridPaint);
        canvas.drawLine(0, plotHeight, viewWidth, plotHeight, gridPaint);
        gridPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, 0, viewWidth, 0, gridPaint);
        canvas.drawLine(viewWidth, 0, viewWidth, plotHeight, gridPaint);
        // 绘制0线（基线）
        gridPaint.setColor(baselineColor);
        canvas.drawLine(0, zeroLineY, viewWidth, zeroLineY, gridPaint);

        // The light grey is left on the grid paint for the selection line drawn at the end.
        gridPaint.setColor(Color.LTGRAY);

        // Trimming here means surrounding spaces in the attribute value still select a type.
        String lineType = this.lineType.trim();
        if (lineType.equals("straight")) {
            // 绘制标签
            for (TrendItem item : (List<TrendItem>) this.items) {
                labelPaint.setTextSize(AppUtils.spToPx(getContext(), labelTextSize));
                canvas.drawText(item.label, item.labelPos.x, item.labelPos.y, labelPaint);
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(2);
            linePaint.setShader(null);
            linePaint.setColor(lineColor);

            // 绘制散点和折线
            for (int i = 0; i <= this.animatedCount && i < this.items.size(); i++) {
                TrendItem point = (TrendItem) this.items.get(i);
                // Hidden points get no circle, and a segment is skipped only when it leads into a
                // hidden point; a segment leaving a hidden point is still drawn.
                if (!point.hidden) {
                    if (point.value > 0) {
                        pointPaint.setColor(positiveColor);
                    } else if (point.value == 0) {
                        pointPaint.setColor(zeroColor);
                    } else {
                        pointPaint.setColor(negativeColor);
                    }
                    canvas.drawCircle(point.x, point.y, 8, pointPaint);
                }


                if (i != this.items.size() - 1) {
                    // 画细线
                    TrendItem nextItem = (TrendItem) this.items.get(i + 1);
                    if (nextItem.hidden) {
                        continue;
                    }
                    // Each segment starts from the point of this iteration, so a segment appears
                    // together with the point at its left end.
                    canvas.drawLine(point.x, point.y, nextItem.x, nextItem.y, linePaint);
                }
            }
        } else
            if (lineType.equals("bezier")) {
                // ★ 1. 仅在 animatedCount >= items.size()-1 时才显示曲线
                if (this.items.size() != 0) {
                    labelPaint.setTextSize(AppUtils.spToPx(getContext(), labelTextSize));
                    for (TrendItem item : (List<TrendItem>) this.items) {
                        canvas.drawText(item.label, item.labelPos.x, item.labelPos.y, labelPaint);
                    }
                    // 1. 绘制完整曲线
                    if (animatedCount >= items.size() - 1) {
                        linePaint.setStyle(Paint.Style.STROKE);
                        linePaint.setStrokeWidth(2);
                        linePaint.setShader(null);
                        linePaint.setColor(lineColor);
                        canvas.drawPath(curvePath, linePaint);
                    }
                    // 2. 绘制折点
                    for (int i = 0; i <= animatedCount && i < this.items.size(); i++) {
                        TrendItem point = (TrendItem) this.items.get(i);
                        // linePaint is switched to FILL for the points, which is why the curve
                        // block above resets it to STROKE on each draw.
                        linePaint.setStyle(Paint.Style.FILL);
                        linePaint.setAlpha(255);  // 常亮，不闪烁
                        if (point.value > 0) {
                            linePaint.setColor(positiveColor);
                            canvas.drawCircle(point.x, point.y, 8, linePaint);
                        } else if (point.value == 0) {
                            linePaint.setColor(zeroColor);
                            // Zero-valued points are drawn at half the radius of the others.
                            canvas.drawCircle(point.x, point.y, 4, linePaint);
                        } else {
                            linePaint.setColor(negativeColor);
                            canvas.drawCircle(point.x, point.y, 8, linePaint);
                        }
                    }
                }

            } else {
                Logger.warn("LineChart", "onDraw: unknown line type = " + this.lineType);
            }

        // Drawn last, so the selection line lies on top of points and curve.
        if (selectedX > 0) {
            gridPaint.setStrokeWidth(2);
            canvas.drawLine(selectedX, plotHeight, selectedX, 0, gridPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero size keeps the previous size and layout instead of wiping them.
        if (w == 0 || h == 0) {
            return;
        }

        viewWidth = w;
        viewHeight = h;

        if (w > 0 && h > 0) {
            // Positions are recomputed on every real size change.
            layoutPoints();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is handled; other actions fall through and return true, which keeps the
        // gesture coming to this view so the up event arrives.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                touchX = event.getX();
                event.getY();
                boolean foundItem = false;
                TrendItem touchedItem = null;
                for (TrendItem item : (List<TrendItem>) items) {
                    // Each item claims half a slot width on either side of its x. With slotWidth
                    // 93 and a point at 202, that is [156, 248). Taps in the 9 px between
                    // neighbouring ranges match nothing and return false, and the first match
                    // wins.
                    if (touchX >= item.x - slotWidth / 2 &&
                            touchX < item.x + slotWidth / 2) {

                        foundItem = true;
                        touchedItem = item;
                        break;
                    }
                }

                if (touchedItem != null) {
                    // An item already marked highlighted consumes nothing and opens no popup.
                    if (touchedItem.highlighted) {
                        return false;
                    }

                    int xOffset = (int) touchedItem.x;
                    int yOffset = -plotHeight;
                    // The tooltip background is grey for zero, red_50_600 for a positive value and
                    // green_50_700 for a negative one.
                    int backColor = ContextCompat.getColor(getContext(), R.color.gray_50_700);
                    if (touchedItem.value > 0) {
                        backColor = ContextCompat.getColor(getContext(), R.color.red_50_600);
                    } else if (touchedItem.value < 0) {
                        backColor = ContextCompat.getColor(getContext(), R.color.green_50_700);
                    }
                    Object[] revenueArgs = {AppUtils.formatAmount(touchedItem.value, true)};
                    // The amount is formatted by AppUtils and substituted into the RevenueColon
                    // string, with the popup placed using the point's x and the negative plot
                    // height.
                    tooltip.showPopup(this, xOffset, yOffset, ContextCompat.getColor(getContext(), R.color.gray_50_200), String.format(getResources().getString(R.string.RevenueColon), revenueArgs), backColor, null, 0);
                    selectedX = xOffset;
                    // Selecting a point also reveals every point at once and redraws, which draws
                    // the new selection line.
                    animate(false);
                }
                // True only when a slot was hit by a point that was not already highlighted.
                return foundItem;
            default:
                break;
        }
        return true;
    }

}
