/*
 * Pairs an int kind with an untyped entries list; both fields are set once, in the constructor.
 */
package app.budget.list;

import java.util.ArrayList;
import java.util.List;

public final class YearItem {
    public final int kind;
    public final List entries;

    public YearItem(int kind, ArrayList entries) {
        this.kind = kind;
        this.entries = entries;
    }
}
