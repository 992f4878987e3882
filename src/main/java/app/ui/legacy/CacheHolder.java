/*
 * Holds one process-wide concurrent map, shared through a static field.
 */
package app.ui.legacy;

import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheHolder {

    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
