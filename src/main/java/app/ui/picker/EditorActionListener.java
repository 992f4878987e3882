/*
 * Callbacks for Enter in a label field and for clearing the current selection.
 */
package app.ui.picker;

public interface EditorActionListener {
    void onEnterPressed();
    void clearSelection();
}
