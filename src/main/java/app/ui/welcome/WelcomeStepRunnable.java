/*
 * Runs the welcome screen's delayed steps, and type picks the step. Type 0 must run after layout
 * because it reads appNameLayout's Y. On a fresh install it chains the logo animations, whose
 * listeners swap the images and start the bounce loop; otherwise it sets the images directly and,
 * if the terms are agreed, schedules type 1 after 500 ms. Any other type either launches
 * SplashActivity through activityLauncher or calls goNextActivity directly.
 */
package app.ui.welcome;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.View;
import android.widget.ImageView;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ad.SplashActivity;
import com.dorrano.superledger.ui.welcome.WelcomeActivity;

import app.util.AppPrefs;
import app.util.Logger;

public final class WelcomeStepRunnable implements Runnable
{
	public final int type;

	public final WelcomeActivity activity;

	public WelcomeStepRunnable(WelcomeActivity welcomeActivity, int i)
	{
		this.type = i;
		this.activity = welcomeActivity;
	}

	@Override // java.lang.Runnable
	public final void run()
	{
		int i = this.type;
		WelcomeActivity welcomeActivity = this.activity;
		switch(i)
		{
			case 0:
				Logger.warn("WelcomeActivity", "onCreate: binding.getRoot().post() ");
				if(AppPrefs.isFreshInstall())
				{
					Logger.warn("WelcomeActivity", "onCreate: play animations for new install ");
					AnimatorSet animatorSet = new AnimatorSet();
					ImageView imageView = welcomeActivity.coinImageView;
					Property property = View.ALPHA;
					// Each header image fades in over 150 ms, one after another, so the four fades
					// take 600 ms.
					animatorSet.playTogether(ObjectAnimator.ofFloat(imageView, property, new float[]{0.0f, 1.0f}).setDuration(150L));
					AnimatorSet animatorSet2 = new AnimatorSet();
					animatorSet2.playTogether(ObjectAnimator.ofFloat(welcomeActivity.xiaoImageView, property, new float[]{0.0f, 1.0f}).setDuration(150L));
					AnimatorSet animatorSet3 = new AnimatorSet();
					animatorSet3.playTogether(ObjectAnimator.ofFloat(welcomeActivity.daImageView, property, new float[]{0.0f, 1.0f}).setDuration(150L));
					AnimatorSet animatorSet4 = new AnimatorSet();
					animatorSet4.playTogether(ObjectAnimator.ofFloat(welcomeActivity.zhangImageView, property, new float[]{0.0f, 1.0f}).setDuration(150L));
					AnimatorSet animatorSet5 = new AnimatorSet();
					animatorSet5.playSequentially(animatorSet, animatorSet2, animatorSet3, animatorSet4);
					AnimatorSet animatorSet6 = new AnimatorSet();
					// Meanwhile jiImageView fades in and then turns a full 360 degrees about its
					// vertical axis, 250 ms each. The two branches run together, so this phase
					// lasts 600 ms.
					animatorSet6.playSequentially(ObjectAnimator.ofFloat(welcomeActivity.jiImageView, property, new float[]{0.0f, 1.0f}).setDuration(250L), ObjectAnimator.ofFloat(welcomeActivity.jiImageView, View.ROTATION_Y, new float[]{0.0f, 360.0f}).setDuration(250L));
					AnimatorSet animatorSet7 = new AnimatorSet();
					animatorSet7.playTogether(animatorSet5, animatorSet6);
					AnimatorSet animatorSet8 = new AnimatorSet();
					float y = welcomeActivity.appNameLayout.getY();
					ImageView imageView2 = welcomeActivity.jiImageView;
					// Given a single value, ObjectAnimator animates from the view's current Y to
					// appNameLayout's Y, which is only meaningful once layout has placed that
					// view.
					ObjectAnimator duration = ObjectAnimator.ofFloat(imageView2, View.Y, new float[]{y}).setDuration(250L);
					ImageView imageView3 = welcomeActivity.jiImageView;
					ObjectAnimator duration2 = ObjectAnimator.ofFloat(imageView3, View.SCALE_X, new float[]{1.0f, 0.1f}).setDuration(250L);
					ImageView imageView4 = welcomeActivity.jiImageView;
					ObjectAnimator duration3 = ObjectAnimator.ofFloat(imageView4, View.SCALE_Y, new float[]{1.0f, 0.1f}).setDuration(250L);
					ImageView imageView5 = welcomeActivity.jiImageView;
					// The ji image flies to that Y while shrinking to a tenth of its size and
					// fading out, all over 250 ms.
					animatorSet8.playTogether(duration, duration2, duration3, ObjectAnimator.ofFloat(imageView5, property, new float[]{1.0f, 0.0f}).setDuration(250L));
					AnimatorSet animatorSet9 = new AnimatorSet();
					animatorSet9.playTogether(animatorSet8);
					AnimatorSet animatorSet10 = new AnimatorSet();
					animatorSet10.playTogether(ObjectAnimator.ofFloat(welcomeActivity.daImageView, View.SCALE_Y, new float[]{1.0f, 0.0f}).setDuration(50L), ObjectAnimator.ofFloat(welcomeActivity.zhangImageView, View.SCALE_Y, new float[]{1.0f, 0.0f}).setDuration(50L));
					// Type 3 swaps daImageView for jiCoinLayout after this 50 ms step has squashed
					// both images to zero height.
					animatorSet10.addListener(new WelcomeAnimatorListener(welcomeActivity, 3));
					AnimatorSet animatorSet11 = new AnimatorSet();
					animatorSet11.playTogether(ObjectAnimator.ofFloat(welcomeActivity.jiCoinLayout, View.SCALE_Y, new float[]{0.0f, 1.0f}).setDuration(350L), ObjectAnimator.ofFloat(welcomeActivity.zhangImageView, View.SCALE_Y, new float[]{0.0f, 1.0f}).setDuration(350L));
					// Type 4 starts the repeating bounce when this grow step ends, so the bounce
					// overlaps the 250 ms entry fade that follows.
					animatorSet11.addListener(new WelcomeAnimatorListener(welcomeActivity, 4));
					AnimatorSet animatorSet12 = new AnimatorSet();
					animatorSet12.playTogether(ObjectAnimator.ofFloat(welcomeActivity.entryLayout, property, new float[]{0.0f, 1.0f}).setDuration(250L));
					welcomeActivity.enterAnimatorSet = new AnimatorSet();
					// The phases run in order: 600 + 250 + 50 + 350 + 250 ms, 1.5 s in all, and
					// the type 0 listener adds no work at the end.
					welcomeActivity.enterAnimatorSet.playSequentially(animatorSet7, animatorSet9, animatorSet10, animatorSet11, animatorSet12);
					welcomeActivity.enterAnimatorSet.addListener(new WelcomeAnimatorListener(welcomeActivity, 0));
					welcomeActivity.enterAnimatorSet.start();
					return;
				}
				Logger.warn("WelcomeActivity", "onCreate: skip animations for NOT new install");
				int i3 = R.drawable.ic_ji_coin;
				// On this path the images are set directly and no bounce loop is started.
				welcomeActivity.daImageView.setImageResource(i3);
				int i4 = R.drawable.ic_zhang;
				welcomeActivity.zhangImageView.setImageResource(i4);
				if(AppPrefs.isTermsAgreed() && !AppPrefs.isFreshInstall())
				{
					// Posts type 1 to the main thread after 500 ms instead of running it now; if
					// the terms are not agreed, nothing more happens here.
					new Handler(Looper.getMainLooper()).postDelayed(new WelcomeStepRunnable(welcomeActivity, 1), 500L);
					return;
				}
				return;
			default:
				if(AppPrefs.shouldPromptRating())
				{
					welcomeActivity.activityLauncher.launch(new Intent(welcomeActivity, SplashActivity.class));
					Logger.info("WelcomeActivity", "shouldShowAd() => yes");
					return;
				}
				welcomeActivity.goNextActivity();
				Logger.info("WelcomeActivity", "shouldShowAd() => no");
				return;
		}
	}
}
