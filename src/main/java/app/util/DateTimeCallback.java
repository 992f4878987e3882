/*
 * Callback given to the date-time picker's confirm action, receiving an enabled flag and a
 * date-time.
 */
package app.util;

public interface DateTimeCallback {
  void onDateTimeSelected(boolean enabled, long dateTime);
}
