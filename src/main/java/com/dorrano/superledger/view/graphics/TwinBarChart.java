/*
 * Draws a two-series bar chart where each ChartEntry gets a pair of adjacent bars: value in
 * incomeColor and secondValue in expenseColor. The bars sit over a five-band grid, with the
 * entry's label centred below them. onSizeChanged stores the size and calls layoutBars, which
 * writes every entry's bar edges, bar heights and label anchor into the entry itself. onDraw only
 * reads those fields and animStep, which caps how tall any bar is drawn, so changes to dataItems
 * take visual effect only after layoutBars runs again. A tap released inside an entry's slot opens
 * a tooltip with both amounts and draws a vertical marker between that entry's bars.
 */
package com.dorrano.superledger.view.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import anim.AnimationHandler;
import app.chart.ChartEntry;
import app.chart.viewmodel.ActivityCallbackHandler;
import app.chart.ResourceHolder;
import app.db.dao.AuditChartBinding;
import app.res.StyleableAttrs;
import app.compare.BarHeightComparator;
import security.TaskRunnable;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.Logger;

import com.dorrano.superledger.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("all")
public class TwinBarChart extends View {
    /**
     * Label size in sp. It is converted with spToPx before use and is replaced by the fitted size
     * that layoutBars computes.
     */
    public int textSize = 12;
    public int incomeColor = 0xffe53935;             // 自定义条形颜色1
    public int expenseColor = 0xff388e3c;            // 自定义条形颜色2

    public int textHeight = 0;                         // 底部文本项目高度
    public int viewWidth = 0;                          // 视图宽度
    public int viewHeight = 0;                         // 视图高度
    /**
     * Set by layoutBars to viewHeight minus textHeight. It is the y of the x axis and the upper
     * limit for animStep when bars are drawn.
     */
    public int graphHeight = 0;                        // 视图图形高度（上方图形，下方留出文本项目位置）
    /**
     * Space left between neighbouring entry pairs and at both ends. Half of it also widens each
     * entry's tap zone on either side.
     */
    public int groupGap = 0;                           // 项目组间隔大小

    // 动画
    public AnimationHandler animHandler = null;
    /**
     * Pixel cap on every bar's drawn height. Bars are skipped when it is 0 or above graphHeight,
     * and graphHeight itself shows all bars at full height.
     */
    public int animStep = 0;                           // 条形生长动画步长
    public final ArrayList pendingItems = new ArrayList();

    // 画笔
    public final Paint barPaint = new Paint();          // 画笔1
    public final Paint axisPaint = new Paint();          // 画笔2
    public final Paint labelPaint = new Paint();          // 文字画笔
    public List<ChartEntry> dataItems = new ArrayList<>();    // 条形集合

    // 收支弹窗工具
    public AuditChartBinding tooltip;
    public float touchDownX = 0;
    /**
     * X of the marker line drawn after a tap. onDraw draws the marker only when this is positive,
     * so 0 means no marker.
     */
    public float selectedX = 0;
    public ArrayList<ActivityCallbackHandler> listeners;

    public TwinBarChart(Context context) {
        super(context);
        initPaints(null);
    }

    public TwinBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs);
    }

    /**
     * 开始动画
     */
    public final void startAnimation(boolean enableAnim) {
        Logger.info("TwinBarChart", "draw: animated = " + enableAnim);

        // Without entries or a measured size there is no layout to draw, so the call changes
        // nothing.
        if (dataItems.size() == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }

        if (!enableAnim) {
            // Jumping straight to graphHeight makes the next onDraw show every bar at its final
            // height.
            animStep = graphHeight;
            invalidate();
        } else {

            // 条形从0开始生长
            animStep = 0;

            // While animStep stays 0, onDraw skips the bars, so they appear only once it is
            // raised.
            BackgroundExecutor.getInstance().post(new TaskRunnable(10, this));
        }
    }


    public final void initPaints(AttributeSet attrs) {
        if (attrs != null) {
            // Index 0 is read as the first bar colour and index 1 as the second. The current
            // defaults remain when an attribute is absent, and the TypedArray is recycled once
            // read.
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.TWIN_BAR_CHART);
            incomeColor = a.getInt(0, incomeColor);
            expenseColor = a.getInt(1, expenseColor);
            a.recycle();
        }

        barPaint.setColor(Color.LTGRAY);
        barPaint.setAntiAlias(true);        /*平滑处理（抗锯齿）*/
        barPaint.setStyle(Paint.Style.FILL);

        axisPaint.setColor(Color.GRAY);
        axisPaint.setAntiAlias(true);        /*平滑处理（抗锯齿）*/
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(1); // 设置线宽

        // 文字画笔
        int textColor = ContextCompat.getColor(getContext(), R.color.gray_50_800);
        labelPaint.setColor(textColor);
        labelPaint.setAntiAlias(true);        /*平滑处理（抗锯齿）*/
        labelPaint.setTextAlign(Paint.Align.CENTER); // 文字居中显示

        // 动画
        animHandler = new AnimationHandler(this, Looper.getMainLooper(), 4);

        // Created here so both constructors leave a non-null list for setOnPieEventListener.
        listeners = new ArrayList<>();

        // 收支弹窗
        ResourceHolder holder = new ResourceHolder(1, this);
        tooltip = new AuditChartBinding(holder);
    }

    /*
    恰如其分地应用scale
     */
    public final void layoutBars() {
        int count = dataItems.size();
        // An empty list returns early and keeps whatever geometry the entries and fields already
        // hold.
        if (count == 0) return;

        // 确定文本尺寸
        String longestName = "";
        // Finds the longest label by character count. Because the comparison is strict, the first
        // of several equal-length labels wins.
        Iterator iterator = dataItems.iterator();
        while (iterator.hasNext()) {
            ChartEntry item = (ChartEntry) iterator.next();
            if (item.label.length() > longestName.length()) {
                longestName = item.label;
            }
        }

        // 设置文本尺寸为初始计算值
        if (viewWidth > 0) {
            // The text is fitted to the longest label in the width one entry gets, viewWidth
            // divided by the count. This is skipped until the width is known.
            textSize = AppUtils.fitTextSize(
                    this.getContext(),
                    labelPaint,
                    longestName,
                    viewWidth / dataItems.size(),
                    textSize,
                    1);
        }

        textHeight = AppUtils.getTextHeight(this.getContext(), textSize);

        // 计算尺寸
        graphHeight = viewHeight - textHeight;

        // Example with viewWidth 700 and 3 entries: 700 / 7 = 100, capped to a barWidth of 64. The
        // gap is then (700 - 192) / 4 = 127.
        int barWidth = Math.min(viewWidth / (count + count + 1), 64);
        int gap = (viewWidth - count * barWidth) / (count + 1);
        groupGap = gap;

        // 计算最大值
        ChartEntry highestItem = (ChartEntry) Collections.max(this.dataItems, new BarHeightComparator(4, this));

        // Bars reach at most 90% of graphHeight. For example, with graphHeight 400, nrows is 360.
        float scale = 0.9f;
        int nrows = (int) (graphHeight * scale);

        for (int i = 0; i < this.dataItems.size(); i++) {
            ChartEntry item = (ChartEntry) this.dataItems.get(i);
            item.startIndex = (barWidth / 2);

            // Each height is the entry's magnitude relative to highestItem.maxAbs, times nrows. A
            // positive value whose bar would be under 12 px is raised to 12 so it stays visible.
            int height0 = (int) ((float) (Math.abs(item.value) / Math.abs(highestItem.maxAbs)) * nrows);
            item.endIndex = height0;
            if (height0 < 12 && item.value > 0) { // 绝对值最小保证有12像素
                item.endIndex = 12;
            }

            int height1 = (int) ((float) (Math.abs(item.secondValue) / Math.abs(highestItem.maxAbs)) * nrows);
            item.groupIndex = height1;

            if (height1 < 12 && item.secondValue > 0) {
                item.groupIndex = 12;
            }

            // Left edge of the entry's pair. In the example, entry 0 starts at 127 and entry 1 at
            // 64 + 254 = 318.
            int i1 = barWidth * i + groupGap * (i + 1);
            item.colorIndex = i1;
            // With startIndex at half of barWidth (32), the first bar spans 127 to 159.
            item.widthPx = i1 + item.startIndex;

            item.heightPx = graphHeight; // 图形高
            item.offsetX = item.startIndex + i1;
            // offsetX to offsetY is the second bar, directly right of the first: 159 to 191 in the
            // example.
            item.offsetY = item.offsetX + item.startIndex;
            item.count = graphHeight; // 图形高
            // The label is centred on the boundary between the two bars.
            item.anchor.x = item.widthPx; // 中心定位
            // The baseline sits half a text height below the middle of the label strip, so the
            // text is roughly centred vertically in it.
            item.anchor.y = graphHeight + textHeight / 2 + AppUtils.spToPx(getContext(), textSize) / 2; // 文本区域中心
        }

        // Layout ends at full height, so a plain redraw shows complete bars.
        animStep = graphHeight;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Logger.info("TwinBarChart", "onDraw(): winWidth = " + viewWidth + ", winHeight = " + viewHeight);

        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // 画坐标轴
        axisPaint.setColor(Color.DKGRAY);
        axisPaint.setStrokeWidth(2); // X轴
        canvas.drawLine(0, graphHeight, viewWidth, graphHeight, axisPaint);
        canvas.drawLine(0, graphHeight, 0, 0, axisPaint); // Y轴
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(1);
        canvas.drawLine(0, 0, viewWidth, 0, axisPaint); // 上边框
        canvas.drawLine(viewWidth, graphHeight, viewWidth, 0, axisPaint); // 右边框

        /*****************************画网格*****************************/

        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(1);

        int cellnum = 5;

        // The band height is truncated to an int first. With graphHeight 400 it is 80, and lines
        // are drawn at 320, 240, 160 and 80; the top border already covers 0.
        float index = graphHeight / cellnum;
        for (int i = 0; i < cellnum - 1; i++) {
            canvas.drawLine(0, graphHeight - (i + 1) * index, viewWidth, graphHeight - (i + 1) * index, axisPaint);
        }

        /*****************************动画*****************************/

        Logger.info("TwinBarChart", "onDraw()-2: step = " + animStep + ", graphicHeight = " + graphHeight);

        // Axes and grid are still drawn, but bars, labels and the marker are skipped outside
        // 1..graphHeight.
        if (animStep <= 0 || animStep > graphHeight) {
            return;
        }

        Iterator iterator = dataItems.iterator();
        int index2 = 0;

        while (iterator.hasNext()) {
            ChartEntry item = (ChartEntry) iterator.next();

            barPaint.setColor(incomeColor);
            item.bounds.left = item.colorIndex;
            item.bounds.right = item.widthPx;
            item.bounds.bottom = item.heightPx;
            // The top is the x axis minus the smaller of animStep and the bar's own height, so
            // each bar grows upward and stops at its computed height.
            item.bounds.top = graphHeight - Math.min(animStep, item.endIndex); // 图片占了textHeight
            Logger.info("TwinBarChart", "onDraw(): " + index2 + " - item.rect1.top = " + item.bounds.top + ", step = " + animStep + ", item.height1 = " + item.endIndex);
            canvas.drawRect(item.bounds, barPaint);

            barPaint.setColor(expenseColor);
            item.labelBounds.left = item.offsetX;
            item.labelBounds.right = item.offsetY;
            item.labelBounds.bottom = item.count;
            item.labelBounds.top = graphHeight - Math.min(animStep, item.groupIndex); // 图片占了textHeight
            Logger.info("TwinBarChart", "onDraw(): " + index2 + " - item.rect2.top = " + item.labelBounds.top + ", step = " + animStep + ", item.height2 = " + item.groupIndex);
            canvas.drawRect(item.labelBounds, barPaint);

            // Set per entry from textSize, so a size fitted by a later layoutBars is picked up.
            labelPaint.setTextSize(AppUtils.spToPx(this.getContext(), this.textSize));
            canvas.drawText(item.label, item.anchor.x, item.anchor.y, labelPaint);

            index2++;
        }

        /*****************************收支弹窗*****************************/

        if (selectedX > 0) {
            // The marker spans the whole graph height and reuses axisPaint, which the grid left
            // light grey.
            axisPaint.setStrokeWidth(2);
            canvas.drawLine(selectedX, graphHeight, selectedX, 0, axisPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Logger.info("TwinBarChart", "onSizeChanged(): w = " + w + ", h = " + h);

        // A zero dimension is ignored, so the last non-zero size and layout stay in use.
        if (w == 0 || h == 0) {
            return;
        }

        viewWidth = w;
        viewHeight = h;

        // 界面长宽改变
        if (w > 0 || h > 0) {
            layoutBars(); // 计算尺寸
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Logger.info("TwinBarChart", "onTouchEvent:ACTION_DOWN");

                // Consuming the down event is what lets this view receive the later ACTION_UP.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                Logger.info("TwinBarChart", "onTouchEvent:ACTION_MOVE");
                break;
            }
            case MotionEvent.ACTION_UP: {
                Logger.info("TwinBarChart", "onTouchEvent:ACTION_UP");
                touchDownX = event.getX();
                event.getY();
                ChartEntry targetItem = null;

                Iterator iterator = dataItems.iterator();
                while (iterator.hasNext()) {
                    ChartEntry item = (ChartEntry) iterator.next();

                    // An entry flagged selected ends the search, and the event is reported as not
                    // consumed.
                    if (item.selected) {
                        return false;
                    }

                    // The tap zone is the pair plus half a gap on each side. In the example, entry
                    // 0 covers 64 to 254 and entry 1 starts at 255.
                    if (touchDownX >= item.colorIndex - groupGap / 2 && touchDownX < item.offsetY + groupGap / 2) { // 落在区间中间
                        targetItem = item;
                        break;
                    }
                }

                // 弹窗
                if (targetItem != null) {
                    // The tooltip is placed at the group's right edge (colorIndex plus barWidth)
                    // with a y offset of -graphHeight. It lists value and secondValue formatted as
                    // amounts.
                    tooltip.showPopup(
                            this,  // 本窗口
                            targetItem.colorIndex + targetItem.startIndex * 2,
                            -graphHeight,
                            ContextCompat.getColor(getContext(), R.color.gray_50_200),
                            String.format(getResources().getString(R.string.IncomeColon),
                                    AppUtils.formatAmount(targetItem.value, true)), // 字符串
                            ContextCompat.getColor(getContext(), R.color.red_50_600),
                            String.format(getResources().getString(R.string.ExpenseColon),
                                    AppUtils.formatAmount(targetItem.secondValue, true)), // 字符串
                            ContextCompat.getColor(getContext(), R.color.green_50_700)
                    );
                    // Places the marker on the boundary between the tapped entry's two bars;
                    // startAnimation(false) then redraws at full height so it appears.
                    selectedX = targetItem.colorIndex + targetItem.startIndex;
                    // 重新绘制
                    startAnimation(false);
                    return true;
                }

                // A release outside every tap zone is left for the parent to handle.
                return false;
            }
        }

        // Move and any other actions are consumed.
        return true;
    }

    public void setOnPieEventListener(ActivityCallbackHandler listener) {
        // contains uses equals, so adding the same listener twice keeps one entry.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }
}
