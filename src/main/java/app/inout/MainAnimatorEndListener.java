/*
 * Runs a follow-up once an animation ends, chosen by step. Step 0 hides the notification banner.
 * Step 1 hides it and opens the point-tasks screen. Any other value refreshes the user info and
 * sets the avatar's Y rotation to 270 degrees.
 */
package app.inout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.PointTasksActivity;

public final class MainAnimatorEndListener extends AnimatorListenerAdapter {
	public final int step;
	public final MainActivity activity;

	public MainAnimatorEndListener(MainActivity activity, int step) {
		this.step = step;
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		switch(step) {
			case 0:
				super.onAnimationEnd(animator);
				activity.notificationBanner.hide();
				break;
			case 1:
				super.onAnimationEnd(animator);
				activity.notificationBanner.hide();
				activity.startActivity(new Intent(activity, PointTasksActivity.class));
				break;
			default:
				super.onAnimationEnd(animator);
				activity.updateUserInfo();
				activity.userAvatar.setRotationY(270);
				break;
		}
	}
}
