/*
 * Runs one of two startup steps for SettingsActivity. Code 0 asks at most once per interval for
 * the phone-state permission: when the interval since the stored check time has passed, it stores
 * the new time and shows a yes/no dialog only if the permission is still missing. Any other code
 * first requires AppPrefs.isInstalledOverDay2 and no stored gift-event prompt time. It then finds
 * the gift-events entry in the settings list, scrolls to it, spins its row, and keeps the
 * animation in the adapter through a weak reference.
 */
package app.settings.ui;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.DialogUtils;
import app.util.MarketHelper;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.GiftEventsActivity;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class SettingsStartupTask implements Runnable
{
    public final int action;
    public final SettingsActivity activity;

    public SettingsStartupTask(SettingsActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        switch (action)
        {
            case 0:
            {
                SettingsActivity settingsActivity = this.activity;

                boolean expired = false;
                // The read and the later write both take the AppPrefs class lock. The inner
                // synchronized block re-enters a lock this thread already holds, so it does not
                // block.
                synchronized (AppPrefs.class)
                {
                    long now = AppUtils.now();
                    long lastCheckTime;
                    synchronized (AppPrefs.class)
                    {
                        // A missing key reads as 0. On the first run, now minus 0 passes the
                        // threshold and the check goes ahead.
                        lastCheckTime = AppPrefs.prefs.getLong("PERMISSIONS_LAST_CHECK_TIME", 0L);
                    }
                    // Ask again at most once every three days
                    if (now - lastCheckTime >= 259200000L)
                        expired = true;
                }

                if (expired)
                {
                    // The time is stored before the permission is checked, so the interval
                    // restarts even when the permission is already granted and no dialog appears.
                    long value = AppUtils.now();
                    synchronized (AppPrefs.class)
                    {
                        SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                        editor.putLong("PERMISSIONS_LAST_CHECK_TIME", value);
                        // commit writes synchronously, so the new time is saved before the dialog
                        // can appear.
                        editor.commit();
                    }

                    // Only READ_PHONE_STATE is checked. The missing permissions are passed as a
                    // list to MarketHelper, which is the dialog's listener.
                    List<String> permissions = new ArrayList<>();
                    if (settingsActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                            PackageManager.PERMISSION_GRANTED)
                        permissions.add(Manifest.permission.READ_PHONE_STATE);

                    if (permissions.size() > 0)
                    {
                        String message = settingsActivity.getResources().getString(R.string.PermissionPhoneStateRequest);
                        String positiveButton = settingsActivity.getResources().getString(R.string.Confirm);
                        String negativeButton = settingsActivity.getResources().getString(R.string.NotNow);
                        MarketHelper listener = new MarketHelper(settingsActivity, permissions, 8);
                        DialogUtils.showYesNoDialog(settingsActivity.binding.root, message, positiveButton, negativeButton, listener);
                    }
                }
            }
            return;

            default:
            {
                SettingsActivity settingsActivity = this.activity;
                if (AppPrefs.isInstalledOverDay2())
                {
                    long lastPromptTime;
                    synchronized (AppPrefs.class)
                    {
                        lastPromptTime = AppPrefs.prefs.getLong("LAST_TIME_PROMPT_GIFT_EVENT", 0L);
                    }

                    // Zero or below means no prompt time was ever stored, which is the only case
                    // that leads to the spin.
                    if (lastPromptTime <= 0L)
                    {
                        SettingsListAdapter adapter = settingsActivity.settingsAdapter;
                        String canonicalName = GiftEventsActivity.class.getCanonicalName();
                        int position = 0;
                        // A linear search by canonical class name that stops at the first match.
                        // If no entry matches, nothing happens.
                        while (position < adapter.activity.settingsItems.size())
                        {
                            SettingsItem item = (SettingsItem) adapter.activity.settingsItems.get(position);
                            if (item.className.equals(canonicalName))
                            {
                                // smoothScrollToPosition only starts the scroll.
                                // findViewByPosition returns a view only if that row is already
                                // laid out; otherwise the spin is skipped.
                                adapter.activity.recyclerView.smoothScrollToPosition(position);
                                RecyclerView.LayoutManager layoutManager = adapter.activity.recyclerView.getLayoutManager();
                                if (layoutManager != null)
                                {
                                    View view = layoutManager.findViewByPosition(position);
                                    if (view != null)
                                    {
                                        // Spin the gift entry a few times to draw attention to it
                                        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation",
                                                new float[]{0.0F, 360.0F});
                                        // One run plus three repeats gives four turns of 1.5 s,
                                        // about 6 s in all, and each turn slows toward its end.
                                        animator.setRepeatCount(3);
                                        animator.setDuration(1500L);
                                        animator.setInterpolator(new DecelerateInterpolator());
                                        AnimatorSet set = new AnimatorSet();
                                        set.playTogether(animator);
                                        set.start();
                                        // Held weakly, so the adapter's list does not keep the
                                        // finished animation alive.
                                        adapter.items.add(new WeakReference<>(set));
                                    }
                                }
                                // Ends the search after the first matching entry.
                                break;
                            }
                            position++;
                        }
                    }
                }
            }
            break;
        }
    }
}
