/*
 * Turns the result of a screen launched for login into a ViewState and hands it to
 * LoginActivity.proceedAfterLogin. Only an OK result that carries a data intent moves the login
 * on.
 */
package app.task;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dorrano.superledger.ui.login.LoginActivity;

import app.util.Logger;
import app.util.ViewState;

public final class LoginResultCallback implements ActivityResultCallback {
    public final LoginActivity activity;

    public LoginResultCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    public final void onActivityResult(final Object activityResult) {
        ActivityResult result = (ActivityResult) activityResult;
        // Any result other than RESULT_OK, such as a cancel, is dropped without logging.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent intent = result.getData();
        if (intent != null) {
            // Both flags default to true when the extra is missing, so a result without them
            // counts as a switched database and a new account.
            boolean dbSwitched = intent.getBooleanExtra("EXTRA_DB_SWITCHED:boolean", true);
            boolean newAccount = intent.getBooleanExtra("EXTRA_NEW_ACCOUNT:boolean", true);
            // The constructor takes newAccount first and then dbSwitched, the reverse of the order
            // in which they are read.
            ViewState user = new ViewState(newAccount, dbSwitched);
            activity.proceedAfterLogin(user);
        } else {
            // An OK result with no data intent is only logged, and the login does not proceed.
            Logger.error("LoginActivity", "startActivityEmailLogin:onActivityResult() intent should NOT be null");
        }
    }
}
