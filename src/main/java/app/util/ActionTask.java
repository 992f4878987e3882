package app.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Subclasses put their work in perform, and onClick calls it only when the debounce allows.
 */
public abstract class ActionTask implements View.OnClickListener {
  // Shared by all instances, so clicks within 750 ms of the last handled one are ignored
  public static long lastClickTime = 0;

  public abstract void perform();

  @Override
  public final void onClick(View v) {
    final long curTime = SystemClock.elapsedRealtime();
    if (curTime - lastClickTime > 750) {
      lastClickTime = curTime;
      perform();
    }
  }
}
