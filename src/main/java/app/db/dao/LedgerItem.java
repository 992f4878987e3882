/*
 * Holds one ledger entry and moves it between a database cursor, a positional JSON array and
 * copies of itself. fromCursor reads columns by name. toJsonArray writes fixed positions 0 to 11
 * and fromJsonArray reads them back in the same field order, so the two must always change
 * together. flagged is carried by neither the cursor nor the JSON conversion and keeps its default
 * unless it is set directly.
 */
package app.db.dao;

import android.database.Cursor;

import org.json.JSONArray;

import app.util.Logger;

public final class LedgerItem implements Cloneable {
    public long id = -1;
    public long userId = 0;
    public long ledgerId = -1;
    public long categoryId = 0;
    public long dateTime = 0;
    public int timeUsed = 0;
    public double number = 0.0;
    public int currency = 0;
    public int income = 0;
    public String label = "";
    public String detail = "";
    public long lastModified = 0;
    public boolean flagged = false;

    /**
     * Builds a fresh item from the row the cursor currently points at. The caller is responsible
     * for moving and closing the cursor.
     */
    public static LedgerItem fromCursor(final Cursor cursor) {
        final LedgerItem result = new LedgerItem();
        result.userId = cursor.getLong(cursor.getColumnIndex("UserId"));
        result.ledgerId = cursor.getLong(cursor.getColumnIndex("LedgerId"));
        result.categoryId = cursor.getLong(cursor.getColumnIndex("CategoryId"));
        result.id = cursor.getLong(cursor.getColumnIndex("Id"));
        result.dateTime = cursor.getLong(cursor.getColumnIndex("DateTime"));
        result.timeUsed = cursor.getInt(cursor.getColumnIndex("TimeUsed"));
        result.number = cursor.getDouble(cursor.getColumnIndex("Number"));
        result.currency = cursor.getInt(cursor.getColumnIndex("Currency"));
        result.income = cursor.getInt(cursor.getColumnIndex("Income"));
        result.label = cursor.getString(cursor.getColumnIndex("Label"));
        result.detail = cursor.getString(cursor.getColumnIndex("Detail"));
        result.lastModified = cursor.getLong(cursor.getColumnIndex("LastModified"));
        return result;
    }

    /**
     * Fills this existing item in place rather than creating a new one. Reading stops at the first
     * failure and the error is only logged. Fields before the failing position then hold new
     * values and the rest keep their old ones; for example, an 11-element array updates everything
     * except lastModified.
     */
    public final void fromJsonArray(final JSONArray array) {
        try {
            this.userId = array.getLong(0);
            this.ledgerId = array.getLong(1);
            this.categoryId = array.getLong(2);
            this.id = array.getLong(3);
            this.dateTime = array.getLong(4);
            this.timeUsed = array.getInt(5);
            this.number = array.getDouble(6);
            this.currency = array.getInt(7);
            this.income = array.getInt(8);
            this.label = array.getString(9);
            this.detail = array.getString(10);
            this.lastModified = array.getLong(11);
        } catch (final Exception ex) {
            Logger.exception("Items", "fromJsonArray: this is normally caused by lower app parsing high db data", ex);
        }
    }

    /**
     * Returns null if building fails. org.json rejects a NaN or infinite double, so such a value
     * in number makes this method return null.
     */
    public final JSONArray toJsonArray() {
        try {
            final JSONArray result = new JSONArray();
            result.put(this.userId);
            result.put(this.ledgerId);
            result.put(this.categoryId);
            result.put(this.id);
            result.put(this.dateTime);
            result.put(this.timeUsed);
            result.put(this.number);
            result.put(this.currency);
            result.put(this.income);
            result.put(this.label);
            result.put(this.detail);
            result.put(this.lastModified);
            return result;
        } catch (final Exception ex) {
            Logger.exception("Items", "toJsonArray: failed", ex);
            return null;
        }
    }

    /**
     * 重写复制行为。
     */
    @Override
    public final Object clone() {
        // Object.clone gives a shallow field copy, so the label and detail String instances are
        // shared with the copy.
        Object result = null;
        try {
            result = super.clone();
        } catch (final CloneNotSupportedException ex) {
            // Never executes into this scope.
        }
        return result;
    }
}
