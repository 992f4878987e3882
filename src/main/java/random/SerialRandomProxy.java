/*
 * Serializable source that holds no state of its own, so every draw is taken from the shared
 * defaultSource.
 */
package random;

import java.io.Serializable;

public final class SerialRandomProxy
        extends RandomSourceBase
        implements Serializable {
    public SerialRandomProxy(int i) {
    }

    // Delegates to the shared default source
    @Override
    public final int nextInt() {
        return defaultSource.nextInt();
    }
}
