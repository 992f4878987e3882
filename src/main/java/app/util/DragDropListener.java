/*
 * Relays Android drag events received by a view to every DragCallback in helper.target, passing
 * the dragged view taken from the event's DragPayload and the view receiving the event. Each
 * handled action is logged and returns true; drag-location events are only logged, and any other
 * action logs an error and returns false.
 */
package app.util;

import android.view.DragEvent;
import android.view.View;

import app.ui.legacy.ResultCallback;

/**
 * Default implementation of drop listener that sends notifications to the registered
 * DragCallback objects
 */
public final class DragDropListener implements View.OnDragListener {

	private static final String TAG = "DragDropHelper";

	/**
	 * Its target field must hold an ArrayList of DragCallback objects; onDrag casts it for each
	 * notified action.
	 */
	public final ResultCallback helper;
	
	public DragDropListener(ResultCallback helper) {
		this.helper = helper;
	}

	@Override
	public final boolean onDrag(View dst, DragEvent event) {

		DragPayload payload;
		Integer action;

		// The drag must have been started with a DragPayload as local state; only its view is
		// passed on.
		payload = (DragPayload) event.getLocalState();
		action = event.getAction();

		switch (action) {

			case DragEvent.ACTION_DRAG_STARTED:
				Logger.info(TAG, ResultCallback.tagOf(helper, dst) + ":onDrag() ACTION_DRAG_STARTED");
				for (DragCallback callback : (java.util.ArrayList<DragCallback>) helper.target) {
					callback.onDragStarted( payload.view, dst);
				}
				break;

			case DragEvent.ACTION_DRAG_LOCATION:
				Logger.info(TAG, ResultCallback.tagOf(helper, dst) + ":onDrag() ACTION_DRAG_LOCATION");
				break;

			case DragEvent.ACTION_DRAG_ENTERED:
				Logger.info(TAG, ResultCallback.tagOf(helper, dst) + ":onDrag() ACTION_DRAG_ENTERED");
				for (DragCallback callback : (java.util.ArrayList<DragCallback>) helper.target) {
					callback.onDragEntered(payload.view, dst);
				}
				break;

			case DragEvent.ACTION_DRAG_EXITED:
				Logger.info(TAG, ResultCallback.tagOf(helper, dst) + ":onDrag() ACTION_DRAG_EXITED");
				for (DragCallback callback : (java.util.ArrayList<DragCallback>) helper.target) {
					callback.onDragExited(payload.view, dst);
				}
				break;

			case DragEvent.ACTION_DROP:
				Logger.info(TAG, ResultCallback.tagOf(helper, dst) + ":onDrag() ACTION_DROP");
				for (DragCallback callback : (java.util.ArrayList<DragCallback>) helper.target) {
					callback.onDrop(payload.view, dst);
				}
				break;

			case DragEvent.ACTION_DRAG_ENDED:
				Logger.info(TAG, ResultCallback.tagOf(helper, dst) + ":onDrag() ACTION_DRAG_ENDED");
				for (DragCallback callback : (java.util.ArrayList<DragCallback>) helper.target) {
					callback.onDragEnded(payload.view, dst);
				}
				break;

			default:
				Logger.error(TAG, ResultCallback.tagOf(helper, dst) + ":onDrag() action unknown");
				return false;
		}

		// Returning true, including for ACTION_DRAG_STARTED, tells Android this view wants the
		// rest of the drag's events.
		return true;
	}
}
