/*
 * Supplies the rows of the ledger picker. Each row shows the ledger's color as a tinted cover,
 * plus its name and optional tag in a color derived from that color. Its background takes the
 * picker's checked color when the ledger is selected. Holders are built by looking up each child
 * view of ledger_picker_item by id, and creation fails with the first id that is missing.
 */
package app.ui.picker;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.DrawableTextView;
import com.dorrano.superledger.view.MultipleLedgerPicker;

import app.db.dao.Ledger;
import app.core.AppUtils;
import app.util.LedgerPickerItemBinding;

public final class LedgerPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final MultipleLedgerPicker picker;

    public LedgerPickerAdapter(MultipleLedgerPicker picker) {
        this.picker = picker;
    }

    @Override
    public int getItemCount() {
        // The count is read from picker.items on every call; PickerShowTask calls
        // notifyDataSetChanged after new items are set.
        return picker.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LedgerPickerViewHolder viewHolder = (LedgerPickerViewHolder) holder;
        Ledger ledger = (Ledger) picker.items.get(position);
        // setColorFilter tints the cover with the ledger color. getContrastColor turns that same
        // color into the text and drawable color for the name and the label.
        viewHolder.cover.setColorFilter(ledger.color);
        viewHolder.nameView.setText(ledger.name);
        viewHolder.nameView.setTextColor(AppUtils.getContrastColor(ledger.color));

        int contrastTextColor = AppUtils.getContrastColor(ledger.color);
        viewHolder.labelView.setTextColor(contrastTextColor);
        viewHolder.labelView.setDrawableColor(AppUtils.getContrastColor(ledger.color));
        viewHolder.labelView.setText(ledger.tag);
        // An empty or null tag hides the label with INVISIBLE rather than GONE, so the label keeps
        // its space in the layout.
        if (TextUtils.isEmpty(ledger.tag)) {
            viewHolder.labelView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.labelView.setVisibility(View.VISIBLE);
        }

        //判断是否选中了当前字段
        boolean isSelected = false;
        // Rows match on ledgerId, so a selected Ledger from another load still marks the row.
        long key = ledger.ledgerId;
        for (Object item : picker.selected) {
            if (((Ledger) item).ledgerId == key) {
                isSelected = true;
                break;
            }
        }
        if (isSelected) {
            //选中了当前条目，改变背景色
            AppUtils.tintDrawable(viewHolder.background, picker.checkedColor);
        } else {
            // Tint 0 clears the checked color that a recycled holder may carry from an earlier
            // row.
            AppUtils.tintDrawable(viewHolder.background, 0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.ledger_picker_item, parent, false);
        // missingId is set to each next id before that lookup, so on failure it names the first
        // view that was not found. For example, a layout with the cover but no guideline reports
        // HorizontalGuideline.
        int missingId = R.id.CoverImageView;
        ImageView coverView = (ImageView) ViewBindings.findChildViewById(view, R.id.CoverImageView);
        if (coverView != null) {
            missingId = R.id.HorizontalGuideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.HorizontalGuideline);
            if (guideline != null) {
                missingId = R.id.LabelDrawableTextView;
                DrawableTextView labelView = (DrawableTextView) ViewBindings.findChildViewById(view,
                        R.id.LabelDrawableTextView);
                if (labelView != null) {
                    missingId = R.id.LabelLayout;
                    LinearLayout labelLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.LabelLayout);
                    if (labelLayout != null) {
                        missingId = R.id.NameTextView;
                        TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.NameTextView);
                        if (nameView != null) {
                            // The root must be a ConstraintLayout for this cast to succeed.
                            LedgerPickerItemBinding binding = new LedgerPickerItemBinding((ConstraintLayout) view,
                                    coverView, guideline, labelView, labelLayout, nameView, 8);
                            return new LedgerPickerViewHolder(this, binding);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
