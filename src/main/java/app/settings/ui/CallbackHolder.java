/*
 * Pairs a non-null key event callback with an integer code, both kept in public final fields that
 * are set once in the constructor.
 */
package app.settings.ui;

import android.view.KeyEvent;

import androidx.annotation.NonNull;

public final class CallbackHolder implements com.google.android.material.datepicker.a0
{
    public final int code;
    public final KeyEvent.Callback callback;

    public CallbackHolder(@NonNull KeyEvent.Callback callback, int code)
    {
        this.code = code;
        this.callback = callback;
    }
}
