/*
 * A clickable span in help text that closes the help dialog and starts a demo on the add-item
 * screen. The mode picks the demo: 0 plays 1, 1 plays 3, 2 plays 4, 3 plays 5, 4 plays 6, and any
 * other mode plays 7; the help is dismissed before each demo starts.
 */
package app.autoplay;

import android.text.style.ClickableSpan;
import android.view.View;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;

import app.util.DialogUtils2;

public final class ClickSpanLink extends ClickableSpan {
  public final int mode;
  public final AddItemActivity activity;

  public ClickSpanLink(AddItemActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (mode) {
      case 0:
        DialogUtils2.dismissHelp();
        activity.playDemo2(1);
        break;
      case 1:
        DialogUtils2.dismissHelp();
        activity.playDemo2(3);
        break;
      case 2:
        DialogUtils2.dismissHelp();
        activity.playDemo2(4);
        break;
      case 3:
        DialogUtils2.dismissHelp();
        activity.playDemo2(5);
        break;
      case 4:
        DialogUtils2.dismissHelp();
        activity.playDemo2(6);
        break;
      default:
        DialogUtils2.dismissHelp();
        activity.playDemo2(7);
        break;
    }
  }
}
