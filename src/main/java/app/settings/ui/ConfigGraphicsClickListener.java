/*
 * Click listener for the home-chart visibility settings screen. Mode 0 builds a help text and
 * shows it in a help dialog on the activity's root view, with a single button labelled from the
 * GotIt string. Every other mode asks the activity to confirm exit.
 */
package app.settings.ui;

import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.ConfigGraphicsActivity;

import app.util.AppPrefs;
import app.util.DialogUtils2;

/**
 * 主页图表显示设置界面的点击监听器
 */
public final class ConfigGraphicsClickListener implements View.OnClickListener {
    public final int mode; // 点击类型
    public final ConfigGraphicsActivity activity;

    /**
     * 构造函数
     *
     * @param activity ConfigGraphicsActivity
     * @param mode 点击类型
     */
    public ConfigGraphicsClickListener(ConfigGraphicsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: // 点击帮助按钮
                // The help text carries h5 and p markup for the dialog to format, so tags must
                // stay paired when the wording is edited.
                String prompt = "<h5>主页图表显示管理</h5>"
                        + "<p>位于应用主页的各项图表，可根据需要分别选择显示或者隐藏。</p>"
                        + "<p>您可以通过当前界面列出的图表，来勾选欲显示或隐藏的图表。</p>"
                        + "<p>如果只为隐藏某个图表，您也可以在主页通过长按图表移动到顶部的删除提示区达到隐藏目的，此方式更为便捷。</p>"
                ;

                AppPrefs.shouldPromptRating();

                DialogUtils2.showHelpDialog(activity.binding.rootView, prompt, activity.getResources().getString(R.string.GotIt), null, null);
                break;
            // Any non-zero mode lands here, and as the last case it needs no break.
            default:
                activity.confirmExit();
        }
    }
}
