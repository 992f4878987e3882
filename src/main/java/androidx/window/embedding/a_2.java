/*
 * A Predicate over pairs, where the mode given at construction picks the pair kind. Mode 0 reads
 * the tested object as an (Activity, Intent) pair; every other mode reads it as an (Activity,
 * Activity) pair. Either way it answers true as soon as one SplitPairFilter in the captured set
 * matches the pair. It answers false when the set is empty or when no filter matches. The adapter
 * field is only null-checked here and plays no other part in the result.
 */
package androidx.window.embedding;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import java.util.Iterator;
import java.util.Set;
import java.util.function.Predicate;

import app.core.ShareUtils;

public final class a_2 implements Predicate {
    public final int a;
    public final EmbeddingAdapter b;
    public final Set c;

    public a_2(EmbeddingAdapter embeddingAdapter, Set set, int i2) {
        this.a = i2;
        this.b = embeddingAdapter;
        this.c = set;
    }

    @Override
    public final boolean test(Object obj) {
        // Any value other than 0 takes the activity-pair branch; for example, mode 1 and mode 7
        // behave the same.
        switch (this.a) {
            case 0: {
                Pair<Activity, Intent> pair = (Pair) obj;
                EmbeddingAdapter embeddingAdapter = this.b;
                Set set = this.c;
                ShareUtils.checkNotNullParameter(embeddingAdapter, "this$0");
                ShareUtils.checkNotNullParameter(set, "$splitPairFilters");
                ShareUtils.checkNotNullExpressionValue(pair, "(first, second)");
                Activity activity = (Activity) pair.first;
                Intent intent = (Intent) pair.second;
                if (set.isEmpty()) {
                    return false;
                }
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    // Returns on the first matching filter, so the set's iteration order decides
                    // which filters are consulted.
                    if (((SplitPairFilter) it.next()).matchesActivityIntentPair(activity, intent)) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                Pair<Activity, Activity> pair2 = (Pair) obj;
                EmbeddingAdapter embeddingAdapter2 = this.b;
                Set set2 = this.c;
                ShareUtils.checkNotNullParameter(embeddingAdapter2, "this$0");
                ShareUtils.checkNotNullParameter(set2, "$splitPairFilters");
                ShareUtils.checkNotNullExpressionValue(pair2, "(first, second)");
                Activity first = (Activity) pair2.first;
                Activity second = (Activity) pair2.second;
                if (set2.isEmpty()) {
                    return false;
                }
                Iterator it2 = set2.iterator();
                while (it2.hasNext()) {
                    if (((SplitPairFilter) it2.next()).matchesActivityPair(first, second)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
