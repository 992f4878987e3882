/*
 * Acts on one view and on the single tooltip popup held statically in TooltipHelper, so each run
 * affects that shared popup.
 */
package app.autoplay;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.util.TooltipHelper;

// Optionally clicks the view, restores its background and dismisses the tooltip popup
public final class DismissPopupTask implements Runnable {
  public final boolean performClick;
  public final View view;
  public final Drawable background;
  public final int popupFlag;

  public DismissPopupTask(boolean performClick, View view, Drawable background, int popupFlag) {
    this.performClick = performClick;
    this.view = view;
    this.background = background;
    this.popupFlag = popupFlag;
  }

  @Override
  public void run() {
    // The click happens before the background changes.
    if (performClick) view.performClick();
    // Clearing first leaves the view with no background when none was saved.
    view.setBackground(null);
    if (background != null) view.setBackground(background);
    // A popupFlag of -1 leaves the tooltip open. Otherwise the popup, its pending hide callback
    // and the static reference are all cleared, so a later hideTask cannot act on a popup that is
    // already dismissed.
    if (popupFlag != -1 && TooltipHelper.tipPopup != null) {
      TooltipHelper.tipPopup.dismiss();
      TooltipHelper.handler.removeCallbacks(TooltipHelper.hideTask);
      TooltipHelper.tipPopup = null;
    }
  }
}
