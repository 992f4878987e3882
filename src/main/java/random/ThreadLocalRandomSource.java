/*
 * RandomSource whose Random is fetched from its threadStorage on every call and checked for null
 * before the cast.
 */
package random;

import app.core.ShareUtils;

import java.util.Random;

public final class ThreadLocalRandomSource
        extends RandomSource {
    public final ThreadStorage threadStorage = new ThreadStorage();

    @Override
    public final Random random() {
        Object object = this.threadStorage.get();
        ShareUtils.checkNotNullExpressionValue(object, "implStorage.get()");
        return (Random)object;
    }
}
