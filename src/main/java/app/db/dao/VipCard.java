/*
 * Holds one card's data in public fields and converts it to and from a JSONArray whose sixteen
 * positions follow the field declaration order, from index 0 for cardId to index 15 for updatedAt.
 * Both conversions catch any exception and log it through Logger.exception instead of throwing.
 */
package app.db.dao;

import app.util.Logger;

import org.json.JSONArray;

public final class VipCard implements Cloneable {

    public long cardId = 0;

    public long userId = 0;

    public String cardNo = "";

    public String cardName = "";

    public int level = 0;

    public long startDate = 0;

    public long endDate = 0;

    public long createdAt = 0;

    public String note = "";

    public long points = 0;

    public long lastModified = 0;

    public int status = 0;
    
    public double price = 0;
    
    public double totalAmount = 0;
    
    public double usedAmount = 0;
    
    public long updatedAt = 0;

    public VipCard() {}

    /**
     * Reads values by position, in the order toJsonArray writes them. Fields are set one at a
     * time, so if index 9 is missing, the first nine fields take new values, the rest keep their
     * old ones, and the error is only logged.
     */
    public final void fromJsonArray(JSONArray data) {
        try {
            this.cardId = data.getLong(0);
            this.userId = data.getLong(1);
            this.cardNo = data.getString(2);
            this.cardName = data.getString(3);
            this.level = data.getInt(4);
            this.startDate = data.getLong(5);
            this.endDate = data.getLong(6);
            this.createdAt = data.getLong(7);
            this.note = data.getString(8);
            this.points = data.getLong(9);
            this.lastModified = data.getLong(10);
            this.status = data.getInt(11);
            this.price = data.getDouble(12);
            this.totalAmount = data.getDouble(13);
            this.usedAmount = data.getDouble(14);
            this.updatedAt = data.getLong(15);
        } catch (Exception e) {
            Logger.exception("VipCard", "fromJsonArray: failed", e);
        }
    }

    /**
     * Passing the result to fromJsonArray restores the same values. JSONArray.put(double) throws
     * JSONException for NaN or infinite numbers, so such a price or amount makes this method log
     * and return null.
     */
    public final JSONArray toJsonArray() {
        try {
            JSONArray data = new JSONArray();

            data.put(cardId);
            data.put(userId);
            data.put(cardNo);
            data.put(cardName);
            data.put(level);
            data.put(startDate);
            data.put(endDate);
            data.put(createdAt);
            data.put(note);
            data.put(points);
            data.put(lastModified);
            data.put(status);
            data.put(price);
            data.put(totalAmount);
            data.put(usedAmount);
            data.put(updatedAt);

            return data;
        } catch (Exception e) {
            Logger.exception("VipCard", "toJsonArray: failed", e);
        }
        return null;
    }

    /**
     * A shallow copy gives an independent card because every field is a primitive or an immutable
     * String.
     */
    @Override
    public final Object clone() {
        try {
            // Create a shallow copy
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
