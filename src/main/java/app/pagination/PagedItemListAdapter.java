/*
 * Binds ledger entries from a PagedItemListView into recycled rows. Each row gets a year header
 * when its year differs from the row above, plus the month and day, an optional time, the matching
 * category's icon and name, an optional label and detail, a colour-coded amount and a flagged
 * tint. Every 40th row can also host a native ad view. The adapter keeps no data of its own:
 * items, categories, time format, action state and ad manager are all read from the view passed to
 * the constructor, so these must be filled before the RecyclerView binds.
 */
package app.pagination;

import app.db.dao.Category;
import app.db.dao.LedgerItem;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.dorrano.superledger.R;
import com.dorrano.superledger.databinding.ItemListItemFullBinding;
import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;

import java.util.Date;
import java.util.List;

import ads.NativeExpressAdManager;
import app.core.AppUtils;
import app.util.Logger;

public final class PagedItemListAdapter extends RecyclerView.Adapter<AppSettings> {
    /**
     * Source of every row. getItemCount follows its items list, so a change there needs a matching
     * notify call before it shows.
     */
    public final PagedItemListView listView;

    public PagedItemListAdapter(PagedItemListView pivo) {
        listView = pivo;
    }

    @Override
    public int getItemCount() {
        return listView.items.size();
    }

    @Override
    public void onBindViewHolder(AppSettings appSettings, int i) {
        PagedItemListView pivo = listView;
        LedgerItem item = (LedgerItem) pivo.items.get(i);
        int[] splitDate = AppUtils.toDateTimeFields(item.dateTime);
        boolean showYearHd = false;
        // Position 0 always gets a header. Later rows compare the first date field of the previous
        // item with their own, so an item that follows one from a different year starts a new
        // header.
        if (i == 0) {
            showYearHd = true;
        } else if (i > 0) {
            LedgerItem prevItem = (LedgerItem) pivo.items.get(i - 1);
            LedgerItem currItem = (LedgerItem) pivo.items.get(i);
            int date0 = AppUtils.toDateTimeFields(prevItem.dateTime)[0];
            int date1 = AppUtils.toDateTimeFields(currItem.dateTime)[0];
            if (date0 != date1) {
                showYearHd = true;
            }
        }
        if (showYearHd) {
            Resources r = pivo.getContext().getResources();
            String tx = String.format(r.getString(R.string.Yyyy), splitDate[0]);
            appSettings.titleView.setText(tx);
            appSettings.titleView.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a recycled holder may still show a header from an earlier
            // row.
            appSettings.titleView.setVisibility(View.GONE);
        }

        // Date view begin
        Resources r = pivo.getContext().getResources();
        // Fields 1 and 2 of the split date fill amountView through the MD format string.
        String s = String.format(r.getString(R.string.MD), splitDate[1], splitDate[2]);
        appSettings.amountView.setText(s);

        int timeUsed = item.timeUsed;
        TextView dateView = appSettings.dateView;
        // Only a timeUsed of exactly 1 shows the time. Any other value, including 0, hides
        // dateView.
        if (timeUsed == 1) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(pivo.timeFormat.format(new Date(item.dateTime)));
        } else {
            dateView.setVisibility(View.GONE);
        }
        // Date view end

        long categoryId = item.categoryId;
        Category category = null;
        // Linear search of pendingItems by id. The first match wins, so a duplicate id resolves to
        // the earlier entry, and an id with no match costs a scan of the whole list on every bind.
        for (Category c : (List<Category>) pivo.pendingItems) {
            if (c.id == categoryId) {
                category = c;
                break;
            }
        }
        if (null == category) {
            Logger.error("PagedItemListView", "getCategory: category not found in query cache for id = " + categoryId);
        }

        // With no category the rest of the binding is skipped. Icon, texts, amount, tint and ad
        // slot then keep whatever this recycled holder showed before.
        if (null != category) {
            // Bottom begin
            int iconResId = AppUtils.getIconResId(pivo.getContext(), category.iconName);
            appSettings.iconView.setImageResource(iconResId);
            appSettings.noteView.setText(category.name);

            // A label is shown with a leading '#'. An empty or null label clears the text so a
            // reused row shows none.
            if (!TextUtils.isEmpty(item.label))
                appSettings.categoryView.setText("#" + item.label);
            else
                appSettings.categoryView.setText("");
            // Bottom end

            // Main info begin
            String tx = AppUtils.formatAmount(item.number, false);
            appSettings.timeView.setText(tx);
            // Color red for giving away money, green for others.
            if (item.income == 0)
                appSettings.timeView.setTextColor(ContextCompat.getColor(pivo.getContext(), R.color.red_50_600));
            else
                appSettings.timeView.setTextColor(ContextCompat.getColor(pivo.getContext(), R.color.green_50_700));

            // Detail text is shown only when non-empty. Otherwise countView is hidden rather than
            // just cleared.
            if (TextUtils.isEmpty(item.detail)) {
                appSettings.countView.setVisibility(View.GONE);
            } else {
                appSettings.countView.setVisibility(View.VISIBLE);
                appSettings.countView.setText(item.detail);
            }
            // Main info end

            Drawable bg = appSettings.backgroundDrawable;
            // The tint is reset to transparent in every other case because holders are reused. A
            // flagged item shows red only while actions are visible.
            if (pivo.isActionsVisible() && item.flagged) {
                int c = ContextCompat.getColor(pivo.getContext(), R.color.red_50_50);
                AppUtils.tintDrawable(bg, c);
            } else {
                AppUtils.tintDrawable(bg, Color.TRANSPARENT);
            }

            // With ads disabled, the badge container is not touched at all.
            if (pivo.adsEnabled) {
                NativeExpressAdManager adManager = pivo.adManager;
                ViewGroup bc = appSettings.badgeContainer;
                NativeExpressADView view = null;
                // Ad rows map to slots by position: row 40 takes slot 0, row 80 slot 1 and row 120
                // slot 2.
                if (i > 0 && i % 40 == 0) {
                    // one ad slot every 40 rows
                    int index = i / 40 - 1;
                    // now take the ad
                    if (index >= 0) {
                        List<NativeExpressADView> loadedViews = adManager.loadedViews;
                        List<Boolean> loadedUsedViews = adManager.loadedFlags;
                        // A slot past the end of the loaded list falls back to the first view
                        // whose flag is still false. The fallback indexes loadedViews by the flag
                        // list's positions, so both lists must stay the same length and in step.
                        // When every flag is true, no view is chosen and the container is left as
                        // it was.
                        if (index >= 0 && index < loadedViews.size()) {
                            Logger.warn("NativeExpressAdManager", "get: usedBefore = " + loadedUsedViews.get(index) + ", index = "+ index);
                            // found
                            loadedUsedViews.set(index, true);
                            view = loadedViews.get(index);
                        } else {
                            // not found, take the first unused one
                            for (int j = 0; j < loadedUsedViews.size(); j++) {
                                if (!loadedUsedViews.get(j)) {
                                    Logger.warn("NativeExpressAdManager", "get: not used i = " + j + ", expected index = "+ index);
                                    loadedUsedViews.set(j, true);
                                    view = loadedViews.get(j);
                                    break;
                                }
                            }
                        }
                        if (null != view) {
                            // Check again before rendering the same ad view
                            if (bc.getChildCount() > 0 && bc.getChildAt(0) == view) {
                                // Skipped
                            } else {
                                if (bc.getChildCount() > 0) {
                                    bc.removeAllViews();
                                }
                                // A View can have only one parent, so the ad is first detached
                                // from any other container still holding it. Otherwise addView
                                // would throw.
                                if (view.getParent() != null) {
                                    ViewGroup parentView = (ViewGroup) view.getParent();
                                    parentView.removeView(view);
                                }
                                bc.addView(view);
                                view.render();
                            }
                        }
                    }
                } else if (bc.getChildCount() > 0) {
                    // A non-ad row drops any ad left from an earlier binding of this holder.
                    bc.removeAllViews();
                }
            }
        } else {
            Logger.error("PagedItemListView", "PagedItemListAdapter:onBindViewHolder() cat is NULL");
        }
    }

    @Override
    public AppSettings onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new AppSettings(this, ItemListItemFullBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }
}
