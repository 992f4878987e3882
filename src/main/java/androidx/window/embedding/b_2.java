/*
 * A Predicate over a captured set of ActivityFilter objects. Mode 0 tests an Activity through
 * matchesActivity; any other mode tests an Intent through matchesIntent. It returns true at the
 * first matching filter, and false when the set is empty or nothing matches.
 */
package androidx.window.embedding;

import android.app.Activity;
import android.content.Intent;

import java.util.Iterator;
import java.util.Set;
import java.util.function.Predicate;

import app.core.ShareUtils;

public final class b_2 implements Predicate {
    public final int a;
    public final Set b;

    public b_2(Set set, int i2) {
        this.a = i2;
        this.b = set;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.a) {
            case 0: {
                Activity activity = (Activity) obj;
                Set set = this.b;
                ShareUtils.checkNotNullParameter(set, "$activityFilters");
                // With an empty set the tested object never reaches the null check, so a null
                // input yields false here instead of failing.
                if (set.isEmpty()) {
                    return false;
                }
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    ActivityFilter activityFilter = (ActivityFilter) it.next();
                    // The check sits inside the loop, so it runs once per filter, always on the
                    // same activity.
                    ShareUtils.checkNotNullExpressionValue(activity, "activity");
                    if (activityFilter.matchesActivity(activity)) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                Intent intent = (Intent) obj;
                Set set2 = this.b;
                ShareUtils.checkNotNullParameter(set2, "$activityFilters");
                if (set2.isEmpty()) {
                    return false;
                }
                Iterator it2 = set2.iterator();
                while (it2.hasNext()) {
                    ActivityFilter activityFilter2 = (ActivityFilter) it2.next();
                    ShareUtils.checkNotNullExpressionValue(intent, "intent");
                    if (activityFilter2.matchesIntent(intent)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
