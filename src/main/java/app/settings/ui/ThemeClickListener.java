/*
 * Action task for the themes screen. Mode 0 returns to the welcome screen. Any other mode records
 * that the theme guide is done and moves on through AppUtils2.goNext with the TYPE_INIT_USER type.
 */
package app.settings.ui;

import android.content.Intent;
import android.content.SharedPreferences;

import com.dorrano.superledger.ui.main.settings.ThemesActivity;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;

import app.core.AppUtils2;
import app.util.ActionTask;
import app.util.AppPrefs;

/**
 * 主题界面的动作任务
 */
public final class ThemeClickListener extends ActionTask {
    public final int mode; // 任务类型
    public final ThemesActivity activity;

    /**
     * 构造函数
     *
     * @param activity 主题Activity
     * @param mode 任务类型
     */
    public ThemeClickListener(ThemesActivity activity, int mode) {
        super();

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void perform() {
        switch (mode) {
            case 0:
                activity.returnToWelcome();
                break;
            default:
                ThemesActivity activity = this.activity;

                // 标记已完成主题选择引导
                synchronized (AppPrefs.class) {
                    SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                    editor.putBoolean("THEME_SELECT_GUIDED", true);
                    editor.commit();
                }

                // 跳转到下一步
                Intent intent = new Intent(activity, UserLedgerWizardActivity.class);
                // Moves on with the TYPE_INIT_USER type string and the flag true.
                AppUtils2.goNext(activity, null, "TYPE_INIT_USER", true);
        }
    }
}
