/*
 * Holds one record as ten public fields and converts it to and from a ten-element JSON array whose
 * positions follow the field declaration order, so an array from toJsonArray read back by
 * fromJsonArray restores every field. clone gives a shallow field-by-field copy.
 */
package app.db.dao;

import org.json.JSONArray;

import app.util.Logger;

public final class VipCardRecord implements Cloneable //会员卡消费记录
//增加字段，请修改下列函数：
//toJsonArray()、fromJsonArray()
{
    public long userId = 0;
    public long cardId = 0;
    public long id = 0;
    public long dateTime = 0;
    public long timeUsed = 0;
    public String comment = "";
    public int cardType = 0;
    public double usedAmount = 0;
    public String proofImage = "";
    public long lastModified = 0;

    /**
     * Appends the fields at indices 0 to 9 in declaration order; on any exception it logs and
     * returns null, so callers must handle a null result.
     */
    public final JSONArray toJsonArray()
    {
        try
        {
            JSONArray a = new JSONArray();
            a.put(this.userId);
            a.put(this.cardId);
            a.put(this.id);
            a.put(this.dateTime);
            a.put(this.timeUsed);
            a.put(this.comment);
            a.put(this.cardType);
            a.put(this.usedAmount);
            a.put(this.proofImage);
            a.put(this.lastModified);

            return a;
        }
        catch(Exception ex)
        {
            Logger.exception("VipCardRecord", "toJsonArray: failed", ex);
        }

        return null;
    }

    /**
     * Reads by the same fixed indices that toJsonArray writes; if an element is missing or cannot
     * be converted, the exception is logged and fields assigned before the failing index keep
     * their new values while later ones keep their old values.
     */
    public final void fromJsonArray(JSONArray a)
    {
        try
        {
            this.userId = a.getLong(0);
            this.cardId = a.getLong(1);
            this.id = a.getLong(2);
            this.dateTime = a.getLong(3);
            // timeUsed is read with getLong, so a value written by toJsonArray reads back as the
            // same long.
            this.timeUsed = a.getLong(4);
            this.comment = a.getString(5);
            this.cardType = a.getInt(6);
            this.usedAmount = a.getDouble(7);
            this.proofImage = a.getString(8);
            this.lastModified = a.getLong(9);
        }
        catch(Exception ex)
        {
            Logger.exception("VipCardRecord", "fromJsonArray: failed", ex);
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Object.clone copies every field, with the Strings shared by reference; the catch
            // should not run because the class implements Cloneable.
            return (VipCardRecord) super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            return null;
        }
    }
}
