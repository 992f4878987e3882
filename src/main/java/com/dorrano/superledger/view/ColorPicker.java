/*
 * A grid of color swatches shown by a RecyclerView whose ColorPickerAdapter is constructed with
 * the picker itself, with the palette held in the public colors array. XML attributes choose the
 * orientation and the span count. setColorList swaps in a new array and refreshes every cell. The
 * selection listener is kept in a public field that this class itself does not invoke.
 */
package com.dorrano.superledger.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import app.ui.picker.ColorPickerAdapter;
import app.ui.picker.IndexSelectionListener;

import app.res.StyleableAttrs;

public class ColorPicker extends LinearLayout {
    public int spanCount = 6;
    public boolean vertical = true;

    /**
     * The default palette has 18 color ints. setColorList replaces this array reference rather
     * than copying into it.
     */
    public int[] colors = new int[] {
            -13461916, -16738680, -11751600, -7617718,
            -3285959, -5317, -16121, -26624,
            -43230, -769226, -1499549, -6543440,
            -10011977, -12627531, -14575885, -16537100,
            -16728876, -12434878
    };

    public IndexSelectionListener selectListener;
    public RecyclerView recyclerView;


    public ColorPicker(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);


        //获取XML属性
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.colorPicker);
            // Index 1 is the orientation and index 0 the span count. The span default depends on
            // orientation: 6 when vertical, 1 when horizontal. Without attributes the fields keep
            // vertical true and span 6.
            vertical = typedArray.getBoolean(1, vertical);
            if(vertical) {
                spanCount = typedArray.getInt(0, 6);
            } else
                spanCount = typedArray.getInt(0, 1);

            typedArray.recycle();
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.color_picker, this, false);
        addView(view);

        RecyclerView rv = ViewBindings.findChildViewById(view, R.id.ColorRecyclerView2ColorPicker);
        if (rv == null) {
            String missingId = view.getResources().getResourceName(R.id.ColorRecyclerView2ColorPicker);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        //此处由LinearLayout转为ConstraintLayout
        ConstraintLayout constraintLayout = (ConstraintLayout) view;

        this.recyclerView = rv;

        GridLayoutManager layoutManager;
        // When vertical, spanCount is the number of columns; when horizontal, it is the number of
        // rows.
        if(vertical)
            layoutManager = new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false);
        else
            layoutManager = new GridLayoutManager(getContext(), spanCount, RecyclerView.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        ColorPickerAdapter adapter = new ColorPickerAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This override only delegates to the superclass and adds no behaviour.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setColorList(@NonNull int [] colors) {
        // The caller's array is stored by reference, so editing it afterwards changes the shown
        // data without any adapter notification.
        this.colors = colors;
        //这里直接使用adapter全面刷新
        recyclerView.getAdapter().notifyDataSetChanged();
    }
    public void setOnSelectListener(@Nullable IndexSelectionListener selectListener) {
        this.selectListener = selectListener;
    }

}
