/*
 * Animates nine coin images rising inside an inflated layout: five coins in firstSet with short
 * timing and four in secondSet with long timing. The constructor binds the coins and creates three
 * empty AnimatorSets, each with its own CoinsFlyAnimatorListener. The first layout after
 * onSizeChanged has recorded a height fills firstSet and secondSet. start() runs those two sets
 * together, and hide() cancels them, with the flying flag showing which of the two calls came
 * last.
 */
package com.dorrano.superledger.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import app.ui.picker.CoinsFlyAnimatorListener;

public class AnimationCoinsFlyView extends ConstraintLayout {
    public ImageView coin1View;
    public ImageView coin2View;
    public ImageView coin3View;
    public ImageView coin4View;
    public ImageView coin5View;
    public ImageView coin6View;
    public ImageView coin7View;
    public ImageView coin8View;
    public ImageView coin9View;

    /**
     * Durations in ms: shortDuration for the odd-numbered coins in firstSet, longDuration for the
     * even-numbered coins in secondSet.
     */
    public final long shortDuration = 650;
    public final long longDuration = 950;

    /**
     * Vertical start offset in px; 0 means the sets are not built yet, which both onLayout and
     * start() check.
     */
    public float translationBase = 0;
    /**
     * Latest height from onSizeChanged, read by onLayout when it builds the sets.
     */
    public int parentHeight = 0;

    public AnimatorSet startSet;
    public AnimatorSet firstSet;
    public AnimatorSet secondSet;

    /**
     * hide() sets this to true before it cancels, and start() sets it to false, so it is already
     * true when the sets report their cancel and end.
     */
    public boolean flying = false;

    public AnimationCoinsFlyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated without attaching and then added as the child, so the lookups
        // below search the inflated root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.animation_coins_fly_view, this, false);
        addView(view);

        // Each lookup stores its id first, so when one returns null the exception below names that
        // view; the fields are set and the sets created only when all nine exist.
        int id = R.id.Coin1ImageView2AnimationCoinsFlyView;
        ImageView coin1 = (ImageView) ViewBindings.findChildViewById(view, R.id.Coin1ImageView2AnimationCoinsFlyView);
        if (coin1 != null) {
            id = R.id.Coin2ImageView2AnimationCoinsFlyView;
            ImageView coin2 = (ImageView) ViewBindings.findChildViewById(view, R.id.Coin2ImageView2AnimationCoinsFlyView);
            if (coin2 != null) {
                id = R.id.Coin3ImageView2AnimationCoinsFlyView;
                ImageView coin3 = (ImageView) ViewBindings.findChildViewById(view, R.id.Coin3ImageView2AnimationCoinsFlyView);
                if (coin3 != null) {
                    id = R.id.Coin4ImageView2AnimationCoinsFlyView;
                    ImageView coin4 = (ImageView) ViewBindings.findChildViewById(view, R.id.Coin4ImageView2AnimationCoinsFlyView);
                    if (coin4 != null) {
                        id = R.id.Coin5ImageView2AnimationCoinsFlyView;
                        ImageView coin5 = (ImageView) ViewBindings.findChildViewById(view, R.id.Coin5ImageView2AnimationCoinsFlyView);
                        if (coin5 != null) {
                            id = R.id.Coin6ImageView2AnimationCoinsFlyView;
                            ImageView coin6 = (ImageView) ViewBindings.findChildViewById(view, R.id.Coin6ImageView2AnimationCoinsFlyView);
                            if (coin6 != null) {
                                id = R.id.Coin7ImageView2AnimationCoinsFlyView;
                                ImageView coin7 = (ImageView) ViewBindings.findChildViewById(view, R.id.Coin7ImageView2AnimationCoinsFlyView);
                                if (coin7 != null) {
                                    id = R.id.Coin8ImageView2AnimationCoinsFlyView;
                                    ImageView coin8 = (ImageView) ViewBindings.findChildViewById(view, R.id.Coin8ImageView2AnimationCoinsFlyView);
                                    if (coin8 != null) {
                                        id = R.id.Coin9ImageView2AnimationCoinsFlyView;
                                        ImageView coin9 = (ImageView) ViewBindings.findChildViewById(view, R.id.Coin9ImageView2AnimationCoinsFlyView);
                                        if (coin9 != null) {
                                            LinearLayout rootLayout = (LinearLayout) view;
                                            coin1View = coin1;
                                            coin2View = coin2;
                                            coin3View = coin3;
                                            coin4View = coin4;
                                            coin5View = coin5;
                                            coin6View = coin6;
                                            coin7View = coin7;
                                            coin8View = coin8;
                                            coin9View = coin9;

                                            startSet = new AnimatorSet();
                                            startSet.addListener(new CoinsFlyAnimatorListener(this, 0));

                                            firstSet = new AnimatorSet();
                                            firstSet.addListener(new CoinsFlyAnimatorListener(this, 1));

                                            secondSet = new AnimatorSet();
                                            secondSet.addListener(new CoinsFlyAnimatorListener(this, 2));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id naming the view that was missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows the coins and starts their flight, which goes on set after set until hidden, as the
     * footer's loading step starts it (UiTaskRunnable kind 2): only once the first layout has
     * built the sets (startSet holds none: started, it would end and restart at once, forever).
     */
    public final void start() {
        if (!startSet.isRunning() && !startSet.isStarted() && translationBase != 0) {
            setVisibility(VISIBLE);
            flying = false;
            // Both sets start at once and run independently, so the 950 ms coins are still rising
            // after the 650 ms ones end.
            firstSet.start();
            secondSet.start();
        }
    }

    public final void hide() {
        flying = true;
        firstSet.cancel();
        secondSet.cancel();
        // INVISIBLE keeps the view's space in the layout while hiding the coins.
        setVisibility(INVISIBLE);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The sets are built on the first layout that finds a non-zero height; while the height is
        // still 0, translationBase stays 0 and this block runs again on the next layout.
        if (translationBase == 0) {
            // onSizeChanged runs inside layout before onLayout, so parentHeight already holds this
            // view's current height.
            translationBase = parentHeight;
            // Every coin is pushed down by one view height from its layout position until its
            // animator starts.
            coin1View.setTranslationY(translationBase);
            coin3View.setTranslationY(translationBase);
            coin5View.setTranslationY(translationBase);
            coin7View.setTranslationY(translationBase);
            coin9View.setTranslationY(translationBase);

            coin2View.setTranslationY(translationBase);
            coin4View.setTranslationY(translationBase);
            coin6View.setTranslationY(translationBase);
            coin8View.setTranslationY(translationBase);

            // Each coin rises from a multiple of the base to its layout position while fading from
            // full to half opacity. With a 400 px base, coin7 starts 1000 px down and coin1 400 px
            // down, so coins in the same set move at different speeds.
            firstSet.playTogether(ObjectAnimator.ofFloat(coin1View, TRANSLATION_Y, translationBase, 0).setDuration(shortDuration),
                    ObjectAnimator.ofFloat(coin1View, ALPHA, 1f, 0.5f).setDuration(shortDuration),
                    ObjectAnimator.ofFloat(coin3View, TRANSLATION_Y, translationBase * 1.5f, 0).setDuration(shortDuration),
                    ObjectAnimator.ofFloat(coin3View, ALPHA, 1f, 0.5f).setDuration(shortDuration),
                    ObjectAnimator.ofFloat(coin5View, TRANSLATION_Y, translationBase * 1.8f, 0).setDuration(shortDuration),
                    ObjectAnimator.ofFloat(coin5View, ALPHA, 1f, 0.5f).setDuration(shortDuration),
                    ObjectAnimator.ofFloat(coin7View, TRANSLATION_Y, translationBase * 2.5f, 0).setDuration(shortDuration),
                    ObjectAnimator.ofFloat(coin7View, ALPHA, 1f, 0.5f).setDuration(shortDuration),
                    ObjectAnimator.ofFloat(coin9View, TRANSLATION_Y, translationBase, 0).setDuration(shortDuration),
                    ObjectAnimator.ofFloat(coin9View, ALPHA, 1f, 0.5f).setDuration(shortDuration)
            );
            // The even coins use longDuration and their own multiples; with a 400 px base, coin8
            // at 3.5x starts 1400 px down and coin6 400 px down.
            secondSet.playTogether(ObjectAnimator.ofFloat(coin2View, TRANSLATION_Y, translationBase * 2f, 0).setDuration(longDuration),
                    ObjectAnimator.ofFloat(coin2View, ALPHA, 1f, 0.5f).setDuration(longDuration),
                    ObjectAnimator.ofFloat(coin4View, TRANSLATION_Y, translationBase * 2.5f, 0).setDuration(longDuration),
                    ObjectAnimator.ofFloat(coin4View, ALPHA, 1f, 0.5f).setDuration(longDuration),
                    ObjectAnimator.ofFloat(coin6View, TRANSLATION_Y, translationBase * 1f, 0).setDuration(longDuration),
                    ObjectAnimator.ofFloat(coin6View, ALPHA, 1f, 0.5f).setDuration(longDuration),
                    ObjectAnimator.ofFloat(coin8View, TRANSLATION_Y, translationBase * 3.5f, 0).setDuration(longDuration),
                    ObjectAnimator.ofFloat(coin8View, ALPHA, 1f, 0.5f).setDuration(longDuration)
            );
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only recorded here; once translationBase is non-zero, later size changes do not rebuild
        // the sets.
        parentHeight = h;
    }
}
