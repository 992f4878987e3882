/*
 * Handles taps on a point-task row. Mode 0 looks up the PointTask at the holder's layout position.
 * A guest gets a login prompt. A logged-in user is sent to the screen for that task's id, with its
 * points passed as an extra. Any other mode forwards the tap by calling performClick on the
 * holder's do-task image view.
 */
package app.settings.ui;

import android.content.Intent;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.DailyCheckInActivity;
import com.dorrano.superledger.ui.main.settings.InviteFriendsActivity;
import com.dorrano.superledger.ui.main.settings.PointTasksActivity;
import com.dorrano.superledger.ui.main.settings.WeeklyUseActivity;

import app.util.ActionTask;
import app.util.AppPrefs;

public final class PointTaskRowAction extends ActionTask {

	public final int taskType;
	public final PointTaskViewHolder holder;

	public PointTaskRowAction(final PointTaskViewHolder hh, final int tt) {
		taskType = tt;
		holder = hh;
	}

	@Override
	public final void perform() {
		switch(taskType) {
		case 0:
			PointTasksActivity a = holder.adapter.activity;
			// The layout position indexes activity.tasks directly, so the adapter's rows must be
			// in the same order as that list.
			int position = holder.getLayoutPosition();
			PointTask task = (PointTask) a.tasks.get(position);
			final PointTasksActivity owner = task.activity;

			// Only logged-in users may work on point tasks
			final int userCanLeave;
			// userCanLeave is 1 only when logged in. A guest sees the prompt text and no screen is
			// opened.
			if(AppPrefs.isLoggedIn()) {
				userCanLeave = 1;
			}
			else {
				owner.loginPrompt.showText(owner.getResources().getString(R.string.LoginAndThenPointTasks));
				userCanLeave = 0;
			}

			// Navigate to the next activity where the user can accomplish this point task
			if(userCanLeave != 0) {
				final int points = task.points;
				// Unknown ids fall to default and open nothing. For example, id 2 with 50 points
				// starts WeeklyUseActivity with a fixed 3 least-used days and 50 points to add.
				switch(task.id) {
				default:
					break;

				case 1:
					// Daily check-in
					owner.startActivity(
							new Intent(owner, DailyCheckInActivity.class)
									.putExtra("EXTRA_POINTS:int", points)
					);
					break;

				case 2:
					// Weekly use
					owner.startActivity(
							new Intent(owner, WeeklyUseActivity.class)
									.putExtra("EXTRA_LEAST_USED_DAYS:int", 3)
									.putExtra("EXTRA_POINTS_TO_ADD:int", points)
					);
					break;

				// Invite friends is opened without the task's points.
				case 3:
					// Invite friends
					owner.startActivity(
							new Intent(owner, InviteFriendsActivity.class)
					);
					break;
				}
			}
			break;

		case 1:
		default:
			holder.doTaskImageView.performClick();
			break;
		}
	}
}
