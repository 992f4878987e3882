/*
 * A frame that hides itself at creation and adds a small padded text in its top end corner.
 * setTimerText writes a seconds count there, and a tap on that text cancels any running countdown
 * and hides the whole frame. Nothing here shows the frame or starts a countdown; other code sets
 * countDownTimer and the visibilities.
 */
package com.dorrano.superledger.ad;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Box of a screen's banner ad (R.id.BannerTimerView). It stays gone until an ad arrives
 * (AdBannerHandle.onADReceive shows it); the dismiss view in its top corner counts the 12 seconds
 * down (BannerCountdownTimer) and closes the box when tapped.
 */
public class BannerTimerView extends FrameLayout implements View.OnClickListener {
    /** Whether an arriving ad starts the auto-dismiss countdown. */
    public boolean useTimer = true;

    /** Shows the seconds left; tapping it closes the box. Gone until an ad arrives. */
    public final TextView dismissView;

    /** The running countdown, if any. */
    public CountDownTimer countDownTimer;

    public BannerTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 is View.GONE: no box until an ad is received.
        setVisibility(8);
        dismissView = new TextView(context);
        // 4 dp converted to pixels and rounded, e.g. 4 × 2.75 density = 11 px; the horizontal
        // padding is twice that.
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        dismissView.setPadding(padding * 2, padding, padding * 2, padding);
        dismissView.setVisibility(8);
        dismissView.setOnClickListener(this);
        addView(dismissView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setTimerText(int seconds) {
        // Only the bare number is written, with no unit.
        dismissView.setText(String.valueOf(seconds));
    }

    @Override
    public void onClick(View view) {
        // The countdown is stopped so it cannot hide the box again later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Hiding the frame also hides the dismiss view inside it.
        setVisibility(8);
    }
}
