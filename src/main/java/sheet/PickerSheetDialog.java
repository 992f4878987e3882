/*
 * Material's bottom sheet dialog with public fields for the cached behavior, an insets callback
 * and a host view. This class sets neither insetsListener nor host itself. The theme goes straight
 * to BottomSheetDialog's constructor.
 */
package sheet;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * The bottom sheet dialog of the app's pickers and bottom dialogs: Material's BottomSheetDialog,
 * with its behavior, the sheet view and the callback that keeps the sheet clear of the window
 * insets at hand.
 */
public class PickerSheetDialog extends BottomSheetDialog {
    /**
     * Null until ensureBehavior runs; after that it is the dialog's own behavior, so changes made
     * through it affect this sheet.
     */
    public BottomSheetBehavior<FrameLayout> behavior;
    public InsetsListener insetsListener;
    public View host;
    // The sheet's callbacks; itemList holds the inset callback while one is set
    public final Callbacks picker = new Callbacks();

    public PickerSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    public final void ensureBehavior() {
        // Each call fetches the behavior again and overwrites the cached field.
        behavior = getBehavior();
    }

    public final class Callbacks {
        public final ArrayList itemList = new ArrayList();
    }
}
