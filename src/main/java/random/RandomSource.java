/*
 * Adapts any java.util.Random that a subclass supplies into a RandomSourceBase, drawing each int
 * from random().
 */
package random;

import java.util.Random;

public abstract class RandomSource
        extends RandomSourceBase {
    @Override
    public final int nextInt() {
        return this.random().nextInt();
    }

    public abstract Random random();
}
