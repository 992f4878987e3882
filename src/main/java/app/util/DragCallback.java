package app.util;

import android.view.View;

/** Events triggered by a drag-and-drop operation which are send by the listener */
public interface DragCallback {

    /**
     * dragged_src is the payload's view; scene_src is the view receiving the event.
     */
    void onDragStarted( View dragged_src, View scene_src);
    void onDragExited( View dragged_src, View scene_src);
    void onDragEntered( View dragged_src, View scene_src);
    void onDragEnded( View dragged_src, View scene_src);
    void onDrop( View dragged_src, View scene_src);
}
