/*
 * Subclasses need only implement onStateChanged, because the slide offset is ignored.
 */
package sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A sheet callback that keeps the sheet clear of the window insets.
 */
public abstract class InsetsListener extends BottomSheetBehavior.BottomSheetCallback {
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
