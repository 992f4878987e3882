/*
 * Wraps a category list in a picker panel with save and cancel icons. The constructor reads span
 * count and mode from attributes, inflates category_multiple_picker and checks for five child
 * views. It binds three of them plus the root, and attaches PickerClickListener with tag 0 to the
 * save icon and tag 1 to binding.icon. The list is a horizontal staggered grid served by a
 * CategoryPickerAdapter built with this picker. The item and selection lists and the flags are
 * public fields; this class itself only hands selected out through getSelected.
 */
package com.dorrano.superledger.view;

import app.db.dao.Category;
import app.databinding.RecyclerListBinding;
import app.ui.picker.CategoryPickerAdapter;
import app.ui.picker.PickerClickListener;
import app.ui.picker.ItemListFilterCallback;
import app.res.StyleableAttrs;
import app.core.AppUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个简单的自定义View，封装RecyclerView。
 */
public class MultipleCategoryPicker extends ConstraintLayout {

    public static final int DEFAULT_VALUE = 0;

    public int spanCount = 2;

    public int mode = DEFAULT_VALUE;

    public RecyclerListBinding binding;

    public RecyclerView recyclerView;

    public CategoryPickerAdapter adapter;

    public List<Category> items = new ArrayList<>();

    public List<Category> selected = new ArrayList<>();

    /*
     * 构造对象
     */
    public MultipleCategoryPicker(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.PICKER_ATTRS);

            // Attribute index 0, default 2; with horizontal orientation this is the number of
            // rows.
            spanCount = typedArray.getInt(0,2);

            // Index 1, keeping 0 when absent.
            mode = typedArray.getInt(1, mode);

            typedArray.recycle();
        }

        final View viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.category_multiple_picker, this, false);
        addView(viewRoot);

        // look up the required child views; the first missing one is reported
        int missingId = R.id.BottomDivider;
        // The divider and the title are only checked for presence; neither goes into the binding.
        if (ViewBindings.findChildViewById(viewRoot, R.id.BottomDivider) != null) {
            missingId = R.id.CancelImageView2MultiCatPicker;
            ImageView cancelView = ViewBindings.findChildViewById(viewRoot, R.id.CancelImageView2MultiCatPicker);
            if (cancelView != null) {
                missingId = R.id.CategoriesRecyclerView2MultiCatPicker;
                RecyclerView listView = ViewBindings.findChildViewById(viewRoot,
                        R.id.CategoriesRecyclerView2MultiCatPicker);
                if (listView != null) {
                    missingId = R.id.SaveImageView2MultiCatPicker;
                    ImageView saveView = ViewBindings.findChildViewById(viewRoot, R.id.SaveImageView2MultiCatPicker);
                    if (saveView != null) {
                        missingId = R.id.TitleTextView2MultiCatPicker;
                        if (ViewBindings.findChildViewById(viewRoot, R.id.TitleTextView2MultiCatPicker) != null) {
                            //绑定View
                            binding = new RecyclerListBinding((ConstraintLayout) viewRoot, cancelView, listView,
                                    saveView, 0);

                            //设置事件监听器
                            saveView.setOnClickListener(new PickerClickListener(this, 0));
                        }
                    }
                }
            }
        }
        // binding stays null only when a lookup failed, which is the only case that reaches the
        // throw.
        if (binding == null) {
            String resourceName = viewRoot.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Attached after the check, where binding is known to be non-null; the save listener was
        // already attached inside the success branch.
        binding.icon.setOnClickListener(new PickerClickListener(this, 1));

        recyclerView = binding.list;

        // A staggered grid lets items of different widths share rows without lining up into
        // columns.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Resolved to a colour int once, before the adapter is created.
        checkedColor = ContextCompat.getColor(getContext(), AppUtils.getThemeColorRes(getContext()));
        adapter = new CategoryPickerAdapter(this);

        recyclerView.setAdapter(adapter);

    }


    public void setOnSelectionListener(@NonNull ItemListFilterCallback listener) {
        this.listener = listener;
    }

    public ItemListFilterCallback listener;

    /**
     * Returns the field itself, not a copy, so callers see later changes and can alter the
     * picker's selection.
     */
    public @NonNull List<Category> getSelected() {
        return selected;
    }

    public boolean selectionChanged = false;

    // Whether the last selected category must stay selected, as the chart queries need one
    public boolean requireSelection = false;

    // The tint of a selected category, the theme colour
    public int checkedColor;

    /**
     * Unlike View.isShown, which also requires every ancestor to be visible and the view to be
     * attached, this checks only this view's own visibility.
     */
    @Override
    public final boolean isShown() {
        return getVisibility() == View.VISIBLE;
    }

}
