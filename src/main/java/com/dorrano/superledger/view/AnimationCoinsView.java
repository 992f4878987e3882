/*
 * Plays a rolling animation over three coin images: each coin in turn turns 160 degrees and slides
 * right, then they roll back in reverse order. The constructor binds the coins, checks that two
 * guidelines exist, and creates an empty animatorSet with an AnimatorEndHandler. The first layout
 * measures the gap between the first two coins and fills the set. start() plays it once offsetX is
 * known, while hide() only raises the hidden flag.
 */
package com.dorrano.superledger.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import animation.AnimatorEndHandler;

public class AnimationCoinsView extends ConstraintLayout {
    public ImageView coin1View;
    public ImageView coin2View;
    public ImageView coin3View;

    /**
     * Slide distance in px, equal to the gap between coin1's right edge and coin2's left edge; 0
     * means not measured yet.
     */
    public float offsetX = 0;
    /**
     * Milliseconds per coin step; six sequential steps make one 900 ms round.
     */
    public final long duration = 150;

    public AnimatorSet animatorSet;

    /**
     * start() clears this flag; hide() only sets it and stops nothing itself.
     */
    public boolean hidden = false;

    public AnimationCoinsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.animation_coins_view, this, false);
        addView(view);

        // Each lookup stores its id first so the exception names the missing view; the guidelines
        // must exist but are not kept.
        int id = R.id.Coin1ImageView2AnimationCoinsView;
        ImageView coin1 = (ImageView) ViewBindings.findChildViewById(view, R.id.Coin1ImageView2AnimationCoinsView);
        if (coin1 != null) {
            id = R.id.Coin2mageView2AnimationCoinsView;
            ImageView coin2 = (ImageView) ViewBindings.findChildViewById(view, R.id.Coin2mageView2AnimationCoinsView);
            if (coin2 != null) {
                id = R.id.Coin3mageView2AnimationCoinsView;
                ImageView coin3 = (ImageView) ViewBindings.findChildViewById(view, R.id.Coin3mageView2AnimationCoinsView);
                if (coin3 != null) {
                    id = R.id.Guideline1View2AnimationCoinsView;
                    if ((Guideline) ViewBindings.findChildViewById(view, R.id.Guideline1View2AnimationCoinsView) != null) {
                        id = R.id.Guideline2View2AnimationCoinsView;
                        if ((Guideline) ViewBindings.findChildViewById(view, R.id.Guideline2View2AnimationCoinsView) != null) {
                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                            coin1View = coin1;
                            coin2View = coin2;
                            coin3View = coin3;

                            animatorSet = new AnimatorSet();
                            animatorSet.addListener(new AnimatorEndHandler(12, this));
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Lets the coins finish the current round and then hides them.
     */
    public final void hide() {
        hidden = true;
    }

    public final void start() {
        // Starts only when the set is not already playing and the first layout has built the
        // steps; if the coins touch, offsetX stays 0 and start() does nothing.
        if (!animatorSet.isRunning() && !animatorSet.isStarted() && offsetX != 0) {
            hidden = false;
            setVisibility(VISIBLE);
            animatorSet.start();
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (offsetX == 0) {
            // Example: coin1 at x 10 and 50 px wide, coin2 at x 80, gives offsetX = 80 - 10 - 50 =
            // 20, so each coin slides 20 px.
            offsetX = (coin2View.getX() - coin1View.getX() - coin1View.getWidth());

            AnimatorSet firstSet = new AnimatorSet();
            firstSet.playTogether(ObjectAnimator.ofFloat(coin1View, ROTATION, 0, 160).setDuration(duration),
                    ObjectAnimator.ofFloat(coin1View, TRANSLATION_X, 0, offsetX).setDuration(duration)
            );

            AnimatorSet secondSet = new AnimatorSet();
            secondSet.playTogether(ObjectAnimator.ofFloat(coin2View, ROTATION, 0, 160).setDuration(duration),
                    ObjectAnimator.ofFloat(coin2View, TRANSLATION_X, 0, offsetX).setDuration(duration)
            );

            AnimatorSet thirdSet = new AnimatorSet();
            thirdSet.playTogether(ObjectAnimator.ofFloat(coin3View, ROTATION, 0, 160).setDuration(duration),
                    ObjectAnimator.ofFloat(coin3View, TRANSLATION_X, 0, offsetX).setDuration(duration)
            );

            // forward moves coin1, coin2 and coin3 one after another, each rotating from 0 to 160
            // degrees and sliding from 0 to offsetX.
            AnimatorSet forward = new AnimatorSet();
            forward.playSequentially(firstSet, secondSet, thirdSet);

            AnimatorSet finalSet = new AnimatorSet();
            finalSet.playTogether(ObjectAnimator.ofFloat(coin1View, ROTATION, 160, 0).setDuration(duration),
                    ObjectAnimator.ofFloat(coin1View, TRANSLATION_X, offsetX, 0).setDuration(duration)
            );

            AnimatorSet firstSet2 = new AnimatorSet();
            firstSet2.playTogether(ObjectAnimator.ofFloat(coin2View, ROTATION, 160, 0).setDuration(duration),
                    ObjectAnimator.ofFloat(coin2View, TRANSLATION_X, offsetX, 0).setDuration(duration)
            );

            AnimatorSet secondSet2 = new AnimatorSet();
            secondSet2.playTogether(ObjectAnimator.ofFloat(coin3View, ROTATION, 160, 0).setDuration(duration),
                    ObjectAnimator.ofFloat(coin3View, TRANSLATION_X, offsetX, 0).setDuration(duration)
            );

            AnimatorSet backward = new AnimatorSet();
            // backward undoes the steps from coin3 back to coin1, so every coin ends in its
            // starting pose.
            backward.playSequentially(secondSet2, firstSet2, finalSet);

            // One round is forward then backward; its end is reported to the AnimatorEndHandler
            // set up in the constructor.
            animatorSet.playSequentially(forward, backward);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
