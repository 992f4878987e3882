/*
 * Pulls an account's records from the server into the local database, one entity type after
 * another, for the window from the stored sync point up to now. pullDataSync drives a run: it
 * checks login and pull-service access, asks getCountToPull for the number of changes, then calls
 * the pull methods in a fixed order. Each returned PullPage goes to handleResult, which says
 * whether to go on, fail, or restart the attempt. Each pull method pages through its endpoint 200
 * rows at a time and writes the rows through AppDatabase. The instance counters, expectedSyncPoint
 * and aborted are shared across these calls.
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
import app.helper.DataHelper;
import app.helper.UserModel;
import app.net.ApiClient;
import app.util.AccountManager;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.Logger;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DataPuller {

    /**
     * Static, so it is one lock for every DataPuller instance. pullDataSync holds it for its whole
     * run, so two instances cannot pull at the same time even though the synchronized methods only
     * lock their own instance.
     */
    public static final Object LOCK = new Object();

    /**
     * Read only by handleResult and reset to false at the start of each pullDataSync run. The
     * paging loops never check it, so setting it takes effect only after the current entity type
     * has finished paging.
     */
    public transient boolean aborted;

    /**
     * Sync point of the first successful page in the current attempt. Every later page must report
     * the same value, or handleResult asks for a restart.
     */
    public Long expectedSyncPoint;

    /**
     * Set from getCountToPull at the start of each attempt and passed to the listener as the
     * total. A value of -1 means the count request failed, and it ends the run.
     */
    public int totalToPull;
    /**
     * Starts at 0 in the constructor. Each entity pull except pullAudits adds the rows it
     * inserted, and the new value is reported through notifyProgress.
     */
    public int pulledCount;

    public final Context context;
    /**
     * May be null. notifyProgress and notifyFinished both check it before calling it, so a puller
     * can run without any listener.
     */
    public final PullProgressListener listener;

    public DataPuller(final Context context, final PullProgressListener pullProgressListener) {
        this.totalToPull = 0;
        this.pulledCount = 0;
        this.expectedSyncPoint = null;
        this.aborted = false;

        this.context = context;
        this.listener = pullProgressListener;
    }

    /**
     * Asks the server how many records changed between the two points. The result is 0 or more on
     * success; it is -1 when the server reports failure or when any exception is thrown, including
     * from encoding or parsing.
     */
    public static int getCountToPull(long lastSyncPC, long currentPC) {
        try {
            // Locale.US keeps the %d values as ASCII digits in every device locale. The uid and
            // token are URL-encoded so that reserved characters cannot break the query string.
            String url = String.format(Locale.US, "/data/getCountToPull?uid=%s&token=%s&startTime=%d&endTime=%d",
                    URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                    URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                    lastSyncPC, currentPC);
            JSONObject jsonObjRet = ApiClient.get(url);
            if (ApiClient.isSuccess(jsonObjRet)) {
                return jsonObjRet.getInt("CountToPull");
            }
        } catch (Exception e) {
            Logger.exception("DataPuller", "getCountToPull: failed", e);
        }
        // Sentinel that pullDataSync checks for before it pulls anything.
        return -1;
    }

    /**
     * @return 0 if succeeded, 1 if aborted or failed and 2 if needSync.
     */
    public final int handleResult(PullPage pullPage) {

        // Checked first, so once aborted is set even a successful page gives 1, and the run stops
        // at the next entity boundary.
        if (this.aborted) {
            return 1;
        } else if (pullPage.succeeded) {
            Long expectedSyncPoint = this.expectedSyncPoint;
            // The first page sets the baseline and later ones compare against it; it is
            // cleared at the start of each attempt in pullDataSync.
            if (expectedSyncPoint == null)
                this.expectedSyncPoint = pullPage.syncPoint;
            else if (expectedSyncPoint.longValue() != pullPage.syncPoint) {
                Logger.info("DataPuller", "handleResult: data changes from other device jumped in during this pulls.");
                return 2;
            }
        } else if (pullPage.returnCode == 9) {
            Logger.info("DataPuller", "handleResult: received RC_PULL_ALL_REQUIRED");
            return 2;
        } else {
            // Covers a failure with any other non-zero server code. It also covers a page that
            // failed through an exception, where returnCode still holds 0 from the last good
            // response or from the default.
            Logger.warn("DataPuller", "handleResult: unexpected condition");
            return 1;
        }
        return 0;
    }

    public final void notifyProgress() {
        PullProgressListener listener = this.listener;
        if (listener != null) {
            listener.onProgress(this.totalToPull, this.pulledCount);
        }
    }

    /**
     * Blocks the calling thread for one second before the listener is called. An interrupt only
     * cuts the wait short; the listener is still notified.
     */
    public final void notifyFinished(int rc) {
        try {
            Thread.sleep(1000);
        } catch (Exception ignored) {
            // NO-OP
        }
        PullProgressListener listener = this.listener;
        if (listener != null) {
            listener.onFinished(rc);
        }
    }

    /**
     * Unlike the other pulls, each audit row is applied as soon as it is parsed, through UserModel
     * or DataHelper chosen by its type, instead of being inserted as a batch. pulledCount is not
     * changed here.
     */
    public final synchronized PullPage pullAudits(long lastSyncPC, long currentPC) {
        final PullPage pullPage = new PullPage();
        // A new PullPage starts with succeeded and hasMore both true, so at least one request is
        // always sent. The loop ends on a short page, a non-zero return code or an exception.
        while (pullPage.succeeded && pullPage.hasMore) {
            try {
                String url = String.format(Locale.US, "/data/pullAudits?uid=%s&token=%s&dbVersion=%d&continueId=%d&startTime=%d&endTime=%d&fetchCount=%d",
                        URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                        URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                        AppDatabase.getVersion(),
                        pullPage.continueId,
                        lastSyncPC, currentPC,
                        200);
                JSONObject jsonObjRet = ApiClient.get(url);

                // Stored before the check so that the returned page carries the server's code out
                // to handleResult.
                pullPage.returnCode = ApiClient.getReturnCode(jsonObjRet);
                if (pullPage.returnCode != 0) {
                    pullPage.succeeded = false;
                    break;
                }

                JSONArray jsonArray = jsonObjRet.getJSONArray("Data");
                pullPage.count = jsonArray.length();
                pullPage.hasMore = pullPage.count >= 200;

                List<AuditRecord> dataList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    AuditRecord audit = new AuditRecord();
                    audit.fromJsonArray(jsonArray.getJSONArray(i));
                    // Types 1 to 7 each go to their own apply method. An unknown type is logged
                    // and skipped, and the rest of the page is still applied.
                    switch (audit.type) {
                        case 1:
                            UserModel.getInstance().applyAudit(audit);
                            break;
                        case 2:
                            DataHelper.applyLedgerAudit(audit);
                            break;
                        case 3:
                            DataHelper.applyCategoryAudit(audit);
                            break;
                        case 4:
                            DataHelper.applyItemAudit(audit);
                            break;
                        case 5:
                            DataHelper.applyBudgetAudit(audit);
                            break;
                        case 6:
                            DataHelper.applySubscriptionAudit(audit);
                            break;
                        case 7:
                            DataHelper.applyVipCardAudit(audit);
                            break;
                        default:
                            Logger.warn("DataPuller", "pullAudits: Unknown type = " + audit.type);
                    }
                }

                // Only a full page of 200 means more may follow.
                pullPage.hasMore = pullPage.count == 200;
                try {
                    // A missing or unreadable SyncPoint becomes 0, the same rule readPage uses for
                    // the other entity types.
                    pullPage.syncPoint = jsonObjRet.getLong("SyncPoint");
                } catch (Exception e) {
                    pullPage.syncPoint = 0L;
                }
                pullPage.succeeded = true;

            } catch (Exception e) {
                // Ends the while loop. Rows already written in earlier pages stay in the database.
                pullPage.succeeded = false;
                Logger.exception("DataPuller", "pullAudits: failed", e);
            }
        }
        return pullPage;
    }

    /**
     * Pages through budgets until a page holds fewer than 200 rows. For example, 450 changed
     * budgets take three requests of 200, 200 and 50. If the total is exactly 400, a third request
     * returns nothing and ends the loop.
     */
    public final synchronized PullPage pullBudgets(long lastSyncPC, long currentPC) {
        final PullPage pullPage = new PullPage();
        while (pullPage.succeeded && pullPage.hasMore) {
            try {
                // fetchCount must stay equal to the 200 that readPage compares against; otherwise
                // hasMore would be computed against the wrong page size.
                String url = String.format(Locale.US, "/data/pullBudgets?uid=%s&token=%s&dbVersion=%d&continueId=%d&startTime=%d&endTime=%d&fetchCount=%d",
                        URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                        URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                        AppDatabase.getVersion(),
                        pullPage.continueId,
                        lastSyncPC, currentPC,
                        200);
                JSONObject jsonObjRet = ApiClient.get(url);

                pullPage.returnCode = ApiClient.getReturnCode(jsonObjRet);
                if (pullPage.returnCode != 0) {
                    pullPage.succeeded = false;
                    break;
                }

                JSONArray jsonArray = jsonObjRet.getJSONArray("Data");
                // Sets count, syncPoint and hasMore from this response; the Data array is read
                // again just below to build the rows.
                pullPage.readPage(jsonObjRet);

                List<BudgetEntity> dataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    BudgetEntity budget = new BudgetEntity();
                    budget.fromJsonArray(jsonArray.getJSONArray(i));
                    dataList.add(budget);
                }
                // An empty page, as after a final full page, inserts nothing and leaves continueId
                // as it was.
                if (dataList.size() > 0) {
                    AppDatabase.getDatabase().budgetDao().insertAll((ArrayList<BudgetEntity>) dataList);
                    // The last row's id becomes continueId for the next request, so the next page
                    // carries on from this one.
                    pullPage.continueId = dataList.get(dataList.size() - 1).id;
                    this.pulledCount += dataList.size();
                    // Reports progress once per page, after the insert, so the listener sees
                    // running totals in steps of up to 200.
                    this.notifyProgress();
                }
                pullPage.succeeded = true;

            } catch (Exception e) {
                pullPage.succeeded = false;
                Logger.exception("DataPuller", "pullBudgets: failed", e);
            }
        }
        return pullPage;
    }

    /**
     * Same paging as pullBudgets, for categories, with the category id as continueId.
     */
    public final synchronized PullPage pullCategories(long lastSyncPC, long currentPC) {
        final PullPage pullPage = new PullPage();
        while (pullPage.succeeded && pullPage.hasMore) {
            try {
                String url = String.format(Locale.US, "/data/pullCategories?uid=%s&token=%s&dbVersion=%d&continueId=%d&startTime=%d&endTime=%d&fetchCount=%d",
                        URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                        URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                        AppDatabase.getVersion(),
                        pullPage.continueId,
                        lastSyncPC, currentPC,
                        200);
                JSONObject jsonObjRet = ApiClient.get(url);

                pullPage.returnCode = ApiClient.getReturnCode(jsonObjRet);
                if (pullPage.returnCode != 0) {
                    pullPage.succeeded = false;
                    break;
                }

                JSONArray jsonArray = jsonObjRet.getJSONArray("Data");
                pullPage.readPage(jsonObjRet);

                List<Category> dataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Category category = new Category();
                    category.fromJsonArray(jsonArray.getJSONArray(i));
                    dataList.add(category);
                }
                if (dataList.size() > 0) {
                    AppDatabase.getDatabase().categoryDao().insertAll((ArrayList<Category>) dataList);
                    pullPage.continueId = dataList.get(dataList.size() - 1).id;
                    this.pulledCount += dataList.size();
                    this.notifyProgress();
                }

                pullPage.succeeded = true;

            } catch (Exception e) {
                pullPage.succeeded = false;
                Logger.exception("DataPuller", "pullCategories: failed", e);
            }
        }
        return pullPage;
    }

    /**
     * Runs one full pull and reports the result through notifyFinished: 2 when not logged in, 13
     * when there is no pull service, -1 on any failure, and 0 on success. It returns true only on
     * success. The pull methods it calls are synchronized on the same instance, so they re-enter
     * the monitor it already holds.
     */
    public final synchronized boolean pullDataSync() {
        if (!AppPrefs.isLoggedIn()) {
            Logger.info("DataPuller", "pullDataSync: not login yet");
            this.notifyFinished(2);
            return false;
        }

        boolean hasPullService;
        // Locks AppPrefs.class and then the AccountManager instance, in that order. A service of
        // kind 2 must be registered for the current uid before any request is made.
        synchronized (AppPrefs.class) {
            AccountManager accountManager = AccountManager.getInstance(AppPrefs.context);
            String uid = AppPrefs.getUid();
            synchronized (accountManager) {
                hasPullService = accountManager.getService(2, uid) != null;
            }
        }
        if (!hasPullService) {
            Logger.info("DataPuller", "pullDataSync: no pull data services found");
            this.notifyFinished(13);
            return false;
        }

        AppPrefs.hasSyncPoint();

        // The sync point is read and stored under LOCK, so each run's window starts where the
        // previous run's stored point left off.
        synchronized (LOCK) {
            long lastSyncPC;
            // Prefers the stored sync point. Otherwise it falls back to the sync point that
            // AccountManager holds for this uid.
            if (AppPrefs.hasSyncPoint()) {
                lastSyncPC = AppPrefs.getSyncPoint();
            } else {
                synchronized (AppPrefs.class) {
                    lastSyncPC = AccountManager.getInstance(AppPrefs.context).getSyncPoint(AppPrefs.getUid());
                }
            }
            // Fixed once, so both attempts and every request use the same window end.
            long currentPC = AppUtils.now();
            PullPage pullPage = new PullPage();
            this.aborted = false;

            // At most two attempts. A continue inside any of the nested switches below restarts
            // this for loop, so a code of 2 from handleResult starts the next attempt from the
            // first pull.
            for(int i = 0; i < 2; i++) {
                Logger.info("DataPuller", "pullDataSync: loop = " + (i + 1));
                // Cleared so that the first page of this attempt sets a new baseline.
                this.expectedSyncPoint = null;

                this.totalToPull = getCountToPull(lastSyncPC, currentPC);
                Logger.info("DataPuller", "pullDataSync: total # to pull = " + this.totalToPull);
                if (this.totalToPull == -1) {
                    this.notifyFinished(-1);
                    return false;
                }
                // When the count is 0, the entity pulls are skipped and only the audit pull may
                // run.
                if (this.totalToPull > 0) {
                    // Order is users, ledgers, categories, items, budgets, VIP cards, then VIP
                    // card records. A code of 1 from any of them ends the run with -1.
                    pullPage = pullUsers(lastSyncPC, currentPC);
                    switch (handleResult(pullPage)) {
                        case 1:
                            notifyFinished(-1);
                            return false;
                        case 2:
                            continue;
                        default:
                            pullPage = pullLedgers(lastSyncPC, currentPC);
                            switch (handleResult(pullPage)) {
                                case 1:
                                    this.notifyFinished(-1);
                                    return false;
                                case 2:
                                    continue;
                                default:
                                    pullPage = this.pullCategories(lastSyncPC, currentPC);
                                    switch (handleResult(pullPage)) {
                                        case 1:
                                            this.notifyFinished(-1);
                                            return false;
                                        case 2:
                                            continue;
                                        default:
                                            pullPage = this.pullItems(lastSyncPC, currentPC);
                                            switch (handleResult(pullPage)) {
                                                case 1:
                                                    this.notifyFinished(-1);
                                                    return false;
                                                case 2:
                                                    continue;
                                                default:
                                                    pullPage = this.pullBudgets(lastSyncPC, currentPC);
                                                    switch (handleResult(pullPage)) {
                                                        case 1:
                                                            this.notifyFinished(-1);
                                                            return false;
                                                        case 2:
                                                            continue;
                                                        default:
                                                            pullPage = this.pullVipCards(lastSyncPC, currentPC);
                                                            switch (handleResult(pullPage)) {
                                                                case 1:
                                                                    this.notifyFinished(-1);
                                                                    return false;
                                                                case 2:
                                                                    continue;
                                                                default:
                                                                    pullPage = this.pullVipCardRecords(lastSyncPC, currentPC);
                                                                    switch (handleResult(pullPage)) {
                                                                        case 1:
                                                                            this.notifyFinished(-1);
                                                                            return false;
                                                                        case 2:
                                                                            continue;
                                                                        default:
                                                                    }
                                                            }
                                                    }
                                            }
                                    }
                            }
                    }
                }

                AccountManager accountManager = AccountManager.getInstance(this.context.getApplicationContext());
                // Audits are pulled only on an incremental run, when a previous sync point exists
                // and the account has a pull service.
                if (lastSyncPC != 0L && accountManager.hasPullService(AppPrefs.getUid())) {
                    pullPage = this.pullAudits(lastSyncPC, currentPC);
                    switch (this.handleResult(pullPage)) {
                        case 1:
                            this.notifyFinished(-1);
                            return false;
                        case 2:
                            continue;
                        default:
                    }
                }

                // pullPage is the page from the last pull that ran, or the fresh page from before
                // the loop when none ran.
                if (pullPage.succeeded) {
                    // With a stored sync point, the server's value from that page becomes both the
                    // account timestamp and the new sync point. Without one, only the account
                    // timestamp is set, to currentPC.
                    if (AppPrefs.hasSyncPoint()) {
                        AppPrefs.setAccountTimestamp(pullPage.syncPoint);
                        AppPrefs.setSyncPoint(pullPage.syncPoint);
                    } else {
                        AppPrefs.setAccountTimestamp(currentPC);
                    }
                    this.notifyFinished(0);
                    // Refresh observers are told after the listener has been notified.
                    DataRefresher.getInstance().notifyDataRefreshed();
                    return true;
                }
            }
            // Reached only after both attempts ended with a code of 2 from handleResult.
            Logger.warn("DataPuller", "pullDataSync: failed");
            this.notifyFinished(-1);
            return false;
        }
    }

    /**
     * Same paging as pullBudgets, for ledger items, written through insertItems with the item id
     * as continueId.
     */
    public final synchronized PullPage pullItems(long lastSyncPC, long currentPC) {
        final PullPage pullPage = new PullPage();
        while (pullPage.succeeded && pullPage.hasMore) {
            try {
                String url = String.format(Locale.US, "/data/pullItems?uid=%s&token=%s&dbVersion=%d&continueId=%d&startTime=%d&endTime=%d&fetchCount=%d",
                        URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                        URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                        AppDatabase.getVersion(),
                        pullPage.continueId,
                        lastSyncPC, currentPC,
                        200);
                JSONObject jsonObjRet = ApiClient.get(url);

                pullPage.returnCode = ApiClient.getReturnCode(jsonObjRet);
                if (pullPage.returnCode != 0) {
                    pullPage.succeeded = false;
                    break;
                }

                JSONArray jsonArray = jsonObjRet.getJSONArray("Data");
                pullPage.readPage(jsonObjRet);

                List<LedgerItem> dataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    LedgerItem item = new LedgerItem();
                    item.fromJsonArray(jsonArray.getJSONArray(i));
                    dataList.add(item);
                }
                if (dataList.size() > 0) {
                    AppDatabase.getDatabase().itemDao().insertItems((ArrayList<LedgerItem>) dataList);
                    pullPage.continueId = dataList.get(dataList.size() - 1).id;
                    this.pulledCount += dataList.size();
                    this.notifyProgress();
                }

                pullPage.succeeded = true;

            } catch (Exception e) {
                pullPage.succeeded = false;
                Logger.exception("DataPuller", "pullItems: failed", e);
            }
        }
        return pullPage;
    }

    /**
     * Same paging as pullBudgets, for ledgers. Here continueId comes from ledgerId.
     */
    public final synchronized PullPage pullLedgers(long lastSyncPC, long currentPC) {
        final PullPage pullPage = new PullPage();
        while (pullPage.succeeded && pullPage.hasMore) {
            try {
                String url = String.format(Locale.US, "/data/pullLedgers?uid=%s&token=%s&dbVersion=%d&continueId=%d&startTime=%d&endTime=%d&fetchCount=%d",
                        URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                        URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                        AppDatabase.getVersion(),
                        pullPage.continueId,
                        lastSyncPC, currentPC,
                        200);
                JSONObject jsonObjRet = ApiClient.get(url);

                pullPage.returnCode = ApiClient.getReturnCode(jsonObjRet);
                if (pullPage.returnCode != 0) {
                    pullPage.succeeded = false;
                    break;
                }

                JSONArray jsonArray = jsonObjRet.getJSONArray("Data");
                pullPage.readPage(jsonObjRet);

                List<Ledger> ledgers = new ArrayList<>();
                for(int i = 0; i < jsonArray.length(); i++){
                    Ledger ledger = new Ledger();
                    ledger.fromJsonArray(jsonArray.getJSONArray(i));
                    ledgers.add(ledger);
                }
                if (ledgers.size() > 0) {
                    AppDatabase.getDatabase().ledgerDao().insertAll((ArrayList<Ledger>) ledgers);
                    pullPage.continueId = ledgers.get(ledgers.size() - 1).ledgerId;
                    this.pulledCount += ledgers.size();
                    this.notifyProgress();
                }

                pullPage.succeeded = true;

            } catch (Exception e) {
                pullPage.succeeded = false;
                Logger.exception("DataPuller", "pullLedgers: failed", e);
            }
        }
        return pullPage;
    }

    /**
     * Same paging as pullBudgets, for users. Here continueId comes from userId. It runs first in
     * each attempt, so its page sets the sync-point baseline.
     */
    public final synchronized PullPage pullUsers(long lastSyncPC, long currentPC) {
        final PullPage pullPage = new PullPage();
        while (pullPage.succeeded && pullPage.hasMore) {
            try {
                String url = String.format(Locale.US, "/data/pullUsers?uid=%s&token=%s&dbVersion=%d&continueId=%d&startTime=%d&endTime=%d&fetchCount=%d",
                        URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                        URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                        AppDatabase.getVersion(),
                        pullPage.continueId,
                        lastSyncPC, currentPC,
                        200);
                JSONObject jsonObjRet = ApiClient.get(url);

                pullPage.returnCode = ApiClient.getReturnCode(jsonObjRet);
                if (pullPage.returnCode != 0) {
                    pullPage.succeeded = false;
                    break;
                }

                JSONArray jsonArray = jsonObjRet.getJSONArray("Data");
                pullPage.readPage(jsonObjRet);

                List<UserEntity> users = new ArrayList<>();
                for(int i = 0; i < jsonArray.length(); i++){
                    UserEntity user = new UserEntity();
                    user.fromJsonArray(jsonArray.getJSONArray(i));
                    users.add(user);
                }
                if (users.size() > 0) {
                    AppDatabase.getDatabase().userDao().insertAll((ArrayList<UserEntity>) users);
                    pullPage.continueId = users.get(users.size() - 1).userId;
                    this.pulledCount += users.size();
                    this.notifyProgress();
                }

                pullPage.succeeded = true;

            } catch (Exception e) {
                pullPage.succeeded = false;
                Logger.exception("DataPuller", "pullUsers: failed", e);
            }
        }
        return pullPage;
    }

    /**
     * Same paging as pullBudgets, for VIP card records, written through insertRecords. It is the
     * last entity pull in each attempt.
     */
    public final synchronized PullPage pullVipCardRecords(long lastSyncPC, long currentPC) {
        final PullPage pullPage = new PullPage();
        while (pullPage.succeeded && pullPage.hasMore) {
            try {
                String url = String.format(Locale.US, "/data/pullVipCardRecords?uid=%s&token=%s&dbVersion=%d&continueId=%d&startTime=%d&endTime=%d&fetchCount=%d",
                        URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                        URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                        AppDatabase.getVersion(),
                        pullPage.continueId,
                        lastSyncPC, currentPC,
                        200);
                JSONObject jsonObjRet = ApiClient.get(url);

                pullPage.returnCode = ApiClient.getReturnCode(jsonObjRet);
                if (pullPage.returnCode != 0) {
                    pullPage.succeeded = false;
                    break;
                }

                JSONArray jsonArray = jsonObjRet.getJSONArray("Data");
                pullPage.readPage(jsonObjRet);

                List<VipCardRecord> records = new ArrayList<>();
                for(int i = 0; i < jsonArray.length(); i++){
                    VipCardRecord record = new VipCardRecord();
                    record.fromJsonArray(jsonArray.getJSONArray(i));
                    records.add(record);
                }
                if (records.size() > 0) {
                    AppDatabase.getDatabase().vipCardRecordDao().insertRecords((ArrayList<VipCardRecord>) records);
                    pullPage.continueId = records.get(records.size() - 1).id;
                    this.pulledCount += records.size();
                    this.notifyProgress();
                }

                pullPage.succeeded = true;

            } catch (Exception e) {
                pullPage.succeeded = false;
                Logger.exception("DataPuller", "pullVipCardRecords: failed", e);
            }
        }
        return pullPage;
    }

    /**
     * Same paging as pullBudgets, for VIP cards (by card id).
     */
    public final synchronized PullPage pullVipCards(long lastSyncPC, long currentPC) {
        final PullPage pullPage = new PullPage();
        while (pullPage.succeeded && pullPage.hasMore) {
            try {
                String url = String.format(Locale.US, "/data/pullVipCards?uid=%s&token=%s&dbVersion=%d&continueId=%d&startTime=%d&endTime=%d&fetchCount=%d",
                        URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                        URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                        AppDatabase.getVersion(),
                        pullPage.continueId,
                        lastSyncPC, currentPC,
                        200);
                JSONObject jsonObjRet = ApiClient.get(url);

                pullPage.returnCode = ApiClient.getReturnCode(jsonObjRet);
                if (pullPage.returnCode != 0) {
                    pullPage.succeeded = false;
                    break;
                }

                JSONArray jsonArray = jsonObjRet.getJSONArray("Data");
                pullPage.readPage(jsonObjRet);

                List<VipCard> cards = new ArrayList<>();
                for(int i = 0; i < jsonArray.length(); i++){
                    VipCard card = new VipCard();
                    card.fromJsonArray(jsonArray.getJSONArray(i));
                    cards.add(card);
                }
                if (cards.size() > 0) {
                    AppDatabase.getDatabase().vipCardDao().insertCards((ArrayList<VipCard>) cards);
                    // cardId, not a generic id field, is what the next request resumes from.
                    pullPage.continueId = cards.get(cards.size() - 1).cardId;
                    this.pulledCount += cards.size();
                    this.notifyProgress();
                }

                pullPage.succeeded = true;

            } catch (Exception e) {
                pullPage.succeeded = false;
                Logger.exception("DataPuller", "pullVipCards: failed", e);
            }
        }
        return pullPage;
    }
}
