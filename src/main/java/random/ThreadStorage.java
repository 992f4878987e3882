/*
 * Keeps a separate Random for each thread that calls get().
 */
package random;

import java.util.Random;

/**
 * One Random per thread, created on the thread's first get().
 */
public final class ThreadStorage extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
