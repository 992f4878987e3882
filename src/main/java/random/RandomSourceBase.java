/*
 * Base for int sources, with two shared instances created once at class load: a serializable proxy
 * and the platform's default source.
 */
package random;

import platform.Platforms;

public abstract class RandomSourceBase {
    public static final SerialRandomProxy serialProxy;
    public static final RandomSourceBase defaultSource;

    public abstract int nextInt();

    static {
        serialProxy = new SerialRandomProxy(0);
        defaultSource = Platforms.current.defaultRandom();
    }
}
