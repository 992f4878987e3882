/*
 * Shows a full-screen yes/no popup over a given view, with an HTML message and up to two buttons.
 * Clicks go to DialogButtonListener objects that carry the ToggleListener, the popup and a button
 * index, 0 for yes and 1 for no.
 */
package app.util;

import app.core.AppUtils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dorrano.superledger.R;

public abstract class DialogUtils {
    public static void showYesNoDialog(View viewGroup, String message, String yesText, String noText, ToggleListener toggleListener) {
        Context context = viewGroup.getContext();
        viewGroup.getContext();
        View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.yes_no_dialog, null);
        Point point = AppUtils.getScreenSize(viewGroup.getContext());
        // The content card is 60% of the screen width in landscape (x greater than y) and 95% in
        // portrait; e.g. 1080x1920 gives 1026 px and 1920x1080 gives 1152 px.
        int x = point.x;
        ((CardView) view.findViewById(R.id.ContentCardView)).getLayoutParams().width = (int) ((x > point.y ? 0.6f : 0.95f) * ((float) x));
        // The -1 sizes are MATCH_PARENT, so the transparent popup covers the window. It is neither
        // focusable nor outside-touchable, and it is centred with Gravity.CENTER (17) on the
        // anchor's window.
        PopupWindow popupWindow = new PopupWindow(view, -1, -1, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.showAtLocation(viewGroup, 17, 0, 0);
        TextView textView = (TextView) view.findViewById(R.id.InstructionTextView);
        textView.setText(Html.fromHtml(message, 0));
        Button yesButton = (Button) view.findViewById(R.id.YesButton);
        // An empty or null button text hides that button with GONE (8) and leaves it without a
        // click listener.
        if (!TextUtils.isEmpty(yesText)) {
            yesButton.setText(yesText);
            yesButton.setOnClickListener(new DialogButtonListener(toggleListener, popupWindow, 0));
        } else {
            yesButton.setVisibility(8);
        }
        Button noButton = (Button) view.findViewById(R.id.NoButton);
        // The early return below skips hiding the no button once it has text and a listener.
        if (!TextUtils.isEmpty(noText)) {
            noButton.setText(noText);
            noButton.setOnClickListener(new DialogButtonListener(toggleListener, popupWindow, 1));
            return;
        }
        noButton.setVisibility(8);
    }
}
