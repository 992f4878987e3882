/*
 * Acts on the answer to a yes/no prompt as picked by kind. Only kind 3 does anything, and only on
 * yes, when it opens the login screen over target with a fade.
 */
package androidx.core.view.inputmethod;

import android.app.Activity;
import android.content.Intent;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.LoginActivity;

import app.util.ToggleListener;

/**
 * The app's answer to a yes/no dialog (its minified name stands in this package); kind picks what
 * a yes does: 3 opens the login screen from the activity given.
 */
public final class a_2 implements ToggleListener {
    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLoginChecked(boolean confirmed) {
        switch (kind) {
            case 3:
                // A no answer, or any other kind, does nothing.
                if (confirmed) {
                    Activity activity = (Activity) target;
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    // This must follow startActivity so that the fade applies to this change.
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
        }
    }
}
