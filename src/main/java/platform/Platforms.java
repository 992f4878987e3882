/*
 * One place to get what the platform provides; so far that is only the default random source.
 */
package platform;

import app.random.ThreadLocalRandomProvider;

import random.RandomSourceBase;

/**
 * What the running platform provides; current is the one in use.
 */
public class Platforms {
    /**
     * Created once when the class loads, so current is never null.
     */
    public static final Platforms current = new Platforms();

    /**
     * The default random source: java.util.concurrent.ThreadLocalRandom, which every Android
     * version the app runs on has.
     */
    public RandomSourceBase defaultRandom() {
        // A new provider is made on every call, so a caller that wants one shared source must keep
        // the returned object.
        return new ThreadLocalRandomProvider();
    }
}
