/*
 * End-to-end Robolectric test that drives the real login, settings and profile screens through
 * AppDriver, with the rule's server standing in for the backend. One account goes through every
 * stage in order: first run as a guest, refused sign-up input, sign-up, login, granted services, a
 * rename, a password reset and unregistering. Each stage depends on the state the one before left
 * behind: the stored address, the current password and the last code the server sent. The private
 * helpers wrap the repeated round trip of opening the e-mail screen, submitting it and following
 * the login screen on to the main screen.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorrano.superledger.ui.login.EmailLoginActivity;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;
import com.dorrano.superledger.ui.main.settings.UnregisterAccountActivity;
import com.dorrano.superledger.ui.main.settings.UserProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppPrefs;

/** An e-mail account from sign-up to unregistering (its sign-on rules: SignOnRulesTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The server keys its codes and services by this address, and every stage uses it.
     */
    private static final String UID = "xiaoming@example.cn";

    /**
     * JUnit builds a new driver, and so a new server, for each test.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void newUserSignsUpLogsInRenamesResetsThePasswordAndUnregisters() throws Exception {
        // Sets the guest's user name and ledger name and returns the main screen.
        MainActivity main = AppDriver.firstRun("小明", "日常账本");

        // The guest asks to log in from the settings; WeChat is not installed here.
        LoginActivity login = loginScreen(main);
        // With no WeChat app in the test environment, tapping it only shows a prompt.
        AppDriver.click(login, "WechatImageView");
        assertEquals(login.getString(R.string.WechatNotAvailable), AppDriver.prompt());

        // Sign up: an empty address, a short password and a wrong code are refused.
        Intent request = openEmail(login);
        // Opens the e-mail screen from the intent the login screen started; the same intent is
        // needed later to return its result.
        EmailLoginActivity email = AppDriver.open(request);
        // Checking this box switches the e-mail screen into sign-up mode.
        AppDriver.click(email, "SignupCheckBox");
        AppDriver.click(email, "AuthCodeButton");
        assertEquals("请输入有效的邮箱地址", AppDriver.prompt());
        type(email, "AccountEditText", UID);
        AppDriver.click(email, "AuthCodeButton");
        // Read from the server side, because the test cannot receive the mail.
        String code = driver.server.lastAuthCode(UID);
        // A five-character password is refused at once; six characters pass the check.
        AppDriver.password(email, "12345");
        AppDriver.click(email, "SubmitButton");
        assertEquals(email.getString(R.string.InvalidPwd), AppDriver.prompt());
        AppDriver.password(email, "123456");
        // Picks whichever of the two codes differs from the one sent, so the code is always wrong.
        type(email, "AuthCodeEditText", code.equals("1111") ? "2222" : "1111");
        AppDriver.click(email, "SubmitButton");
        // The code is checked by the server, so the prompt appears only after the round trip.
        AppDriver.until(() -> email.getString(R.string.InvalidAuthCode).equals(AppDriver.prompt()));
        type(email, "AuthCodeEditText", code);
        AppDriver.click(email, "SubmitButton");
        AppDriver.until(() -> email.getString(R.string.SignupSuccNeedAuthenticate).equals(AppDriver.prompt()));

        // The new account logs in with its password and keeps the guest's data.
        assertFalse(email.signupCheckBox.isChecked());
        // The sign-up left the password filled in, so submitting the same screen logs the new
        // account in.
        main = submitLogin(login, request, email);
        assertEquals(UID, AppPrefs.getUid());
        assertTrue(AppPrefs.hasAccessToken());
        assertEquals("小明", AppDriver.text(main, "UserTextView2AvatarView"));

        // The account takes the cloud service (as if bought), logs out and in again.
        driver.server.grantService(UID, 2, 365);
        driver.server.grantService(UID, 4, 365);
        // Services come with the sign-on, so the account must log in again to get the ones just
        // granted.
        main = logIn(loginScreen(main), "123456");
        assertTrue(AppPrefs.isLoggedIn());
        assertEquals("小明", AppDriver.text(main, "UserTextView2AvatarView"));

        // The profile's new name goes to the server.
        SettingsActivity settings = AppDriver.settings(main);
        UserProfileActivity profile = AppDriver.openSetting(settings, UserProfileActivity.class);
        assertEquals(UID, AppDriver.text(profile, "AccountTextView"));
        ((TextView) AppDriver.view(AppDriver.view(profile, "UserNameLabelEditText"), "InputEditText2LabelEditText")).setText("大明");
        AppDriver.click(profile, "SaveButton");
        // The profile screen closes only after the save is done.
        AppDriver.until(profile::isFinishing);

        // A forgotten password is reset with a new code; the next sign-on brings the new name.
        login = AppDriver.logout(settings);
        request = openEmail(login);
        EmailLoginActivity reset = AppDriver.open(request);
        AppDriver.click(reset, "ResetPwdCheckBox");
        type(reset, "AccountEditText", UID);
        // Requesting a code in reset mode asks for the new password.
        AppDriver.click(reset, "AuthCodeButton");
        AppDriver.until(() -> reset.getString(R.string.InputNewPwd).equals(AppDriver.prompt()));
        AppDriver.password(reset, "654321");
        // The reset needs the newest code the server sent, not the sign-up code.
        type(reset, "AuthCodeEditText", driver.server.lastAuthCode(UID));
        AppDriver.click(reset, "SubmitButton");
        AppDriver.until(() -> reset.getString(R.string.ResetPwdSucc).equals(AppDriver.prompt()));
        // After success the box is cleared, so the same screen logs in with the new password.
        assertFalse(reset.resetPwdCheckBox.isChecked());
        main = submitLogin(login, request, reset);
        // The renamed profile arrives with this sign-on and replaces the stored name.
        assertEquals("大明", AppPrefs.prefs.getString("USER_NAME", ""));

        // Unregistering, once confirmed, deletes the account: the app logs out and login fails.
        UnregisterAccountActivity unregister = AppDriver.openSetting(AppDriver.settings(main), UnregisterAccountActivity.class);
        AppDriver.click(unregister, "UnregisterButton");
        // Unregistering asks for confirmation in a popup, which is found as the application's
        // latest popup window.
        android.widget.PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.view(confirm.getContentView(), "YesButton").performClick();
        // The account is gone once the token is cleared after the server call.
        AppDriver.until(() -> !AppPrefs.hasAccessToken());
        assertTrue(unregister.isFinishing());
        Intent loggedOut = AppDriver.next(unregister);
        // Clears the finished task so the login screen opens on its own.
        AppDriver.clearTask();
        login = AppDriver.open(loggedOut);
        request = openEmail(login);
        EmailLoginActivity gone = AppDriver.open(request);
        type(gone, "AccountEditText", UID);
        AppDriver.password(gone, "654321");
        AppDriver.click(gone, "SubmitButton");
        AppDriver.until(() -> gone.getString(R.string.EmailNotRegistered).equals(AppDriver.prompt()));
        // The refused login leaves the e-mail screen open.
        assertFalse(gone.isFinishing());
    }

    /** Types the address and password and logs in; the login screen goes on to the main screen. */
    private static MainActivity logIn(LoginActivity login, String password) {
        // Each login starts from a new e-mail screen opened by the login screen.
        Intent request = openEmail(login);
        EmailLoginActivity email = AppDriver.open(request);
        type(email, "AccountEditText", UID);
        AppDriver.password(email, password);
        return submitLogin(login, request, email);
    }

    private static MainActivity submitLogin(LoginActivity login, Intent request, EmailLoginActivity email) {
        // The e-mail screen finishes on success; its result is then handed to the login screen by
        // hand, and the login screen finishes and starts the main screen that follow returns.
        AppDriver.click(email, "SubmitButton");
        AppDriver.until(email::isFinishing);
        AppDriver.closeFinished();
        AppDriver.returnResult(login, request, email);
        AppDriver.until(() -> login.isFinishing());
        return AppDriver.follow(login);
    }

    private static LoginActivity loginScreen(MainActivity main) {
        // Logging out from the settings is how a signed-in or guest user reaches the login screen.
        return AppDriver.logout(AppDriver.settings(main));
    }

    private static Intent openEmail(LoginActivity login) {
        // Returns the intent the tap started, so callers can open it and later send its result
        // back.
        AppDriver.click(login, "EmailImageView");
        return AppDriver.next(login);
    }

    /**
     * The view is looked up by the name of its id and must be a TextView.
     */
    private static void type(Activity activity, String idName, String text) {
        ((TextView) AppDriver.view(activity, idName)).setText(text);
    }
}
