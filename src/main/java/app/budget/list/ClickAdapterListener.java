/*
 * Handles taps on rows of many different lists with one ActionTask. A view holder creates it with
 * itself and an action type, and perform switches on that type, casts the holder back to the
 * matching class and acts on the item at the holder's current layout position. Depending on the
 * type it opens another screen, shares a file, shows a dialog, posts work to BackgroundExecutor,
 * or toggles an item in a picker's selection and redraws that row. The type and holder must agree,
 * or the cast fails, and any type outside 0 to 12 falls into the ledger picker branch.
 */
package app.budget.list;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.core.ShareUtils;
import app.db.dao.BudgetEntity;
import app.db.dao.Category;
import app.db.dao.Category2;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.db.dao.VipCardRecord;
import app.helper.FeedbackChat;
import app.helper.FeedbackModel;
import app.settings.ui.ActionRunnable;
import app.settings.ui.ExportFileEntry;
import app.settings.ui.ExportHistoryViewHolder;
import app.settings.ui.FeedbackItemHolder;
import app.settings.ui.LedgerGroupViewHolder;
import app.settings.ui.MergeLedgerItemHolder;
import app.settings.ui.ServiceGroupHolder;
import app.settings.ui.SettingsItemHolder;
import app.settings.ui.TextRowHolder;
import app.settings.ui.SettingsItem;
import app.ui.picker.CategoryPickerViewHolder;
import app.ui.picker.CategoryViewHolder;
import app.ui.picker.LedgerPickerViewHolder;
import app.ui.picker.LedgerSelectionTask;
import app.ui.picker.LedgerViewHolder;
import app.ui.picker.UserAvatarViewHolder;
import app.util.ActionTask;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.DialogUtils;
import app.util.Prompter;
import app.util2.BudgetCache;
import app.vipcard.EditVipCardRecordDialog;
import app.vipcard.VipCardRecordViewHolder;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.budget.EditBudgetActivity;
import com.dorrano.superledger.ui.main.settings.ExportDataActivity;
import com.dorrano.superledger.ui.main.settings.FeedbackChatActivity;
import com.dorrano.superledger.ui.main.settings.GiftEventsActivity;
import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class ClickAdapterListener extends ActionTask {
    /**
     * Selects the branch in perform: 0 to 12 each expect one holder class, and every other value
     * is treated as a LedgerPickerViewHolder.
     */
    public final int actionType;
    /**
     * Kept as the base type and cast in each branch; its position is read when the tap is handled,
     * not when the listener is created, so the item matches the row as it is laid out at that
     * moment.
     */
    public final RecyclerView.ViewHolder holder;

    public ClickAdapterListener(RecyclerView.ViewHolder holder, int actionType) {
        this.actionType = actionType;
        this.holder = holder;
    }

    @Override
    public final void perform() {
        switch (this.actionType) {
            case 0: { // app.budget.list.BudgetViewHolder
                final BudgetViewHolder bvh = (BudgetViewHolder) holder;
                final int pos = bvh.getLayoutPosition();
                final BudgetEntity entity = bvh.adapter.items.get(pos);
                // The adapter, the tapped position and the entity are stored on the activity and
                // in BudgetCache before the launch; the intent itself carries only the action
                // string.
                bvh.adapter.activity.helper = bvh.adapter;
                bvh.adapter.activity.initialIndex = pos;
                BudgetCache.budget = entity;
                final Intent intent = new Intent(bvh.adapter.activity, EditBudgetActivity.class);
                // All three budgets at the Double.MIN_VALUE marker means the month has no budget
                // yet, the same test PageHelper uses to show its no-budget label; an expense
                // budget of 500 with the other two unset gives ACTION_EDIT.
                if (entity.budgetRevenue == Double.MIN_VALUE &&
                        entity.budgetIncome == Double.MIN_VALUE &&
                        entity.budgetExpense == Double.MIN_VALUE) {
                    intent.setAction("ACTION_CREATE");
                } else {
                    intent.setAction("ACTION_EDIT");
                }
                bvh.adapter.activity.resultLauncher.launch(intent);
                // The slide animation is set right after the launch so that it replaces the
                // default transition for this screen change.
                bvh.adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            case 1: { // app.settings.ui.ExportHistoryViewHolder
                final ExportHistoryViewHolder evh = (ExportHistoryViewHolder) holder;
                final ExportDataActivity activity = evh.adapter.activity;
                final int pos = evh.getLayoutPosition();
                final ExportFileEntry entry = activity.historyItems.get(pos);
                // The path is rebuilt from the app's external exports directory plus only the
                // entry's file name, so the share always looks in that directory whatever folder
                // the stored File object names.
                File exportsDir = activity.getExternalFilesDir("exports");
                final File file = new File(exportsDir, entry.file.getName());
                // When the file no longer exists, the tap does nothing and shows no message.
                if (file.exists()) {
                    final Locale locale = AppUtils.locale;
                    // FileProvider turns the file into a content URI under the given authority,
                    // which has to match a provider declared in the app manifest; that URI is what
                    // the share target receives.
                    final Uri uri = FileProvider.getUriForFile(activity, "com.dorrano.superledger.fileprovider", file);
                    ShareUtils.share(activity.binding.rootLayout, "text/plain", uri);
                }
                break;
            }
            case 2: { // app.settings.ui.FeedbackItemHolder
                final FeedbackItemHolder fvh = (FeedbackItemHolder) holder;
                final int pos = fvh.getLayoutPosition();
                // The chat is taken by position from the FeedbackModel singleton, so the
                // singleton's order must match the order in which the feedback list shows its
                // rows.
                final FeedbackModel model = FeedbackModel.getInstance();
                final FeedbackChat chat = model.getChatAt(pos);
                final Intent intent = new Intent(fvh.owner.activity, FeedbackChatActivity.class);
                intent.setAction("ACTION_VIEW_FEEDBACK");
                // Only the chat id is passed, and the screen is opened through the activity's
                // chatLauncher rather than startActivity.
                intent.putExtra("EXTRA_CHAT_ID", chat.id);
                fvh.owner.activity.chatLauncher.launch(intent);
                break;
            }
            case 3: { // app.settings.ui.MergeLedgerItemHolder
                final MergeLedgerItemHolder lvh = (MergeLedgerItemHolder) holder;
                final int pos = lvh.getLayoutPosition();
                final Category category = lvh.adapter.items.get(pos);
                // Cases 3, 4 and 5 all open MergeLedgerActivity the same way and differ only in
                // the action string and the id sent: a category id, a ledger id or a user id.
                MergeLedgerActivity.startMerge(lvh.adapter.activity, category.name,
                        "ACTION_VIEW_CATEGORY", category.id);
                break;
            }
            case 4: { // app.settings.ui.ServiceGroupHolder
                final ServiceGroupHolder sgh = (ServiceGroupHolder) holder;
                final int pos = sgh.getLayoutPosition();
                // The adapter's items are cast to Ledger, so this list must hold a Ledger at the
                // tapped position.
                final Ledger ledger = (Ledger) sgh.adapter.items.get(pos);
                MergeLedgerActivity.startMerge(sgh.adapter.activity, ledger.name,
                        "ACTION_VIEW_LEDGER", ledger.ledgerId);
                break;
            }
            case 5: { // app.settings.ui.LedgerGroupViewHolder
                final LedgerGroupViewHolder lvh = (LedgerGroupViewHolder) holder;
                final int pos = lvh.getLayoutPosition();
                final UserEntity user = lvh.parent.items.get(pos);
                MergeLedgerActivity.startMerge(lvh.parent.activity, user.name,
                        "ACTION_VIEW_USER", user.userId);
                break;
            }
            case 6: { // app.settings.ui.SettingsItemHolder
                final SettingsItemHolder vh = (SettingsItemHolder) holder;
                final int pos = vh.getLayoutPosition();
                final SettingsItem item = vh.owner.activity.settingsItems.get(pos);
                boolean accepted = false;
                final SettingsActivity activity = ((SettingsItemHolder) holder).owner.activity;
                // Only the entry whose class name matches GiftEventsActivity gets the checks
                // below; every other settings item is accepted straight away.
                if (item.className.equals(GiftEventsActivity.class.getCanonicalName())) {
                    // The first qualifying tap records the current time under
                    // LAST_TIME_PROMPT_GIFT_EVENT; a missing key reads as 0, so once a time above
                    // 0 is stored, later taps no longer write it.
                    if (AppPrefs.isInstalledOverDay2()) {
                        long lastPrompt;
                        // Both the read and the write hold the AppPrefs class lock, and commit
                        // writes the change synchronously before it returns.
                        synchronized (AppPrefs.class) {
                            lastPrompt = AppPrefs.prefs.getLong("LAST_TIME_PROMPT_GIFT_EVENT", 0L);
                        }
                        if (lastPrompt <= 0L) {
                            long now = AppUtils.now();
                            synchronized (AppPrefs.class) {
                                SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                                editor.putLong("LAST_TIME_PROMPT_GIFT_EVENT", now);
                                editor.commit();
                            }
                        }
                    }
                    // There are three outcomes: long-time users only get a no-events message,
                    // users with an access token are let through, and everyone else is offered a
                    // login dialog. Only the middle case launches the entry.
                    if (AppPrefs.isLongTimeUser()) {
                        String message = activity.getResources().getString(R.string.NoEventsForNow);
                        Prompter.show(activity.binding.root, message, 10000L);
                    } else if (AppPrefs.hasAccessToken()) {
                        accepted = true;
                    } else {
                        String message = activity.getResources().getString(R.string.ViewEventLoginNeeded);
                        String positiveText = activity.getResources().getString(R.string.Login);
                        String negativeText = activity.getResources().getString(R.string.NotNow);
                        DialogUtils.showYesNoDialog(activity.binding.root, message, positiveText, negativeText,
                                new androidx.core.view.inputmethod.a_2(3, activity));
                    }
                } else {
                    accepted = true;
                }
                // Every tap, accepted or not, cancels the settings adapter's animator sets that
                // are still alive and then empties the list; references whose sets have already
                // been collected are skipped.
                final ArrayList<WeakReference<AnimatorSet>> animators = activity.settingsAdapter.items;
                final Iterator<WeakReference<AnimatorSet>> iter = animators.iterator();
                while (iter.hasNext()) {
                    final WeakReference<AnimatorSet> set = iter.next();
                    if (set.get() != null) {
                        set.get().cancel();
                    }
                }
                animators.clear();
                // The launch uses the intent stored on the settings item, goes through
                // settingsLauncher and gets a fade transition.
                if (accepted) {
                    ((SettingsItemHolder) holder).owner.activity.settingsLauncher.launch(item.intent);
                    ((SettingsItemHolder) holder).owner.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            }
            case 7: { // app.settings.ui.TextRowHolder
                final TextRowHolder vh = (TextRowHolder) holder;
                final Intent intent = new Intent(vh.adapter.activity, ServiceSaleActivity.class);
                // startActivity returns before the new screen appears, so refresh runs on this
                // activity at once rather than after the sale screen closes.
                vh.adapter.activity.startActivity(intent);
                vh.adapter.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                vh.adapter.activity.refresh();
                break;
            }
            case 8: { // app.vipcard.VipCardRecordViewHolder
                final VipCardRecordViewHolder vh = (VipCardRecordViewHolder) holder;
                final VipCardRecord record = vh.adapter.activity.records.get(vh.getLayoutPosition());
                // The dialog gets the record, its list position and a callback handler built
                // around this listener.
                final EditVipCardRecordDialog dialog = new EditVipCardRecordDialog(record, vh.getLayoutPosition(),
                        new ActivityCallbackHandler(20, this));
                // The upper bound is the card's total less its used amount; for example, a total
                // of 10 with 2 used gives a maximum of 8. The lower bound is fixed at 1.0.
                dialog.maxValue = vh.adapter.activity.vipCard.totalAmount - vh.adapter.activity.vipCard.usedAmount;
                dialog.minValue = 1.0;
                dialog.show(vh.adapter.activity.getSupportFragmentManager(), null);
                break;
            }
            case 9: { // app.ui.picker.CategoryViewHolder
                final CategoryViewHolder cvh = (CategoryViewHolder) holder;
                // The position is stored on the picker first and then read back from
                // selectedPosition, so the listener receives the index the picker actually holds.
                cvh.parent.picker.setSelectedPosition(cvh.getLayoutPosition());
                // Without a listener the tap only updates the picker's selected position.
                if (cvh.parent.picker.selectionListener != null) {
                    final Category2 source = cvh.parent.picker.items.get(cvh.parent.picker.selectedPosition);
                    // Only id, name and iconName are copied from the Category2 item into a new
                    // Category; its other fields keep their defaults.
                    final Category category = new Category();
                    category.id = source.id;
                    category.name = source.name;
                    category.iconName = source.iconName;
                    cvh.parent.picker.selectionListener.onItemClick(cvh.parent.picker.selectedPosition, category);
                }
                break;
            }
            case 10: { // app.ui.picker.UserAvatarViewHolder
                final UserAvatarViewHolder vh = (UserAvatarViewHolder) holder;
                // In single-ledger mode avatar taps are ignored; otherwise work is posted to the
                // background executor only when a pick listener is set.
                if (!vh.parent.recyclerView.singleLedger) {
                    final int pos = vh.getLayoutPosition();
                    if (vh.parent.recyclerView.pickListener != null) {
                        BackgroundExecutor.getInstance().post(new androidx.core.content.res.b_2(pos, 10, this));
                    }
                }
                break;
            }
            case 11: { // app.ui.picker.LedgerViewHolder
                final LedgerViewHolder vh = (LedgerViewHolder) holder;
                final int pos = vh.getLayoutPosition();
                final Ledger ledger = (Ledger) vh.adapter.items.get(pos);
                // Outside single-ledger mode the ledger goes to a background ActionRunnable only
                // if a pick listener exists. In single-ledger mode a LedgerSelectionTask is posted
                // with the ledger and its position whether or not a listener is set.
                if (!vh.adapter.recyclerView.singleLedger) {
                    if (vh.adapter.recyclerView.pickListener != null) {
                        BackgroundExecutor.getInstance().post(new ActionRunnable(19, this, ledger));
                    }
                } else {
                    BackgroundExecutor.getInstance().post(new LedgerSelectionTask(this, ledger, pos, 0));
                }
                break;
            }
            case 12: { // app.ui.picker.CategoryPickerViewHolder
                final CategoryPickerViewHolder vh = (CategoryPickerViewHolder) holder;
                final int pos = vh.getLayoutPosition();
                final Category category = vh.parent.picker.items.get(pos);
                boolean selected = false;
                // Selection is matched by id rather than by object identity, so a different
                // Category instance with the same id counts as selected.
                for (final Category c : vh.parent.picker.selected) {
                    if (c.id == category.id) {
                        selected = true;
                        break;
                    }
                }
                if (selected) {
                    // Toggles membership, but with requireSelection set the last selected category
                    // cannot be removed. For example, with {A} selected, tapping A shows the tip
                    // and keeps {A}, tapping B gives {A, B}, and tapping A then gives {B}.
                    if (vh.parent.picker.selected.size() == 1 && vh.parent.picker.requireSelection) {
                        String tip = vh.parent.picker.getResources().getString(R.string.MustSelectOneCategoryForQuery);
                        Prompter.show(vh.parent.picker.binding.rootLayout, tip, 3000L);
                    } else {
                        final long id = category.id;
                        final Iterator<Category> iter = vh.parent.picker.selected.iterator();
                        // Removes only the first entry with the matching id and stops right after,
                        // so the iterator is never advanced once the collection has changed.
                        while (iter.hasNext()) {
                            final Category c = iter.next();
                            if (c.id == id) {
                                vh.parent.picker.selected.remove(c);
                                break;
                            }
                        }
                        // Only the tapped row is redrawn so that its selected state updates; a
                        // refused removal redraws nothing.
                        vh.parent.notifyItemChanged(pos);
                    }
                } else {
                    vh.parent.picker.selected.add(category);
                    vh.parent.notifyItemChanged(pos);
                }
                break;
            }
            default: { // app.ui.picker.LedgerPickerViewHolder
                // Mirrors the category picker branch for ledgers: it matches by ledgerId and shows
                // MustSelectOneLedgerForQuery when the last required ledger would be removed.
                final LedgerPickerViewHolder vh = (LedgerPickerViewHolder) holder;
                final int pos = vh.getLayoutPosition();
                final Ledger ledger = vh.adapter.picker.items.get(pos);
                boolean selected = false;
                for (final Ledger l : vh.adapter.picker.selected) {
                    if (l.ledgerId == ledger.ledgerId) {
                        selected = true;
                        break;
                    }
                }
                if (selected) {
                    // With requireSelection off, tapping the only selected ledger removes it and
                    // leaves the selection empty.
                    if (vh.adapter.picker.selected.size() == 1 && vh.adapter.picker.requireSelection) {
                        String tip = vh.adapter.picker.getResources().getString(R.string.MustSelectOneLedgerForQuery);
                        Prompter.show(vh.adapter.picker.binding.rootLayout, tip, 3000L);
                    } else {
                        final long id = ledger.ledgerId;
                        final Iterator<Ledger> iter = vh.adapter.picker.selected.iterator();
                        while (iter.hasNext()) {
                            final Ledger l = iter.next();
                            if (l.ledgerId == id) {
                                vh.adapter.picker.selected.remove(l);
                                break;
                            }
                        }
                        vh.adapter.notifyItemChanged(pos);
                    }
                } else {
                    vh.adapter.picker.selected.add(ledger);
                    vh.adapter.notifyItemChanged(pos);
                }
                break;
            }
        }
    }
}
