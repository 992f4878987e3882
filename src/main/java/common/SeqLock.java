package common;

/**
 * Lock held while the stored packet sequence number is read.
 */
public abstract class SeqLock {
}
