/*
 * One untyped entry point runs a block with a receiver and continuation.
 */
package functions;

/**
 * A suspending block with a receiver: invoke(receiver, continuation).
 */
public interface Block {
    Object invoke(Object receiver, Object continuation);
}
