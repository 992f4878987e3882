/*
 * Turns one gift-event JSON object into a letter title and content for display. The Id,
 * IntervalDays and GrantDays values are read but not kept.
 */
package app.settings.ui;

import org.json.JSONException;
import org.json.JSONObject;

public final class GiftEventItem {
    public String title = "";
    public String content = "";

    public GiftEventItem(JSONObject jsonObject) throws JSONException {
        // These values are read only to check them. If any key is missing or has the wrong type,
        // the constructor throws JSONException and no item is created.
        jsonObject.getString("Id");
        this.title = jsonObject.getString("LetterTitle");
        this.content = jsonObject.getString("LetterContent");
        jsonObject.getInt("IntervalDays");
        jsonObject.getInt("GrantDays");
    }
}
