/*
 * Runnable whose mode decides what target is. In mode 0 it is a MultipleLedgerPicker to show and
 * refresh; otherwise it is an AuditChartBinding whose popup window is closed.
 */
package app.ui.picker;

import android.view.View;
import android.widget.PopupWindow;

import com.dorrano.superledger.view.MultipleLedgerPicker;

import app.db.dao.AuditChartBinding;

public final class PickerShowTask implements Runnable {
    public final int mode;
    public final Object target;

    public PickerShowTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                MultipleLedgerPicker multipleLedgerPicker = (MultipleLedgerPicker) target;
                multipleLedgerPicker.setVisibility(View.VISIBLE);
                // notifyDataSetChanged binds every row again, so the new items and selection tints
                // appear together.
                multipleLedgerPicker.adapter.notifyDataSetChanged();
                break;
            }
            default: {
                //关闭弹窗
                AuditChartBinding binding = (AuditChartBinding) target;
                PopupWindow window = (PopupWindow) binding.primary;
                // A null window is skipped without error.
                if (window != null) {
                    window.dismiss();
                }
                break;
            }
        }
    }
}
