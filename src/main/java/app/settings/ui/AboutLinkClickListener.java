/*
 * Click listener for the about screen that opens TermsActivity with an action string choosing
 * which terms to show. Mode 0 sends ACTION_SERVICE and any other mode sends ACTION_PRIVACY. Both
 * branches start the activity and apply the same right-to-left slide transition.
 */
package app.settings.ui;

import android.content.Intent;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.common.TermsActivity;
import com.dorrano.superledger.ui.main.settings.AboutActivity;

/**
 * 关于界面的条款链接点击监听器
 */
public final class AboutLinkClickListener implements View.OnClickListener {
    /**
     * Selects the document: 0 means the service terms, and every other value falls to the privacy
     * branch.
     */
    public final int mode; // 点击类型
    public final AboutActivity activity;

    /**
     * 构造函数
     *
     * @param activity AboutActivity
     * @param mode 点击类型
     */
    public AboutLinkClickListener(AboutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (mode) {
            case 0: // 服务条款
                intent = new Intent(activity, TermsActivity.class);
                intent.setAction("ACTION_SERVICE");
                activity.startActivity(intent);
                // overridePendingTransition is called right after startActivity so that the slide
                // applies to this launch.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default: // 隐私政策
                intent = new Intent(activity, TermsActivity.class);
                intent.setAction("ACTION_PRIVACY");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }
}
