/*
 * Loads and shows the point tasks; one class covers both the request and its UI follow-ups, chosen
 * by mode. Mode 0 requests the task list and appends a PointTask to the activity's list for each
 * entry. It then posts mode 1 to refresh the adapter, or mode 2 or 3 to show a try-later message
 * when the response is not a success or an exception is raised. Modes 1 to 3 touch views and are
 * posted through runOnUiThread.
 */
package app.settings.ui;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.PointTasksActivity;

import app.net.ApiClient;
import org.json.JSONArray;
import org.json.JSONObject;
import app.util.Logger;
import app.util.Prompter;

public final class PointTasksTask implements Runnable {

    public final int taskType;
    public final PointTasksActivity activity;

    public PointTasksTask(final PointTasksActivity act, final int tt) {
        taskType = tt;
        activity = act;
    }

    @Override
    public final void run() {
        JSONArray tasks;
        PointTasksActivity activity;

        switch(taskType) {
        case 0:
            // Request the point tasks list
            activity = this.activity;
            try {
                final JSONObject result = ApiClient.request("/service/getIncentiveTaskList");
                if(ApiClient.isSuccess(result)) {
                    tasks = result.getJSONArray("Data");
                    // Entries are appended to whatever activity.tasks already holds; nothing is
                    // cleared first.
                    for(int ii = 0; ii < tasks.length(); ++ii) {
                        activity.tasks.add(
                                new PointTask(activity, tasks.getJSONObject(ii))
                        );
                    }
                    // The refresh is posted only after the whole array is parsed. If one entry
                    // throws, the catch path runs and no refresh is posted, though the entries
                    // added before it stay in the list.
                    activity.runOnUiThread(new PointTasksTask(activity, 1));
                }
                else {
                    // Try again later!
                    activity.runOnUiThread(new PointTasksTask(activity, 2));
                }
            }
            catch(Exception e) {
                Logger.exception(
                        "PointTasksActivity",
                        "initialize: failed",
                        e
                );
                // Try again later!
                activity.runOnUiThread(new PointTasksTask(activity, 3));
            }
            // Reached after success, failure and a caught exception alike, so the loading mask is
            // removed on every path through the try.
            activity.loadingDialog.hideMask();
        break;

        case 1:
            // Update the list showing the point tasks
            activity = this.activity;
            activity.adapter.notifyDataSetChanged();
        break;

        // Modes 2 and 3 show the same text for 3000 ms. They differ only in which failure posted
        // them: a failed response or an exception.
        case 2: {
            // Show a toast message that says, "Try again later."
            activity = this.activity;
            Prompter.show(
                    activity.binding.getRoot(),
                    activity.getResources().getString(R.string.TryLater),
                    3000L
            );
        }
        break;

        case 3:
        default: {
            // Show a toast message that says, "Try again later."
            activity = this.activity;
            Prompter.show(
                    activity.binding.getRoot(),
                    activity.getResources().getString(R.string.TryLater),
                    3000L
            );
        }
        break;
        }
    }
}
