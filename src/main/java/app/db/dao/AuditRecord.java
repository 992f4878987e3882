/*
 * Carries one Audit row to and from a five-element JSONArray. Both directions use the same
 * positional order, so reading toJsonArray's output back with fromJsonArray restores every field.
 */
package app.db.dao;

import org.json.JSONArray;

import app.util.Logger;

/** Data object class for Audit table. */
public final class AuditRecord {
  public int type = -1;
  public long timestamp = 0;
  public long ledgerId = 0;
  public int operation = -1;
  public long targetId = 0;

    /**
     *
     * @param  arrAuditData JSONArray Audit data List
     */
    public final void fromJsonArray(JSONArray arrAuditData) {
      // Fields are assigned one at a time, so if a later index is missing or of the wrong type,
      // the earlier fields keep the new values and the rest keep their previous ones; the error is
      // only logged.
      try {
          this.type = arrAuditData.getInt(0);
          this.timestamp = arrAuditData.getLong(1);
          this.ledgerId = arrAuditData.getLong(2);
          this.operation = arrAuditData.getInt(3);
          this.targetId = arrAuditData.getLong(4);

      } catch (Exception e) {
          Logger.exception("Audit", "fromJsonArray: this is normally caused by lower app parsing high db data", e);
      }
    }

    public final JSONArray toJsonArray() {
        JSONArray arrAuditData;
        try {
            arrAuditData = new JSONArray();
            arrAuditData.put(this.type);
            arrAuditData.put(this.timestamp);
            arrAuditData.put(this.ledgerId);
            arrAuditData.put(this.operation);
            arrAuditData.put(this.targetId);
        } catch (Exception ve) {
            Logger.exception("Audit", "toJsonArray: e = "+ve, ve);
            arrAuditData = null;
        }
        return arrAuditData;
    }

}
