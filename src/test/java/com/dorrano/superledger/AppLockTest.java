/*
 * Drives the app from a first run and sign-up to a PIN lock and then a fingerprint lock, checks
 * the lock screen after a return to the front and after a fresh launch, and turns both locks off
 * again. Screens are reached by pulling the intents an activity started and opening the one
 * wanted. An unlock is checked by the main screen being the last entry in MyApp's activity list
 * again. lockSettings stores the settings screen it opens and close finishes that same screen, so
 * each lockSettings call must be followed by close before the next one.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrano.superledger.common.authentication.AuthHelpActivity;
import com.dorrano.superledger.common.authentication.AuthSetupActivity;
import com.dorrano.superledger.common.authentication.PinCodeAuthActivity;
import com.dorrano.superledger.ui.MyApp;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;

import app.util.AppPrefs;

/** The app lock, set up by a new user inside the free period, asked for at the start. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    @Rule
    public final AppDriver driver = new AppDriver();
    /**
     * Set by lockSettings and read by close, so close only finishes the settings screen opened by
     * the latest lockSettings call.
     */
    private SettingsActivity settings;

    @Test
    public void aPinSetInTheFreePeriodIsAskedForAtTheStartAndAFingerprintUnlocksToo() throws Exception {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        // the lock needs a signed-in account with the cloud service, and the free period
        main = driver.signUp(main, "xiaoming@example.cn", "123456", 4);
        assertTrue(AppPrefs.isWithinFreePeriod());

        // A PIN of four digits, entered once (the setup has a single entry), asked for every time the
        // app comes to the front; fewer are refused.
        AuthSetupActivity setup = lockSettings(main);
        AppDriver.click(setup, "PinCodeLayout");
        // Opens the PIN section and picks the Minute0Chip interval before the PIN is saved; the
        // later leaveAndReturn expects the lock straight away.
        AppDriver.click(setup, "Minute0Chip");
        // Two digits fill only the first two boxes and pin empties the other two, so the save is
        // refused with InvalidPwd and the PIN stays off.
        pin(setup, "25");
        tapSet(setup);
        assertEquals(setup.getString(R.string.InvalidPwd), AppDriver.text(setup, "MessageTextView"));
        assertFalse(AppPrefs.isPinCodeEnabled());
        // Four digits fill all four boxes, so the same tap now turns the PIN on.
        pin(setup, "2580");
        tapSet(setup);
        assertTrue(AppPrefs.isPinCodeEnabled());
        AppDriver.view(setup, "PinCodeLayout");
        close(setup);

        // Turned on in this run, it is asked for already when the app comes back after the interval.
        AppDriver.leaveAndReturn();
        // The main screen can start other screens as well, so started searches the intents it
        // started for the lock screen rather than taking the first one.
        PinCodeAuthActivity lock = started(main, PinCodeAuthActivity.class);
        keys(lock, "Two", "Five", "Eight", "Zero");
        unlocked(lock, main);

        // The next start asks for it: a wrong PIN is refused, the right one opens the main screen.
        AppDriver.clearTask();
        // clearTask and launch give a new start; follow returns the screen that the launched
        // activity goes on to.
        main = AppDriver.follow(AppDriver.launch());
        lock = started(main, PinCodeAuthActivity.class);
        keys(lock, "One", "Two", "Three", "Four");
        assertEquals(lock.getString(R.string.PinCodeWrong), AppDriver.text(lock, "MessageTextView"));
        // After a wrong PIN the lock stays open, so the right PIN can still be keyed on the same
        // screen.
        assertFalse(lock.isFinishing());
        keys(lock, "Two", "Five", "Eight", "Zero");
        unlocked(lock, main);

        // A fingerprint, confirmed once when set up, unlocks from the PIN screen.
        setup = lockSettings(main);
        AppDriver.click(setup, "FingerprintLayout");
        AppDriver.click(setup, "Minute0Chip");
        AppDriver.click(setup, "SetFingerprintTextView");
        // The shadow ends the pending biometric prompt as a success, and idle lets the app act on
        // it before the preference is read.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppDriver.idle(1000);
        assertTrue(AppPrefs.isFingerprintEnabled());
        close(setup);
        AppDriver.leaveAndReturn();
        lock = started(main, PinCodeAuthActivity.class);
        AppDriver.click(lock, "FingerprintTextView");
        // The fingerprint link opens AuthHelpActivity, which must stay open until the prompt
        // succeeds.
        AuthHelpActivity help = AppDriver.follow(lock);
        assertFalse(help.isFinishing());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppDriver.idle(1000);
        unlocked(help, main);

        // Both locks can be turned off again; the app then comes back without one.
        setup = lockSettings(main);
        // Each lock is turned off by opening its section, choosing its No chip and confirming with
        // its cancel link.
        AppDriver.click(setup, "PinCodeLayout");
        AppDriver.click(setup, "NoPinCodeChip");
        AppDriver.click(setup, "CancelPinCodeTextView");
        AppDriver.click(setup, "FingerprintLayout");
        AppDriver.click(setup, "NoFingerprintChip");
        AppDriver.click(setup, "CancelFingerprintTextView");
        assertFalse(AppPrefs.isPinCodeEnabled());
        assertFalse(AppPrefs.isFingerprintEnabled());
        close(setup);
        AppDriver.leaveAndReturn();
        // Pulls every intent the main screen started after the return, until next gives null; none
        // may be the PIN screen or the help screen.
        for (Intent next = AppDriver.next(main); next != null; next = AppDriver.next(main)) {
            assertFalse(next.getComponent().getClassName().equals(PinCodeAuthActivity.class.getName()));
            assertFalse(next.getComponent().getClassName().equals(AuthHelpActivity.class.getName()));
        }
    }

    /** Taps the PIN page's button that saves the PIN, found by the word it shows as a user finds it. */
    private static void tapSet(AuthSetupActivity setup) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        ((View) AppDriver.view(setup, "PinCodeDigits").getParent()).findViewsWithText(found, "设置", View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !view.isShown() || !"设置".contentEquals(((TextView) view).getText()));
        assertEquals(1, found.size());
        found.get(0).performClick();
        // Gives the app time to save before isPinCodeEnabled is read.
        AppDriver.idle(1000);
    }

    /** Opens the screen of that class among those the app started (the main screen also starts its backup). */
    private static <T extends Activity> T started(Activity from, Class<T> screen) {
        // Consumes intents in order until one names the screen's class; intents before the match
        // are dropped, and if none match the error names the screen.
        for (Intent next = AppDriver.next(from); next != null; next = AppDriver.next(from)) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return AppDriver.open(next);
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** The lock screen closed, and the main screen under it is the app's top screen again. */
    private static void unlocked(Activity lock, MainActivity main) {
        assertTrue(lock.isFinishing());
        // closeFinished removes finished screens, after which the same main instance must be last
        // in the list, so no new main screen was made.
        AppDriver.closeFinished();
        assertSame(main, MyApp.instance.activities.get(MyApp.instance.activities.size() - 1));
        assertFalse(main.isFinishing());
    }

    /** The settings' app lock entry, from the main screen. */
    private AuthSetupActivity lockSettings(MainActivity main) {
        settings = AppDriver.settings(main);
        return AppDriver.openSetting(settings, AuthSetupActivity.class);
    }

    /** Closes the lock settings and the settings under them, back to the main screen. */
    private void close(AuthSetupActivity setup) {
        AppDriver.click(setup, "CloseImageView");
        AppDriver.click(settings, "BackImageView");
        // Both the lock settings and the settings screen under them must be finishing before they
        // are removed.
        assertTrue(setup.isFinishing() && settings.isFinishing());
        AppDriver.closeFinished();
    }

    private static void pin(Activity activity, String digits) {
        // Always writes all four boxes: box i gets the i-th digit or an empty string, so a short
        // entry also clears digits left by an earlier one, and digits past four are ignored. For
        // "25", boxes 1 and 2 get 2 and 5, and boxes 3 and 4 are emptied.
        for (int i = 0; i < 4; i++) {
            TextView box = AppDriver.view(AppDriver.view(activity, "PinCodeDigits"), "Number" + (i + 1) + "EditText2DigitsLayout");
            box.setText(i < digits.length() ? String.valueOf(digits.charAt(i)) : "");
        }
    }

    private static void keys(Activity lock, String... names) {
        for (String name : names) {
            // A key name becomes a view name, so Two is found as TwoTextView; idle runs once,
            // after the last key.
            AppDriver.view(lock, name + "TextView").performClick();
        }
        AppDriver.idle(1000);
    }
}
