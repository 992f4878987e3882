/*
 * Ties a Handler to a chart's popup, so sending that handler any message closes the popup.
 */
package popup;

import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;

import app.db.dao.AuditChartBinding;

/**
 * Message callback of a chart popup's handler: any message sent to it closes the popup that the
 * binding is showing, as its delayed dismiss task does.
 */
public final class PopupHandlerCallback implements Handler.Callback {
    /**
     * primary is read when a message arrives, not at construction, so a popup set in later is
     * still the one dismissed.
     */
    public final AuditChartBinding binding;

    public PopupHandlerCallback(AuditChartBinding binding) {
        this.binding = binding;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The binding starts with a placeholder in primary, so only a real window is dismissed.
        if (binding.primary instanceof PopupWindow) {
            ((PopupWindow) binding.primary).dismiss();
        }
        // Returning true tells the Handler the message is consumed, so its own handleMessage is
        // not called.
        return true;
    }
}
