/*
 * A horizontal grid picker of categories built on a RecyclerView whose CategoryPickerAdapter2 is
 * constructed with the picker itself. allItems holds the full set, and removeHiddenItems rebuilds
 * items from it, leaving out every entry whose name matches one in hiddenCategories. Selection is
 * tracked in selectedPosition. setSelectedPosition rebinds the old and new rows and scrolls to the
 * new one, and addCategory appends and selects. XML attributes choose the span count, mode,
 * background and background tint.
 */
package com.dorrano.superledger.view;

import app.db.dao.Category;
import app.db.dao.Category2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.picker.CategoryPickerAdapter2;
import app.ui.picker.ItemClickListener;

import app.res.StyleableAttrs;

import app.core.AppUtils;

public class CategoryPicker extends ConstraintLayout {
    public final static int DEFAULT_COUNT = 0;

    /**
     * This is the source list that removeHiddenItems copies from each time it runs.
     */
    public final ArrayList<Category2> allItems= new ArrayList<>();
    /**
     * setSelectedPosition bounds-checks against this list and addCategory appends to it.
     */
    public List<Category2> items = new ArrayList<>();
    public List<Category> hiddenCategories = new ArrayList<>();
    public RecyclerView recyclerView;
    public int selectedPosition = 0;
    public ItemClickListener selectionListener;
    public CategoryPickerAdapter2 adapter;
    public int spanCount = 2;
    public int mode = 0;

    public CategoryPicker(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);

        int backgroundDrawable = R.drawable.recycler_view_background;
        int color = R.color.gray_50_400;
        //读取XML配置
        if (attrs != null) {
            // Index 0 is the tint color, 1 the background drawable, 2 the span count and 3 the
            // mode; each keeps its default when the attribute is absent.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.categoryPicker);
            spanCount = typedArray.getInt(2, spanCount);
            mode = typedArray.getInt(3, mode);
            backgroundDrawable = typedArray.getResourceId(1, backgroundDrawable);
            color = typedArray.getResourceId(0, color);
            typedArray.recycle();
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.category_picker, this, false);
        addView(view);
        RecyclerView rv = ViewBindings.findChildViewById(view, R.id.LedgerCategoryRecyclerView2LedgerCategoryPicker);
        if (rv == null) {
            String missingId = view.getResources().getResourceName(R.id.LedgerCategoryRecyclerView2LedgerCategoryPicker);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) view;

        this.recyclerView = rv;

        // In a horizontal grid, spanCount is the number of rows and items flow sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(constraintLayout.getContext(), spanCount, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CategoryPickerAdapter2(this);
        recyclerView.setAdapter(adapter);

        recyclerView.setBackgroundResource(backgroundDrawable);
        // The tint is skipped when the color resource id is 0 or the background resolves to no
        // drawable.
        if (color != 0) {
            Drawable drawable = recyclerView.getBackground();
            if (drawable != null)
                AppUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), color));
        }

    }

    /**
     * Removes the items that are to be hidden.
     */
    public final void removeHiddenItems() {
        // Rebuilding from allItems on every call lets changes to hiddenCategories be re-applied.
        // Matches are gathered into resultList and removed afterwards, because removing inside the
        // for-each would throw ConcurrentModificationException.
        items.clear();
        items.addAll(allItems);
        ArrayList<Category2> resultList = new ArrayList<>();
        for(Category2 category2:items)
            for(Category category : hiddenCategories) {
                if(category2.name.equals(category.name)) {
                    resultList.add(category2);
                }
            }
        items.removeAll(resultList);
    }

    public void setOnSelectionListener(@NonNull ItemClickListener listener) {
        selectionListener = listener;
    }

    public void setSelectedPosition(int position) {
        // A position at or beyond items.size() is ignored, leaving the selection unchanged.
        if(position < items.size()) {
            int tempIndex = selectedPosition;
            selectedPosition = position;
            // Both the old and the new rows are rebound, so the previous highlight is cleared. For
            // example, moving from 2 to 5 notifies rows 2 and 5.
            adapter.notifyItemChanged(tempIndex);
            adapter.notifyItemChanged(selectedPosition);

            //直接平滑滚动到目标
            recyclerView.smoothScrollToPosition(selectedPosition);
        }
    }

    public final void addCategory(Category category) {
        // The new entry goes only into items, not allItems, so a later removeHiddenItems call
        // rebuilds the list without it.
        items.add(new Category2(category));
        //通知
        int index = items.size() - 1;
        adapter.notifyItemInserted(index);
        setSelectedPosition(index);
    }
}
