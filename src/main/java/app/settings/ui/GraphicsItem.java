/*
 * Holds the data for one graphics row, which the adapter and check listener read and change in
 * place.
 */
package app.settings.ui;

public final class GraphicsItem {
    public String caption;
    public int iconRes;
    /**
     * Changed by GraphicsCheckListener when the row's checkbox is toggled.
     */
    public boolean checked;
    public String value;
}
