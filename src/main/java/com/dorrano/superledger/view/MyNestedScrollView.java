/*
 * A NestedScrollView that logs every layout pass and, once a layout listener is registered,
 * touches that AddItemCallbacks and its activity after each pass.
 */
package com.dorrano.superledger.view;

import app.autoplay.AddItemCallbacks;
import app.util.Logger;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;

public class MyNestedScrollView extends NestedScrollView {

    public AddItemCallbacks layoutListener;

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs first so the children are positioned before the log and the listener step.
        super.onLayout(changed, l, t, r, b);

        // Logs changed and then the edges l, t, r, b in that order.
        Logger.warn("MyNestedScrollView","onLayout(): changed = " + changed + ", [" + l + "," + t + "," + r + "," + b);

        if (layoutListener != null) {
            AddItemCallbacks callbacks = (AddItemCallbacks) layoutListener;
            // only checks that the callback and its activity are set
            callbacks.getClass();
            int mode = AddItemActivity.DEFAULT_MODE;
            callbacks.activity.getClass();
        }
    }

    /**
     * Passing null turns the listener step off.
     */
    public void setLayoutListener(AddItemCallbacks listener) {
        this.layoutListener = listener;
    }

}
