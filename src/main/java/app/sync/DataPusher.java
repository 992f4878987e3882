/*
 * Uploads locally changed records to the server in a fixed order and reports progress and a final
 * result through a PullStatusListener. pushDataSync is the entry point. It counts the records
 * changed since a stored time, then calls one push method per record type. Each push method
 * serialises its records, posts them with the uid, access token and database version, and stores
 * the server's sync point on success. handleResult turns each server rc into move on, restart the
 * pass or stop; a server request to pull changes runs a DataPuller and restarts the pass, with at
 * most two passes. The push methods and publishProgress share pendingTotal and pushedCount.
 */
package app.sync;

import app.db.dao.AppDatabase;
import app.db.dao.AuditRecord;
import app.db.dao.BudgetEntity;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.db.dao.UserEntity;
import app.db.dao.VipCard;
import app.db.dao.VipCardRecord;

import android.content.Context;

import com.dorrano.superledger.ui.MyApp;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.Logger;
import app.net.ApiClient;

public final class DataPusher {

    /**
     * Used only to build the DataPuller when the server asks for changes to be pulled before
     * pushing.
     */
    public final Context context;
    /**
     * May be null; every call through it is guarded, so with a null callback the sync runs without
     * reporting.
     */
    public final PullStatusListener callback;
    /**
     * Sum of the per-type change counts from the current pass of pushDataSync; reset at the start
     * of each pass and reported as the total in progress updates.
     */
    public int pendingTotal = 0;
    /**
     * Raised by the number of records in each successful request, then reported against
     * pendingTotal by publishProgress.
     */
    public int pushedCount = 0;
    /**
     * Cleared when pushDataSync starts; while true, handleResult ends the sync after the current
     * push method, whatever rc it returned.
     */
    public transient boolean stopped = false;

    /**
     * Static, so pushDataSync calls on different DataPusher instances run one at a time.
     */
    public static final Object LOCK = new Object();

    public DataPusher(Context context, PullStatusListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Sends all pending categories in one request, with no batching or size limit. Returns
     * RC_SUCCESS at once for an empty list, the server's rc when a response arrives, and RC_FAIL
     * when there is no response. Records whose toJsonArray is null are skipped; if every record is
     * skipped, nothing is posted and RC_FAIL is returned.
     */
    public synchronized int pushCategories (ArrayList<Category> pendingList) {
        if (pendingList.size() == 0) return RC_SUCCESS;

        JSONArray dataArray;
        JSONArray dataRecord;
        int rc = RC_FAIL;

        try {
            dataArray = new JSONArray();
            for (Category category : pendingList) {
                dataRecord = category.toJsonArray();
                if (dataRecord != null) dataArray.put(dataRecord);
            }

            if (dataArray.length() > 0) {
                JSONObject body = new JSONObject();
                body.put("Data", dataArray);

                // The uid and token go into the query string, so they are URL-encoded; Locale.US
                // keeps the %d database version in ASCII digits.
                String uid = URLEncoder.encode(AppPrefs.getUid(), "UTF-8");
                String token = URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8");
                int dbVersion = AppDatabase.getVersion();
                JSONObject jsonObject = ApiClient.post(
                        String.format(Locale.US, "/data/pushCategories?uid=%s&token=%s&dbVersion=%d", uid, token, dbVersion), body);

                // A null response leaves rc at RC_FAIL, so the success branch is not entered and
                // jsonObject is not dereferenced.
                if (jsonObject != null) rc = jsonObject.getInt("Rc");
                if (rc == RC_SUCCESS ) {
                    long syncPoint = jsonObject.getLong("SyncPoint");
                    // Each successful request overwrites the stored sync point with the value the
                    // server returns.
                    AppPrefs.setSyncPoint(syncPoint);

                    // Adds the number of records actually sent, not the list size, so skipped null
                    // records do not advance progress.
                    pushedCount += dataArray.length();
                    publishProgress();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing Rc key or a network error, is logged and not
            // rethrown; the rc held at that point is returned.
            Logger.exception("DataPusher", "pushCategories: failed", e);
        }

        return rc;
    }

    /**
     * Same single-request flow as pushCategories, for user records on the pushUsers endpoint.
     */
    public synchronized int pushUsers(ArrayList<UserEntity> pendingList) {
        if (pendingList.size() == 0) return RC_SUCCESS;

        JSONArray dataArray;
        JSONArray dataRecord;
        int rc = RC_FAIL;

        try {
            dataArray = new JSONArray();
            for (UserEntity user : pendingList) {
                dataRecord = user.toJsonArray();
                if (dataRecord != null) dataArray.put(dataRecord);
            }

            if (dataArray.length() > 0) {
                JSONObject body = new JSONObject();
                body.put("Data", dataArray);

                String uid = URLEncoder.encode(AppPrefs.getUid(), "UTF-8");
                String token = URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8");
                int dbVersion = AppDatabase.getVersion();
                JSONObject jsonObject = ApiClient.post(
                        String.format(Locale.US, "/data/pushUsers?uid=%s&token=%s&dbVersion=%d", uid, token, dbVersion), body);

                if (jsonObject != null) rc = jsonObject.getInt("Rc");
                if (rc == RC_SUCCESS ) {
                    long syncPoint = jsonObject.getLong("SyncPoint");
                    AppPrefs.setSyncPoint(syncPoint);

                    pushedCount += dataArray.length();
                    publishProgress();
                }
            }
        } catch (Exception e) {
            Logger.exception("DataPusher", "pushUsers: failed", e);
        }

        return rc;
    }

    /**
     * Same single-request flow as pushCategories, for ledgers on the pushLedgers endpoint.
     */
    public synchronized int pushLedgers(ArrayList<Ledger> pendingList) {
        if (pendingList.size() == 0) return RC_SUCCESS;

        JSONArray dataArray;
        JSONArray dataRecord;
        int rc = RC_FAIL;

        try {
            dataArray = new JSONArray();
            for (Ledger ledger : pendingList) {
                dataRecord = ledger.toJsonArray();
                if (dataRecord != null) dataArray.put(dataRecord);
            }

            if (dataArray.length() > 0) {
                JSONObject body = new JSONObject();
                body.put("Data", dataArray);

                String uid = URLEncoder.encode(AppPrefs.getUid(), "UTF-8");
                String token = URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8");
                int dbVersion = AppDatabase.getVersion();
                JSONObject jsonObject = ApiClient.post(
                        String.format(Locale.US, "/data/pushLedgers?uid=%s&token=%s&dbVersion=%d", uid, token, dbVersion), body);

                if (jsonObject != null) rc = jsonObject.getInt("Rc");
                if (rc == RC_SUCCESS ) {
                    long syncPoint = jsonObject.getLong("SyncPoint");
                    AppPrefs.setSyncPoint(syncPoint);

                    pushedCount += dataArray.length();
                    publishProgress();
                }
            }
        } catch (Exception e) {
            Logger.exception("DataPusher", "pushLedgers: failed", e);
        }

        return rc;
    }

    /**
     * Sends ledger items in batches of at most 100, closing a batch early when the next record
     * would push it past the character limit. rc starts as RC_SUCCESS and the loop runs only while
     * the last batch succeeded, so the first failing batch ends the method with its rc; earlier
     * batches stay sent and their sync point stays stored. Example with 250 small items: requests
     * of 100, 100 and 50.
     */
    public synchronized int pushItems(ArrayList<LedgerItem> pendingList) {
        if (pendingList.size() == 0) return RC_SUCCESS;

        JSONArray dataArray;
        JSONArray dataRecord;
        JSONObject body;
        JSONObject jsonObject;

        boolean lengthExceeded;
        int rc = RC_SUCCESS;

        try {
            dataArray = new JSONArray();
            for (int i = 0; i < pendingList.size() && rc == RC_SUCCESS; i++) {
                dataRecord = pendingList.get(i).toJsonArray();
                lengthExceeded = false;
                // A null record is skipped, but the send check below still runs for it, so a null
                // at the last index still flushes the batch. The length() > 0 guard on the size
                // test lets a single record larger than the limit be sent by itself instead of
                // being rejected from an empty batch again and again.
                if (dataRecord != null) {
                    // Stop adding before the serialized batch would pass 1,000,000 characters. The
                    // record that does not fit is not added here; it starts the next batch.
                    if (dataArray.length() > 0 && dataArray.toString().length() + dataRecord.toString().length() > 1_000_000) // limit the size of one request
                        lengthExceeded = true;
                    else
                        dataArray.put(dataRecord);
                }

                // A batch is sent when the next record did not fit, when it reaches 100 records,
                // or at the last index of the list.
                if (lengthExceeded || dataArray.length() == 100 || i + 1 == pendingList.size()) {
                    body = new JSONObject();
                    body.put("Data", dataArray);

                    String uid = URLEncoder.encode(AppPrefs.getUid(), "UTF-8");
                    String token = URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8");
                    int dbVersion = AppDatabase.getVersion();
                    jsonObject = ApiClient.post(
                            String.format(Locale.US, "/data/pushItems?uid=%s&token=%s&dbVersion=%d", uid, token, dbVersion), body);

                    // rc is set to RC_FAIL explicitly here because it starts as RC_SUCCESS and
                    // would otherwise let the loop continue after a missing response.
                    if (jsonObject != null) rc = jsonObject.getInt("Rc");
                    else rc = RC_FAIL;

                    if (rc == RC_SUCCESS) {
                        long syncPoint = jsonObject.getLong("SyncPoint");
                        AppPrefs.setSyncPoint(syncPoint);

                        pushedCount += dataArray.length();
                        publishProgress();
                    }
                    // clear the array for the new one
                    dataArray = new JSONArray();
                    // Stepping i back makes the loop's i++ revisit the rejected record, which then
                    // goes into the empty batch; if it was the last record, the revisit also
                    // triggers the final send. If the batch just sent failed, the rc test in the
                    // loop condition stops the loop before the revisit.
                    if (lengthExceeded) i--; // place the record that did not fit in the new batch
                }
            }
        } catch (Exception e) {
            // Ends batching on any exception; the rc held at that point is returned.
            Logger.exception("DataPusher", "pushItems: failed", e);
        }

        return rc;
    }

    /**
     * Single-request push of budget records, following the pushCategories flow.
     */
    public synchronized int pushBudgets(ArrayList<BudgetEntity> pendingList) {
        if (pendingList.size() == 0) return RC_SUCCESS;

        JSONArray dataArray;
        JSONArray dataRecord;
        int rc = RC_FAIL;

        try {
            dataArray = new JSONArray();
            for (BudgetEntity budget : pendingList) {
                dataRecord = budget.toJsonArray();
                if (dataRecord != null) dataArray.put(dataRecord);
            }

            if (dataArray.length() > 0) {
                JSONObject body = new JSONObject();
                body.put("Data", dataArray);

                String uid = URLEncoder.encode(AppPrefs.getUid(), "UTF-8");
                String token = URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8");
                int dbVersion = AppDatabase.getVersion();
                JSONObject jsonObject = ApiClient.post(
                        String.format(Locale.US, "/data/pushBudgets?uid=%s&token=%s&dbVersion=%d", uid, token, dbVersion), body);

                if (jsonObject != null) rc = jsonObject.getInt("Rc");
                if (rc == RC_SUCCESS ) {
                    long syncPoint = jsonObject.getLong("SyncPoint");
                    AppPrefs.setSyncPoint(syncPoint);

                    pushedCount += dataArray.length();
                    publishProgress();
                }
            }
        } catch (Exception e) {
            Logger.exception("DataPusher", "pushBudgets: failed", e);
        }

        return rc;
    }

    /**
     * Single-request push of audit records, following the pushCategories flow.
     */
    public synchronized int pushAudits(ArrayList<AuditRecord> pendingList) {
        if (pendingList.size() == 0) return RC_SUCCESS;

        JSONArray dataArray;
        JSONArray dataRecord;
        int rc = RC_FAIL;

        try {
            dataArray = new JSONArray();
            for (AuditRecord audit : pendingList) {
                dataRecord = audit.toJsonArray();
                if (dataRecord != null) dataArray.put(dataRecord);
            }

            if (dataArray.length() > 0) {
                JSONObject body = new JSONObject();
                body.put("Data", dataArray);

                String uid = URLEncoder.encode(AppPrefs.getUid(), "UTF-8");
                String token = URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8");
                int dbVersion = AppDatabase.getVersion();
                JSONObject jsonObject = ApiClient.post(
                        String.format(Locale.US, "/data/pushAudits?uid=%s&token=%s&dbVersion=%d", uid, token, dbVersion), body);

                if (jsonObject != null) rc = jsonObject.getInt("Rc");
                if (rc == RC_SUCCESS ) {
                    long syncPoint = jsonObject.getLong("SyncPoint");
                    AppPrefs.setSyncPoint(syncPoint);

                    pushedCount += dataArray.length();
                    publishProgress();
                }
            }
        } catch (Exception e) {
            Logger.exception("DataPusher", "pushAudits: failed", e);
        }

        return rc;
    }

    /**
     * Batched like pushItems: up to 100 cards per request, the same character limit, and a stop at
     * the first failing batch.
     */
    public synchronized int pushVipCards(ArrayList<VipCard> pendingList) {
        if (pendingList.size() == 0) return RC_SUCCESS;

        JSONArray dataArray;
        JSONArray dataRecord;
        JSONObject body;
        JSONObject jsonObject;

        boolean lengthExceeded;
        int rc = RC_SUCCESS;

        try {
            dataArray = new JSONArray();
            for (int i = 0; i < pendingList.size() && rc == RC_SUCCESS; i++) {
                dataRecord = pendingList.get(i).toJsonArray();
                lengthExceeded = false;
                if (dataRecord != null) {
                    // Same size rule as pushItems: the limit applies only once the batch holds a
                    // record, so an oversized card goes out alone.
                    if (dataArray.length() > 0 && dataArray.toString().length() + dataRecord.toString().length() > 1_000_000) // limit the size of one request
                        lengthExceeded = true;
                    else
                        dataArray.put(dataRecord);
                }

                if (lengthExceeded || dataArray.length() == 100 || i + 1 == pendingList.size()) {
                    body = new JSONObject();
                    body.put("Data", dataArray);

                    String uid = URLEncoder.encode(AppPrefs.getUid(), "UTF-8");
                    String token = URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8");
                    int dbVersion = AppDatabase.getVersion();
                    jsonObject = ApiClient.post(
                            String.format(Locale.US, "/data/pushVipCards?uid=%s&token=%s&dbVersion=%d", uid, token, dbVersion), body);

                    if (jsonObject != null) rc = jsonObject.getInt("Rc");
                    else rc = RC_FAIL;

                    if (rc == RC_SUCCESS) {
                        long syncPoint = jsonObject.getLong("SyncPoint");
                        AppPrefs.setSyncPoint(syncPoint);

                        pushedCount += dataArray.length();
                        publishProgress();
                    }
                    // clear the array for the new one
                    dataArray = new JSONArray();
                    if (lengthExceeded) i--; // place the record that did not fit in the new batch
                }
            }
        } catch (Exception e) {
            Logger.exception("DataPusher", "pushVipCards: failed", e);
        }

        return rc;
    }

    /**
     * Batched like pushItems, for VIP card records on the pushVipCardRecords endpoint.
     */
    public synchronized int pushVipCardRecords(ArrayList<VipCardRecord> pendingList) {
        if (pendingList.size() == 0) return RC_SUCCESS;

        JSONArray dataArray;
        JSONArray dataRecord;
        JSONObject body;
        JSONObject jsonObject;

        boolean lengthExceeded;
        int rc = RC_SUCCESS;

        try {
            dataArray = new JSONArray();
            for (int i = 0; i < pendingList.size() && rc == RC_SUCCESS; i++) {
                dataRecord = pendingList.get(i).toJsonArray();
                lengthExceeded = false;
                if (dataRecord != null) {
                    if (dataArray.length() > 0 && dataArray.toString().length() + dataRecord.toString().length() > 1_000_000) // limit the size of one request
                        lengthExceeded = true;
                    else
                        dataArray.put(dataRecord);
                }

                if (lengthExceeded || dataArray.length() == 100 || i + 1 == pendingList.size()) {
                    body = new JSONObject();
                    body.put("Data", dataArray);

                    String uid = URLEncoder.encode(AppPrefs.getUid(), "UTF-8");
                    String token = URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8");
                    int dbVersion = AppDatabase.getVersion();
                    jsonObject = ApiClient.post(
                            String.format(Locale.US, "/data/pushVipCardRecords?uid=%s&token=%s&dbVersion=%d", uid, token, dbVersion), body);

                    if (jsonObject != null) rc = jsonObject.getInt("Rc");
                    else rc = RC_FAIL;

                    if (rc == RC_SUCCESS) {
                        long syncPoint = jsonObject.getLong("SyncPoint");
                        AppPrefs.setSyncPoint(syncPoint);

                        pushedCount += dataArray.length();
                        publishProgress();
                    }
                    // clear the array for the new one
                    dataArray = new JSONArray();
                    if (lengthExceeded) i--; // place the record that did not fit in the new batch
                }
            }
        } catch (Exception e) {
            Logger.exception("DataPusher", "pushVipCardRecords: failed", e);
        }

        return rc;
    }

    /**
     * Maps a push rc to a loop decision for pushDataSync: SUCCESS moves on to the next record
     * type, PULLED restarts the pass, and 1 ends the sync. The stopped flag is checked first, so
     * it overrides a successful rc. Because RC_SUCCESS and SUCCESS are both 0, a successful rc
     * passes through unchanged.
     */
    public int handleResult(int result) {
        if (stopped) return 1; // break
        else if (result == RC_SUCCESS) return SUCCESS;
        else if (result == RC_PULL_ALL_REQUIRED) {
            Logger.info("DataPusher", "handleResult: received RC_PULL_ALL_REQUIRED");

            // delete all local data and reset the sync state
            AppDatabase.deleteAll2();
            // After the local data is cleared, the last push time becomes now and the sync point
            // 0, and then the app restarts. The caller receives 1 and stops, reporting
            // RC_PULL_ALL_REQUIRED to the callback.
            AppPrefs.setLastPushDataTime(AppUtils.now());
            AppPrefs.setSyncPoint(0);

            MyApp.restartApp();

            return 1; // break

        } else if (result == RC_PULL_CHANGES_REQUIRED) {
            Logger.info("DataPusher", "handleResult: received RC_PULL_CHANGES_REQUIRED");
            // A null listener means the pull reports no progress; it runs synchronously on this
            // thread while LOCK is held.
            DataPuller dataPuller = new DataPuller(context, null); // no visible progress
            // After a successful pull, the pass in pushDataSync restarts from the user records and
            // recounts changes. A failed pull ends the sync, and RC_PULL_CHANGES_REQUIRED is
            // reported to the callback.
            if (dataPuller.pullDataSync()) {
                return PULLED; // continue - push data
            } else {
                return 1; // break
            }
        } else {
            // An unknown rc stops the loop. The caller then calls onPostExecute once.
            return 1; // break
        }
    }

    /**
     * Runs on the calling thread after each successful request, so a list split into batches
     * produces several updates.
     */
    public void publishProgress() {
        if (callback != null)
            callback.onProgress(pendingTotal, pushedCount);
    }

    /**
     * Waits one second, then reports the result to onFinished; an interrupted sleep is ignored.
     * When called from pushDataSync it runs inside both locks, so other pushDataSync calls also
     * wait through the delay. The result is a server rc, RC_FAIL or SIGNED_OUT.
     */
    public void onPostExecute(int result) {
        try {
            Thread.sleep(1000); // wait 1 second
        } catch (Exception e) {
            // DO NOTHING
        }

        if (callback != null)
            callback.onFinished(result); // call the callback
    }

    /**
     * Runs the whole push on the calling thread, holding this and then the static LOCK. Each path
     * that returns normally ends with exactly one onPostExecute call.
     */
    public void pushDataSync() {
        synchronized (this) {
            // When the user is signed out or has no active subscription, nothing is counted or
            // sent, onStart is not called, and SIGNED_OUT (6) is reported.
            if (!AppPrefs.isSignedIn() || !AppPrefs.isSubscriptionActive()) {
                Logger.info("DataPusher", "pushDataSync: no push data services found");
                onPostExecute(SIGNED_OUT); // call the callback
                return;
            }

            synchronized (LOCK) {
                if (callback != null)
                    callback.onStart(); // notify the start

                // Taken once before any push, and stored as the last push time only after every
                // type, audits included, has succeeded.
                long myUtcNow = AppUtils.now();
                // All counts and queries in both passes use this same value.
                long lastSyncTime = AppPrefs.getStoredCount();

                int rc = RC_SUCCESS;
                int result;

                int loop = 0;
                // Allows one retry after a server-requested pull. A second PULLED result leaves
                // the loop, and RC_PULL_CHANGES_REQUIRED is reported.
                int maxLoopCount = 2; // to avoid infinite loop

                // Cleared for each run, so a stop set during an earlier run does not carry over.
                stopped = false;

                while (loop++ < maxLoopCount) { // to avoid infinite loop
                    int total2Push, userCount, ledgerCount,
                            categoryCount, itemCount, budgetCount, auditCount, vipCardCount, vipCardRecordCount;

                    // check the records that need to push
                    Logger.info("DataPusher", "pushDataSync: loop = " + loop);

                    // Recounted on each pass so that the progress total matches that pass's
                    // counts.
                    pendingTotal = 0; // reset

                    // The counts feed only pendingTotal and the logs; the records that are pushed
                    // come from the separate queries below.
                    userCount = AppDatabase.getDatabase().userDao().countModifiedSince(lastSyncTime);
                    pendingTotal += userCount;
                    Logger.info("DataPusher", "pushDataSync: user# = " + userCount);

                    ledgerCount = AppDatabase.getDatabase().ledgerDao().countModifiedSince(lastSyncTime);
                    pendingTotal += ledgerCount;
                    Logger.info("DataPusher", "pushDataSync: ledger# = " + ledgerCount);

                    categoryCount = AppDatabase.getDatabase().categoryDao().countModifiedSince(lastSyncTime);
                    pendingTotal += categoryCount;
                    Logger.info("DataPusher", "pushDataSync: category# = " + categoryCount);

                    itemCount = AppDatabase.getDatabase().itemDao().countModifiedSince(lastSyncTime);
                    pendingTotal += itemCount;
                    Logger.info("DataPusher", "pushDataSync: item# = " + itemCount);

                    budgetCount = AppDatabase.getDatabase().budgetDao().countModifiedSince(lastSyncTime);
                    pendingTotal += budgetCount;
                    Logger.info("DataPusher", "pushDataSync: budget# = " + budgetCount);

                    auditCount = AppDatabase.getDatabase().auditDao().countAuditsSince(lastSyncTime);
                    pendingTotal += auditCount;
                    Logger.info("DataPusher", "pushDataSync: audit# = " + auditCount);

                    vipCardCount = AppDatabase.getDatabase().vipCardDao().countModifiedSince(lastSyncTime);
                    pendingTotal += vipCardCount;
                    Logger.info("DataPusher", "pushDataSync: vipCard# = " + vipCardCount);

                    vipCardRecordCount = AppDatabase.getDatabase().vipCardRecordDao().countModifiedAfter(lastSyncTime);
                    pendingTotal += vipCardRecordCount;
                    Logger.info("DataPusher", "pushDataSync: vipCardRecord# = " + vipCardRecordCount);

                    // total2Push is only logged.
                    total2Push = pendingTotal;
                    Logger.info("DataPusher", "pushDataSync: total2Push = " + total2Push);

                    // push user records to server
                    ArrayList<UserEntity> pendings = AppDatabase.getDatabase().userDao().getModifiedSince(lastSyncTime);
                    // Types are pushed in a fixed order: users, ledgers, categories, items,
                    // budgets, VIP cards, VIP card records, then audits. This order differs from
                    // the counting order above.
                    rc = pushUsers(pendings);
                    result = handleResult(rc);
                    if (result == SUCCESS ) {
                        // do nothing, continue
                    } else if (result == PULLED) {
                        // continue returns to the loop test, so the pass restarts with users and
                        // counts toward maxLoopCount.
                        continue; // handle pull success
                    } else {
                        // The callback receives the push method's rc, not handleResult's 1, so it
                        // sees the server code or RC_FAIL.
                        onPostExecute(rc); // failed or stopped
                        return;
                    }

                    // push ledger records to server
                    ArrayList<Ledger> pendings1 = AppDatabase.getDatabase().ledgerDao().getLedgersModifiedSince(lastSyncTime);
                    rc = pushLedgers(pendings1);
                    result = handleResult(rc);
                    if (result == SUCCESS ) {
                        // do nothing, continue
                    } else if (result == PULLED) {
                        continue; // handle pull success
                    } else {
                        onPostExecute(rc); // failed or stopped
                        return;
                    }

                    // push category records to server
                    ArrayList<Category> pendings2 = AppDatabase.getDatabase().categoryDao().getModifiedSince(lastSyncTime);

                    rc = pushCategories(pendings2);
                    result = handleResult(rc);
                    if (result == SUCCESS ) {
                        // do nothing, continue
                    } else if (result == PULLED) {
                        continue; // handle pull success
                    } else {
                        onPostExecute(rc); // failed or stopped
                        return;
                    }

                    // push ledger item records to server
                    ArrayList<LedgerItem> pendings4 = AppDatabase.getDatabase().itemDao().getItemsModifiedSince(lastSyncTime);

                    rc = pushItems(pendings4);
                    result = handleResult(rc);
                    if (result == SUCCESS ) {
                        // do nothing, continue
                    } else if (result == PULLED) {
                        continue; // handle pull success
                    } else {
                        onPostExecute(rc); // failed or stopped
                        return;
                    }

                    // push budget records to server
                    ArrayList<BudgetEntity> pendings3 = AppDatabase.getDatabase().budgetDao().getModifiedSince(lastSyncTime);

                    rc = pushBudgets(pendings3);
                    result = handleResult(rc);
                    if (result == SUCCESS ) {
                        // do nothing, continue
                    } else if (result == PULLED) {
                        continue; // handle pull success
                    } else {
                        onPostExecute(rc); // failed or stopped
                        return;
                    }

                    // push vipCard records to server
                    ArrayList<VipCard> pendings6 = AppDatabase.getDatabase().vipCardDao().getCardsModifiedSince(lastSyncTime);

                    rc = pushVipCards(pendings6);
                    result = handleResult(rc);
                    if (result == SUCCESS ) {
                        // do nothing, continue
                    } else if (result == PULLED) {
                        continue; // handle pull success
                    } else {
                        onPostExecute(rc); // failed or stopped
                        return;
                    }

                    // push vipCardRecord records to server
                    ArrayList<VipCardRecord> pendings7 = AppDatabase.getDatabase().vipCardRecordDao().getRecordsModifiedAfter(lastSyncTime);

                    rc = pushVipCardRecords(pendings7);
                    result = handleResult(rc);
                    if (result == SUCCESS ) {
                        // do nothing, continue
                    } else if (result == PULLED) {
                        continue; // handle pull success
                    } else {
                        onPostExecute(rc); // failed or stopped
                        return;
                    }

                    // push audit records to server
                    ArrayList<AuditRecord> pendings5 = AppDatabase.getDatabase().auditDao().getAuditsSince(lastSyncTime);

                    // Audits go last, and only their success completes the sync.
                    rc = pushAudits(pendings5);
                    result = handleResult(rc);
                    if (result == SUCCESS ) {
                        // IMPORTANT: update last sync time after all push success
                        AppPrefs.setLastPushDataTime(myUtcNow);
                        // Audit rows are deleted only after every type has been accepted and the
                        // push time stored; any earlier failure keeps them for the next run.
                        AppDatabase.getDatabase().auditDao().deleteAll();

                        onPostExecute(rc); // call the callback
                        return;
                    } else if (result == PULLED) {
                        continue; // handle pull success
                    } else {
                        onPostExecute(rc); // failed or stopped
                        return;
                    }
                } // end of while loop

                // Reached only when both passes ended with a server-requested pull; rc then holds
                // RC_PULL_CHANGES_REQUIRED.
                Logger.warn("DataPusher", "pushDataSync: failed");
                onPostExecute(rc); // call the callback
            } // end of synchronized (LOCK) {
        } // end of synchronized (this) {
    }

    /**
     * Local result for a signed-out or unsubscribed user, kept apart from the server rc values
     * below.
     */
    private static final int SIGNED_OUT = 6;
    /**
     * Results of handleResult; handleResult also returns 1, to stop, without a named constant.
     */
    private static final int SUCCESS = 0;
    private static final int PULLED = 2;

    /**
     * Server rc values read from the Rc field, plus RC_FAIL for a missing response.
     */
    private static final int RC_SUCCESS = 0;
    private static final int RC_FAIL = -1;
    private static final int RC_PULL_CHANGES_REQUIRED = 8;
    private static final int RC_PULL_ALL_REQUIRED = 9;
}
