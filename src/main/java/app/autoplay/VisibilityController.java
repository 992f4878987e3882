/*
 * Lists the activity's ledger items, drawing each row with a date, an optional time, a category
 * icon and name, a tag, an amount colored by income or expense, and a note. loadItems posts the
 * fetch for the given id to BackgroundExecutor, and binding reads from the list in items. Each
 * bind resolves the item's category in the ledger selected in the activity's labelAdapter, falling
 * back to a default category with id -1 when the id isn't found. The selected row is tinted gray
 * and expands its time and note through ItemViewHolder.setDetailVisible, while other rows
 * collapse.
 */
package app.autoplay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import bindings.ReminderItemBinding;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.helper.DataHelper;
import app.core.AppUtils;
import app.util.BackgroundExecutor;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class VisibilityController extends RecyclerView.Adapter {

    /**
     * Set from AppUtils.now() when the adapter is built.
     */
    public final long createdAt;
    public final AddItemActivity activity;
    /**
     * -1 matches no position, so no row starts expanded or highlighted.
     */
    public int selectedPosition;
    public ArrayList items;
    public boolean showDetails;

    public VisibilityController(AddItemActivity hostToUse) {
        selectedPosition = -1;
        items = new ArrayList();
        showDetails = false;
        activity = hostToUse;
        createdAt = AppUtils.now();
    }

    /**
     * Posts an a_2 task of kind 17, carrying this adapter and the id, to the BackgroundExecutor
     * singleton; a null id is passed through as is.
     */
    public final synchronized void loadItems(Long id) {
        BackgroundExecutor.getInstance().post(new androidx.core.content.res.a_2(17, this, id));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder holder1 = (ItemViewHolder) holder;
        LedgerItem item = (LedgerItem) items.get(position);

        // Date treats dateTime as epoch milliseconds; the date is always shown, formatted by the
        // activity's dateFormat.
        Date date = new Date(item.dateTime);
        TextView dateView = holder1.dateView;
        AddItemActivity host = activity;
        String formatted = host.dateFormat.format(date);
        dateView.setText(formatted);

        TextView timeView;
        // Only a timeUsed of 1 shows a time; any other value blanks the view, so a recycled row
        // never keeps a previous item's time.
        if (item.timeUsed == 1) {
            timeView = holder1.timeView;
            String timeFormatted = host.timeFormat.format(date);
            timeView.setText(timeFormatted);
        } else {
            timeView = holder1.timeView;
            timeView.setText("");
        }

        Ledger ledger = host.labelAdapter.getSelectedLedger();
        // The category is looked up in the currently selected ledger, so changing that selection
        // changes which names and icons the rows show.
        Category entry = DataHelper.findCategory(item.categoryId, ledger);
        if (entry == null) {
            // 未找到类别时，使用账本中的默认类别，没有则新建一个
            AddItemActivity host1 = activity;
            Context ctx = host1.viewBinding.rootLayout.getContext();
            Ledger ledger1 = host1.labelAdapter.getSelectedLedger();
            Category result = null;
            // First reuse any category with id -1 already in the ledger's list, so rows share the
            // stored default.
            if (ledger1 != null && ledger1.categories != null) {
                Iterator iterator = ledger1.categories.iterator();
                while (iterator.hasNext()) {
                    Category candidate = (Category) iterator.next();
                    if (candidate.id == -1L) {
                        result = candidate;
                        break;
                    }
                }
            }
            // Otherwise a default is built here. Inside a ledger it copies that ledger's userId
            // and ledgerId, and with no selected ledger it uses user 0 and ledger -1. It is used
            // only for this bind and is not added to the ledger.
            if (result == null) {
                result = new Category();
                if (ledger1 != null) {
                    result.userId = ledger1.userId;
                    result.ledgerId = ledger1.ledgerId;
                } else {
                    result.userId = 0L;
                    result.ledgerId = -1L;
                }
                result.id = -1L;
                String defName = ctx.getResources().getString(R.string.DefaultCategory);
                result.name = defName;
                result.iconName = "k_coin";
                result.customOrder = 0;
            }
            entry = result;
        }

        AddItemActivity host2 = activity;
        int iconId = AppUtils.getIconResId(host2, entry.iconName);
        holder1.iconView.setImageResource(iconId);
        String entryName = entry.name;
        holder1.nameView.setText(entryName);

        // A non-empty label shows as a hashtag, for example label food becomes #food; a null or
        // empty label clears the view.
        if (!TextUtils.isEmpty(item.label)) {
            String labelValue = "#" + item.label;
            holder1.tagView.setText(labelValue);
        } else {
            holder1.tagView.setText("");
        }

        // Two decimal places in the default locale, for example 12.5 becomes 12.50 and 3 becomes
        // 3.00.
        String amountFormatted = String.format("%.02f", item.number);
        TextView amountView = holder1.amountView;
        amountView.setText(amountFormatted);
        // 当支出金额时，设置成红色
        if (item.income == 0) {
            AddItemActivity host3 = activity;
            amountView.setTextColor(ContextCompat.getColor(host3, R.color.red_50_600));
        } else {
            // Any nonzero income value is shown in green.
            amountView.setTextColor(ContextCompat.getColor(activity, R.color.green));
        }

        String detail = item.detail;
        // The note is set even when empty; whether it shows is decided below, together with the
        // time view.
        holder1.noteView.setText(detail);


        // The rounded background is created only for a fresh row view; recycled rows keep theirs
        // and are just re-tinted.
        Drawable bg = holder1.itemLayout.getBackground();
        if (bg == null) {
            ConstraintLayout layout = holder1.itemLayout;
            layout.setBackgroundResource(R.drawable.rectangle_solid_r4);
            bg = layout.getBackground();
        }

        // Resource ids are nonzero, so colorId is nonzero exactly for the selected row.
        int colorId = selectedPosition == position
                ? R.color.gray_50_200
                : 0;
        if (colorId != 0) {
            AppUtils.tintDrawable(bg, ContextCompat.getColor(activity, colorId));
            // A selected row expands only if it has a note or its timeUsed is not 0; for example,
            // an empty note with timeUsed 0 stays collapsed.
            if (TextUtils.isEmpty(item.detail) && item.timeUsed == 0) {
                holder1.setDetailVisible(false);
            } else {
                holder1.setDetailVisible(true);
            }
        } else {
            AppUtils.tintDrawable(bg, colorId);
            // Reached only when the row isn't selected, so this collapses the time and note views.
            holder1.setDetailVisible(selectedPosition == position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.item_list_item, parent, false);
        // Ends up holding the id of the first required child that was not found.
        int missingId;

        // Children are checked in a fixed order: date, detail, icon, info layout, label, name,
        // number, time, then the three guidelines. All of them must exist to build the binding.
        TextView dateView = (TextView) ViewBindings.findChildViewById(view, R.id.DateTextView);
        if (dateView != null) {
            TextView detailView = (TextView) ViewBindings.findChildViewById(view, R.id.DetailTextView);
            if (detailView != null) {
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.IconImageView);
                if (iconView != null) {
                    ConstraintLayout itemInfo = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.ItemInfoLayout);
                    if (itemInfo != null) {
                        TextView labelView = (TextView) ViewBindings.findChildViewById(view, R.id.LabelTextView);
                        if (labelView != null) {
                            TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.NameTextView);
                            if (nameView != null) {
                                TextView numberView = (TextView) ViewBindings.findChildViewById(view, R.id.NumberTextView);
                                if (numberView != null) {
                                    TextView timeView = (TextView) ViewBindings.findChildViewById(view, R.id.TimeTextView);
                                    if (timeView != null) {
                                        View g1 = ViewBindings.findChildViewById(view, R.id.guidelineMainInfo1);
                                        if (g1 != null) {
                                            Guideline g2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guidelineMainInfo2);
                                            if (g2 != null) {
                                                Guideline g3 = (Guideline) ViewBindings.findChildViewById(view, R.id.guidelineMainInfo3);
                                                if (g3 != null) {
                                                    ReminderItemBinding binding = new ReminderItemBinding((ConstraintLayout) view, dateView, detailView, iconView, itemInfo, labelView, nameView, numberView, timeView, g1, g2, g3, 1);
                                                    return new ItemViewHolder(this, binding);
                                                }
                                                missingId = R.id.guidelineMainInfo3;
                                            } else {
                                                missingId = R.id.guidelineMainInfo2;
                                            }
                                        } else {
                                            missingId = R.id.guidelineMainInfo1;
                                        }
                                    } else {
                                        missingId = R.id.TimeTextView;
                                    }
                                } else {
                                    missingId = R.id.NumberTextView;
                                }
                            } else {
                                missingId = R.id.NameTextView;
                            }
                        } else {
                            missingId = R.id.LabelTextView;
                        }
                    } else {
                        missingId = R.id.ItemInfoLayout;
                    }
                } else {
                    missingId = R.id.IconImageView;
                }
            } else {
                missingId = R.id.DetailTextView;
            }
        } else {
            missingId = R.id.DateTextView;
        }
        // The exception message names only the first missing view; for example, a layout lacking
        // both NameTextView and TimeTextView reports NameTextView.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
