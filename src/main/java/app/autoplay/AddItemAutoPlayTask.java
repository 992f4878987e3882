/*
 * Runs one step of the add-item screen's setup or its guided demo, picked by the step number, and
 * reads and writes fields of the shared AddItemActivity. Step 0 loads the users and picks a user
 * and a ledger. It then posts step 2, which binds the list adapters and marks the selections, and
 * it may also show a help banner. Steps 3 to 10 script demos: they press keyboardView keys,
 * highlight views and type text, and pass short view actions to the UI thread as steps 11 to 20 or
 * as small tasks. Posted steps are queued, not awaited, so the pauses between demo actions are
 * what give those queued actions time to take effect.
 */
package app.autoplay;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.RichTextView;

import java.util.List;

import app.db.dao.AppDatabase;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.core.AppUtils;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.Logger;

/**
 * Each instance runs a single branch. The activity supplies every view, adapter and data field
 * that the branch touches.
 */
public final class AddItemAutoPlayTask implements Runnable {
    /**
     * Picks the branch in run. Any value outside 0 to 20 goes to the default branch.
     */
    public final int step;
    public final AddItemActivity activity;

    public AddItemAutoPlayTask(AddItemActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0 -> {
                AddItemActivity activity = this.activity;
                List<UserEntity> users = activity.dataManager.loadUsers(false);
                // With no users there is nothing to select. The step logs and returns before step
                // 2 is posted and before the progress indicator is hidden.
                if (users.size() == 0) {
                    Logger.info("AddItemActivity", "initialize: ZERO users!!!");
                    return;
                }
                // When the screen was opened from the app widget, the ledger saved for the balance
                // widget is tried first. Otherwise the first user and that user's ledger at index
                // 0 are used.
                if (activity.widgetAction.equals("ACTION_APP_WIDGET")) {
                    long ledgerId = AppPrefs.getWidgetBalanceLedgerId();
                    int activeUserId = DataHelper.DEFAULT_ID;
                    UserEntity user;
                    activity.dataLoader = AppDatabase.database.ledgerDao().getLedgerById(ledgerId);
                    // The saved id may not match any ledger. The fallback then makes the same
                    // choice as the non-widget path: the first user and its first ledger.
                    if (activity.dataLoader == null) {
                        Logger.info("AddItemActivity", "initialize: failed to find initialLedger = " + AppPrefs.getWidgetBalanceLedgerId());
                        user = users.get(0);
                        activity.adLoader = user;
                        // getLedgers is run for the chosen user on every path before any ledger is
                        // read from that user.
                        DataHelper.getLedgers(user);
                        activity.dataLoader = DataHelper.getLedgerAt(user, 0);
                    } else {
                        // The owner is looked up from the ledger's userId, so adLoader is the user
                        // that dataLoader belongs to.
                        user = activity.dataManager.findUser(activity.dataLoader.userId);
                        activity.adLoader = user;
                        DataHelper.getLedgers(user);
                    }
                } else {
                    UserEntity ad = users.get(0);
                    activity.adLoader = ad;
                    DataHelper.getLedgers(ad);
                    activity.dataLoader = DataHelper.getLedgerAt(activity.adLoader, 0);
                }
                // Queues adapter binding on the root layout's thread, after adLoader and
                // dataLoader have both been set.
                activity.viewBinding.rootLayout.post(new AddItemAutoPlayTask(activity, 2));
                activity.setProgressVisible(false);
                boolean autoHelp;
                // The flag is read under the AppPrefs class lock. It defaults to true, so the
                // banner keeps appearing until false is stored.
                synchronized (AppPrefs.class) {
                    autoHelp = AppPrefs.prefs.getBoolean("AUTO_HELP_ADD_ITEM", true);
                }
                if (autoHelp) {
                    RichTextView ss = activity.infoBannerView.getRichTextView();
                    String message1 = activity.getResources().getString(R.string.PromptAddItemMessage1);
                    Spanned spanned = Html.fromHtml(message1, Html.FROM_HTML_MODE_LEGACY);
                    ss.text.append(spanned);
                    // The help icon sits inline between the two messages: 64 by 64 on tablets, 60
                    // by 60 otherwise.
                    final int iconSize = AppUtils.isTablet(activity) ? 64 : 60;
                    ss.appendImage(AppUtils.resolveAttr(activity, R.attr.icon_help), iconSize, iconSize);
                    Spanned spanned2 = Html.fromHtml(activity.getResources().getString(R.string.PromptAddItemMessage2),
                            Html.FROM_HTML_MODE_LEGACY);
                    ss.text.append(spanned2);
                    activity.infoBannerView.setOperationCode(1);
                    // The banner's action button gets an AddItemClickListener built with code 4
                    // for this activity.
                    activity.infoBannerView.showAction(activity.getResources().getString(R.string.NoPromptAnymore), new AddItemClickListener(activity, 4));
                    InfoBannerView banner = activity.infoBannerView;
                    banner.setVisibility(View.VISIBLE);
                    // The plain text view is hidden and the rich one is shown. setText then
                    // re-applies the rich view's own text buffer.
                    banner.infoTextView.setVisibility(View.GONE);
                    banner.infoRichTextView.setVisibility(View.VISIBLE);
                    RichTextView richText = banner.infoRichTextView;
                    richText.setText(richText.text);
                }
            }
            case 1 -> {
                AddItemActivity activity = this.activity;
                // Resets the keyboard and sets the user list selection to -1. The previously
                // selected row is redrawn so it loses its selected look.
                activity.keyboardView.reset();
                VisibilityController userAdapter = activity.userAdapter;
                int oldUserIndex = userAdapter.selectedPosition;
                userAdapter.selectedPosition = -1;
                userAdapter.notifyItemChanged(oldUserIndex);
                userAdapter.notifyItemChanged(userAdapter.selectedPosition);
            }
            case 2 -> {
                AddItemActivity activity = this.activity;
                // All five RecyclerViews get their adapters here, before any selection is marked.
                activity.categoryListRecyclerView.setAdapter(activity.categoryAdapter);
                activity.labelListRecyclerView.setAdapter(activity.labelAdapter);
                activity.itemListRecyclerView.setAdapter(activity.itemAdapter);
                activity.ledgerListRecyclerView.setAdapter(activity.ledgerAdapter);
                activity.userListRecyclerView.setAdapter(activity.userAdapter);
                // categoryAdapter holds a UserAdapter. Its selection becomes the index of the
                // chosen user in dataManager, found under the dataManager lock and applied only
                // when it is below the user count. Example: with 3 users and the chosen one at
                // index 2, selectedPosition becomes 2. A null or unknown user gives -1, and the
                // old selection stays.
                UserAdapter adapter = activity.categoryAdapter;
                UserModel dataManager = activity.dataManager;
                UserEntity selectedUser = activity.adLoader;
                int idx;
                synchronized (dataManager) {
                    if (selectedUser == null) {
                        idx = -1;
                    } else {
                        idx = dataManager.indexOfUser(selectedUser.userId);
                    }
                }
                if (idx >= 0) {
                    if (idx < adapter.activity.dataManager.getUserCount()) {
                        adapter.selectedPosition = idx;
                    }
                } else {
                    adapter.getClass();
                }
                activity.categoryAdapter.notifyDataSetChanged();
                // labelAdapter, a LedgerAdapter, is marked at the chosen ledger's index within the
                // chosen user's ledgers. If the user or the ledger is null, or the ledger is not
                // found, its selection is left as it was.
                LedgerAdapter spinnerAdapter = activity.labelAdapter;
                UserEntity ledgerUser = activity.adLoader;
                Ledger ledger = activity.dataLoader;
                idx = -1;
                if (ledgerUser != null && ledger != null) {
                    idx = DataHelper.indexOfLedger(ledger.ledgerId, ledgerUser);
                }
                if (idx >= 0) {
                    spinnerAdapter.selectedPosition = idx;
                } else {
                    spinnerAdapter.getClass();
                }
                LedgerAdapter labelAdapter = activity.labelAdapter;
                UserEntity user = activity.adLoader;
                // The adapter is pointed at the chosen user. Then a_2 with code 19, the adapter
                // and the user is posted to the BackgroundExecutor.
                labelAdapter.ledgerList = user;
                BackgroundExecutor.getInstance().post
                        (new androidx.core.content.res.a_2(19, labelAdapter, user));
            }
            case 3 -> {
                int defaultMode = AddItemActivity.DEFAULT_MODE;
                AddItemActivity self = this.activity;
                // Steps 3 to 10 sleep between actions, so they must run off the UI thread. Their
                // view changes go through app.util2.Logger or keyboardView calls.
                try {
                    Thread.sleep(1000L);
                } catch (Exception _e) {
                }
                // These presses all pass true as the last argument. Step 4 sends the same keys
                // from 3 onward with false, without key 1 and without pauses.
                self.keyboardView.hitKey(1, null, true);
                self.keyboardView.hitKey(3, null, true);
                self.keyboardView.hitKey(4, null, true);
                self.keyboardView.hitKey(5, null, true);
                self.keyboardView.hitKey(12, null, true);
                self.keyboardView.hitKey(6, null, true);
                self.keyboardView.hitKey(7, null, true);
                // Keys 15 and 16 carry fixed strings. Step 4 sends the same two strings.
                self.keyboardView.hitKey(15, "\u6f14\u793a\u6807\u7b7e", true);
                self.keyboardView.hitKey(16, "\u6211\u662f\u6f14\u793a\u5907\u6ce8", true);
                self.keyboardView.hitKey(17, null, true);
                try {
                    Thread.sleep(1000L);
                } catch (Exception _e) {
                }
                // Only the row at adapter position 0 is looked for. findViewByPosition gives null
                // when that row is not laid out, and the step then only logs.
                View view = self.userListRecyclerView.getLayoutManager().findViewByPosition(0);
                if (view == null) {
                    Logger.info("AddItemActivity", "AutoPlay_EditAnItem: itemView is NULL");
                } else {
                    app.util2.Logger.highlight(view, false, 3000L, 4, "\u65b0\u5efa\u8d26\u76ee\u5df2\u5b8c\u6210");
                }
                try {
                    Thread.sleep(1000L);
                } catch (Exception _e) {
                }
            }
            case 4 -> {
                AddItemActivity activity = this.activity;
                // Same sequence as step 3 with false as the last argument, and no highlight
                // afterwards.
                activity.keyboardView.hitKey(3, null, false);
                activity.keyboardView.hitKey(4, null, false);
                activity.keyboardView.hitKey(5, null, false);
                activity.keyboardView.hitKey(12, null, false);
                activity.keyboardView.hitKey(6, null, false);
                activity.keyboardView.hitKey(7, null, false);
                activity.keyboardView.hitKey(15, "\u6f14\u793a\u6807\u7b7e", false);
                activity.keyboardView.hitKey(16, "\u6211\u662f\u6f14\u793a\u5907\u6ce8", false);
                activity.keyboardView.hitKey(17, null, false);
            }
            case 5 -> {
                AddItemActivity activity = this.activity;
                // Sends key 2, then waits 500 ms before looking up the first user row.
                activity.keyboardView.hitKey(2, null, false);
                try {
                    Thread.sleep(500L);
                } catch (Exception _e) {
                }
                View view0 = activity.userListRecyclerView.getLayoutManager().findViewByPosition(0);
                if (view0 == null) {
                    Logger.info("AddItemActivity", "AutoPlay_EditAnItem: itemView is NULL");
                } else {
                    app.util2.Logger.highlight(view0, false, 3000L, 4, "\u70b9\u51fb\u60a8\u8981\u7f16\u8f91\u7684\u8d26\u76ee");
                    // The row is clicked on the UI thread through ViewClickTask code 0. The 1000
                    // ms pause lets the click take effect before more keys are pressed.
                    app.util2.Logger.runOnUiThread(new ViewClickTask(0, view0));
                    try {
                        Thread.sleep(1000L);
                    } catch (Exception _e) {
                    }
                    activity.keyboardView.hitKey(1, null, true);
                    // Key 13 is the only key here that is given Boolean.TRUE as its argument.
                    activity.keyboardView.hitKey(13, Boolean.TRUE, true);
                    try {
                        Thread.sleep(1000L);
                    } catch (Exception _e) {
                    }
                    // Keys 3 to 7 and 12 are pressed in the reverse of step 3's order.
                    activity.keyboardView.hitKey(7, null, true);
                    activity.keyboardView.hitKey(6, null, true);
                    activity.keyboardView.hitKey(5, null, true);
                    activity.keyboardView.hitKey(12, null, true);
                    activity.keyboardView.hitKey(4, null, true);
                    activity.keyboardView.hitKey(3, null, true);
                    // Keys 15 and 16 are each sent twice: first with an empty string, then with
                    // the new text.
                    activity.keyboardView.hitKey(15, "", true);
                    activity.keyboardView.hitKey(15, "\u6f14\u793a\u4fee\u6539\u6807\u7b7e", true);
                    activity.keyboardView.hitKey(16, "", true);
                    activity.keyboardView.hitKey(16, "\u6211\u662f\u6f14\u793a\u4fee\u6539\u5907\u6ce8", true);
                    // Key 18 ends this sequence, where step 3 ended with key 17.
                    activity.keyboardView.hitKey(18, null, true);
                    try {
                        Thread.sleep(1000L);
                    } catch (Exception _e) {
                    }
                    app.util2.Logger.highlight(view0, false, 3000L, 4, "\u5df2\u5b8c\u6210\u8d26\u76ee\u4fee\u6539");
                }
            }
            case 6 -> {
                AddItemActivity activity = this.activity;
                // Opens like step 5, but waits 600 ms. It clicks the row with ViewClickTask code 1
                // and waits 1500 ms before sending key 19.
                activity.keyboardView.hitKey(2, null, false);
                try {
                    Thread.sleep(600L);
                } catch (Exception _e) {
                }
                View view1 = activity.userListRecyclerView.getLayoutManager().findViewByPosition(0);
                if (view1 == null) {
                    Logger.info("AddItemActivity", "AutoPlay_DeleteItem: itemView is NULL");
                } else {
                    app.util2.Logger.highlight(view1, false, 3000L, 4, "\u70b9\u51fb\u60a8\u8981\u5220\u9664\u7684\u8d26\u76ee");
                    app.util2.Logger.runOnUiThread(new ViewClickTask(1, view1));
                    try {
                        Thread.sleep(1500L);
                    } catch (Exception _e) {
                    }
                    activity.keyboardView.hitKey(19, null, true);
                }
            }
            case 7 -> {
                int defaultMode = AddItemActivity.DEFAULT_MODE;
                AddItemActivity self = this.activity;
                try {
                    Thread.sleep(700L);
                } catch (Exception _e) {
                }
                // Key 14 comes first, then the more-category button is highlighted before a name
                // is chosen.
                self.keyboardView.hitKey(14, null, true);
                app.util2.Logger.highlight(self.moreCategoryImageView, true, 3000L, 1, "\u65b0\u5efa\u5206\u7c7b");
                try {
                    Thread.sleep(500L);
                } catch (Exception _e) {
                }
                // catId comes from AppUtils.now(). A category with the same name is ignored by the
                // clash test only when its id equals this value.
                long catId = AppUtils.now();
                String name = "\u6f14\u793a\u5206\u7c7b";
                // Up to 99 passes. Each pass checks the current name against the selected ledger's
                // categories and stops at the first name that is free. Otherwise
                // CommonHelpers.concat builds the next candidate from the base text and the pass
                // index. Example: if only the base name is taken, pass 1 rejects it and builds the
                // candidate with 1, and pass 2 accepts it. The candidate built on pass 99 is kept
                // without being checked.
                for (var index = 1; index < 100; index++) {
                    // The selected ledger is fetched again on each pass. A null categories list
                    // counts as no clash.
                    Ledger ledger = self.labelAdapter.getSelectedLedger();
                    // a name is usable when it is non-empty and no other category of the ledger has it
                    boolean available = !TextUtils.isEmpty(name);
                    if (available) {
                        List<Category> categories = ledger.categories;
                        if (categories != null) {
                            for (Category category : categories) {
                                if (category.id != catId && category.name.equals(name)) {
                                    available = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (available) {
                        break;
                    }
                    name = androidx.appcompat.graphics.drawable.CommonHelpers.concat("\u6f14\u793a\u5206\u7c7b", index);
                }
                // Types the chosen name into the category editor's name field. Step 15 then shows
                // the soft keyboard on that field from the UI thread.
                app.util2.Logger.autoInput(self.customCategoryView2.getNameEditText(), name);
                app.util2.Logger.runOnUiThread(new AddItemAutoPlayTask(self, 15));
                try {
                    Thread.sleep(2000L);
                } catch (Exception _e) {
                }
                // After a 2000 ms pause the editor's save image is highlighted. The new category's
                // row is then looked up at position 0.
                app.util2.Logger.highlight(self.customCategoryView2.getSaveCategoryImage(), true, 3000L, 1, "\u4fdd\u5b58\u65b0\u5efa\u5206\u7c7b");
                try {
                    Thread.sleep(700L);
                } catch (Exception _e) {
                }
                View view2 = self.categoryListRecyclerView.getLayoutManager().findViewByPosition(0);
                if (view2 == null) {
                    Logger.info("AddItemActivity", "AutoPlay_CreateCategory: itemView is NULL");
                } else {
                    app.util2.Logger.highlight(view2, false, 3000L, 4, "\u65b0\u5efa\u5206\u7c7b\u5df2\u5b8c\u6210");
                }
                // Step 16 resets the category editor at the end of the demo.
                app.util2.Logger.runOnUiThread(new AddItemAutoPlayTask(self, 16));
            }
            case 8 -> {
                AddItemActivity activity = this.activity;
                // A shorter, highlight-free run of step 7's flow: step 18 clicks the more-category
                // button, the name is typed, and step 19 clicks save.
                activity.keyboardView.hitKey(14, null, false);
                try {
                    Thread.sleep(500L);
                } catch (Exception _e) {
                }
                // Queued before the name search. The search reads only the selected ledger, so it
                // does not wait for the editor to open.
                app.util2.Logger.runOnUiThread(new AddItemAutoPlayTask(activity, 18));
                long catId = AppUtils.now();
                String name = "\u6f14\u793a\u5206\u7c7b";
                for (var index = 1; index < 100; index++) {
                    Ledger ledger = activity.labelAdapter.getSelectedLedger();
                    boolean available = !TextUtils.isEmpty(name);
                    if (available) {
                        List<Category> categories = ledger.categories;
                        if (categories != null) {
                            for (Category category : categories) {
                                if (category.id != catId && category.name.equals(name)) {
                                    available = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (available) {
                        break;
                    }
                    name = androidx.appcompat.graphics.drawable.CommonHelpers.concat("\u6f14\u793a\u5206\u7c7b", index);
                }
                app.util2.Logger.autoInput(activity.customCategoryView2.getNameEditText(), name);
                app.util2.Logger.runOnUiThread(new AddItemAutoPlayTask(activity, 19));
                // The first category row is looked up here only so that its absence is logged.
                View view4 = activity.categoryListRecyclerView.getLayoutManager().findViewByPosition(0);
                if (view4 == null) {
                    Logger.info("AddItemActivity", "AutoPlay_FastCreateCategory: itemView is NULL");
                }
                // Step 20 is queued right behind step 19 with no pause, so the editor reset
                // follows the save click on the UI thread.
                app.util2.Logger.runOnUiThread(new AddItemAutoPlayTask(activity, 20));
            }
            case 9 -> {
                AddItemActivity activity = this.activity;
                activity.keyboardView.hitKey(14, null, false);
                try {
                    Thread.sleep(500L);
                } catch (Exception _e) {
                }
                View view1 = activity.categoryListRecyclerView.getLayoutManager().findViewByPosition(0);
                if (view1 == null) {
                    Logger.info("AddItemActivity", "AutoPlay_EditCategory(1): itemView is NULL");
                } else {
                    app.util2.Logger.highlight(view1, false, 3000L, 4, "\u957f\u6309\u5206\u7c7b\u8fdb\u5165\u7f16\u8f91\u6a21\u5f0f");
                }
                // a_2 with code 11 runs on the UI thread with the activity and the row. The row is
                // passed even when it is null.
                app.util2.Logger.runOnUiThread(new androidx.core.content.res.a_2(11, activity, view1));
                try {
                    Thread.sleep(700L);
                } catch (Exception _e) {
                }
                // The edit action is the first child of ActionContainer in AppUtils' current
                // popup. If there is no popup window or popup view, the step logs and runs step 12
                // to open the editor for the selected category directly.
                View editMenuItem = null;
                if (AppUtils.popupWindow != null) {
                    View menuView = AppUtils.popupView;
                    if (menuView != null) {
                        editMenuItem = ((LinearLayout) menuView.findViewById(R.id.ActionContainer)).getChildAt(0);
                    }
                }
                if (editMenuItem != null) {
                    app.util2.Logger.highlight(editMenuItem, true, 3000L, 3, "\u9009\u62e9\u7f16\u8f91\u5206\u7c7b");
                } else {
                    Logger.info("AddItemActivity", "AutoPlay_EditCategory: edit action menu item not found");
                    app.util2.Logger.runOnUiThread(new AddItemAutoPlayTask(activity, 12));
                }
                try {
                    Thread.sleep(500L);
                } catch (Exception _e) {
                }
                long catId = AppUtils.now();
                // The same free-name search as in step 7, with a different base text.
                String name = "\u6f14\u793a\u4fee\u6539\u5206\u7c7b";
                for (var index = 1; index < 100; index++) {
                    Ledger ledger = activity.labelAdapter.getSelectedLedger();
                    boolean available = !TextUtils.isEmpty(name);
                    if (available) {
                        List<Category> categories = ledger.categories;
                        if (categories != null) {
                            for (Category category : categories) {
                                if (category.id != catId && category.name.equals(name)) {
                                    available = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (available) {
                        break;
                    }
                    name = androidx.appcompat.graphics.drawable.CommonHelpers.concat("\u6f14\u793a\u4fee\u6539\u5206\u7c7b", index);
                }
                app.util2.Logger.autoInput(activity.customCategoryView2.getNameEditText(), name);
                // Step 13 shows the keyboard on the name field. Step 14 later resets the editor.
                app.util2.Logger.runOnUiThread(new AddItemAutoPlayTask(activity, 13));
                try {
                    Thread.sleep(2000L);
                } catch (Exception _e) {
                }
                app.util2.Logger.highlight(activity.customCategoryView2.getSaveCategoryImage(), true, 3000L, 1, "\u4fdd\u5b58\u5206\u7c7b\u4fee\u6539");
                try {
                    Thread.sleep(500L);
                } catch (Exception _e) {
                }
                View view2 = activity.categoryListRecyclerView.getLayoutManager().findViewByPosition(0);
                if (view2 == null) {
                    Logger.info("AddItemActivity", "AutoPlay_EditCategory(2): itemView is NULL");
                } else {
                    app.util2.Logger.highlight(view2, false, 3000L, 4, "\u5206\u7c7b\u4fee\u6539\u5df2\u5b8c\u6210");
                }
                app.util2.Logger.runOnUiThread(new AddItemAutoPlayTask(activity, 14));
            }
            case 10 -> {
                int defaultMode = AddItemActivity.DEFAULT_MODE;
                AddItemActivity self = this.activity;
                // Step 11 is queued first so the keyboard can fold. The 750 ms pause waits for
                // that before the highlights start.
                app.util2.Logger.runOnUiThread(new AddItemAutoPlayTask(self, 11));
                try {
                    Thread.sleep(750L);
                } catch (Exception _e) {
                }
                // Four parts of the keyboard view are highlighted one after another, each with its
                // own caption and a 4000 long argument.
                app.util2.Logger.highlight(self.keyboardView.infoCategoryLayout, false, 4000L, 3, "\u5feb\u901f\u5b9a\u4f4d\u5230\u5206\u7c7b\u9009\u62e9\u5217\u8868");
                app.util2.Logger.highlight(self.keyboardView.keysLayout, false, 4000L, 2, "\u70b9\u51fb\u6570\u5b57\u952e\u5feb\u901f\u5b9a\u4f4d\u5230\u65b0\u5efa\u8d26\u76ee\u5217\u8868");
                app.util2.Logger.highlight(self.keyboardView.expandImageView, false, 4000L, 1, "\u6298\u53e0\u952e\u76d8\u83b7\u5f97\u66f4\u5927\u7684\u5217\u8868\u89c6\u56fe");
                app.util2.Logger.highlight(self.keyboardView.infoLabelEditText, false, 4000L, 1, "\u5feb\u901f\u5b9a\u4f4d\u5230\u5e38\u7528\u6807\u7b7e\u5217\u8868");
            }
            case 11 -> {
                AddItemActivity activity = this.activity;
                // toggleExpand runs only when the keyboard root has a non-zero Y translation. At 0
                // nothing changes.
                final boolean collapsed = activity.keyboardView.binding.root.getTranslationY() == 0.0f;
                if (!collapsed) {
                    activity.keyboardView.toggleExpand();
                }
            }
            case 12 -> {
                AddItemActivity activity = this.activity;
                // The category at itemAdapter's selected position in itemAdapter's ledger is
                // loaded into the editor. The editor opens with the EditCategory title.
                Category category = DataHelper.getCategoryAt(activity.itemAdapter.ledger, activity.itemAdapter.selectedPosition);
                activity.customCategoryView2.setEdit(category);
                activity.customCategoryView2.show(activity.getResources().getString(R.string.EditCategory));
            }
            // Steps 13 and 15 do the same thing, as do 14, 16 and 20. Each is queued by a
            // different demo step.
            case 13 -> AppUtils.showKeyboard(this.activity.customCategoryView2.getNameEditText());
            case 14 -> this.activity.customCategoryView2.reset();
            case 15 -> AppUtils.showKeyboard(this.activity.customCategoryView2.getNameEditText());
            case 16 -> this.activity.customCategoryView2.reset();
            case 17 -> {
                AddItemActivity activity = this.activity;
                // Removes the selected row from the user adapter's items, so selectedPosition must
                // be a valid index into items. The selection is cleared to -1 before
                // notifyItemRemoved gets the old index.
                activity.keyboardView.reset();
                VisibilityController userAdapter = activity.userAdapter;
                int oldUserIndex = userAdapter.selectedPosition;
                userAdapter.items.remove(oldUserIndex);
                userAdapter.selectedPosition = -1;
                userAdapter.notifyItemRemoved(oldUserIndex);
                activity.setProgressVisible(false);
            }
            // Steps 18 and 19 call performClick, so the views' own click listeners run just as for
            // a tap.
            case 18 -> this.activity.moreCategoryImageView.performClick();
            case 19 -> this.activity.customCategoryView2.getSaveCategoryImage().performClick();
            case 20 -> this.activity.customCategoryView2.reset();
            default -> {
                // Default branch: also scrolls to the create-category area, then redraws the old
                // selected row after the selection becomes -1.
                AddItemActivity activity = this.activity;
                activity.keyboardView.reset();
                activity.scrollToView(activity.createCategoryLayout);
                VisibilityController userAdapter = activity.userAdapter;
                int oldUserIndex = userAdapter.selectedPosition;
                userAdapter.selectedPosition = -1;
                userAdapter.notifyItemChanged(oldUserIndex);
                activity.setProgressVisible(false);
            }
        }
    }
}
