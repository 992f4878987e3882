/*
 * Robolectric tests of how AppPrefs decides the free period, paid access and ads from what is
 * stored in shared preferences. setUp clears the preferences and drops the AccountManager
 * instance, so every test starts with no install time and no services. It then stores uid "u1",
 * which grant also names as the owner of the services it writes. The helpers write the install
 * time and a one-service list straight into AppPrefs, so each assertion sees an exact state.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppUtils;

/**
 * The VIP features (isWithinFreePeriod, which the chart masks, shortcuts, app lock and export ask
 * as isVip) open for three days from install, then only with the paid service (id 3) the server
 * granted; ads stay on unless the ad-free service (id 1) is active.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
    /**
     * One day in milliseconds; every time in these tests is AppUtils.now() shifted by whole days.
     */
    private static final long DAY = 86400000L;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs.context = context;
        AppPrefs.init(context);
        AppPrefs.prefs.edit().clear().commit();
        // A null instance makes the next AccountManager use start fresh instead of carrying
        // services over from an earlier test.
        AccountManager.instance = null;
        // Must stay "u1", the uid that grant passes to setServices.
        AppPrefs.prefs.edit().putString(AppPrefs.KEY_UID, "u1").commit();
    }

    private static void installedDaysAgo(int days) {
        // The int day count is widened to long before it is multiplied, so it cannot overflow: 4
        // days gives now minus 345600000 ms.
        AppPrefs.prefs.edit().putLong(AppPrefs.KEY_INSTALL_TIME, AppUtils.now() - days * DAY).commit();
    }

    private static void grant(int serviceId, long expirationDate) throws Exception {
        JSONObject service = new JSONObject().put("Id", serviceId).put("Name", "").put("OrderDate", 0L)
                .put("OrderId", "").put("ExpirationDate", expirationDate).put("Channel", "");
        // Each call stores a one-element list; the ads test relies on a later grant of the same id
        // overriding the earlier expiry.
        AppPrefs.setServices("u1", new JSONArray().put(service));
    }

    @Test
    public void freePeriodLastsThreeDaysFromInstall() {
        // The cleared preferences hold no install time, so no free period has begun.
        assertFalse(AppPrefs.isWithinFreePeriod());
        installedDaysAgo(2);
        assertTrue(AppPrefs.isWithinFreePeriod());
        installedDaysAgo(4);
        assertFalse(AppPrefs.isWithinFreePeriod());
        // each start of the main screen (MainStartupTask) and each sign-on set it only once
        AppPrefs.setInstallTime(AppUtils.now());
        // The stored time of four days ago is kept, so the period stays over.
        assertFalse(AppPrefs.isWithinFreePeriod());
    }

    @Test
    public void afterTheFreePeriodOnlyAnUnexpiredPaidServiceWithTokenCounts() throws Exception {
        // Past the three free days, only a service can open the VIP features.
        installedDaysAgo(4);
        AppPrefs.setAccessToken("token");
        grant(3, AppUtils.now() + DAY);
        assertTrue(AppPrefs.isWithinFreePeriod());

        // An empty token counts as no token, even with the service still running.
        AppPrefs.setAccessToken("");
        assertFalse(AppPrefs.isWithinFreePeriod());

        AppPrefs.setAccessToken("token");
        grant(3, AppUtils.now() - DAY);
        assertFalse(AppPrefs.isWithinFreePeriod());

        // An unexpired service 2 does not stand in for service 3.
        grant(2, AppUtils.now() + DAY);
        assertFalse(AppPrefs.isWithinFreePeriod());
    }

    @Test
    public void adsStayOnUnlessTheAdFreeServiceIsActive() throws Exception {
        // With no services stored, ads are on.
        assertTrue(AppPrefs.isAdsEnabled());
        grant(1, AppUtils.now() + DAY);
        assertFalse(AppPrefs.isAdsEnabled());
        grant(1, AppUtils.now() - DAY);
        assertTrue(AppPrefs.isAdsEnabled());
    }
}
