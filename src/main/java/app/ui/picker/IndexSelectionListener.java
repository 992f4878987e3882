/*
 * Receives the index of the item chosen from a list.
 */
package app.ui.picker;

public interface IndexSelectionListener {
    void onIndexSelected(int index);
}
