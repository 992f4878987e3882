/*
 * Pairs a dragged view with arbitrary data for use as a drag's local state.
 */
package app.util;

import android.view.View;

public final class DragPayload {

    public final View view;
    public final Object data;

    public DragPayload(View _view, Object _data) {

        view = _view;
        data = _data;
    }
}
