/*
 * Keeps a per-day list of check-in flags, each keyed by a formatted date string. The constructor
 * loads the list from the JSON array stored under the default preferences key CHECK_IN_STATUS.
 * getRecordFor looks up a day by formatting a millisecond time with the date pattern from
 * resources, and creates a false entry through saveRecord when that day is absent. Both public
 * methods lock on the instance, so only one thread at a time uses the list and the shared
 * formatter.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.dorrano.superledger.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.compare.BarHeightComparator;

public final class CheckInManager {

    public static CheckInManager instance = null;
    public final SharedPreferences preferences;
    public final Context context;
    public final SimpleDateFormat dateFormat;

    public List<TextFlag> records;


    public CheckInManager(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.records = new ArrayList<>();
        this.dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.YyyyMmDd));
        this.context = context;

        // A missing key falls back to "[]", which gives an empty list.
        String str = preferences.getString("CHECK_IN_STATUS", "[]");


        // A malformed array or entry stops parsing at that point: entries already added stay, the
        // rest are dropped, and the only effect is a log line.
        try {
            JSONArray entries = new JSONArray(str);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject map = entries.getJSONObject(i);
                String date = map.getString("Date");
                Boolean status = map.getBoolean("Status");
                this.records.add(new TextFlag(date, status));
            }

        } catch (Exception e) {
            Logger.error("DailyCheckInMgr", "initialize: failed");
        }
    }

    /**
     * Replaces the first entry whose value equals record.value, so a known day keeps one entry in
     * place; only an append triggers the re-sort with BarHeightComparator.
     */
    public synchronized void saveRecord(TextFlag record) {
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).value.equals(record.value)) {
                records.set(i, record);
                return;
            }
        }

        records.add(record);
        Collections.sort(records, new BarHeightComparator(1, this));
    }

    public synchronized TextFlag getRecordFor(long timeInMs) {
        TextFlag result = null;
        String timeStr;

        for (TextFlag item : records) {
            // The nested lock is reentrant; it guards SimpleDateFormat, which is not thread-safe.
            synchronized (this) {
                timeStr = dateFormat.format(new Date(timeInMs));
            }
            if (timeStr.equals(item.value)) {
                result = item;
                break;
            }
        }

        // With an empty list or no match, the day gets a new false record that is stored, so a
        // later call for the same day returns that same object.
        if (result == null) {
            synchronized (this) {
                timeStr = dateFormat.format(new Date(timeInMs));
            }
            result = new TextFlag(timeStr, false);
            saveRecord(result);
        }


        return result;
    }


}
