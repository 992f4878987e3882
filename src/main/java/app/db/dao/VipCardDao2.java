/*
 * Serves either as a Room data-access object for VipCardRecords or as a holder of view or style
 * objects, depending on which constructor built it. The AppDb constructor fills the nine Object
 * fields with the database, two insert adapters, two write adapters and three shared delete
 * statements. The other two constructors fill them with views or calendar style values instead,
 * and kind records which form was used: 0 for the database, 1 for the calendar style, and a
 * caller-chosen value for views. Every query and write method casts owner and the adapters to
 * their Room types, so they work only on an instance built from AppDb. getRoot and getLayoutRoot
 * need owner to be a ConstraintLayout.
 */
package app.db.dao;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.datepicker.c_2;
import com.google.android.material.datepicker.MaterialCalendar;
import com.dorrano.superledger.R;
import com.dorrano.superledger.db.AppDb;

import java.util.ArrayList;

import app.res.StyleableAttrs.Styleables;
import resources.ColorResources;
import app.theme.ThemeAttrs;

/**
 * 提供会员卡消费记录数据表操作的类。
 */
public final class VipCardDao2 implements ViewBinding {


    public final int kind;

    /**
     * Holds the AppDb, a ConstraintLayout or a c_2.a result, depending on the constructor. Methods
     * cast it without checking, so the wrong form throws ClassCastException.
     */
    public final Object owner;

    public final Object insertAdapter;

    public final Object insertAllAdapter;

    public final Object deleteAdapter;

    public final Object updateAdapter;

    /**
     * The three delete statements are created once and reused. Each SharedSQLiteStatement hands
     * out its compiled statement on acquire and takes it back on release.
     */
    public final Object deleteByIdStatement;

    public final Object deleteByCardIdStatement;

    public final Object deleteAllStatement;


    /**
     * 构造方法。
     *
     * @param roomDatabase 用户正在使用的数据库。
     */
    public VipCardDao2(AppDb roomDatabase) {
        // kind 0 marks the database form. The three delete statement objects differ only by the
        // index passed, which selects their SQL.
        this.kind = 0;
        this.owner = roomDatabase;
        this.insertAdapter = new VipCardRecordInsertAdapter(roomDatabase, 0);
        this.insertAllAdapter = new VipCardRecordInsertAdapter(roomDatabase, 1);
        this.deleteAdapter = new VipCardWriteAdapter(roomDatabase, 0);
        this.updateAdapter = new VipCardWriteAdapter(roomDatabase, 1);
        this.deleteByIdStatement = new VipCardDeleteStatement2(roomDatabase, 0);
        this.deleteByCardIdStatement = new VipCardDeleteStatement2(roomDatabase, 1);
        this.deleteAllStatement = new VipCardDeleteStatement2(roomDatabase, 2);
    }

    /**
     * 统计指定时间后修改过的记录数。
     *
     * @param i 起始修改时间。
     * @return 有效的记录数量。
     */
    public final int countModifiedAfter(long i) {
        // The single parameter is compared with a strict greater-than, so a record modified
        // exactly at i is not counted. The result stays 0 if the cursor has no first row.
        int i2 = 0;
        String str = "SELECT COUNT(*) FROM VipCardRecords WHERE LastModified > ?";
        RoomSQLiteQuery a = RoomSQLiteQuery.acquire(str, 1);
        a.bindLong(1, i);
        RoomDatabase roomDatabase = (AppDb) this.owner;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(roomDatabase, a, false, null);
        try {
            if (query.moveToFirst()) {
                i2 = query.getInt(0);
            }
            return i2;
        } finally {
            query.close();
            a.release();
        }
    }

    /**
     * 统计指定会员卡在指定ID后的消费次数。
     *
     * @param j  会员卡ID。
     * @param j2 起始ID。
     * @return 有效的记录数量。
     */
    public final int countByCardIdAfter(long j, long j2) {
        AppDb db = (AppDb) owner;
        // Counts records of one card whose Id is strictly above j2; for example, j2 = 10 counts
        // only Ids 11 and up. Bind positions 1 and 2 follow the placeholder order.
        String sb = "SELECT COUNT(*) FROM VipCardRecords WHERE CardId = ? AND Id > ? ";
        int i = 0;
        RoomSQLiteQuery a = RoomSQLiteQuery.acquire(sb, 2);
        a.bindLong(1, j);
        a.bindLong(2, j2);
        db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(db, a, false, null);
        try {
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
            return i;
        } finally {
            query.close();
            a.release();
        }
    }

    /**
     * 统计指定用户在指定ID后的消费次数。
     *
     * @param j  用户ID。
     * @param j2 起始ID。
     * @return 有效的记录数量。
     */
    public final int countByUserIdAfter(long j, long j2) {
        AppDb db = (AppDb) owner;
        int i = 0;
        // Same pattern as countByCardIdAfter, but filtered on UserId instead of CardId.
        RoomSQLiteQuery a = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM VipCardRecords WHERE UserId = ? AND Id > ? ", 2);
        a.bindLong(1, j);
        a.bindLong(2, j2);
        db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(db, a, false, null);
        try {
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
            return i;
        } finally {
            query.close();
            a.release();
        }
    }

    /**
     * 删除指定会员卡的所有消费记录。
     *
     * @param j 会员卡ID。
     */
    public final void deleteByCardId(long j) {
        AppDb db = (AppDb) owner;
        db.assertNotSuspendingTransaction();

        SharedSQLiteStatement delete = (SharedSQLiteStatement) deleteByCardIdStatement;
        SupportSQLiteStatement compiled = delete.acquire();

        // Binding happens before the transaction starts. Position 1 is the single CardId
        // placeholder of the kind-1 statement.
        compiled.bindLong(1, j);
        // The delete runs in its own transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back. The
        // compiled statement is still returned to the shared statement either way.
        db.beginTransaction();
        try {
            compiled.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            delete.release(compiled);
        }
    }

    /**
     * 删除全部消费记录。
     */
    public final void deleteAll() {
        AppDb db = (AppDb) owner;
        db.assertNotSuspendingTransaction();
        // The kind-2 statement has no placeholders, so nothing is bound and every row is removed.
        SharedSQLiteStatement delete = (SharedSQLiteStatement) deleteAllStatement;
        SupportSQLiteStatement compiled = delete.acquire();
        db.beginTransaction();
        try {
            compiled.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            delete.release(compiled);
        }
    }

    /**
     * 获取指定时间后修改过的数据记录。
     *
     * @param j 起始修改时间。
     * @return 记录数组。
     */
    public final ArrayList getRecordsModifiedAfter(long j) {
        VipCardRecord vipCardRecord;
        // Rows come back in Id order, limited to those with LastModified strictly greater than j.
        String str = "SELECT * FROM VipCardRecords WHERE LastModified > ? ORDER BY Id";
        RoomSQLiteQuery a = RoomSQLiteQuery.acquire(str, 1);
        a.bindLong(1, j);
        RoomDatabase roomDatabase = (AppDb) this.owner;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(roomDatabase, a, false, null);
        try {
            // Column positions are resolved once by name before the loop. A missing column throws
            // here instead of letting the loop read the wrong one.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "UserId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "CardId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "Id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "DateTime");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "TimeUsed");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "Comment");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "CardType");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "UsedAmount");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "ProofImage");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "LastModified");
            // The list is sized to the row count up front. The loop starts before the first row,
            // so an empty result returns an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                vipCardRecord = new VipCardRecord();
                vipCardRecord.userId = query.getLong(columnIndexOrThrow);
                vipCardRecord.cardId = query.getLong(columnIndexOrThrow2);
                vipCardRecord.id = query.getLong(columnIndexOrThrow3);
                vipCardRecord.dateTime = query.getLong(columnIndexOrThrow4);
                vipCardRecord.timeUsed = query.getLong(columnIndexOrThrow5);
                // Comment and ProofImage are the only columns checked for NULL, and a NULL value
                // is stored as null in the record.
                if (query.isNull(columnIndexOrThrow6)) {
                    vipCardRecord.comment = null;
                } else {
                    vipCardRecord.comment = query.getString(columnIndexOrThrow6);
                }
                vipCardRecord.cardType = query.getInt(columnIndexOrThrow7);
                vipCardRecord.usedAmount = query.getDouble(columnIndexOrThrow8);
                if (query.isNull(columnIndexOrThrow9)) {
                    vipCardRecord.proofImage = null;
                } else {
                    vipCardRecord.proofImage = query.getString(columnIndexOrThrow9);
                }
                vipCardRecord.lastModified = query.getLong(columnIndexOrThrow10);
                arrayList.add(vipCardRecord);
            }
            return arrayList;
        } finally {
            query.close();
            a.release();
        }
    }

    /**
     * Returns the outermost view in the XML.
     *
     * @return The {@link View} instance defined in the XML.
     */
    public final ConstraintLayout getLayoutRoot() {
        // Valid only for the view-binding form. On the database form, owner is an AppDb and this
        // cast throws.
        return (ConstraintLayout) owner;
    }

    /**
     * 插入一条新的数据记录。
     *
     * @param vipCardRecord 新记录。
     */
    public final void insertRecord(VipCardRecord vipCardRecord) {
        AppDb roomDatabase = (AppDb) owner;
        roomDatabase.assertNotSuspendingTransaction();
        // The insert and its commit share one transaction. The id returned by insertAndReturnId is
        // discarded.
        roomDatabase.beginTransaction();
        try {
            ((EntityInsertionAdapter) insertAdapter).insertAndReturnId(vipCardRecord);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * 获取根视图。
     *
     * @return 根视图。
     */
    @Override
    public final View getRoot() {
        return getLayoutRoot();
    }

    /**
     * 一次性插入多条记录。
     *
     * @param arrayList 记录列表。
     */
    public final void insertRecords(ArrayList arrayList) {
        AppDb roomDatabase = (AppDb) owner;
        roomDatabase.assertNotSuspendingTransaction();
        // The whole list goes through insertAllAdapter inside one transaction, so if any insert
        // throws, none of the list is committed.
        roomDatabase.beginTransaction();
        try {
            ((EntityInsertionAdapter) insertAllAdapter).insert(arrayList);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * 视图绑定的构造方法。
     *
     * @param constraintLayout 根视图。
     * @param i1               绑定类型。
     */
    public VipCardDao2(ConstraintLayout constraintLayout,
                       View view,
                       View view2,
                       View view3,
                       View view4,
                       View view5,
                       View view6,
                       View view7,
                       int i1) {
        // kind comes from the caller. The seven views are stored in the fields named for the
        // database form, and only owner is reachable through getRoot.
        kind = i1;

        owner = constraintLayout;
        insertAdapter = view;
        insertAllAdapter = view2;
        deleteAdapter = view3;
        updateAdapter = view4;
        deleteByIdStatement = view5;
        deleteByCardIdStatement = view6;
        deleteAllStatement = view7;
    }

    /**
     * 从日历主题样式读取各项样式，并将颜色设置到 Paint 实例中。
     *
     * @param context 上下文。
     */
    public VipCardDao2(Context context) {
        // Reads the materialCalendarStyle attributes into a TypedArray, passes several resource
        // ids through c_2.a and stores the results in the Object fields. An absent resource id is
        // read as 0.
        kind = 1;

        TypedArray typedArray = context.obtainStyledAttributes(ThemeAttrs.resolveOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()), Styleables.materialCalendar);
        owner = c_2.a(context, typedArray.getResourceId(3, 0));
        deleteByCardIdStatement = c_2.a(context, typedArray.getResourceId(1, 0));
        insertAdapter = c_2.a(context, typedArray.getResourceId(2, 0));
        insertAllAdapter = c_2.a(context, typedArray.getResourceId(4, 0));
        // Index 6 is read as a color list rather than as a resource id. Its default color goes
        // into the Paint kept in deleteAllStatement.
        ColorStateList list = ColorResources.getColorStateList(context, typedArray, 6);
        deleteAdapter = c_2.a(context, typedArray.getResourceId(8, 0));
        updateAdapter = c_2.a(context, typedArray.getResourceId(7, 0));
        deleteByIdStatement = c_2.a(context, typedArray.getResourceId(9, 0));
        Paint paint = new Paint();
        deleteAllStatement = paint;
        paint.setColor(list.getDefaultColor());
        // The TypedArray is recycled only after every index has been read, since it must not be
        // read after recycling.
        typedArray.recycle();
    }


}
