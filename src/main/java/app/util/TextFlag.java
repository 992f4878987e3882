/*
 * Pairs a fixed string value with a flag that callers may toggle.
 */
package app.util;

public final class TextFlag {
    public final String value;
    public boolean enabled;

    public TextFlag(String value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }
}
