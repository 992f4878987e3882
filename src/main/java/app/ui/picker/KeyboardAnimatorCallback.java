/*
 * Animator listener tied to a KeyboardView. At the start of an animation it looks up the host
 * activity only while the keyboard is not collapsed. At the end it does so only while the keyboard
 * is collapsed. Cancel and repeat events are ignored.
 */
package app.ui.picker;

import android.animation.Animator;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.view.KeyboardView;

import app.autoplay.AddItemCallbacks;

public final class KeyboardAnimatorCallback implements android.animation.Animator.AnimatorListener {
    public final com.dorrano.superledger.view.KeyboardView keyboard;

    public KeyboardAnimatorCallback(com.dorrano.superledger.view.KeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        KeyboardView v = keyboard;

        AddItemCallbacks host = v.actionListener;
        if (host != null) {
            // With a null actionListener, or a collapsed keyboard at start, nothing is read.
            if (!v.collapsed) {
                // the activity takes no further action here
                AddItemActivity activity = ((AddItemCallbacks) host).activity;
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        KeyboardView v = keyboard;

        AddItemCallbacks host = v.actionListener;
        if (host != null) {
            // The end event checks the opposite state from the start event: only a collapsed
            // keyboard gets past this test.
            if (v.collapsed) {
                // the activity takes no further action here
                AddItemActivity activity = ((AddItemCallbacks) host).activity;
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // nothing to do
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // nothing to do
    }
}
