package app.ui.picker;

import android.view.MotionEvent;
import android.view.View;

import app.autoplay.AddItemCallbacks;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.view.KeyboardView;

/**
 * Mode 0 handles touches on a ledger row's category list, mode 1 on a ledger row of the member
 * list. Any other mode scrolls the add-item screen to its focused view when a key listener is set. It always returns false, so the view
 * still receives the event.
 */
public final class MultiModeTouchListener implements View.OnTouchListener {

    public final int mode;
    public final Object target;

    public MultiModeTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                JumboCategoryListAdapter adapter = (JumboCategoryListAdapter) ((LedgerViewHolder) target).recyclerView.getAdapter();
                event.getX();
                float ydelta = event.getY();

                // Keep the parent from intercepting until the finger has moved far enough vertically
                if (event.getAction() == 0) {
                    // Action codes 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP.
                    adapter.touchStartY = ydelta;
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    if (event.getAction() == 2) {
                        // The 32 threshold is in the raw pixels returned by getY. For example, a
                        // start of 100 and a current 140 give a travel of 40, which lets the
                        // parent intercept again.
                        if (Math.abs(ydelta - adapter.touchStartY) > 32.0F) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else if (event.getAction() == 1) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;

            case 1:
                // A ledger row of the member list: while a finger is down on it the outer list
                // keeps off the gesture, so the row can be dragged within its own ledger list.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            default:
                AddItemCallbacks host;
                if ((host = ((KeyboardView) target).actionListener) != null) {
                    AddItemActivity addItemActivity = ((AddItemCallbacks) host).activity;
                    addItemActivity.scrollToView(addItemActivity.ledgerListTextView);
                }
        }

        return false;
    }
}
