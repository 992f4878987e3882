/*
 * Shows an overlay with three balls that pulse in turn. The constructor inflates progress_mask,
 * checks for the three balls and the mask view, gives the mask a TouchBlocker and leaves the root
 * hidden. showMask and hideMask post a ProgressMaskTask tagged 0 or 1 to the main looper.
 * startAnimation reveals the root and plays a fresh AnimatorSet, and stopAnimation hides the root
 * and ends the current set.
 */
package com.dorrano.superledger.view;

import app.openid.BudgetMgrBinding;
import animation.AnimatorEndHandler;
import app.ui.picker.ProgressMaskTask;
import app.util.TouchBlocker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

/**
 * 菊花效果的进度条
 */
public class ProgressMask extends ConstraintLayout {

    public static final int DEFAULT_VALUE = 0;

    public BudgetMgrBinding binding;

    public ImageView ball1;

    public ImageView ball2;

    public ImageView ball3;

    public ConstraintLayout rootLayout;

    public AnimatorSet animator;

    public ProgressMask(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);

        final View viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.progress_mask, this, false);
        addView(viewRoot);

        // look up the required child views; the first missing one is reported
        int missingId = R.id.Ball1ImageView2ProgressMask;
        ImageView ball1View = ViewBindings.findChildViewById(viewRoot, R.id.Ball1ImageView2ProgressMask);
        if (ball1View != null) {
            missingId = R.id.Ball2ImageView2ProgressMask;
            ImageView ball2View = ViewBindings.findChildViewById(viewRoot, R.id.Ball2ImageView2ProgressMask);
            if (ball2View != null) {
                missingId = R.id.Ball3ImageView2ProgressMask;
                ImageView ball3View = ViewBindings.findChildViewById(viewRoot, R.id.Ball3ImageView2ProgressMask);
                if (ball3View != null) {
                    missingId = R.id.MaskView2ProgressMask;
                    View maskView = ViewBindings.findChildViewById(viewRoot, R.id.MaskView2ProgressMask);
                    if (maskView != null) {
                        binding = new BudgetMgrBinding((ConstraintLayout) viewRoot, ball1View, ball2View, ball3View,
                                maskView, 13);

                        maskView.setOnTouchListener(new TouchBlocker(6));
                    }
                }
            }
        }
        if (binding == null) {
            String resourceName = viewRoot.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        ball1 = (ImageView) binding.packageName;
        ball2 = (ImageView) binding.signatureHash;
        // The casts map packageName, signatureHash and lock to the first, second and third ball.
        ball3 = (ImageView) binding.lock;

        rootLayout = binding.getRoot();
        // Hidden from construction until startAnimation makes it visible.
        rootLayout.setVisibility(View.GONE);

        // An empty set, so stopAnimation can be called before any start without a null check.
        animator = new AnimatorSet();

    }

    public final void showMask() {
        new Handler(Looper.getMainLooper()).post(new ProgressMaskTask(this, 0));
    }

    public final void hideMask() {
        new Handler(Looper.getMainLooper()).post(new ProgressMaskTask(this, 1));
    }

    public final void stopAnimation() {
        rootLayout.setVisibility(View.GONE);
        // end() runs before removeAllListeners, so a running set still gives its listeners the end
        // callback, and each ball is left at alpha 1, the last value of its fades.
        animator.end();
        animator.removeAllListeners();
    }

    public final void startAnimation() {
        rootLayout.setVisibility(View.VISIBLE);
        // A new set on each start; a set from an earlier start is not ended here.
        animator = new AnimatorSet();

        // Each ball fades to half opacity and back in 400 ms, one ball after another, so one pass
        // takes 6 × 200 = 1200 ms.
        animator.playSequentially(
                ObjectAnimator.ofFloat(ball1, "alpha", 1f, 0.5f).setDuration(200),
                ObjectAnimator.ofFloat(ball1, "alpha", 0.5f, 1f).setDuration(200),
                ObjectAnimator.ofFloat(ball2, "alpha", 1f, 0.5f).setDuration(200),
                ObjectAnimator.ofFloat(ball2, "alpha", 0.5f, 1f).setDuration(200),
                ObjectAnimator.ofFloat(ball3, "alpha", 1f, 0.5f).setDuration(200),
                ObjectAnimator.ofFloat(ball3, "alpha", 0.5f, 1f).setDuration(200));
        // AnimatorEndHandler receives this mask and is called when the sequence finishes or is
        // ended.
        animator.addListener(new AnimatorEndHandler(14,this));
        animator.start();

    }


}
