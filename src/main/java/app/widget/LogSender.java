/*
 * One-method callback that sends a message and reports success as a boolean.
 */
package app.widget;

/**
 * Sends one log report for MarketHelper.sendPendingLogs; returns false when it was not sent, so
 * the log file is kept for the next attempt.
 */
public interface LogSender {
    boolean send(String message);
}
