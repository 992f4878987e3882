/*
 * Keeps the app's device settings in the default SharedPreferences and reaches into
 * AccountManager's per-uid settings for services, sync point and push times. init must run before
 * anything else, because every accessor dereferences the static prefs. Most methods lock on the
 * class, and those that touch AccountManager data also lock on its instance. signOn stores the uid
 * and switches the working database, then writes the profile fields and finally the services;
 * setServices derives the data push interval from login and subscription state. Status checks such
 * as isLoggedIn, isAdsEnabled and hasPaidSubscription combine the stored uid and token with
 * whether a numbered service exists and has not expired.
 */
package app.util;

import app.core.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.AdAction;
import app.db.dao.AppDatabase;

public abstract class AppPrefs {
    /**
     * Passed to AccountManager.getInstance and AppDatabase.initialize; nothing in this class
     * assigns it, so it has to be set elsewhere before those paths run.
     */
    public static Context context;
    /**
     * Stays null until init, and every getter and setter here reads it.
     */
    public static SharedPreferences prefs;

    public final static String KEY_ACCESS_TOKEN = "ACCESS_TOKEN";
    public final static String KEY_AUTH_INTERVAL = "AUTH_INTERVAL";
    public final static String KEY_AUTO_HELP_MAIN = "AUTO_HELP_MAIN";
    public final static String KEY_CUSTOM_FRAGMENTS = "CUSTOM_FRAGMENTS";
    public final static String KEY_DATA_PUSH_INTERVAL = "DATA_PUSH_INTERVAL";
    public final static String KEY_INSTALL_TIME = "INSTALL_TIME";
    public final static String KEY_INVITATION_CODE = "INVITATION_CODE";
    public final static String KEY_IS_GUEST_MODE = "GUEST_MODE";
    public final static String KEY_OAID = "OAID";
    public final static String KEY_PERCENT_CHART_INOUT = "PERCENT_CHART_INOUT";
    public final static String KEY_POINTS = "POINTS";
    public final static String KEY_SERVICE_EXP_CHK_LAST_DT = "SERVICE_EXP_CHECK_LAST_DATE";
    public final static String KEY_SIGNUP_DATE = "SIGNUP_DATE_UTC";
    public final static String APP_UID = "APP_UID";
    public final static String KEY_LOGIN_CHANNEL = "LOGIN_CHANNEL";
    public final static String KEY_TERMS_AGREED = "TERMS_AGREED";
    public final static String KEY_UID = "UID";
    public final static String KEY_USER_NAME = "USER_NAME";
    public final static String KEY_USE_FINGERPRINT = "USE_FINGERPRINT";
    public final static String KEY_USE_PIN_CODE = "USE_PIN_CODE";
    public final static String KEY_PIN_CODE = "PIN_CODE";
    public final static String KEY_CHANNEL = "CHANNEL";
    public final static String KEY_WIDGET_BALANCE_LEDGER_ID = "WIDGET_BALANCE_LEDGER_ID";
    public final static String KEY_WIDGET_BALANCE_RANGE = "WIDGET_BALANCE_RANGE";

    /**
     * Creates prefs only on the first call, and later calls keep that instance. The return value
     * is whether the terms were agreed, which is why shouldPromptRating uses init as a gate.
     */
    public synchronized static boolean init(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return isTermsAgreed();
    }

    public synchronized static boolean hasAccessToken() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * commit() writes synchronously before returning. An empty string counts as no token for
     * hasAccessToken.
     */
    public synchronized static void setAccessToken(String token) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_ACCESS_TOKEN, token);
        editor.commit();
    }

    /**
     * Stored as a decimal string rather than an int, so getAuthInterval has to parse it back; 5 is
     * stored as "5".
     */
    public synchronized static void setAuthInterval(int interval) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_AUTH_INTERVAL, "" + interval);
        editor.commit();
    }

    public synchronized static void setWidgetBalanceLedgerId(long ledgerId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_WIDGET_BALANCE_LEDGER_ID, ledgerId);
        editor.commit();
    }

    public synchronized static void setWidgetBalanceRange(int range) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_WIDGET_BALANCE_RANGE, range);
        editor.commit();
    }

    public synchronized static void setCustomFragments(String json) {
        Logger.info("Config", "setCustomFragments: " + json);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_CUSTOM_FRAGMENTS, json);
        editor.commit();
    }

    public synchronized static void setDataPushInterval(int interval) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_DATA_PUSH_INTERVAL, "" + interval);
        editor.commit();
    }

    /**
     * Writes only while no install time is stored (0), so the first call wins: with 1000 stored, a
     * later call with 2000 changes nothing.
     */
    public synchronized static void setInstallTime(long time) {
        if (getInstallTime() == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(KEY_INSTALL_TIME, time);
            editor.commit();
        }
    }

    public synchronized static void setInvitationCode(String code) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_INVITATION_CODE, code);
        editor.commit();
    }

    /**
     * The pull time lives in AccountManager under the current uid, not in prefs.
     */
    public synchronized static void setAccountTimestamp(long timestamp) {
        AccountManager.getInstance(context).setLastPullDataTime(getUid(), timestamp);
    }

    public synchronized static void setLastPushDataTime(long timestamp) {
        AccountManager accountManager = AccountManager.getInstance(context);
        String uid = getUid();
        // Holding the AccountManager lock keeps this JSON edit and save together against
        // other code locking the same object. Any exception is logged and the timestamp is
        // dropped.
        synchronized (accountManager) {
            try {
                // Stored in the uid's settings JSON under "LastPushDataTime", which getStoredCount
                // reads back through AccountManager.
                accountManager.getSettings(uid).put("LastPushDataTime", timestamp);
                accountManager.save();
            } catch (Exception ex) {
                Logger.exception("AccountManager", "setLastSyncTime: failed", ex);
            }
        }
    }

    public synchronized static void setPinCode(String code) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_PIN_CODE, code);
        editor.commit();
    }

    /**
     * Negative balances are clamped, so -5 is stored as 0.
     */
    public synchronized static void setPoints(int points) {
        if (points < 0)
            points = 0;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_POINTS, points);
        editor.commit();
    }

    public synchronized static void setServiceExpCheckDate(long date) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_SERVICE_EXP_CHK_LAST_DT, date);
        editor.commit();
    }

    public synchronized static void setServices(String uid, JSONArray jsonArray) {
        AccountManager accountManager = AccountManager.getInstance(context);
        try {
            // A null array is stored as an empty one, so a null never reaches the settings JSON.
            accountManager.getSettings(uid).put("Services", jsonArray == null ? new JSONArray("[]") : jsonArray);
            accountManager.save();
        } catch (Exception ex) {
            Logger.exception("AccountManager", "setServices: failed", ex);
        }
        // The push interval follows the new services. It is -1 when logged in (isLoggedIn needs an
        // active service), 7 when only the service 2 check passes, and 0 otherwise;
        // isSubscriptionActive also writes 0 itself when it fails.
        if (isLoggedIn()) {
            setDataPushInterval(-1);
        } else if (isSubscriptionActive()) {
            setDataPushInterval(7);
        } else {
            setDataPushInterval(0);
        }
        // A RestartTask is queued on the background executor only for a logged-in account.
        if (isLoggedIn()) {
            BackgroundExecutor.getInstance().post(new RestartTask(0));
        }
    }

    // sign on or sign up
    public static ViewState signOn(JSONObject data) {
        // The method is not synchronized as a whole; each setter locks separately, so another
        // thread can observe a partly applied sign-on.
        ViewState viewState = new ViewState();
        // A null payload is only logged, and the default ViewState is returned.
        if (data != null) {
            // Each required key is read with getString, getInt or getLong, which throw on a
            // missing key. The catch then abandons the remaining fields, while the fields already
            // committed stay written.
            try {
                // 解析 service 前必须先索引 db

                // Uid (必配)
                {
                    // fromLeft is true only when a different, non-empty uid was stored before.
                    String uid = data.getString("Uid");
                    viewState.fromLeft = setUid(uid); // 需要索引新的 db (uid 不同)
                    setWorkingDb(viewState.fromLeft);
                }

                // NewAccount (必配)
                {
                    // ViewState() starts enabled; only a new account is a first login.
                    viewState.isEnabled = false;
                    if (data.getInt("NewAccount") == 1) {
                        viewState.isEnabled = true;
                    }
                }

                // UserName (必配)
                {
                    String userName = data.getString("UserName");
                    setUserName(userName);
                }

                // AccessToken (必配)
                {
                    String accessToken = data.getString("AccessToken");
                    setAccessToken(accessToken);
                }

                // Channel (必配)
                {
                    String channel = data.getString("Channel");
                    setLoginChannel(channel);
                }

                // AppUid (必配)
                {
                    String appUid = data.getString("AppUid");
                    setAppUid(appUid);
                }

                // SignupDate (必配)
                {
                    long signUpDate = data.getLong("SignupDate");
                    setSignupDate(signUpDate);
                }

                // Points (必配)
                {
                    int newPoints = data.getInt("Points");
                    setPoints(newPoints);
                }

                // Channel (必配)
                {
                    // Channel is read a second time to fill KEY_CHANNEL, which is separate from
                    // the login channel stored above.
                    String channel = data.getString("Channel");
                    setChannel(channel);
                }

                // Services (必配)
                {
                    // getUid() is used instead of the raw value, so the trimmed uid saved by
                    // setUid becomes the key.
                    setServices(getUid(), data.getJSONArray("Services"));
                }

                // Set only when every field above was stored without an exception.
                viewState.editRequestLock = true;
            } catch (Exception ex) {
                Logger.exception("Config", "setSignOn: failed ", ex);
            }
        } else {
            Logger.error("Config", "setSignOn: data is null.");
        }
        return viewState;
    }

    /**
     * Ignored unless isLoggedIn, so a signed-in account without an active service keeps its old
     * sync point.
     */
    public synchronized static void setSyncPoint(long syncPoint) {
        if (isLoggedIn()) {
            AccountManager.getInstance(context).setSyncPoint(getUid(), syncPoint);
        }
    }

    public synchronized static void setTermsAgreed(boolean isAgreed) {
        Logger.warn("Config", "setTermsAgreed: " + isAgreed);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_TERMS_AGREED, isAgreed);
        editor.commit();
    }

    public synchronized static void setUseFingerprint(boolean useFingerprint) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_USE_FINGERPRINT, useFingerprint);
        editor.commit();
    }

    public synchronized static void setUsePinCode(boolean usePinCode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_USE_PIN_CODE, usePinCode);
        editor.commit();
    }

    public static void setWorkingDb(boolean isNewUid) {
        String uid = getUid(); // get new UID
        // With an empty uid, the only step taken is clearing the guest flag below.
        if (!TextUtils.isEmpty(uid)) {
            setInstallTime(AppUtils.now()); // install time

            AccountManager accountManager = AccountManager.getInstance(context);
            // isGuest defaults to true, so the first call after install takes this branch.
            // setGuest(false) at the end then sends every later call with a uid into the else
            // branch.
            if (isGuest()) { // 未登录/空
                accountManager.setDbName(uid, false);
            } else {
                String dbName = accountManager.getDbName(uid);
                // A missing database name is created. If that also fails, the RuntimeException
                // below escapes, and signOn's catch logs it.
                if (TextUtils.isEmpty(dbName)) {
                    dbName = accountManager.setDbName(uid, true);
                    if (TextUtils.isEmpty(dbName)) {
                        Logger.error("AppDbManager", "setWorkingDb: failed to create new Db for uid = " + uid);
                        throw new RuntimeException("Config: setWorkingDb: failed to create new Db for uid = " + uid);
                    }
                }
                // The current database reference is dropped and reopened for the new uid only when
                // the uid changed between two non-empty values. Locking AppDatabase.class excludes
                // other code locking it while the reference is null.
                if (isNewUid) {
                    // 重新打开新 uid 对应的 db
                    synchronized (AppDatabase.class) {
                        AppDatabase.database = null;
                        AppDatabase.initialize(context);
                    }
                }
            }
        }

        // Cleared last so that the isGuest check above sees the previous state.
        setGuest(false);
    }

    // 安装满 3 天后，每 20 秒最多检查一次
    public synchronized static boolean shouldPromptRating() {
        boolean installedOver3Days;
        synchronized (AdAction.class) {
            long installTime = getInstallTime();
            // 259200000 ms is 3 days. An install time of 0 never qualifies.
            installedOver3Days = installTime > 0 && AppUtils.now() - installTime >= 259200000L;
        }
        if (installedOver3Days) {
            boolean checkDue;
            synchronized (AdAction.class) {
                long now = AppUtils.now();
                // AdAction.intervalMillis is a shared throttle stamp. The first caller at least
                // 20000 ms after it updates the stamp and goes on, so a call 5 s after a pass
                // returns false.
                if (now - AdAction.intervalMillis >= 20000L) {
                    AdAction.intervalMillis = now;
                    checkDue = true;
                } else {
                    checkDue = false;
                }
            }
            // Past the throttle, the terms must also be agreed (init's result) and an install time
            // must be stored.
            if (checkDue && init(context) && !AppPrefs.isFreshInstall()) {
                AccountManager accountManager = AccountManager.getInstance(context);
                String uid = getUid();
                boolean serviceActive;
                synchronized (accountManager) {
                    Service service = accountManager.getService(1, uid);
                    serviceActive = service != null && !service.isExpired();
                }
                // Returns true only when service 1 for this uid is missing or expired.
                if (!serviceActive) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void logout() {
        // Clears the token and both lock settings and restores the default auth interval of 5. The
        // uid stays stored, so setUid on the next sign-on compares against it.
        setAccessToken("");
        setUseFingerprint(false);
        setUsePinCode(false);
        setPinCode("");
        setAuthInterval(5);
    }

    // >24h
    public synchronized static boolean isInstalledOverDay2() {
        // 86400000 ms is 24 hours. With no install time stored, the difference is the current time
        // itself, which exceeds it.
        return AppUtils.now() - AppPrefs.getInstallTime() > 86400000L; //ms
    }

    public synchronized static boolean isSubscriptionActive() {
        AccountManager accountManager = AccountManager.getInstance(context);
        String uid = getUid();
        boolean ret;
        synchronized (accountManager) {
            // Checks service 2. When it is missing or expired, the push interval is also reset to
            // 0, so this check writes to prefs.
            Service service = accountManager.getService(2, uid);
            ret = service != null && !service.isExpired();
        }
        if (!ret) {
            setDataPushInterval(0);
        }
        return ret;
    }

    // 在宽限期内
    public synchronized static boolean isWithinFreePeriod() {
        // With an install time of 0, the difference is the whole current time, so only a paid
        // subscription makes this true. Two days after install it is true either way.
        return hasPaidSubscription() || AppUtils.now() - getInstallTime() <= 259200000L;
    }

    public synchronized static String getAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, "");
    }

    public synchronized static int getAuthInterval() {
        // Defaults to "5". A stored value that is not a number makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(prefs.getString(KEY_AUTH_INTERVAL, "5"));
    }

    public synchronized static long getWidgetBalanceLedgerId() {
        return prefs.getLong(KEY_WIDGET_BALANCE_LEDGER_ID, 0);
    }

    public synchronized static String getCustomFragments() {
        String json = prefs.getString(KEY_CUSTOM_FRAGMENTS, null);
        Logger.info("Config", "getCustomFragments: " + json);
        return json;
    }

    public static int getDataPushInterval() {
        synchronized (AppPrefs.class) {
            AccountManager accountManager = AccountManager.getInstance(context);
            // When AccountManager reports an active service, the stored value is ignored and -1 is
            // returned.
            if (accountManager.isServiceActive(getUid())) {
                return -1;
            } else {
                int interval = Integer.parseInt(prefs.getString(KEY_DATA_PUSH_INTERVAL, "1"));
                // Values above 1 are clamped and written back: a stored "7", as setServices
                // writes, becomes 1.
                if (interval > 1) {
                    interval = 1;
                    setDataPushInterval(interval);
                }
                return interval;
            }
        }
    }

    public synchronized static long getInstallTime() {
        return prefs.getLong(KEY_INSTALL_TIME, 0);
    }

    public synchronized static String getInvitationCode() {
        return prefs.getString(KEY_INVITATION_CODE, "");
    }

    public synchronized static long getStoredCount() {
        AccountManager am = AccountManager.getInstance(context);
        // Returns AccountManager's last push time for the current uid.
        return am.getLastPushDataTime(getUid());
    }

    public synchronized static String getOaid() {
        return prefs.getString(KEY_OAID, "");
    }

    public synchronized static int getPercentChartMode() {
        return prefs.getInt(KEY_PERCENT_CHART_INOUT, 1);
    }

    public synchronized static String getPinCode() {
        // Defaults to null, whereas logout stores an empty string.
        return prefs.getString(KEY_PIN_CODE, null);
    }

    public synchronized static int getPoints() {
        return prefs.getInt(KEY_POINTS, 0);
    }

    /**
     * The signed-in account's stored sync point.
     */
    public synchronized static long getSyncPoint() {
        //noinspection ConstantConditions
        if (!isLoggedIn()) {
            // 0 when not logged in, so callers cannot tell this apart from a sync point of 0.
            return 0;
        }
        AccountManager accountManager = AccountManager.getInstance(context);
        return accountManager.getSyncPoint(getUid());
    }

    @NonNull
    public synchronized static String getUid() {
        return prefs.getString(KEY_UID, "");
    }

    public synchronized static String getUserName() {
        return prefs.getString(KEY_USER_NAME, "");
    }

    public static String getWorkingDbName() {
        String dbName = "SuperLedger";
        // Falls back to the fixed default name on a fresh install or when no uid is stored. It
        // also falls back, with a warning, when AccountManager has no name for the uid.
        if (!isFreshInstall() && !TextUtils.isEmpty(getUid())) {
            AccountManager accountManager = AccountManager.getInstance(context);
            String newName = accountManager.getDbName(getUid());
            if (newName != null) {
                dbName = newName;
            } else {
                Logger.warn("Config", "getWorkingDb: failed to find db name for uid = " + getUid());
            }
        }
        return dbName;
    }

    /**
     * 购买且在服务期内
     */
    public static boolean hasPaidSubscription() {
        AccountManager accountManager = AccountManager.getInstance(context);
        // Requires an access token but skips the uid check that isSignedIn makes. Service 3 must
        // then exist and not be expired.
        if (hasAccessToken()) {
            String uid = getUid();
            synchronized (accountManager) {
                Service service = accountManager.getService(3, uid);
                return service != null && !service.isExpired();
            }
        }
        return false;
    }

    public synchronized static boolean isFingerprintEnabled() {
        return prefs.getBoolean(KEY_USE_FINGERPRINT, false);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public synchronized static boolean isGuest() {
        // Defaults to true, so a device that has never signed on counts as a guest.
        return prefs.getBoolean(KEY_IS_GUEST_MODE, true);
    }

    /**
     * The account is signed in: a uid and an access token.
     */
    public static boolean isSignedIn() {
        return !TextUtils.isEmpty(getUid()) && hasAccessToken();
    }

    /**
     * 是否登录，且在服务期内
     */
    public static boolean isLoggedIn() {
        // Stricter than isSignedIn: uid and token must both be present, and AccountManager must
        // report an active service.
        String uid = getUid();
        if (!TextUtils.isEmpty(uid) && hasAccessToken()) {
            AccountManager accountManager = AccountManager.getInstance(context);
            return accountManager.isServiceActive(uid);
        }
        return false;
    }

    /**
     * 全新安装
     */
    public synchronized static boolean isFreshInstall() {
        return getInstallTime() == 0;
    }

    public synchronized static boolean isLongTimeUser() {
        AccountManager accountManager = AccountManager.getInstance(context);
        Service paidService = accountManager.getService(2, getUid());
        // 315360000000 ms is 3650 days. With no signup date stored (0), the expiry date itself is
        // compared.
        return paidService != null && paidService.expirationDate - getSignupDate() > 315360000000L; // 长续费
    }

    public synchronized static Boolean isPinCodeEnabled() {
        return prefs.getBoolean(KEY_USE_PIN_CODE, false);
    }

    public synchronized static boolean isTermsAgreed() {
        return prefs.getBoolean(KEY_TERMS_AGREED, false);
    }

    /**
     * Once any help has been seen, the main screen stops prompting for it.
     */
    public synchronized static void markHelpShown() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_AUTO_HELP_MAIN, false);
        editor.commit();
    }

    /**
     * A sync point has been stored for the logged-in account (0 included, which
     * AccountManager.getSyncPoint also returns when none is stored).
     */
    public synchronized static boolean hasSyncPoint() {
        if (!isLoggedIn()) {
            return false;
        }
        AccountManager accountManager = AccountManager.getInstance(context);
        synchronized (accountManager) {
            try {
                return accountManager.getSettings(getUid()).has("SyncPoint");
            } catch (Exception ex) {
                Logger.exception("Config", "hasSyncPoint: failed", ex);
                return false;
            }
        }
    }

    /**
     * Ads show unless service 1 (the ad-free service, as in shouldPromptRating) is active.
     */
    public synchronized static boolean isAdsEnabled() {
        AccountManager accountManager = AccountManager.getInstance(context);
        String uid = getUid();
        synchronized (accountManager) {
            Service service = accountManager.getService(1, uid);
            return service == null || service.isExpired();
        }
    }

    /**
     * Auto backup is the periodic data push: on unless the push interval is 0.
     */
    public static boolean isAutoBackupEnabled() {
        // An interval of -1, which means an active service, counts as enabled, just like 1.
        return getDataPushInterval() != 0;
    }

    private synchronized static long getSignupDate() {
        return prefs.getLong(KEY_SIGNUP_DATE, 0);
    }

    private synchronized static void setChannel(String channel) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_CHANNEL, channel);
        editor.commit();
    }

    private synchronized static void setAppUid(String appUid) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(APP_UID, appUid);
        editor.commit();
    }

    private synchronized static void setLoginChannel(String loginChannel) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LOGIN_CHANNEL, loginChannel);
        editor.commit();
    }

    private synchronized static void setSignupDate(long signupDate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_SIGNUP_DATE, signupDate);
        editor.commit();
    }

    private synchronized static void setUserName(String userName){
        SharedPreferences.Editor editor = prefs.edit();
        // userName must not be null, since trim() is called on it; surrounding spaces are dropped.
        editor.putString(KEY_USER_NAME, userName.trim());
        editor.commit();
    }

    private synchronized static void setGuest(boolean isGuest) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_IS_GUEST_MODE, isGuest);
        editor.commit();
    }

    private static boolean setUid(String newUid) {
        boolean isNewUid = false;
        // 注意：改变 Uid 可以在 db 中无数据时发生。如果 getUid 返回为空，才是理解为没有发生过登录。
        String currentUid = getUid(); // get old (local) UID
        synchronized (AppPrefs.class) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_UID, newUid.trim());
            editor.commit();
            // True only when an earlier uid was stored and differs: "" to "a" gives false, "a" to
            // "b" gives true, and "a" to "a" gives false.
            isNewUid = !TextUtils.isEmpty(currentUid) && !currentUid.equals(newUid);
        }
        return isNewUid;
    }
}
