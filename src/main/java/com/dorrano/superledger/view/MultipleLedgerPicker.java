/*
 * Presents ledgers in a picker panel with save and cancel icons. The constructor takes span count
 * and mode from attributes, inflates ledger_picker and checks for five child views. It binds three
 * of them and the root, and gives LedgerPickerClickListener tag 0 on the save icon and tag 1 on
 * binding.icon. Ledgers are laid out by a horizontal GridLayoutManager and served by a
 * LedgerPickerAdapter constructed with this picker. The item and selection lists and the flags are
 * public; within this class selected is only returned by getSelected.
 */
package com.dorrano.superledger.view;

import app.db.dao.Ledger;
import app.databinding.RecyclerListBinding;
import app.ui.picker.LedgerPickerAdapter;
import app.ui.picker.LedgerPickerClickListener;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个简单的自定义View，封装RecyclerView。
 */
public class MultipleLedgerPicker extends ConstraintLayout {

    public static final int DEFAULT_VALUE = 0;

    public int spanCount = 2;

    public int mode = DEFAULT_VALUE;

    public RecyclerListBinding binding;

    public RecyclerView recyclerView;

    public LedgerPickerAdapter adapter;

    public List<Ledger> items = new ArrayList<>();

    public List<Ledger> selected = new ArrayList<>();

    /*
     * 构造对象
     */
    public MultipleLedgerPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.PICKER_ATTRS);

            // Attribute index 0, default 2; a horizontal grid uses it as the row count, so 7
            // ledgers in 2 rows fill 4 columns.
            spanCount = typedArray.getInt(0,2);

            // Index 1; stays 0 if the attribute is missing.
            mode = typedArray.getInt(1, mode);

            typedArray.recycle();
        }

        final View viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.ledger_picker, this, false);
        addView(viewRoot);

        // look up the required child views; the first missing one is reported
        int missingId = R.id.BottomDivider;
        // BottomDivider and the title only have to exist; the binding does not keep them.
        if (ViewBindings.findChildViewById(viewRoot, R.id.BottomDivider) != null) {
            missingId = R.id.CancelImageView2LedgerPicker;
            ImageView cancelView = ViewBindings.findChildViewById(viewRoot, R.id.CancelImageView2LedgerPicker);
            if (cancelView != null) {
                missingId = R.id.LedgersRecyclerView2LedgerPicker;
                RecyclerView listView = ViewBindings.findChildViewById(viewRoot,
                        R.id.LedgersRecyclerView2LedgerPicker);
                if (listView != null) {
                    missingId = R.id.SaveImageView2LedgerPicker;
                    ImageView saveView = ViewBindings.findChildViewById(viewRoot, R.id.SaveImageView2LedgerPicker);
                    if (saveView != null) {
                        missingId = R.id.TitleTextView2LedgerPicker;
                        if (ViewBindings.findChildViewById(viewRoot, R.id.TitleTextView2LedgerPicker) != null) {
                            //绑定View
                            binding = new RecyclerListBinding((ConstraintLayout) viewRoot, cancelView, listView,
                                    saveView, 1);

                            //设置事件监听器
                            saveView.setOnClickListener(new LedgerPickerClickListener(this, 0));
                        }
                    }
                }
            }
        }
        // Only a failed lookup leaves binding null and reaches this throw.
        if (binding == null) {
            String resourceName = viewRoot.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Set after the check, where binding is non-null; the save icon's listener was already set
        // inside the success branch.
        binding.icon.setOnClickListener(new LedgerPickerClickListener(this, 1));

        recyclerView = binding.list;

        // Unlike the category picker's staggered grid, cells here line up in fixed rows and
        // columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The theme colour is resolved once, before the adapter exists.
        checkedColor = ContextCompat.getColor(getContext(), AppUtils.getThemeColorRes(getContext()));
        adapter = new LedgerPickerAdapter(this);

        recyclerView.setAdapter(adapter);

    }

    public void setOnSelectionListener(@NonNull ItemListFilterCallback listener) {
        this.listener = listener;
    }

    public ItemListFilterCallback listener;

    /**
     * The live list is returned, not a copy, so changes made through it affect the picker.
     */
    public @NonNull List<Ledger> getSelected() {
        return selected;
    }

    public boolean selectionChanged = false;

    // Whether the last selected ledger must stay selected, as the chart queries need one
    public boolean requireSelection = false;

    // The tint of a selected ledger, the theme colour
    public int checkedColor;

    /**
     * Checks only this view's visibility, whereas View.isShown would also require visible
     * ancestors and attachment to a window.
     */
    @Override
    public final boolean isShown() {
        return getVisibility() == View.VISIBLE;
    }

}
