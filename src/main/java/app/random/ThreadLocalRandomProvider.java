/*
 * Supplies the calling thread's ThreadLocalRandom as this RandomSource's Random, so each thread
 * draws from its own generator without shared locking.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.core.ShareUtils;

import random.RandomSource;

public final class ThreadLocalRandomProvider extends RandomSource
{
    @Override
    public final Random random() {
        final ThreadLocalRandom current = ThreadLocalRandom.current();
        ShareUtils.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
