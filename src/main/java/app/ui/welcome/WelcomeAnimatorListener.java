/*
 * Reacts when the welcome screen's animator sets end, and type picks the reaction; types 0 and 2
 * only defer to the base class. Type 3 swaps the header images once they have collapsed. Any other
 * type builds an up-and-back bounce of jiNoDotImageView, stores it as the activity's
 * exitAnimatorSet and listens to it with type 1. The type 1 handler counts shakes while the
 * agreement panel shows and then restarts that same set, so the bounce repeats cycle after cycle.
 */
package app.ui.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.welcome.WelcomeActivity;

public final class WelcomeAnimatorListener extends AnimatorListenerAdapter
{
	public final int type;

	public final WelcomeActivity activity;

	public WelcomeAnimatorListener(WelcomeActivity welcomeActivity, int i)
	{
		this.type = i;
		this.activity = welcomeActivity;
	}

	@Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
	public final void onAnimationEnd(Animator animator)
	{
		int i = this.type;
		WelcomeActivity welcomeActivity = this.activity;
		switch(i)
		{
			case 0:
				super.onAnimationEnd(animator);
				return;
			case 1:
				super.onAnimationEnd(animator);
				// 0 is View.VISIBLE, so shakes are counted only while the agreement panel is
				// showing.
				if(welcomeActivity.agreementLayout.getVisibility() == 0)
				{
					// startTime counts shakes. From 0 it becomes 1 after the first shake. After
					// the second shake, if autoProceed is set, the terms open; either way it
					// becomes -1 and stays there.
					long j = welcomeActivity.timestamp;
					if(j >= 0 && j < 1)
					{
						welcomeActivity.timestamp = j + 1;
					}
					else if(j == 1 && welcomeActivity.autoProceed.get())
					{
						welcomeActivity.timestamp = -1L;
						WelcomeActivity.openTerms(welcomeActivity, "ACTION_BOTH");
					}
					else
					{
						welcomeActivity.timestamp = -1L;
					}
				}
				// Restarting the set from inside its own end callback is what makes the 800 ms
				// bounce loop; each cycle ends up here again.
				welcomeActivity.exitAnimatorSet.start();
				return;
			case 2:
				super.onAnimationEnd(animator);
				return;
			case 3:
				super.onAnimationEnd(animator);
				// 0 shows jiCoinLayout and 4 (View.INVISIBLE) hides daImageView, making the swap
				// while the collapse step has squashed the images to zero height.
				welcomeActivity.jiCoinLayout.setVisibility(0);
				welcomeActivity.daImageView.setVisibility(4);
				welcomeActivity.zhangImageView.setImageResource(R.drawable.ic_zhang);
				return;
			default:
				super.onAnimationEnd(animator);
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.setInterpolator(new DecelerateInterpolator());
				animatorSet.setDuration(400L);
				ImageView imageView = welcomeActivity.jiNoDotImageView;
				Property property = View.TRANSLATION_Y;
				// In the first half the view rises 96 px (negative translationY is upward) and
				// grows to 1.5x over 400 ms, slowing down. The second set reverses all three
				// values over another 400 ms, speeding up.
				ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView, property, new float[]{0.0f, -96.0f});
				ImageView imageView2 = welcomeActivity.jiNoDotImageView;
				Property property2 = View.SCALE_X;
				ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(imageView2, property2, new float[]{1.0f, 1.5f});
				ImageView imageView3 = welcomeActivity.jiNoDotImageView;
				Property property3 = View.SCALE_Y;
				animatorSet.playTogether(ofFloat, ofFloat2, ObjectAnimator.ofFloat(imageView3, property3, new float[]{1.0f, 1.5f}));
				AnimatorSet animatorSet2 = new AnimatorSet();
				animatorSet2.setInterpolator(new AccelerateInterpolator());
				animatorSet2.setDuration(400L);
				animatorSet2.playTogether(ObjectAnimator.ofFloat(welcomeActivity.jiNoDotImageView, property, new float[]{-96.0f, 0.0f}), ObjectAnimator.ofFloat(welcomeActivity.jiNoDotImageView, property2, new float[]{1.5f, 1.0f}), ObjectAnimator.ofFloat(welcomeActivity.jiNoDotImageView, property3, new float[]{1.5f, 1.0f}));
				// Replaces any earlier exitAnimatorSet. The type 1 handler restarts whatever this
				// field holds, so it must be set before that listener can fire.
				welcomeActivity.exitAnimatorSet = new AnimatorSet();
				welcomeActivity.exitAnimatorSet.playSequentially(animatorSet, animatorSet2);
				welcomeActivity.exitAnimatorSet.addListener(new WelcomeAnimatorListener(welcomeActivity, 1));
				welcomeActivity.exitAnimatorSet.start();
				return;
		}
	}
}
