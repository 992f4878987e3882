/*
 * Runs the action for one login choice on the login screen, chosen by option when perform is
 * called. Each branch first calls LoginActivity.validateInvitationCode and does nothing if it
 * returns false. The background login and the WeChat request both get a ResultCallback that holds
 * this task. ViewTaskRunnable later casts that callback's target back to LoginMethodTask to reach
 * this.activity and finish the login.
 */
package app.task;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.EmailLoginActivity;
import com.dorrano.superledger.ui.login.LoginActivity;

import app.ui.legacy.ResultCallback;
import app.util.ActionTask;
import app.util.BackgroundExecutor;
import app.util.Prompter;
import wxpay.WxHelper;

/**
 * This task defines the actions performed for the corresponding login method
 * option==0: runs the login in the background
 * option==1: starts the WeChat authorization
 * any other option: opens the e-mail login screen
 */

public final class LoginMethodTask extends ActionTask {
    /**
     * Selects the branch in perform; it is final, so one instance always performs the same action.
     */
    public final int option;
    public final LoginActivity activity;

    public LoginMethodTask(LoginActivity activity, int option) {
        super();
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void perform() {
        switch (this.option) {
            case 0: {
                LoginActivity activity = this.activity;
                if (LoginActivity.validateInvitationCode(activity)) {
                    // The callback keeps this task so the result handler can get back to the login
                    // activity through it.
                    ResultCallback callback = new ResultCallback(25, this);
                    BackgroundExecutor.getInstance().post(new androidx.core.content.res.a_2(5, callback, activity));
                }
                break;
            }
            case 1: {
                if (LoginActivity.validateInvitationCode(this.activity)) {
                    WxHelper wxHelper = WxHelper.getInstance(this.activity.getApplicationContext());
                    // Without the WeChat app the request is never sent; a message is shown for
                    // 10000 ms instead.
                    if (!wxHelper.api.isWXAppInstalled()) {
                        LoginActivity activity = this.activity;
                        Prompter.show(activity.binding.rootView, activity.getResources().getString(R.string.WechatNotAvailable), 10000L);
                    } else {
                        ResultCallback callback = new ResultCallback(26, this);
                        // The callback is stored on the shared helper before the request is sent,
                        // and both steps happen under the helper's lock.
                        synchronized (wxHelper) {
                            wxHelper.authCallback = callback;
                            SendAuth.Req req = new SendAuth.Req();
                            // snsapi_userinfo is the WeChat authorization scope that asks for the
                            // user's profile; state is sent as the fixed value none.
                            req.scope = "snsapi_userinfo";
                            req.state = "none";
                            WxHelper.instance.api.sendReq(req);
                        }
                    }
                }
                break;
            }
            default: {
                LoginActivity activity = this.activity;
                if (LoginActivity.validateInvitationCode(activity)) {
                    Intent intent = new Intent(activity, EmailLoginActivity.class);
                    // The e-mail screen is started through the activity's result launcher, so its
                    // outcome returns to that launcher's callback, not to this task.
                    activity.loginLauncher.launch(intent);
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            }
        }
    }
}
