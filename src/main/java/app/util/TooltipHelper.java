/*
 * Shows a short message bubble next to a view and schedules hideTask on the main looper. The
 * static tipPopup, handler and hideTask are shared across calls. The first call creates the
 * handler and the task; each later call dismisses the current bubble and removes its pending task
 * before building a new one. The direction picks one of four arrows and the offsets from the
 * anchor's bottom-left corner.
 */
package app.util;

import app.core.AppUtils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrano.superledger.R;

import java.util.Locale;

public abstract class TooltipHelper {
    /**
     * The bubble last shown, or null before the first call; this class replaces it but never
     * resets it to null.
     */
    public static PopupWindow tipPopup;
    public static Handler handler;
    public static RestartTask hideTask;

    public static synchronized void toast(View view, int direction, String message, long duration) {
        synchronized (TooltipHelper.class) {
            try {
                PopupWindow popupWindow = tipPopup;
                // A stored bubble means an earlier call already created the handler and task, so
                // they are reused, and the pending task is removed so that only the new delay
                // counts.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    handler.removeCallbacks(hideTask);
                } else {
                    hideTask = new RestartTask(1);
                    handler = new Handler(Looper.getMainLooper());
                }
                Context context = view.getContext();
                View frame = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.indicator_layout, null);
                TextView textView = (TextView) frame.findViewById(R.id.MessageTextView);
                textView.setText(message);
                ImageView arrowRight = (ImageView) frame.findViewById(R.id.ArrowRightImageView);
                ImageView arrowBottom = (ImageView) frame.findViewById(R.id.ArrowBottomImageView);
                ImageView arrowTop = (ImageView) frame.findViewById(R.id.ArrowTopImageView);
                ImageView arrowLeft = (ImageView) frame.findViewById(R.id.ArrowLeftImageView);
                tipPopup = new PopupWindow(frame, -2, -2);
                // Padding is doubled to cover both sides, and textWidth and textHeight size the
                // bubble body from the message's glyph bounds; e.g. 100x20 px of text with 8 px
                // left and top padding gives 116x36.
                int paddingLeft = textView.getPaddingLeft() * 2;
                int paddingTop = textView.getPaddingTop() * 2;
                // The IconMini size is subtracted twice when the bubble sits left of or above the
                // anchor.
                int dimension = (int) context.getResources().getDimension(R.dimen.IconMini);
                int width = view.getWidth();
                int height = view.getHeight();
                Locale locale = AppUtils.locale;
                Rect rect = new Rect();
                textView.getPaint().getTextBounds(message, 0, message.length(), rect);
                int textWidth = rect.right - rect.left + paddingLeft;
                int textHeight = rect.bottom - rect.top + paddingTop;
                int offsetX;
                int offsetY;
                // 1: left of the anchor, 2: above, 3: right, 4: below
                switch (direction) {
                    case 1:
                        arrowRight.setVisibility(0);
                        // Offsets count from the anchor's bottom-left, so y starts at -height to
                        // reach its top. E.g. a 48 px tall anchor, 116x36 text and a 12 px
                        // IconMini give x = -140 and y = -42.
                        offsetX = 0 - textWidth - dimension - dimension;
                        offsetY = 0 - height / 2 - textHeight / 2;
                        break;
                    case 2:
                        arrowBottom.setVisibility(0);
                        // Centred horizontally over the anchor and lifted by the anchor height,
                        // the text height and two IconMini sizes; direction 4 keeps y at 0,
                        // directly below the anchor.
                        offsetX = width / 2 + 0 - textWidth / 2;
                        offsetY = 0 - height - textHeight - dimension - dimension;
                        break;
                    case 3:
                        arrowLeft.setVisibility(0);
                        offsetX = width + 0;
                        offsetY = 0 - height / 2 - textHeight / 2;
                        break;
                    case 4:
                        arrowTop.setVisibility(0);
                        offsetX = width / 2 + 0 - textWidth / 2;
                        offsetY = 0;
                        break;
                    // Any other direction shows no arrow and places the bubble at the anchor's
                    // bottom-left.
                    default:
                        offsetX = 0;
                        offsetY = 0;
                        break;
                }
                tipPopup.setBackgroundDrawable(new ColorDrawable(0));
                tipPopup.setOutsideTouchable(true);
                tipPopup.setTouchable(true);
                // Gravity 3 is Gravity.LEFT, so the x offset is measured from the anchor's left
                // edge.
                tipPopup.showAsDropDown(view, offsetX, offsetY, 3);
                // The task runs after duration milliseconds; an exception anywhere above is logged
                // as a warning and not thrown.
                if (handler != null) {
                    handler.postDelayed(hideTask, duration);
                }
            } catch (Exception e) {
                Logger.warn("Indicator", "toast: failed with error = " + e);
            }
        }
    }
}
