/*
 * Click listener for SettingsActivity whose action code chooses what happens. Code 0 builds and
 * shows a help dialog with one positive button. Any other code closes the activity.
 */
package app.settings.ui;

import android.text.SpannableStringBuilder;
import android.view.View;

import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.DialogUtils2;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener
{
    public final int action;
    public final SettingsActivity settingsActivity;

    public SettingsClickListener(SettingsActivity settingsActivity, int action)
    {
        this.action = action;
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view)
    {
        switch (action)
        {
            case 0:
            {
                SettingsActivity settingsActivity = this.settingsActivity;

                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The help body is built as spans in order: a heading, a paragraph, the
                // custom_settings_order image at the given sizes, then an empty paragraph that
                // leaves space below the image.
                AppUtils.appendHtml(builder, "<h5>常用功能自排序</h5>", false);
                AppUtils.appendHtml(builder, "<p>您可以根据自己的使用偏好，通过长按拖放的方式将常用功能重新排序。</p>", false);
                AppUtils.appendImage(settingsActivity, builder, R.drawable.custom_settings_order, 750, 300);
                AppUtils.appendHtml(builder, "<p><br/></p>", false);

                // The help is marked as shown before the dialog appears, so a dismissal without
                // tapping the button still counts.
                AppPrefs.markHelpShown();
                String positiveButton = settingsActivity.getResources().getString(R.string.GotIt);
                DialogUtils2.showHelpDialog(settingsActivity.binding.root, builder, positiveButton, null, null);
            }
            break;

            default: settingsActivity.close(); break;
        }
    }
}
