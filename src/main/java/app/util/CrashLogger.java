/*
 * Handles uncaught thread exceptions by only logging them through Logger, without rethrowing or
 * forwarding.
 */
package app.util;

public final class CrashLogger implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "Utilities";

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		Logger.exception(TAG, "Thread:setDefaultUncaughtExceptionHandler() ", ex);                
	}
}
