/*
 * Holds one category row and writes it into the XCCategories table. toContentValues maps the
 * fields one to one onto the Name, IconName, Description and Id columns, and insert passes those
 * values to the database with the replace conflict policy. The copy constructor builds an instance
 * from a Category.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.util.Logger;

public final class Category2 {
    public String name;
    public String iconName;
    public String description;
    /**
     * Written as the Id column even while still 0, so every instance inserted without setting it
     * goes in with Id 0.
     */
    public long id = 0;

    public Category2() {
    }

    public Category2(String aName, String aIconName, String description1) {
        this.name = aName;
        this.iconName = aIconName;
        this.description = description1;
    }

    /**
     * The description is taken from the category's name.
     */
    public Category2(Category category) {
        this.name = category.name;
        this.iconName = category.iconName;
        this.description = category.name;
    }

    /**
     * Convert this to {@link ContentValues} that can be used to write to database.
     */
    public final ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("Name", this.name);
        values.put("IconName", this.iconName);
        values.put("Description", this.description);
        values.put("Id", this.id);
        return values;
    }

    /**
     * Insert this to database.
     *
     * @param db database
     */
    public final void insert(final SupportSQLiteDatabase db) {
        try {
            db.insert("XCCategories", SQLiteDatabase.CONFLICT_REPLACE, this.toContentValues());
        } catch (final Exception ex) {
            // The failure is only logged along with the name, so the caller cannot tell whether
            // the row was written.
            Logger.error("XCCategories", "insert: failed for name = " + this.name);
        }
    }
}
