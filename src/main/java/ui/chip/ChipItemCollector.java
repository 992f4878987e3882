/*
 * Single-method contract through which an implementer adds its entries to a list the caller owns.
 */
package ui.chip;

import java.util.ArrayList;

public interface ChipItemCollector {
    void collectItems(ArrayList arrayList);
}
