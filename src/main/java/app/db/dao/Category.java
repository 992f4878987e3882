/*
 * Holds one category row as plain public fields and converts it to and from a seven-element JSON
 * array with fixed positions: userId, ledgerId, name, id, customOrder, iconName, lastModified.
 * fromJsonArray reads the same order that toJsonArray writes, so a new field must be added to both
 * at the same position.
 */
package app.db.dao;

import app.util.Logger;
import org.json.JSONArray;

public final class Category implements Cloneable {
    public long userId = 0;
    public long ledgerId = -1;
    public String name = "";
    public long id = 0;
    public int customOrder = 0;
    public String iconName = "";
    public long lastModified = 0;

    public Category() {
        super();
    }

    public Category(final String name, final String iconName) {
        this.name = name;
        this.iconName = iconName;
    }

    /**
     * Fields are assigned one by one. If element 4 is missing or not numeric, userId, ledgerId and
     * name already hold the new values while the rest keep their old ones, and the error is only
     * logged.
     */
    public final void fromJsonArray(JSONArray array) {
        try {
            int i = 0;
            userId = array.getLong(i++);
            ledgerId = array.getLong(i++);
            name = array.getString(i++);
            id = array.getLong(i++);
            customOrder = array.getInt(i++);
            iconName = array.getString(i++);
            lastModified = array.getLong(i);
        } catch (Exception e) {
            Logger.exception("Category", "fromJsonArray: this is normally caused by lower app parsing high db data", e);
        }
    }

    public final JSONArray toJsonArray() {
        try {
            JSONArray array = new JSONArray();
            array.put(userId);
            array.put(ledgerId);
            array.put(name);
            array.put(id);
            array.put(customOrder);
            array.put(iconName);
            array.put(lastModified);
            return array;
        } catch (Exception e) {
            // Callers get null instead of an array when building it fails, so they must check the
            // result.
            Logger.exception("Category", "toJsonArray: failed ", e);
            return null;
        }
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        }  catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
