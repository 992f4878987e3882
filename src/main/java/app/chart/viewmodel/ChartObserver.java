/*
 * LiveData observer for the chart screen, dispatching on the kind given at construction. Kind 0
 * watches the loading flag and kind 2 the query state; each calls bindInitialData the first time
 * and refreshData afterwards, using the activity's dataLoaded flag, so whichever fires first does
 * the initial bind. Kind 1 hides the filter panel when isSlideAllowed is false.
 */
package app.chart.viewmodel;

import androidx.lifecycle.Observer;

import app.util.Logger;

public final class ChartObserver implements Observer {
    private final int kind;
    private final ChartBaseActivity activity;

    public ChartObserver(ChartBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        ChartBaseActivity activity = this.activity;
        switch (kind) {
            case 0:
                Boolean loading = (Boolean) obj;
                Logger.info("ChartBaseActivity", "onCreate: chartViewModel.isItemListChanged().observe().onChanged()");
                // A false loading value does nothing.
                if (loading) {
                    if (activity.dataLoaded) {
                        activity.refreshData();
                    } else {
                        activity.bindInitialData();
                        activity.dataLoaded = true;
                    }
                }
                break;
            case 1:
                Logger.info("ChartBaseActivity", "onCreate: chartViewModel.shouldShowFilterView().observe().onChanged()");
                // Hides only when sliding is not allowed; otherwise the panel is left as it is.
                if (!activity.filterView.isSlideAllowed()) {
                    activity.filterView.hideFilterPanel();
                    break;
                }
                break;
            default:
                ChartQueryState state = (ChartQueryState) obj;
                // A null state is ignored.
                if (state != null) {
                    if (activity.dataLoaded) {
                        activity.refreshData();
                    } else {
                        activity.bindInitialData();
                        activity.dataLoaded = true;
                    }
                }
                break;
        }
    }
}
