package app.db.dao;

import java.util.List;

import org.json.JSONArray;

import app.util.Logger;

/** Data object class for Ledger table. */
public final class Ledger implements Cloneable {
  public long userId = 0;
  /** Ledger name. */
  public String name = "";
  /** Primary key of Ledger entity. */
  public long ledgerId = 0;
  public int customOrder = 0;
  public int color = 0xFF329664; // default color
  public String image = "";
  public String tag = "";
  /** Last modified timestamp. */
  public long lastModified = 0;

  /** For use in convenience only. Not in db. */
  public List<Category> categories = null;

  /** Clones a Ledger object. */
  @Override
  public final Object clone() {
    // super.clone copies fields shallowly, so the clone shares the categories list with the original.
    // The catch cannot run because this class implements Cloneable.
    Ledger clone = null;
    try {
      clone = (Ledger) super.clone();
    }
    catch (CloneNotSupportedException ignored) {
    }
    return clone;
  }

    /**
     *
     * @param arrLedgerData JSONArray Ledger data
     */
    public final void fromJsonArray(JSONArray arrLedgerData) {
      // Reads positions 0 to 7 in the same order toJsonArray writes them. If an element is missing
      // or of the wrong type, fields read before it keep their new values and the rest keep their
      // old ones.
      try {
          this.userId = arrLedgerData.getLong(0);
          this.name = arrLedgerData.getString(1);
          this.ledgerId = arrLedgerData.getLong(2);
          this.customOrder = arrLedgerData.getInt(3);
          this.color = arrLedgerData.getInt(4);
          this.image = arrLedgerData.getString(5);
          this.tag = arrLedgerData.getString(6);
          this.lastModified = arrLedgerData.getLong(7);
      } catch (Exception e) {
          Logger.exception("Ledger", "fromJsonArray: this is normally caused by lower app parsing high db data", e);
      }
    }

    /**
     * Builds an 8-element array in column order. Returns null if building fails.
     */
    public final JSONArray toJsonArray() {
      JSONArray arrLedgerData;
        try {
            arrLedgerData = new JSONArray();
            arrLedgerData.put(this.userId);
            arrLedgerData.put(this.name);
            arrLedgerData.put(this.ledgerId);
            arrLedgerData.put(this.customOrder);
            arrLedgerData.put(this.color);
            arrLedgerData.put(this.image);
            arrLedgerData.put(this.tag);
            arrLedgerData.put(this.lastModified);
        } catch (Exception e) {
            Logger.exception("Ledger", "toJsonArray: failed", e);
            arrLedgerData = null;
        }
        return arrLedgerData;
    }
}
