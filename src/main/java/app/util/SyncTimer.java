/*
 * Holds tick timing state: a TickHandler bound to the main looper with the keyboard callbacks, and
 * a TaskRunnable built around this timer.
 */
package app.util;

import android.os.Looper;

import app.ui.picker.KeyboardCallbacks;
import security.TaskRunnable;

public final class SyncTimer {

	public final TickHandler				handler;
	public final TaskRunnable	   	 	tickRunnable;

	public long							lastTickTime = 0;
	public long 							lastSyncTime = 0;
	public long							elapsedTime = 0;
	/**
	 * Volatile so a change made on one thread is seen by others.
	 */
	public volatile boolean 				stopped = false;
	

	public SyncTimer(KeyboardCallbacks keyboard) {		
		lastTickTime = 0;
		lastSyncTime = 0;		
		handler = new TickHandler(Looper.getMainLooper(), keyboard);
		tickRunnable = new TaskRunnable(6, this);
	}
}
