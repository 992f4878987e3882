package ads;

import android.os.CountDownTimer;

import com.dorrano.superledger.ad.BannerTimerView;

// 12 second countdown that updates the banner timer text and hides the view when done.
public final class BannerCountdownTimer extends CountDownTimer {
          public final BannerTimerView view;

          public BannerCountdownTimer(BannerTimerView view) {
              // Runs for 12000 ms in total, with a tick every 1000 ms.
              super(12000,1000);
              this.view = view;
          }

          @Override
          public void onFinish() {
              // 8 is View.GONE. The whole timer view disappears when the countdown ends.
              this.view.setVisibility(8);
          }

          @Override
          public void onTick(long ms) {
              // Integer division truncates, so 11999 ms left shows 11 and 999 ms shows 0.
              int seconds = (int)(ms / 1000);
              this.view.setTimerText(seconds);
          }
      }
