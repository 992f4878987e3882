/*
 * Four mutable string fields that start empty rather than null.
 */
package app.ui.legacy;

public final class StringFields {
    public String primary = "";
    public String secondary = "";
    public String tertiary = "";
    public String quaternary = "";
}
