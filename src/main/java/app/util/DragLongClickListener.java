/*
 * Starts a system drag-and-drop of a long-pressed view, logs whether it started, and returns that
 * result as the long-click consumed flag.
 */
package app.util;

import android.view.View;

import app.ui.legacy.ResultCallback;

public final class DragLongClickListener implements View.OnLongClickListener {
    public final ResultCallback owner;
    public final Object dragData = null;

    public DragLongClickListener(ResultCallback activity) {
        this.owner = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
        // The payload always carries null data, since dragData is never assigned anything else.
        boolean startDragAndDrop = view.startDragAndDrop(null, dragShadowBuilder, new DragPayload(view, this.dragData), 0);
        Logger.warn("DragDropHelper", ResultCallback.tagOf(this.owner, view) + ":onLongClick:startDragAndDrop() ok = " + startDragAndDrop);
        return startDragAndDrop;
    }
}
