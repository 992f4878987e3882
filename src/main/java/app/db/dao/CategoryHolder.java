/*
 * Acts as a view binding, a progress and login listener, a menu handler and a Room category
 * reader. The untyped owner and host fields carry whatever each role needs, and kind only changes
 * behaviour in onLoginChecked. Each role expects particular objects: progress callbacks cast host
 * to LoginActivity, login checks cast owner to Category or Ledger, menu actions cast host to
 * CategoryViewHolder, view-binding methods cast owner to ConstraintLayout, and the query methods
 * cast owner to RoomDatabase. A wrong pairing fails with ClassCastException when the method runs,
 * not at construction. The three query methods block the calling thread and map each row into a
 * new Category2.
 */
package app.db.dao;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.a_2;
import androidx.fragment.app.Fragment;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.R;
import com.dorrano.superledger.db.AppDb;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.settings.PagedItemListViewActivity;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;

import app.ledger.ui.CategoryViewHolder;
import app.ledger.ui.DeferredCategoryTask;
import app.task.ProgressUpdateRunnable;
import app.settings.ui.ActionRunnable;
import app.sync.PullProgressListener;
import app.menu.ActionItem;
import app.util.BackgroundExecutor;
import app.util.ActionSelectedListener;
import app.util.ViewState;
import app.util.ToggleListener;
import web.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// One class serving several roles; kind selects which one an instance plays.
public final class CategoryHolder implements ViewBinding, PullProgressListener, ToggleListener, ActionSelectedListener {
    /**
     * onLoginChecked treats 9 apart from every other value; getRoot and getRootLayout also switch
     * on it but return the same thing for every value.
     */
    public final int kind;
    /**
     * Role-dependent object: ViewState, Category, Ledger, ResultCallback, action string,
     * ConstraintLayout or RoomDatabase, depending on which methods will be called.
     */
    public Object owner;
    /**
     * Role-dependent companion: LoginActivity, UserLedgerWizardActivity, CategoryViewHolder,
     * response string, Boolean, or the insertion adapter made by the AppDb constructor.
     */
    public Object host;

    /**
     * Leaves owner and host null, and every method below reads at least one of them, so they must
     * be assigned on the public fields before use.
     */
    public CategoryHolder(final int i) {
        this.kind = i;
    }

    public CategoryHolder(final int i, final Object owner, final Object host) {
        this.kind = i;
        this.owner = owner;
        this.host = host;
    }

    /**
     * Same fields as the other three-argument constructor, but host comes first and kind last, so
     * swapping the two objects swaps their roles.
     */
    public CategoryHolder(final Object host, final Object owner, final int i) {
        this.kind = i;
        this.host = host;
        this.owner = owner;
    }

    /**
     * Database role: owner becomes the database that the query methods cast to RoomDatabase, host
     * a CategoryInsertionAdapter of kind 1 on the same database.
     */
    public CategoryHolder(final AppDb appDb) {
        this.kind = 0;
        this.owner = appDb;
        this.host = new CategoryInsertionAdapter(appDb, 1);
    }

    /**
     * Forwards both progress counts to the UI thread in a ProgressUpdateRunnable tagged 1 that
     * also carries this holder; host must be a LoginActivity.
     */
    @Override
    public void onProgress(final int n, final int n2) {
        ((LoginActivity) this.host).runOnUiThread(new ProgressUpdateRunnable(n, n2, 1, this));
    }

    @Override
    public void onFinished(final int n) {
        // The UI is touched only on the activity's thread. host must be the LoginActivity and
        // owner the ViewState.
        final Activity activity = (LoginActivity) this.host;
        final ViewState task = (ViewState) this.owner;
        // The finished count n is not passed on; only this holder and the task go into the posted
        // a_2 with code 10.
        activity.runOnUiThread(new a_2(10, this, task));
    }

    @Override
    public void onLoginChecked(final boolean b) {
        // Kind 9 needs a Category in owner and does nothing when the check fails; every other kind
        // needs a Ledger and, on failure, uses host as a UserLedgerWizardActivity.
        switch (this.kind) {
            case 9: {
                if (b) {
                    // The work is queued on BackgroundExecutor rather than run on the caller's
                    // thread.
                    BackgroundExecutor.getInstance().post(new a_2(16, this, (Category) this.owner));
                }
                return;
            }
            default: {
                if (b) {
                    BackgroundExecutor.getInstance().post(new ActionRunnable(9, this, (Ledger) this.owner));
                    return;
                }
                ((UserLedgerWizardActivity) this.host).progressMask.hideMask();
                return;
            }
        }
    }

    /**
     * Builds {"success": b, "random": host as a String, "code": jsonObject, "status": s} and hands
     * it to the ResultCallback in owner. For b=true and s="ok" the status key holds "ok". org.json
     * drops a key whose value is null, so a null host leaves out "random". A JSONException while
     * building is caught and onResult is then not called.
     */
    public void sendResponse(final JSONObject jsonObject, final String s, final boolean b) {
        try {
            ((ResultCallback) this.owner).onResult(new JSONObject().put("success", b).put("random", (String) this.host).put("code", jsonObject).put("status", s));
        }
        catch (JSONException ex) {}
    }

    /**
     * Handles menu ids 1, 2 and 3 and ignores any other. Each case reads the Category at this
     * holder's layout position in the fragment's ledger categories, so that list must be in the
     * same order as the visible rows.
     */
    @Override
    public void onMenuAction(final ActionItem actionType) {
        switch (actionType.id) {
            case 3: {
                final int layoutPosition = ((CategoryViewHolder) this.host).getLayoutPosition();
                final Category category = (Category) ((CategoryViewHolder) this.host).adapter.fragment.ledger.categories.get(layoutPosition);
                final Fragment fragment = ((CategoryViewHolder) this.host).adapter.fragment;
                // Opens the item list for this category; the extra keys end in their value type,
                // and the slide transition is set right after startActivity.
                final Intent intent = new Intent(fragment.requireActivity(), PagedItemListViewActivity.class);
                intent.setAction("ACTION_VIEW_CATEGORY");
                intent.putExtra("EXTRA_WHO:string", category.name);
                intent.putExtra("EXTRA_CATEGORY_ID:long", category.id);
                fragment.startActivity(intent);
                fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            case 2: {
                final int layoutPosition2 = ((CategoryViewHolder) this.host).getLayoutPosition();
                final Category category3 = (Category) ((CategoryViewHolder) this.host).adapter.fragment.ledger.categories.get(layoutPosition2);
                // owner holds the screen's action string; on the ledger-categories screen removal
                // is handed to a background task given the category, its position and 0.
                if ("ACTION_LEDGER_CATEGORIES".equals((String) this.owner)) {
                    BackgroundExecutor.getInstance().post(new DeferredCategoryTask(this, category3, layoutPosition2, 0));
                }
                else {
                    ((CategoryViewHolder) this.host).adapter.fragment.ledger.categories.remove(layoutPosition2);
                    ((CategoryViewHolder) this.host).adapter.fragment.adapter.notifyItemRemoved(layoutPosition2);
                    AppDatabase.getDatabase().categoryDao().delete(category3);
                }
                break;
            }
            case 1: {
                final int layoutPosition3 = ((CategoryViewHolder) this.host).getLayoutPosition();
                final Category item = (Category) ((CategoryViewHolder) this.host).adapter.fragment.ledger.categories.get(layoutPosition3);
                ((CategoryViewHolder) this.host).adapter.fragment.bindCategory(item);
                break;
            }
        }
    }

    @Override
    public View getRoot() {
        // Every branch returns the ConstraintLayout held in owner.
        switch (this.kind) {
            default: {
                return this.getRootLayout();
            }
            case 5: {
                return this.getRootLayout();
            }
            case 6: {
                return this.getRootLayout();
            }
        }
    }

    /**
     * True when host is non-null. host is cast to Boolean first, so a non-Boolean host throws
     * ClassCastException, while a null host gives false.
     */
    public boolean hasValue() {
        return (Boolean) this.host != null;
    }

    /**
     * Returns one XCCategories row per distinct Name, sorted by Description ascending. With GROUP
     * BY and no aggregate, SQLite takes IconName, Description and Id from one of the rows sharing
     * that name, and the query does not fix which.
     */
    public ArrayList<Category2> getXcCategories() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM XCCategories GROUP BY Name ORDER BY Description ASC", 0);
        final RoomDatabase database = (RoomDatabase) this.owner;
        database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(database, acquire, false, null);
        try {
            // Columns are found by name, so the mapping does not depend on table column order; a
            // missing column throws IllegalArgumentException.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "Name");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "IconName");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "Description");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "Id");
            // Sized to the row count; an empty table gives an empty list, never null.
            final ArrayList list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final Category2 category2 = new Category2();
                if (query.isNull(columnIndexOrThrow)) {
                    category2.name = null;
                }
                else {
                    category2.name = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    category2.iconName = null;
                }
                else {
                    category2.iconName = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    category2.description = null;
                }
                else {
                    category2.description = query.getString(columnIndexOrThrow3);
                }
                // The three string columns keep NULL as null; Id is read without a null check.
                category2.id = query.getLong(columnIndexOrThrow4);
                list.add(category2);
            }
            return (ArrayList<Category2>)list;
        }
        finally {
            // Runs on success or exception, closing the cursor and returning the query to Room's
            // pool; each acquire needs exactly one release.
            query.close();
            acquire.release();
        }
    }

    /**
     * UNION pairs columns by position, so a Categories row ("Food", icon "ic_b", Id 9) becomes
     * ("Food", "ic_b", "Food", 9). UNION drops only rows equal in all four columns, so the same
     * name from both tables can survive twice; GROUP BY Name then keeps one row. The result takes
     * its column names from the first SELECT, which is why lookups by "Description" work.
     */
    public ArrayList<Category2> getAllCategories() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM XCCategories UNION SELECT Name, IconName, Name, Id FROM Categories) GROUP BY Name ORDER BY Description ASC", 0);
        final RoomDatabase database = (RoomDatabase) this.owner;
        database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(database, acquire, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "Name");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "IconName");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "Description");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "Id");
            final ArrayList list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final Category2 category2 = new Category2();
                if (query.isNull(columnIndexOrThrow)) {
                    category2.name = null;
                }
                else {
                    category2.name = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    category2.iconName = null;
                }
                else {
                    category2.iconName = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    category2.description = null;
                }
                else {
                    category2.description = query.getString(columnIndexOrThrow3);
                }
                category2.id = query.getLong(columnIndexOrThrow4);
                list.add(category2);
            }
            return (ArrayList<Category2>)list;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    public ArrayList<Category2> getCategories() {
        // Description is filled from Name, and there is no ORDER BY, so row order is left to
        // SQLite.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT Name, IconName, Name AS Description, Id FROM Categories GROUP BY Name", 0);
        final RoomDatabase database = (RoomDatabase) this.owner;
        database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(database, acquire, false, null);
        try {
            final ArrayList list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final Category2 category2 = new Category2();
                // Reads by fixed index 0 to 3, matching the SELECT list order, so the query text
                // and these indexes must change together.
                if (query.isNull(0)) {
                    category2.name = null;
                }
                else {
                    category2.name = query.getString(0);
                }
                if (query.isNull(1)) {
                    category2.iconName = null;
                }
                else {
                    category2.iconName = query.getString(1);
                }
                if (query.isNull(2)) {
                    category2.description = null;
                }
                else {
                    category2.description = query.getString(2);
                }
                category2.id = query.getLong(3);
                list.add(category2);
            }
            return (ArrayList<Category2>)list;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    public final ConstraintLayout getRootLayout() {
        // Every kind casts owner, so a holder used as a binding needs its root ConstraintLayout
        // there; any other owner throws ClassCastException.
        switch (this.kind) {
            default: {
                return (ConstraintLayout) this.owner;
            }
            case 6: {
                return (ConstraintLayout) this.owner;
            }
            case 5: {
                return (ConstraintLayout) this.owner;
            }
        }
    }
}
