/*
 * Holds four untyped slots whose meaning depends on which constructor built the object, and
 * variant records which one that was. Built from a database, it reads and writes the Audits table:
 * primary is the Room database, secondary an insertion adapter for audit rows, tertiary a deletion
 * adapter for audit rows, and extra a shared delete statement used by deleteAll. Built with no
 * arguments, it shows a chart popup: primary holds the open window, secondary a main-thread
 * handler and tertiary the pending task, so each showPopup call replaces the previous popup. The
 * view constructor and getRoot serve the view binding role.
 */
package app.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.R;
import com.dorrano.superledger.db.AppDb;

import java.util.ArrayList;

import app.ui.picker.PickerShowTask;
import app.core.AppUtils;
import popup.PopupHandlerCallback;
import app.chart.ResourceHolder;

// 多用途类：视图绑定、审计记录数据访问、图表弹窗，由 variant 区分
public final class AuditChartBinding implements ViewBinding {
    public static AuditChartBinding instance;
    /**
     * Selects the role: 0 for the database constructor, 1 for the popup constructor, 13 for the
     * resource holder, and whatever the caller passes to the view constructor; getRoot reads it to
     * pick the root view's type.
     */
    public final int variant;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object extra;

    /**
     * Stores the root view in primary so getRoot can return it; the two child views and extra are
     * kept untyped for callers to cast.
     */
    public AuditChartBinding(ViewGroup root, View firstView, View secondView, Object extra, int variant) {
        this.variant = variant;
        primary = root;
        secondary = firstView;
        tertiary = secondView;
        this.extra = extra;
    }

    /**
     * Passes this as owner and variant 2 to both adapters, which points them at the Audits table
     * rather than Budgets; insertOrReplace and deleteAll cast secondary and extra back to these
     * types.
     */
    public AuditChartBinding(AppDb db) {
        variant = 0;
        primary = db;
        secondary = new BudgetInsertAdapter(this, db, 2);
        tertiary = new BudgetDeleteAdapter(this, db, 2);
        extra = new AuditDeleteStatement(this, db, 0);
    }

    /**
     * Only extra holds anything here and every other slot is null, so only code that reads extra
     * can use this object.
     */
    public AuditChartBinding(ResourceHolder holder) {
        variant = 13;
        primary = null;
        secondary = null;
        tertiary = null;
        extra = holder;
    }

    /**
     * The popup role. primary starts as null, so the first showPopup call takes the setup branch
     * and creates the dismiss task and handler.
     */
    public AuditChartBinding() {
        variant = 1;
        primary = null;
        // The first showPopup call replaces this handler with a plain main-looper handler, because
        // primary is still null at that point.
        secondary = new Handler(Looper.getMainLooper(), new PopupHandlerCallback(this));
    }

    /**
     * Counts rows strictly newer than date, so a row stamped exactly at date is left out. The
     * query comes from Room's shared pool, and the finally block closes the cursor and releases
     * the query even if reading throws.
     */
    public final int countAuditsSince(long date) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Audits WHERE AuditDate > ?", 1);
        query.bindLong(1, date);
        ((RoomDatabase) primary).assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query((RoomDatabase) primary, query, false, null);
        try {
            // A COUNT query yields one row; the zero fallback covers a cursor with no rows.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Acquires the shared statement before opening the transaction and releases it only after the
     * transaction ends, so the pooled statement is returned even if the delete throws; if
     * setTransactionSuccessful is not reached, endTransaction rolls the delete back.
     */
    public final void deleteAll() {
        ((RoomDatabase) primary).assertNotSuspendingTransaction();
        SharedSQLiteStatement deleteStatement = (SharedSQLiteStatement) extra;
        SupportSQLiteStatement statement = deleteStatement.acquire();
        ((RoomDatabase) primary).beginTransaction();
        try {
            statement.executeUpdateDelete();
            ((RoomDatabase) primary).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) primary).endTransaction();
            deleteStatement.release(statement);
        }
    }

    /**
     * Returns audits with AuditDate strictly after date, ordered by Id, and an empty list rather
     * than null when nothing matches. Column indexes are looked up by name once, so the mapping
     * does not depend on column order; a missing column throws before any row is read, and the
     * finally block still closes the cursor.
     */
    public final ArrayList<AuditRecord> getAuditsSince(long date) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Audits WHERE AuditDate > ? ORDER BY Id", 1);
        query.bindLong(1, date);
        ((RoomDatabase) primary).assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query((RoomDatabase) primary, query, false, null);
        ArrayList<AuditRecord> list;
        try {
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Type");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int id2Index = CursorUtil.getColumnIndexOrThrow(cursor, "Id2");
            int operationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Operation");
            int auditDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "AuditDate");
            // Sized from the row count so the list does not have to grow while it fills; targetId
            // comes from Id and ledgerId from Id2.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AuditRecord audit = new AuditRecord();
                audit.type = cursor.getInt(typeIndex);
                audit.targetId = cursor.getLong(idIndex);
                audit.ledgerId = cursor.getLong(id2Index);
                audit.operation = cursor.getInt(operationIndex);
                audit.timestamp = cursor.getLong(auditDateIndex);
                list.add(audit);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Casts primary, so it works only when primary holds a ConstraintLayout, as in the view role.
     */
    public final ConstraintLayout getRootLayout() {
        return (ConstraintLayout) primary;
    }

    /**
     * Synchronized so two callers cannot interleave replacing the window and rescheduling the
     * task. Later calls first dismiss the open window and remove its pending task, so at most one
     * popup and one delayed task exist at a time.
     */
    public final synchronized void showPopup(View anchor, int offsetX, int offsetY, int backgroundColor,
                                             String message, int messageColor, String subMessage, int subMessageColor) {
        PopupWindow current = (PopupWindow) primary;
        if (current != null) {
            current.dismiss();
            ((Handler) secondary).removeCallbacks((Runnable) tertiary);
        } else {
            // Runs on the first call only: it creates the task that the delayed post runs and the
            // handler that posts it, and later calls reuse both.
            tertiary = new PickerShowTask(1, this);
            secondary = new Handler(Looper.getMainLooper());
        }
        Context context = anchor.getContext();
        // Inflated without a parent; the WRAP_CONTENT size given to the PopupWindow below sets the
        // window's dimensions.
        View popupView = ((LayoutInflater) context.getSystemService("layout_inflater"))
                .inflate(R.layout.chart_popup_window, null);
        TextView msg1 = (TextView) popupView.findViewById(R.id.Msg1TextView);
        msg1.setText(message);
        msg1.setTextColor(messageColor);
        TextView msg2 = (TextView) popupView.findViewById(R.id.Msg2TextView);
        // A null, empty or whitespace-only sub-message hides the second line with GONE so it takes
        // no space; for example "  " trims to length 0 and is hidden.
        if (subMessage != null && subMessage.trim().length() > 0) {
            msg2.setText(subMessage);
            msg2.setTextColor(subMessageColor);
            msg2.setVisibility(View.VISIBLE);
        } else {
            msg2.setVisibility(View.GONE);
        }
        PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Stored before the window is configured so the next call can find and dismiss it.
        primary = window;
        // extra is null unless a caller sets it after construction; a listener there is attached
        // to every new window.
        PopupWindow.OnDismissListener listener = (PopupWindow.OnDismissListener) extra;
        if (listener != null) {
            window.setOnDismissListener(listener);
        }
        Drawable background = ((PopupWindow) primary).getBackground();
        // Falls back to a rounded rectangle drawable when the new window has none, so the tint
        // below has a drawable to work on.
        if (background == null) {
            background = context.getDrawable(R.drawable.rectangle_solid_r10);
            ((PopupWindow) primary).setBackgroundDrawable(background);
        }
        AppUtils.tintDrawable(background, backgroundColor);
        ((PopupWindow) primary).setTouchable(true);
        ((PopupWindow) primary).showAsDropDown(anchor, offsetX, offsetY);
        // 2 秒后自动关闭
        ((Handler) secondary).postDelayed((Runnable) tertiary, 2000L);
    }

    /**
     * Uses the variant-2 insertion adapter, which runs INSERT OR REPLACE on Audits, so a row with
     * a conflicting key is replaced; the returned row id is discarded. The transaction ends in
     * finally and rolls back if the insert throws.
     */
    public final void insertOrReplace(AuditRecord audit) {
        ((RoomDatabase) primary).assertNotSuspendingTransaction();
        ((RoomDatabase) primary).beginTransaction();
        try {
            ((EntityInsertionAdapter) secondary).insertAndReturnId(audit);
            ((RoomDatabase) primary).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) primary).endTransaction();
        }
    }

    @Override
    public final View getRoot() {
        // Variant 4 holds a LinearLayout root, and every other variant is read as a
        // ConstraintLayout through getRootLayout.
        switch (variant) {
            case 4:
                return (LinearLayout) primary;
            default:
                return getRootLayout();
        }
    }
}
