package app.sync;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging state kept across the requests of one pull loop; the loop stops once succeeded or hasMore
 * turns false.
 */
public final class PullPage {

    public boolean succeeded = true;
    public boolean hasMore = true;

    // count of records pulled
    public int count = 0;

    // ID of last record read
    public long continueId = 0L;

    // sync point reported by the server, 0 if missing
    public long syncPoint = 0L;
    public int returnCode = 0;

    /**
     * Throws JSONException when "Data" is absent, so the caller's catch marks the page as failed.
     */
    public final void readPage(final JSONObject jsonObjRet) throws JSONException {
        JSONArray jsonArray = jsonObjRet.getJSONArray("Data");
        this.count = jsonArray.length();
        try {
            this.syncPoint = jsonObjRet.getLong("SyncPoint");
        } catch (Exception e) {
            this.syncPoint = 0L;
        }
        // A page of 200 or more records, the fetch size, is taken to have more behind it; a short
        // page ends the loop.
        this.hasMore = this.count >= 200;
    }
}
