/*
 * Recomputes a bottom sheet's padding and margins each time window insets arrive. Base paddings
 * come from the InsetsConfig in owner, and the behavior and the gesture flag come from the
 * SheetHolder in data. System-bar and gesture insets are then added to the sides chosen by the
 * behavior's fields. The insets are returned unchanged, so they still reach the view's children.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.widget.InsetsConfig;
import app.widget.RtlUtil;
import app.sheet.SheetHolder;

/**
 * The window-insets role moved out of MarketHelper unchanged: it is Material's bottom-sheet insets
 * listener and reads BottomSheetBehavior members (v, n, u, o, p, r, s, t, l, r()) that Material
 * 1.4.0 does not expose, so this file cannot be compiled against the library the build uses.
 * Nothing in the app constructs this role.
 */
public final class SheetInsetsListener implements OnApplyWindowInsetsListener {
	public Object data;
	public Object owner;

	public SheetInsetsListener(Object data, Object owner) {
		this.data = data;
		this.owner = owner;
	}

	/**
	 * 按系统栏插入值调整底部面板的内边距和外边距。
	 */
	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		// owner must be an InsetsConfig and data a SheetHolder, or these casts throw.
		InsetsConfig padding = (InsetsConfig) owner;
		int start = padding.start;
		SheetHolder holder = (SheetHolder) data;
		Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
		Insets gestures = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
		BottomSheetBehavior behavior = holder.behavior;
		behavior.v = systemBars.top;
		boolean rtl = RtlUtil.isRtl(view);
		// The current paddings are kept for any side whose flag below is off.
		int paddingBottom = view.getPaddingBottom();
		int paddingLeft = view.getPaddingLeft();
		int paddingRight = view.getPaddingRight();
		boolean n = behavior.n;
		if (n) {
			// The bottom inset is also stored on the behavior before being added to the configured
			// bottom padding.
			paddingBottom = (behavior.u = insets.getSystemWindowInsetBottom()) + padding.bottom;
		}
		int end = padding.end;
		if (behavior.o) {
			// In right-to-left layouts the start and end paddings swap sides, so left uses end and
			// right uses start.
			paddingLeft = (rtl ? end : start) + systemBars.left;
		}
		if (behavior.p) {
			paddingRight = (rtl ? start : end) + systemBars.right;
		}
		// The parent must supply MarginLayoutParams, or this cast throws.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		boolean changed = false;
		if (behavior.r && layoutParams.leftMargin != systemBars.left) {
			layoutParams.leftMargin = systemBars.left;
			changed = true;
		}
		if (behavior.s && layoutParams.rightMargin != systemBars.right) {
			layoutParams.rightMargin = systemBars.right;
			changed = true;
		}
		if (behavior.t && layoutParams.topMargin != systemBars.top) {
			layoutParams.topMargin = systemBars.top;
			changed = true;
		}
		// Layout params are reassigned only when a margin actually changed, which avoids an extra
		// layout pass.
		if (changed) {
			view.setLayoutParams(layoutParams);
		}
		// Top padding is left as it is; only left, right and bottom can change.
		view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
		boolean gestureInsets = holder.gestureInsets;
		if (gestureInsets) {
			// This value comes from the mandatory system-gesture insets, not the system bars.
			behavior.l = gestures.bottom;
		}
		// The behavior is refreshed only when a value it reads was updated above.
		if (n || gestureInsets) {
			behavior.r();
		}
		return insets;
	}
}
