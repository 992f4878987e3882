/*
 * Shows feedback for a category item in one of two ways, picked by kind. Kind 0, from the view
 * constructor, tints the view's rounded background and may show a tooltip. Kind 1, from the holder
 * constructor, asks for confirmation before RemoveCategoryListener acts on the category. The same
 * fields hold different things depending on which constructor filled them.
 */
package app.autoplay;

import android.view.View;

import com.dorrano.superledger.R;

import app.confirm.RemoveCategoryListener;
import app.db.dao.Category;
import app.db.dao.CategoryHolder;
import app.ledger.ui.CategoryViewHolder;
import app.core.AppUtils;
import app.util.DialogUtils;
import app.util.TooltipHelper;

public final class ItemActionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long count;
    public final Object extra;
    public final int position;

    /**
     * The value passed as delayMS is stored in count. It is later formatted into the confirmation
     * message as a number.
     */
    public ItemActionTask(CategoryHolder holder, long delayMS, Category c, int pos) {
        this.kind = 1;
        this.target = holder;
        this.count = delayMS;
        this.extra = c;
        this.position = pos;
    }

    public ItemActionTask(View itemView, int hintStringID, String number, long delayMS) {
        this.kind = 0;
        this.target = itemView;
        this.position = hintStringID;
        this.extra = number;
        this.count = delayMS;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                View v = (View) this.target;
                String a = (String) this.extra;
                long b = this.count;
                int c = this.position;
                // The background is replaced with a rounded solid shape and tinted 0xFFFFCDD2. A
                // hint id of -1 shows no tooltip.
                v.setBackgroundResource(R.drawable.rectangle_solid_r10);
                AppUtils.tintDrawable(v.getBackground(), 0xFFFFCDD2);
                if (c != -1)
                    TooltipHelper.toast(v, c, a, b);
            }
            default -> {
                CategoryHolder holder = (CategoryHolder) this.target;
                Category c = (Category) this.extra;
                long count = this.count;
                int position = this.position;
                // holder.host must be a CategoryViewHolder. Its adapter's fragment supplies the
                // dialog's root view and strings, and count fills the RemoveCategorizeItems
                // format. On confirm, the holder, category and position go to
                // RemoveCategoryListener.
                DialogUtils.showYesNoDialog(((CategoryViewHolder) holder.host).adapter.fragment.binding.root, String.format(((CategoryViewHolder) holder.host).adapter.fragment.getResources().getString(R.string.RemoveCategorizeItems), Long.valueOf(count)), ((CategoryViewHolder) holder.host).adapter.fragment.getResources().getString(R.string.Confirm), ((CategoryViewHolder) holder.host).adapter.fragment.getResources().getString(R.string.Cancel), new RemoveCategoryListener(holder, c, position));
            }
        }
    }
}
