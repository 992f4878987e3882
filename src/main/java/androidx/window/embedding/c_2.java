/*
 * A Predicate that casts the tested object to WindowMetrics and answers whether the captured
 * SplitRule accepts those parent metrics, through checkParentMetrics.
 */
package androidx.window.embedding;

import android.view.WindowMetrics;

import java.util.function.Predicate;

import app.core.ShareUtils;

public final class c_2 implements Predicate {
    public final SplitRule a;

    public c_2(SplitRule splitRule) {
        this.a = splitRule;
    }

    @Override
    public final boolean test(Object obj) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        SplitRule splitRule = this.a;
        ShareUtils.checkNotNullParameter(splitRule, "$splitRule");
        ShareUtils.checkNotNullExpressionValue(windowMetrics, "windowMetrics");
        return splitRule.checkParentMetrics(windowMetrics);
    }
}
