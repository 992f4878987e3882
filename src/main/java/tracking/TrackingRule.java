/*
 * Parses tracking rules from the name field of a JSON object and applies them. The field holds
 * semicolon-separated entries; each entry that starts with one of a fixed set of type names
 * becomes a rule holding that type id and the quoted arguments between its parentheses. applyRule
 * acts only on three-argument rules whose first argument is tid.
 */
package tracking;

import android.text.TextUtils;

import device.DeviceInfoProvider;

import info.AppInfoProvider;

import java.util.ArrayList;

import app.ui.legacy.IdArrayUtils;

import org.json.JSONObject;

public final class TrackingRule {
    public final int id;

    /**
     * Null when the entry has no well-formed pair of parentheses.
     */
    public String[] args;

    public TrackingRule(int i) {
        this.id = i;
    }

    public static ArrayList<TrackingRule> parseRules(JSONObject jSONObject) {
        ArrayList<TrackingRule> rules = new ArrayList<>();
        if (jSONObject == null) {
            return rules;
        }
        String optString = jSONObject.optString("name", "");
        // A missing or empty name field gives no rules.
        String[] split = !TextUtils.isEmpty(optString) ? optString.split(";") : null;
        if (split == null) {
            return rules;
        }
        int i = 0;
        while (true) {
            if (i >= split.length) {
                break;
            }
            String str = split[i];
            // Type whose prefix the entry starts with; 1 when no prefix matches
            int type = 1;
            if (!TextUtils.isEmpty(str)) {
                int[] copyIds = IdArrayUtils.copyIds(6);
                int length = copyIds.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    // Candidates are tried in array order and the first prefix match wins, so if
                    // one name is a prefix of another, whichever comes first claims the entry.
                    if (str.startsWith(androidx.appcompat.graphics.drawable.CommonHelpers.nameOf(copyIds[index]))) {
                        type = copyIds[index];
                        break;
                    }
                    index++;
                }
            }
            // Entries that match no name, including empty ones, are skipped.
            if (type != 1) {
                String str2 = split[i];
                TrackingRule trackingRule = new TrackingRule(type);
                ArrayList argList = new ArrayList<>();
                // 40 and 41 are the character codes of '(' and ')'; the arguments come from
                // between the first '(' and the last ')'.
                int indexOf = str2.indexOf(40);
                int lastIndexOf = str2.lastIndexOf(41);
                String[] strArr = null;
                if (!(indexOf == -1 || lastIndexOf == -1 || lastIndexOf <= indexOf)) {
                    // The pattern splits on quote, comma, quote with optional spaces, and the -1
                    // limit keeps empty trailing pieces. The outer quotes left on the first and
                    // last pieces are stripped next, so 'tid', 'a', 'b' gives tid, a and b.
                    String[] split2 = str2.substring(indexOf + 1, lastIndexOf).split("' *, *'", -1);
                    int length2 = split2.length;
                    int argIndex = 0;
                    while (argIndex < length2) {
                        argList.add(split2[argIndex].trim().replaceAll("'", "").replaceAll("\"", ""));
                        argIndex++;
                    }
                    strArr = (String[]) argList.toArray(new String[0]);
                }
                trackingRule.args = strArr;
                rules.add(trackingRule);
            }
            i++;
        }
        return rules;
    }

    public static void applyRule(TrackingRule trackingRule) {
        if (trackingRule.args.length != 3) {
            return;
        }
        if (TextUtils.equals("tid", trackingRule.args[0])) {
            AppInfoProvider provider = AppInfoProvider.get(DeviceInfoProvider.getInstance().context);
            String[] strArr = trackingRule.args;
            if (!TextUtils.isEmpty(strArr[1]) && !TextUtils.isEmpty(strArr[2])) {
                provider.updateTid(strArr[1], strArr[2]);
            }
        }
    }
}
