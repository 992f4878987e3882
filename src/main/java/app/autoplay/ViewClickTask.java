/*
 * Performs a click on the held view when run; mode 0, mode 1 and any other mode all call
 * performClick in the same way.
 */
package app.autoplay;

import android.view.View;

public final class ViewClickTask implements Runnable {
  public final int mode;
  public final View view;

  public ViewClickTask(int mode, View view) {
    this.mode = mode;
    this.view = view;
  }

  @Override
  public void run() {
    switch (mode){
      case 0:
        view.performClick();
        break;
      case 1:
        view.performClick();
        break;
      default:
        view.performClick();
        break;
    }
  }
}
