/*
 * Immutable entry data: all three fields are fixed in the constructor and read directly.
 */
package app.menu;

/**
 * One entry of the action popup (AppUtils.showActionPopup): its id tells the listener which
 * action was picked.
 */
public final class ActionItem {
    public final int id;
    public final int icon;
    public final String title;

    public ActionItem(int id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }
}
