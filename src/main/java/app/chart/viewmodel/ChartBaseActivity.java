/*
 * Base screen for chart pages: it binds a shared layout with a header, date flip bar, filter
 * panel, help overlay and chart container, and leaves the chart itself to subclasses through six
 * abstract hooks. onCreate copies intent extras into the ChartQueryState from
 * ChartSelectionViewModel.getInstance(), wires click listeners, inserts the subclass view and a
 * ChartFragment, then pushes the state into the view model, whose loading and query observers call
 * bindInitialData once and refreshData afterwards. Date flips, applied queries and data refresh
 * callbacks all write a state back into selectedLedgerLive, so changes flow through that observer.
 * onDestroy resets the shared state to defaults and unregisters from DataRefresher.
 */
package app.chart.viewmodel;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import app.autoplay.AutoPlayStep;
import app.autoplay.DemoPlayer;
import base.BaseActivity;
import app.ui.legacy.ResultCallback;
import databinding.ActivityChartBaseBinding;
import app.sync.DataRefreshListener;
import app.sync.DataRefresher;
import app.sync.PullStatusListener;
import app.core.AppUtils;
import app.util.Logger;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.ItemListFilterView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class ChartBaseActivity extends BaseActivity implements DataRefreshListener {
    public ActivityChartBaseBinding binding;
    public ImageView filterToggle;
    public ItemListFilterView filterView;
    public FrameLayout chartContainer;
    /**
     * Holds the date flip bar (DateFlipLayout), not the help view; updateDateLabel writes the
     * label only while this bar is visible.
     */
    public ConstraintLayout helpFilterLayout;
    public TextView dateText;
    /**
     * Holds the HelpFilterLayout overlay that the swipe guide shows, animates and hides.
     */
    public ConstraintLayout helpLayout;
    public TextView helpText;
    public ImageView helpTrack;
    public ImageView helpFinger;
    /**
     * The same instance is edited in place by flipDate, shared with the filter panel, pushed into
     * selectedLedgerLive and reset to defaults in onDestroy.
     */
    public ChartQueryState queryState;
    /**
     * Built in onCreate from the YyyyMD string resource; formats both ends of the date label.
     */
    public SimpleDateFormat dateFormat;
    public ChartSelectionViewModel viewModel;
    public ChartFragment itemListFragment;
    public final AnimatorSet animatorSet = new AnimatorSet();
    /**
     * False until the first data event calls bindInitialData; later events call refreshData
     * instead.
     */
    public boolean dataLoaded = false;

    /**
     * Called once in onCreate after setupViews; the returned view is added to chartContainer,
     * which carries the TRANS_CHART transition name.
     */
    public abstract View createContentView();

    /**
     * Called in onCreate after the base extras are read and only when the intent is non-null; if
     * it finishes the activity, onCreate returns before any view is wired.
     */
    public abstract void readExtras(Intent intent);

    /**
     * Called after filterToggle and filterView are assigned but before helpFilterLayout, dateText,
     * helpLayout, chartContainer and viewModel are set, so it must not use those fields.
     */
    public abstract void setupViews();

    /**
     * Called by ChartObserver for the first loading or query event, after which dataLoaded becomes
     * true.
     */
    public abstract void bindInitialData();

    /**
     * Called for every later loading or query event, and directly by applyQuery.
     */
    public abstract void refreshData();

    /**
     * Run by the help image click, ChartClickListener kind 3.
     */
    public abstract void resetFilter();

    @Override
    public final void onBackPressed() {
        // When isSlideAllowed reports true, back only hides the filter panel and the activity
        // stays open.
        if (this.filterView.isSlideAllowed()) {
            this.filterView.hideFilterPanel();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("ChartBaseActivity:ACTION_IN_RESULT");
        // RESULT_OK (-1) with the ChartBaseActivity:ACTION_IN_RESULT action, the same result the
        // close button sends.
        setResult(-1, intent);
        // Lets the TRANS_CHART shared element animate back before the activity closes.
        finishAfterTransition();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.dateFormat = new SimpleDateFormat(getResources().getString(R.string.YyyyMD));
        // Inflated without a parent; it becomes the content view only at setContentView, after all
        // wiring.
        View layout = getLayoutInflater().inflate(R.layout.activity_chart_base, null, false);
        // Each lookup stores its id first, so the first view found missing is the one named in the
        // exception at the end.
        int id = R.id.ChartContainer;
        FrameLayout chartContainer = ViewBindings.findChildViewById(layout, R.id.ChartContainer);
        if (chartContainer != null) {
            id = R.id.CloseImageView;
            ImageView closeImage = ViewBindings.findChildViewById(layout, R.id.CloseImageView);
            if (closeImage != null) {
                id = R.id.DateFlipLayout;
                ConstraintLayout dateFlipLayout = ViewBindings.findChildViewById(layout, R.id.DateFlipLayout);
                if (dateFlipLayout != null) {
                    id = R.id.DateSelectionTextView;
                    TextView dateTextView = ViewBindings.findChildViewById(layout, R.id.DateSelectionTextView);
                    if (dateTextView != null) {
                        id = R.id.FilterImageView;
                        ImageView filterImageView = ViewBindings.findChildViewById(layout, R.id.FilterImageView);
                        if (filterImageView != null) {
                            id = R.id.FilterView;
                            ItemListFilterView filterView = ViewBindings.findChildViewById(layout, R.id.FilterView);
                            if (filterView != null) {
                                id = R.id.HeaderLayout;
                                ConstraintLayout headerLayout = ViewBindings.findChildViewById(layout, R.id.HeaderLayout);
                                if (headerLayout != null) {
                                    id = R.id.HelpFilterLayout;
                                    ConstraintLayout helpFilterLayout = ViewBindings.findChildViewById(layout, R.id.HelpFilterLayout);
                                    if (helpFilterLayout != null) {
                                        id = R.id.HelpFingerLongArrowImageView;
                                        ImageView helpFinger = ViewBindings.findChildViewById(layout, R.id.HelpFingerLongArrowImageView);
                                        if (helpFinger != null) {
                                            id = R.id.HelpImageView;
                                            ImageView helpImage = ViewBindings.findChildViewById(layout, R.id.HelpImageView);
                                            if (helpImage != null) {
                                                id = R.id.HelpLongArrowImageView;
                                                ImageView helpLongArrow = ViewBindings.findChildViewById(layout, R.id.HelpLongArrowImageView);
                                                if (helpLongArrow != null) {
                                                    id = R.id.HelpLongArrowTextView;
                                                    TextView helpLongArrowText = ViewBindings.findChildViewById(layout, R.id.HelpLongArrowTextView);
                                                    if (helpLongArrowText != null) {
                                                        id = R.id.ItemListFragmentContainer;
                                                        FragmentContainerView itemListFragment = ViewBindings.findChildViewById(layout, R.id.ItemListFragmentContainer);
                                                        if (itemListFragment != null) {
                                                            id = R.id.NextUnitImageView;
                                                            ImageView nextUnit = ViewBindings.findChildViewById(layout, R.id.NextUnitImageView);
                                                            if (nextUnit != null) {
                                                                id = R.id.PrevUnitImageView;
                                                                ImageView prevUnit = ViewBindings.findChildViewById(layout, R.id.PrevUnitImageView);
                                                                if (prevUnit != null) {
                                                                    id = R.id.divider3;
                                                                    View divider = ViewBindings.findChildViewById(layout, R.id.divider3);
                                                                    if (divider != null) {
                                                                        // Reached only when all sixteen child views exist.
                                                                        this.binding = new ActivityChartBaseBinding(
                                                                                (ConstraintLayout) layout,
                                                                                chartContainer,
                                                                                closeImage,
                                                                                dateFlipLayout,
                                                                                dateTextView,
                                                                                filterImageView,
                                                                                filterView,
                                                                                headerLayout,
                                                                                helpFilterLayout,
                                                                                helpFinger,
                                                                                helpImage,
                                                                                helpLongArrow,
                                                                                helpLongArrowText,
                                                                                itemListFragment,
                                                                                nextUnit,
                                                                                prevUnit,
                                                                                divider
                                                                        );
                                                                        this.queryState = ChartSelectionViewModel.getInstance();
                                                                        Intent intent = getIntent();
                                                                        if (intent != null) {
                                                                            // Defaults for absent extras: date range type 0
                                                                            // (week, per flipDate), query type 1, start and end
                                                                            // 0, granularity 1 and sort order 1; queryValues
                                                                            // stays null when its extra is missing.
                                                                            this.queryState.dateRangeType = intent.getIntExtra("EXTRA_DATE_RANGE_TYPE:int", 0);
                                                                            this.queryState.queryType = intent.getIntExtra("EXTRA_QUERY_TYPE:int", 1);
                                                                            this.queryState.queryValues = intent.getLongArrayExtra("EXTRA_QUERY_VALUE:long[]");
                                                                            this.queryState.rangeStart = intent.getLongExtra("EXTRA_START_TIME:long", 0L);
                                                                            this.queryState.rangeEnd = intent.getLongExtra("EXTRA_END_TIME:long", 0L);
                                                                            this.queryState.timeGranularity = intent.getIntExtra("EXTRA_INOUT:int", 1);
                                                                            this.queryState.sortOrder = intent.getIntExtra("EXTRA_ORDER:int", 1);
                                                                            // Subclass extras are read after the shared fields,
                                                                            // so a subclass can override them.
                                                                            readExtras(intent);
                                                                            // A subclass that closed in readExtras goes no further.
                                                                            if (isFinishing()) {
                                                                                return;
                                                                            }
                                                                            Logger.info("ChartBaseActivity", "parseIntent: query " + this.queryState);
                                                                        } else {
                                                                            // With a null intent the state keeps the values it
                                                                            // already held and readExtras is skipped.
                                                                            Logger.error("ChartBaseActivity", "parseIntent: should NOT get a null intent");
                                                                        }
                                                                        ImageView filterToggle = this.binding.filterImageView;
                                                                        this.filterToggle = filterToggle;
                                                                        // Kind 0 hides the filter panel.
                                                                        filterToggle.setOnClickListener(new ChartClickListener(this, 0));
                                                                        ItemListFilterView filterPanel = (ItemListFilterView) this.binding.filterView;
                                                                        this.filterView = filterPanel;
                                                                        filterPanel.setVisibility(View.VISIBLE);
                                                                        setupViews();
                                                                        ItemListFilterView panel = this.filterView;
                                                                        // The panel gets the same state object, redraws and
                                                                        // passes it to its recycler's updateChart, so panel
                                                                        // edits change the instance the activity queries.
                                                                        panel.filterState = this.queryState;
                                                                        panel.refreshViews();
                                                                        panel.itemRecyclerView.updateChart(panel.filterState);
                                                                        this.filterView.setFilterListener(new ResultCallback(29, this));
                                                                        ConstraintLayout header = (ConstraintLayout) this.binding.headerLayout;
                                                                        header.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_50_100));
                                                                        Locale locale = AppUtils.locale;
                                                                        Window window = getWindow();
                                                                        // 67108864 is FLAG_TRANSLUCENT_STATUS and
                                                                        // Integer.MIN_VALUE is
                                                                        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; clearing the
                                                                        // first and adding the second lets setStatusBarColor
                                                                        // take effect.
                                                                        window.clearFlags(67108864);
                                                                        window.addFlags(Integer.MIN_VALUE);
                                                                        window.setStatusBarColor(ContextCompat.getColor(this, R.color.gray_50_100));
                                                                        ConstraintLayout helpFilterLayout2 = (ConstraintLayout) this.binding.dateFlipLayout;
                                                                        this.helpFilterLayout = helpFilterLayout2;
                                                                        // The date bar starts hidden, so updateDateLabel
                                                                        // writes nothing until a subclass shows it.
                                                                        helpFilterLayout2.setVisibility(View.GONE);
                                                                        ((ImageView) this.binding.prevUnitImageView).setOnClickListener(new ChartClickListener(this, 1));
                                                                        ((ImageView) this.binding.nextUnitImageView).setOnClickListener(new ChartClickListener(this, 2));
                                                                        TextView dateText = this.binding.dateSelectionTextView;
                                                                        this.dateText = dateText;
                                                                        ((ImageView) this.binding.helpImageView).setOnClickListener(new ChartClickListener(this, 3));
                                                                        ConstraintLayout helpFilterLayout3 = (ConstraintLayout) this.binding.helpFilterLayout;
                                                                        this.helpLayout = helpFilterLayout3;
                                                                        this.helpText = this.binding.helpLongArrowTextView;
                                                                        this.helpTrack = (ImageView) this.binding.helpLongArrowImageView;
                                                                        this.helpFinger = (ImageView) this.binding.helpFingerLongArrowImageView;
                                                                        // INVISIBLE keeps the overlay's layout size, which
                                                                        // the guide reads to size the finger slide; only
                                                                        // ChartStepTask makes it visible.
                                                                        helpFilterLayout3.setVisibility(View.INVISIBLE);
                                                                        // Kind 4 falls to the default branch, which finishes
                                                                        // with the OK result.
                                                                        this.binding.closeImageView.setOnClickListener(new ChartClickListener(this, 4));
                                                                        FrameLayout frameLayout = (FrameLayout) this.binding.chartContainer;
                                                                        this.chartContainer = frameLayout;
                                                                        frameLayout.addView(createContentView());
                                                                        this.itemListFragment = new ChartFragment();
                                                                        // commitNow runs the replace synchronously instead
                                                                        // of queueing it.
                                                                        getSupportFragmentManager().beginTransaction().replace(R.id.ItemListFragmentContainer, this.itemListFragment, null).commitNow();
                                                                        ViewCompat.setTransitionName(this.chartContainer, "TRANS_CHART");
                                                                        setContentView(this.binding.rootView);
                                                                        this.viewModel = new ViewModelProvider(this).get(ChartSelectionViewModel.class);
                                                                        // Setting the value before observing means the query
                                                                        // observer gets it as its first value once the
                                                                        // activity is started.
                                                                        this.viewModel.selectedLedgerLive.setValue(this.queryState);
                                                                        // The loading and query observers both check
                                                                        // dataLoaded, so whichever fires first calls
                                                                        // bindInitialData and the rest call refreshData.
                                                                        this.viewModel.loadingLive.observe(this, new ChartObserver(this, /* load data */ 0));
                                                                        this.viewModel.selectedCategoryLive.observe(this, new ChartObserver(this, /* show filter view */ 1));
                                                                        this.viewModel.selectedLedgerLive.observe(this, new ChartObserver(this, /* query changed */ 2));
                                                                        DataRefresher.getInstance().register(this);
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the stored id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(id)));
    }

    @Override
    public final void onDataRefreshed() {
        // setValue must run on the main thread, so ChartStepTask kind 0 re-posts the unchanged
        // state there and the query observer calls refreshData.
        runOnUiThread(new ChartStepTask(this, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ItemListFilterView filterView = this.filterView;
        if (filterView != null) {
            // Removes the panel's slide animator listeners and its filter listener, so the panel
            // no longer calls back into this activity.
            filterView.slideAnimator.removeAllListeners();
            filterView.filterListener = null;
        }
        ChartQueryState queryState = this.queryState;
        if (queryState != null) {
            // Resets the shared state to the defaults onCreate uses for missing extras, with an
            // empty array rather than null for query values, so the next screen does not inherit
            // this query.
            queryState.queryType = 1;
            queryState.queryValues = new long[0];
            queryState.timeGranularity = 1;
            queryState.dateRangeType = 0;
            queryState.rangeStart = 0L;
            queryState.rangeEnd = 0L;
            queryState.sortOrder = 1;
            queryState.selectedLedgers = null;
            queryState.selectedCategories = null;
            queryState.selectedUsers = null;
            queryState.title = "";
        }
        DataRefresher.getInstance().unregister(this);
    }

    @Override
    public final boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public final PullStatusListener getPullStatusListener() {
        return null;
    }

    /**
     * Moves the range one unit forward or back from rangeStart and snaps both ends to that unit's
     * bounds. Example: month type with rangeStart on 1 March and forward false gives 1 February,
     * so the range becomes the start and end of February.
     */
    public final void flipDate(boolean forward) {
        int day = forward ? 1 : -1;
        // Logs the range as it was before the flip.
        Logger.info("ChartBaseActivity", "dateFlipped: from " + this.dateFormat.format(new Date(this.queryState.rangeStart)) + " to " + this.dateFormat.format(new Date(this.queryState.rangeEnd)));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.queryState.rangeStart);
        // 0 = week, 1 = month, 2 = year; other range types are not flipped
        switch (this.queryState.dateRangeType) {
            case 2:
                Logger.info("ChartBaseActivity", "dateFlipped: DATE_RANGE_YEAR");
                calendar.add(Calendar.YEAR, day);
                this.queryState.rangeStart = AppUtils.startOfYear(calendar.getTime());
                this.queryState.rangeEnd = AppUtils.endOfYear(calendar.getTime());
                break;
            case 1:
                Logger.info("ChartBaseActivity", "dateFlipped: DATE_RANGE_MONTH");
                calendar.add(Calendar.MONTH, day);
                this.queryState.rangeStart = AppUtils.startOfMonth(calendar.getTime());
                this.queryState.rangeEnd = AppUtils.endOfMonth(calendar.getTime());
                break;
            case 0:
                Logger.info("ChartBaseActivity", "dateFlipped: DATE_RANGE_WEEK");
                calendar.add(Calendar.WEEK_OF_YEAR, day);
                this.queryState.rangeStart = AppUtils.startOfWeek(calendar.getTime());
                this.queryState.rangeEnd = AppUtils.endOfWeek(calendar.getTime());
                break;
            default:
                // Any other type leaves the state, label and view model untouched.
                return;
        }
        // Unlike updateDateLabel, this writes the label whether or not the date bar is visible.
        this.dateText.setText(this.dateFormat.format(new Date(this.queryState.rangeStart)) + " - " + this.dateFormat.format(new Date(this.queryState.rangeEnd)));
        // LiveData notifies even when the same instance is set again, so the query observer calls
        // refreshData.
        this.viewModel.selectedLedgerLive.setValue(this.queryState);
    }

    /**
     * Sets the given state as the view model's query, refreshes and updates the label;
     * updateDateLabel formats this.queryState, not the argument.
     */
    public void applyQuery(ChartQueryState queryState) {
        this.viewModel.selectedLedgerLive.setValue(queryState);
        refreshData();
        updateDateLabel();
    }

    // Phones open the filter panel by a swipe, which the guide plays; on tablets the panel stays
    // in view.
    public final boolean shouldShowGuide() {
        return !AppUtils.isTablet(this);
    }

    /**
     * On phones plays a one-step DemoPlayer whose step, ChartStepTask kind 1, runs the timed swipe
     * guide; on tablets it only highlights the panel's apply-query image, and the kind 1 end
     * listener restores help alpha to 1.
     */
    public final void shareChart() {
        if (shouldShowGuide()) {
            DemoPlayer shareActivity = new DemoPlayer(this.binding.rootView);
            AutoPlayStep[] steps = new AutoPlayStep[1];
            AutoPlayStep step = new AutoPlayStep(new ChartStepTask(this, 1));
            // Zero delay starts the guide step at once.
            step.delayMillis = 0L;
            steps[0] = step;
            shareActivity.play(steps);
            return;
        }
        AppUtils.highlightView(this.filterView.getApplyQueryImage(), new ChartAnimatorListener(this, /* filter animation */ 1));
    }

    public final void updateDateLabel() {
        // Returns without formatting while the date bar is not visible.
        if (this.helpFilterLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        String rangeStart = this.dateFormat.format(new Date(this.queryState.rangeStart));
        String rangeEnd = this.dateFormat.format(new Date(this.queryState.rangeEnd));
        this.dateText.setText(rangeStart + " - " + rangeEnd);
    }
}
