package app.channels;

/**
 * A channel as Logger.createChannel builds it: its capacity and what happens when it is full.
 */
public interface SyncNotifier {
}
