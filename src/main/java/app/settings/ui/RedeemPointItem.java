/*
 * Parses one redeemable reward from JSON, keeping its id, name, texts, point cost and the service
 * ids it grants. Any missing or mistyped key throws JSONException, so no partly filled item is
 * created.
 */
package app.settings.ui;

import com.dorrano.superledger.ui.main.settings.RedeemPointsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RedeemPointItem {
    /**
     * Kept so RedeemClickAction can get an application context when it looks up remaining service
     * days.
     */
    public final RedeemPointsActivity activity;
    public final String conclusion;
    public final String detail;
    public final int id;
    public final String name;
    public final int points;
    public final String rules;
    public final int[] serviceIds;

    public RedeemPointItem(RedeemPointsActivity redeemPointsActivity, JSONObject itemObj) throws JSONException {
        this.activity = redeemPointsActivity;
        this.id = itemObj.getInt("Id");
        JSONArray serviceIds2 = itemObj.getJSONArray("ServiceIds");
        // ServiceIds is copied into a plain int array. An empty JSON array gives an empty array,
        // not null.
        this.serviceIds = new int[serviceIds2.length()];
        for (int j = 0; j < serviceIds2.length(); j++) {
            this.serviceIds[j] = serviceIds2.getInt(j);
        }
        this.name = itemObj.getString("Name");
        this.detail = itemObj.getString("Detail");
        // Amount is not kept, but it must be present and numeric or construction fails.
        itemObj.getInt("Amount");
        this.points = itemObj.getInt("Points");
        this.rules = itemObj.getString("Rules");
        this.conclusion = itemObj.getString("Conclusion");
    }
}
