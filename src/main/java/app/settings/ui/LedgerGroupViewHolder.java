/*
 * Holds one group row. It takes the avatar and the action button from the header binding stored in
 * binding.extra and wires a click handler to each. It also sets up a nested vertical list backed
 * by a new MergeLedgerAdapter2.
 */
package app.settings.ui;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.budget.list.ClickAdapterListener;
import app.db.dao.AuditChartBinding;
import app.util.ClickHandler;
import app.util.PickerBinding;

import com.dorrano.superledger.view.AvatarView;

public final class LedgerGroupViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_CODE;
    public final CategoryAdapter2 parent;
    public final AvatarView avatar;
    public final ImageView actionButton;
    public final RecyclerView categoryList;

    static {
        DEFAULT_CODE = 0;
    }

    public LedgerGroupViewHolder(CategoryAdapter2 adapter, @NonNull AuditChartBinding binding) {
        super(binding.getRootLayout());
        this.parent = adapter;
        // binding.extra must be a PickerBinding and binding.tertiary a RecyclerView, or these
        // casts throw ClassCastException.
        PickerBinding header = (PickerBinding) binding.extra;
        AvatarView avatar = (AvatarView) header.third;
        this.avatar = avatar;
        avatar.setOnClickListener(new ClickAdapterListener(this, 5));
        ImageView actionButton = (ImageView) header.second;
        this.actionButton = actionButton;
        actionButton.setOnClickListener(new ClickHandler(19, this));
        RecyclerView categoryList = (RecyclerView) binding.tertiary;
        this.categoryList = categoryList;
        // Orientation 1 is vertical and false keeps normal item order. The owning adapter's
        // activity also backs the nested adapter.
        categoryList.setLayoutManager(new LinearLayoutManager(adapter.activity, 1, false));
        MergeLedgerAdapter2 adapter2 = new MergeLedgerAdapter2(adapter.activity);
        categoryList.setAdapter(adapter2);
    }
}
