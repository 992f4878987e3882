/*
 * Builds a filter panel for a chart's item list. It inflates a layout, binds every required child
 * (throwing if one is missing), and wires the option texts for date range, unit, income/expense
 * and sort order, plus the keyword field, the cross-user toggle and the ledger and category
 * pickers. Each selection is written straight into the ChartQueryState from
 * ChartSelectionViewModel.getInstance() and sets stateChanged when the value differs; applyFilter
 * hands that object to the activity behind filterListener and clears the flag. Highlights are
 * redrawn from the state: the chosen option gets white text on a theme-tinted background, and the
 * rest of its group turns gray. On phones the panel is moved one width to the left after its first
 * layout, and hideFilterPanel animates it in or out; tablets keep it in place and show an apply
 * button instead.
 */
package com.dorrano.superledger.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import animation.AnimatorEndHandler;

import app.ui.legacy.ResultCallback;

import app.db.dao.Ledger;

import databinding.ItemListFilterBinding;

import app.helper.UserModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.textinput.LabelEditListener;

import app.ui.picker.ItemListFilterCallback;
import app.ui.picker.ItemListFilterClickListener;

import app.res.StyleableAttrs.FilterViewStyleable;

import app.task.UiTaskRunnable;

import app.util.ActionClickListener;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.TouchBlocker;

import app.chart.viewmodel.ChartBaseActivity;
import app.chart.viewmodel.ChartQueryState;
import app.chart.viewmodel.ChartSelectionViewModel;

/**
 * The view fields are assigned only inside the constructor's binding block and are used without
 * null checks afterwards, so every method below assumes construction completed.
 */
public class ItemListFilterView extends ConstraintLayout {
    /**
     * These four lists hold each group's option texts in the order the constructor adds them;
     * resetTextHighlights walks one list to gray out a whole group before a single option is
     * highlighted.
     */
    public final ArrayList<TextView> inOutViews = new ArrayList<>();
    public final ArrayList<TextView> dateViews = new ArrayList<>();
    public final ArrayList<TextView> unitViews = new ArrayList<>();
    public final ArrayList<TextView> orderViews = new ArrayList<>();
    public ItemListFilterBinding binding;
    public LinearLayout dateRangeLayout, unitLayout, inOutLayout;
    public TextView allDateText, thisWeekText, thisMonthText, thisYearText, customDateText, allInOutText, incomeText, expenseText;
    public TextView unitWeekText, unitMonthText, unitYearText, dateAscText, dateDescText, numberAscText, numberDescText;
    public LinearLayout keywordsLayout;
    public LabelEditText keywordEditText;
    public View filterViewMask;
    public LinearLayout nonListFiltersLayout;
    public TextView crossUsersText;
    public JumboRecyclerView itemRecyclerView;
    public MultipleLedgerPicker ledgerPicker;
    public MultipleCategoryPicker categoryPicker;
    public ImageView applyQueryImage;
    /**
     * Defaults to true and may be overridden by the styled attribute; when false, onLayout never
     * offsets the panel and hideFilterPanel only drops focus and the keyboard.
     */
    public boolean slideEnabled = true;

    /**
     * Set once by onLayout after the first offset, and never reset in this class, so later layouts
     * don't push a slid-in panel back off-screen.
     */
    public boolean slidAway = false;
    /**
     * Set true when a slide starts; while it is true, hideFilterPanel skips the animation
     * entirely.
     */
    public boolean sliding = false;
    public ResultCallback filterListener;
    public AnimatorSet slideAnimator;
    /**
     * Both stay 0 until onSizeChanged runs; onLayout waits for both to be positive, and the width
     * is the slide distance.
     */
    public int viewWidth = 0, viewHeight = 0;
    /**
     * The pattern comes from a string resource; the format prints the two endpoints of a custom
     * date range.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Every selection writes into this object, and applyFilter passes this same object to the
     * activity.
     */
    public ChartQueryState filterState = ChartSelectionViewModel.getInstance();
    /**
     * Set only when a setter receives a value different from the stored one; cleared by
     * applyFilter.
     */
    public boolean stateChanged = false;

    public final static int DEFAULT_MODE = 0;

    public ItemListFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // attrs is null when the view is created in code, so the default true is kept.
        if (attrs != null) {
            TypedArray typedArr = getContext().obtainStyledAttributes(attrs, FilterViewStyleable.filterViewAttrs);
            // Reads index 0 of the styleable array, falling back to the current value.
            slideEnabled = typedArr.getBoolean(0, slideEnabled);
            typedArr.recycle();
        }

        String dateFormatPattern = getResources().getString(R.string.YyyyMD);
        dateFormat = new SimpleDateFormat(dateFormatPattern);

        // The layout is inflated with attachToRoot false and then added explicitly, so rootView is
        // the layout's own root, which is cast to ConstraintLayout for the binding.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_filter, this, false);
        addView(rootView);

        // Each required child is looked up in turn; the first missing one leads to the exception below.
        int missingId;
        bindViews:
        {
            missingId = R.id.AllDateTextView;
            TextView allDateView = ViewBindings.findChildViewById(rootView, missingId);
            if (allDateView == null) break bindViews;
            missingId = R.id.AllInOutTextView;
            TextView allInOutView = ViewBindings.findChildViewById(rootView, missingId);
            if (allInOutView == null) break bindViews;
            missingId = R.id.ApplyQueryImageView;
            ImageView applyQueryView = ViewBindings.findChildViewById(rootView, missingId);
            if (applyQueryView == null) break bindViews;
            missingId = R.id.CategoryPicker;
            MultipleCategoryPicker categoryPickerView = ViewBindings.findChildViewById(rootView, missingId);
            if (categoryPickerView == null) break bindViews;
            // Some children, such as this scroll view, the divider, the filter label and the
            // pickers container, are only checked for presence and are not kept.
            missingId = R.id.ContentScrollView;
            if (ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.CrossUsersTextView;
            TextView crossUsersView = ViewBindings.findChildViewById(rootView, missingId);
            if (crossUsersView == null) break bindViews;
            missingId = R.id.CustomDateTextView;
            TextView customDateView = ViewBindings.findChildViewById(rootView, missingId);
            if (customDateView == null) break bindViews;
            missingId = R.id.DateAscTextView;
            TextView dateAscView = ViewBindings.findChildViewById(rootView, missingId);
            if (dateAscView == null) break bindViews;
            missingId = R.id.DateDescTextView;
            TextView dateDescView = ViewBindings.findChildViewById(rootView, missingId);
            if (dateDescView == null) break bindViews;
            missingId = R.id.DateRangeLayout;
            LinearLayout dateRangeView = ViewBindings.findChildViewById(rootView, missingId);
            if (dateRangeView == null) break bindViews;
            missingId = R.id.DateUnitLayout;
            LinearLayout dateUnitView = ViewBindings.findChildViewById(rootView, missingId);
            if (dateUnitView == null) break bindViews;
            missingId = R.id.ExpenseTextView;
            TextView expenseView = ViewBindings.findChildViewById(rootView, missingId);
            if (expenseView == null) break bindViews;
            missingId = R.id.FilterViewMask;
            View maskView = ViewBindings.findChildViewById(rootView, missingId);
            if (maskView == null) break bindViews;
            missingId = R.id.InComeTextView;
            TextView incomeView = ViewBindings.findChildViewById(rootView, missingId);
            if (incomeView == null) break bindViews;
            missingId = R.id.InOutLayout;
            LinearLayout inOutView = ViewBindings.findChildViewById(rootView, missingId);
            if (inOutView == null) break bindViews;
            missingId = R.id.ItemFilterDivider;
            if (ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.ItemFilterRecyclerView;
            JumboRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, missingId);
            if (recyclerView == null) break bindViews;
            missingId = R.id.ItemFilterTextView;
            if (ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.KeywordLabelEditText;
            LabelEditText keywordView = ViewBindings.findChildViewById(rootView, missingId);
            if (keywordView == null) break bindViews;
            missingId = R.id.KeywordsLayout;
            LinearLayout keywordsView = ViewBindings.findChildViewById(rootView, missingId);
            if (keywordsView == null) break bindViews;
            missingId = R.id.LedgerPicker;
            MultipleLedgerPicker ledgerPickerView = ViewBindings.findChildViewById(rootView, missingId);
            if (ledgerPickerView == null) break bindViews;
            missingId = R.id.NonListFilters;
            LinearLayout nonListFiltersView = ViewBindings.findChildViewById(rootView, missingId);
            if (nonListFiltersView == null) break bindViews;
            missingId = R.id.NumberAscTextView;
            TextView numberAscView = ViewBindings.findChildViewById(rootView, missingId);
            if (numberAscView == null) break bindViews;
            missingId = R.id.NumberDescTextView;
            TextView numberDescView = ViewBindings.findChildViewById(rootView, missingId);
            if (numberDescView == null) break bindViews;
            missingId = R.id.PickersContainer;
            if (ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.ThisMonthTextView;
            TextView thisMonthView = ViewBindings.findChildViewById(rootView, missingId);
            if (thisMonthView == null) break bindViews;
            missingId = R.id.ThisWeekTextView;
            TextView thisWeekView = ViewBindings.findChildViewById(rootView, missingId);
            if (thisWeekView == null) break bindViews;
            missingId = R.id.ThisYearTextView;
            TextView thisYearView = ViewBindings.findChildViewById(rootView, missingId);
            if (thisYearView == null) break bindViews;
            missingId = R.id.UnitMonthTextView;
            TextView unitMonthView = ViewBindings.findChildViewById(rootView, missingId);
            if (unitMonthView == null) break bindViews;
            missingId = R.id.UnitWeekTextView;
            TextView unitWeekView = ViewBindings.findChildViewById(rootView, missingId);
            if (unitWeekView == null) break bindViews;
            missingId = R.id.UnitYearTextView;
            TextView unitYearView = ViewBindings.findChildViewById(rootView, missingId);
            if (unitYearView == null) break bindViews;

            // The binding's constructor takes the checked children in this fixed order, and its
            // rootLayout is rootView; the slide code moves that rootLayout.
            binding = new ItemListFilterBinding((ConstraintLayout) rootView, allDateView, allInOutView, applyQueryView,
                    categoryPickerView, crossUsersView, customDateView, dateAscView, dateDescView, dateRangeView,
                    dateUnitView, expenseView, maskView, incomeView, inOutView, recyclerView, keywordView,
                    keywordsView, ledgerPickerView, nonListFiltersView, numberAscView, numberDescView,
                    thisMonthView, thisWeekView, thisYearView, unitMonthView, unitWeekView, unitYearView);

            applyQueryImage = applyQueryView;

            // The apply button is visible only on tablets, which matches applyFilter always
            // forwarding there.
            if (AppUtils.isTablet(getContext())) {
                applyQueryImage.setVisibility(VISIBLE);
            } else {
                applyQueryImage.setVisibility(GONE);
            }
            applyQueryImage.setOnClickListener(new ActionClickListener(20, this));

            dateRangeLayout = binding.dateRangeLayout;
            thisWeekText = binding.thisWeekText;
            // Each option joins its group list and gets a click listener carrying its own numeric
            // code, which identifies the option to ItemListFilterClickListener.
            dateViews.add(thisWeekText);
            thisWeekText.setOnClickListener(new ItemListFilterClickListener(this, 0));

            thisMonthText = binding.thisMonthText;
            dateViews.add(thisMonthText);
            thisMonthText.setOnClickListener(new ItemListFilterClickListener(this, 7));

            thisYearText = binding.thisYearText;
            dateViews.add(thisYearText);
            thisYearText.setOnClickListener(new ItemListFilterClickListener(this, 8));

            allDateText = binding.allDateText;
            dateViews.add(allDateText);
            allDateText.setOnClickListener(new ItemListFilterClickListener(this, 9));

            customDateText = binding.customDateText;
            dateViews.add(customDateText);
            customDateText.setOnClickListener(new ItemListFilterClickListener(this, 10));

            unitLayout = binding.unitLayout;
            // The unit row starts GONE, so highlightUnitOption returns at once until something
            // makes it visible.
            unitLayout.setVisibility(GONE);

            unitWeekText = binding.unitWeekText;
            unitViews.add(unitWeekText);
            unitWeekText.setOnClickListener(new ItemListFilterClickListener(this, 11));

            unitMonthText = binding.unitMonthText;
            unitViews.add(unitMonthText);
            unitMonthText.setOnClickListener(new ItemListFilterClickListener(this, 12));

            unitYearText = binding.unitYearText;
            unitViews.add(unitYearText);
            unitYearText.setOnClickListener(new ItemListFilterClickListener(this, 13));

            inOutLayout = binding.inOutLayout;

            incomeText = binding.incomeText;
            // The list order income, expense, all matches codes 0, 1 and 2 in setInOutViews.
            inOutViews.add(incomeText);
            incomeText.setOnClickListener(new ItemListFilterClickListener(this, 14));

            expenseText = binding.expenseText;
            inOutViews.add(expenseText);
            expenseText.setOnClickListener(new ItemListFilterClickListener(this, 15));

            allInOutText = binding.allInOutText;
            inOutViews.add(allInOutText);
            allInOutText.setOnClickListener(new ItemListFilterClickListener(this, 1));

            dateAscText = binding.dateAscText;
            // The list order is date ascending, date descending, number ascending, number
            // descending; setOrderViews uses codes 0, 1, 3 and 4 for these.
            orderViews.add(dateAscText);
            dateAscText.setOnClickListener(new ItemListFilterClickListener(this, 2));

            dateDescText = binding.dateDescText;
            orderViews.add(dateDescText);
            dateDescText.setOnClickListener(new ItemListFilterClickListener(this, 3));

            numberAscText = binding.numberAscText;
            orderViews.add(numberAscText);
            numberAscText.setOnClickListener(new ItemListFilterClickListener(this, 4));

            numberDescText = binding.numberDescText;
            orderViews.add(numberDescText);
            numberDescText.setOnClickListener(new ItemListFilterClickListener(this, 5));

            keywordsLayout = binding.keywordsLayout;
            keywordEditText = binding.keywordEditText;
            // The keyword field gets two listeners: an input-change callback and a separate input
            // watcher.
            keywordEditText.setOnInputChangeListener(new ItemListFilterCallback(this, 0));

            keywordEditText.addInputWatcher(new LabelEditListener(6, this));

            filterViewMask = binding.filterViewMask;
            // The mask starts hidden, and its touch listener is a TouchBlocker; showFilterMask
            // toggles it.
            filterViewMask.setVisibility(GONE);
            filterViewMask.setOnTouchListener(new TouchBlocker(5));

            nonListFiltersLayout = binding.nonListFiltersLayout;
            crossUsersText = binding.crossUsersText;
            crossUsersText.setOnClickListener(new ItemListFilterClickListener(this, 6));

            itemRecyclerView = binding.itemRecyclerView;
            itemRecyclerView.setOnPickListener(new ItemListFilterCallback(this, 1));

            ledgerPicker = binding.ledgerPicker;
            // Both pickers start hidden, and hideFilterPanel hides them again before every slide.
            ledgerPicker.setVisibility(GONE);
            ledgerPicker.setOnSelectionListener(new ItemListFilterCallback(this, 2));

            categoryPicker = binding.categoryPicker;
            categoryPicker.setVisibility(GONE);
            categoryPicker.setOnSelectionListener(new ItemListFilterCallback(this, 3));

            // A fresh AnimatorSet with this listener is created here and for every slide. Its
            // listener is the only thing that reacts when an animation finishes.
            slideAnimator = new AnimatorSet();
            slideAnimator.addListener(new AnimatorEndHandler(13, this));
            // Runs last because it touches bound fields; it passes the stored values back to the
            // setters unchanged, so stateChanged stays false after construction.
            refreshViews();
            return;
        }
        // Reached only through a break, which leaves missingId set to the first absent child;
        // getResourceName turns that id into a readable name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each static helper forwards a fixed sort code to setOrderViews: 0 date ascending, 1 date
     * descending, 3 number ascending, 4 number descending.
     */
    public static void orderByDateDesc(ItemListFilterView view) {
        view.setOrderViews(1);
    }

    /**
     * In/out helpers pass 0 for income, 1 for expense and 2 for all to setInOutViews.
     */
    public static void selectExpense(ItemListFilterView view) {
        view.setInOutViews(1);
    }

    public static void orderByDateAsc(ItemListFilterView view) {
        view.setOrderViews(0);
    }

    public static void orderByNumberDesc(ItemListFilterView view) {
        view.setOrderViews(4);
    }

    public static void toggleCrossUsers(ItemListFilterView view) {
        // White text is how setCrossUsersText marks the selected look, so this flips it: white
        // text gives false, any other colour gives true.
        boolean selected = view.crossUsersText.getCurrentTextColor() != Color.WHITE;
        view.setCrossUsersText(selected);
        JumboRecyclerView recyclerView = view.itemRecyclerView;
        // The new flag and the recycler are posted through BackgroundExecutor; this path neither
        // touches filterState nor sets stateChanged.
        BackgroundExecutor.getInstance().post(new UiTaskRunnable(7, recyclerView, selected));
    }

    public static void orderByNumberAsc(ItemListFilterView view) {
        view.setOrderViews(3);
    }

    public static void selectAllInOut(ItemListFilterView view) {
        view.setInOutViews(2);
    }

    public static void selectIncome(ItemListFilterView view) {
        view.setInOutViews(0);
    }

    public static void applyFilter(ItemListFilterView view) {
        // Tablets always apply; phones only when the filter state changed.
        if (AppUtils.isTablet(view.getContext()) || view.stateChanged) {
            // With no listener, nothing is forwarded, but the flag is still cleared below.
            ResultCallback listener = view.filterListener;
            if (listener != null) {
                ChartQueryState state = view.filterState;
                // The listener's target must be a ChartBaseActivity, or this cast throws
                // ClassCastException.
                ChartBaseActivity activity = (ChartBaseActivity) ((ResultCallback) listener).target;
                // The activity receives the same state object, not a copy, and then runs
                // applyQuery with it.
                activity.queryState = state;
                activity.applyQuery(state);
            }
        }
        // The flag is cleared whether or not a query was sent, so on a phone the next apply needs
        // a fresh change.
        view.stateChanged = false;
    }

    private void setCrossUsersText(boolean selected) {
        // If the text has no background yet, it is given the rounded rectangle first so that there
        // is something to tint.
        Drawable background = crossUsersText.getBackground();
        if (background == null) {
            crossUsersText.setBackgroundResource(R.drawable.rectangle_solid_r16);
            background = crossUsersText.getBackground();
        }
        // Selected means theme-tinted background with white text; unselected means gray background
        // with dark gray text.
        if (selected) {
            AppUtils.tintDrawable(background, ContextCompat.getColor(getContext(), AppUtils.getThemeColorRes(getContext())));
            crossUsersText.setTextColor(Color.WHITE);
        } else {
            AppUtils.tintDrawable(background, ContextCompat.getColor(getContext(), R.color.gray_50_300));
            crossUsersText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_50_800));
        }
    }

    private void setInOutViews(int inOutType) {
        ChartQueryState state = filterState;
        // Re-selecting the option already stored leaves stateChanged as it was.
        if (state.timeGranularity != inOutType) {
            stateChanged = true;
        }
        // The in/out choice is kept in the state's timeGranularity field, and that field is read
        // back in the switch below.
        state.timeGranularity = inOutType;
        resetTextHighlights(inOutViews);
        Drawable drawable;
        // For example, inOutType 1 grays all three options, then gives expense white text and a
        // theme tint; a value outside 0 to 2 is stored but leaves nothing highlighted.
        switch (filterState.timeGranularity) {
            case 0:
                incomeText.setTextColor(Color.WHITE);
                drawable = incomeText.getBackground();
                break;
            case 1:
                expenseText.setTextColor(Color.WHITE);
                drawable = expenseText.getBackground();
                break;
            case 2:
                allInOutText.setTextColor(Color.WHITE);
                drawable = allInOutText.getBackground();
                break;
            default:
                drawable = null;
                break;
        }
        if (drawable != null) {
            AppUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), AppUtils.getThemeColorRes(getContext())));
        }
    }

    private void setOrderViews(int sortOrder) {
        ChartQueryState state = filterState;
        // Same change check as setInOutViews: stateChanged is set only on a real change of
        // sortOrder.
        if (state.sortOrder != sortOrder) {
            stateChanged = true;
        }
        state.sortOrder = sortOrder;
        resetTextHighlights(orderViews);
        Drawable drawable;
        // For example, sortOrder 4 highlights number descending; code 2 or any other value is
        // stored, but all four options stay gray.
        switch (filterState.sortOrder) {
            case 0:
                dateAscText.setTextColor(Color.WHITE);
                drawable = dateAscText.getBackground();
                break;
            case 1:
                dateDescText.setTextColor(Color.WHITE);
                drawable = dateDescText.getBackground();
                break;
            case 3:
                numberAscText.setTextColor(Color.WHITE);
                drawable = numberAscText.getBackground();
                break;
            case 4:
                numberDescText.setTextColor(Color.WHITE);
                drawable = numberDescText.getBackground();
                break;
            default:
                drawable = null;
                break;
        }
        if (drawable != null) {
            AppUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), AppUtils.getThemeColorRes(getContext())));
        }
    }

    public ImageView getApplyQueryImage() {
        return applyQueryImage;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Tablets are never offset, so their panel stays in place.
        if (AppUtils.isTablet(getContext())) {
            return;
        }
        // Once the size is known, the panel is shifted left by its full width: a width of 1080
        // gives translationX -1080, fully off-screen. slidAway stops this from repeating on later
        // layouts.
        if (viewWidth > 0 && viewHeight > 0 && slideEnabled && !slidAway) {
            binding.rootLayout.setTranslationX(-viewWidth);
            slidAway = true;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onLayout's first offset and for the slide distance in hideFilterPanel.
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Codes are 0 income, 1 expense, 2 all and -1 for the whole row; any other value is ignored.
     */
    public final void hideInOutView(int i) {
        switch (i) {
            case -1:
                inOutLayout.setVisibility(GONE);
                // also hides the income option
            case 0:
                incomeText.setVisibility(GONE);
                break;
            case 1:
                expenseText.setVisibility(GONE);
                break;
            case 2:
                allInOutText.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Showing the mask removes the non-list filters from the layout, while cross-user and apply
     * become INVISIBLE and keep their space.
     */
    public final void showFilterMask(boolean shouldShow) {
        if (shouldShow) {
            filterViewMask.setVisibility(VISIBLE);
            nonListFiltersLayout.setVisibility(GONE);
            crossUsersText.setVisibility(INVISIBLE);
            applyQueryImage.setVisibility(INVISIBLE);
        } else {
            filterViewMask.setVisibility(GONE);
            nonListFiltersLayout.setVisibility(VISIBLE);
            // Hiding the mask restores the apply button only on tablets, and cross-user only with
            // more than one user outside single-ledger mode; otherwise each keeps its current
            // visibility.
            if (AppUtils.isTablet(getContext())) {
                applyQueryImage.setVisibility(VISIBLE);
            }
            if (UserModel.getInstance().getUserCount() > 1 && !itemRecyclerView.singleLedger) {
                crossUsersText.setVisibility(VISIBLE);
            }
        }
    }

    public final boolean isSlideAllowed() {
        // Only an exact translation of 0, meaning fully shown, counts; a hidden panel or one
        // partway through a slide gives false.
        return slideEnabled && binding.rootLayout.getTranslationX() == 0.0f;
    }

    public final void resetTextHighlights(List<TextView> list) {
        for (TextView textView : list) {
            Drawable background = textView.getBackground();
            if (background == null) {
                textView.setBackgroundResource(R.drawable.rectangle_solid_r16);
                background = textView.getBackground();
            }
            // Every entry gets tint 0 and dark gray text, which is the unselected look the setters
            // build on.
            AppUtils.tintDrawable(background, 0);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_50_800));
        }
    }

    public void setFilterListener(@NonNull ResultCallback listener) {
        filterListener = listener;
    }

    @UiThread
    public void setLedgerSelectionMode(@NonNull Ledger ledger) {
        // Single-ledger mode hides the cross-user option; refreshViews and showFilterMask also
        // keep it hidden while singleLedger is set.
        crossUsersText.setVisibility(INVISIBLE);
        itemRecyclerView.setSingleLedgerSelectionMode(ledger);
    }

    public final void highlightDateOption() {
        // When the date row is not visible, this returns early and leaves the old highlights in
        // place.
        if (dateRangeLayout.getVisibility() != VISIBLE) {
            return;
        }
        resetTextHighlights(dateViews);
        // The custom label is restored on every call, so moving away from a custom range drops the
        // printed dates.
        customDateText.setText(getResources().getString(R.string.CustomDateRage));
        int i = filterState.dateRangeType;
        Drawable drawable = null;
        // dateRangeType -1 is all, 0 this week, 1 this month, 2 this year and 3 custom; any other
        // value leaves the whole group gray.
        switch (i) {
            case 3:
                drawable = customDateText.getBackground();
                customDateText.setTextColor(Color.WHITE);
                // rangeStart and rangeEnd are read as epoch milliseconds through Date(long),
                // formatted with dateFormat, and filled into the DateFromTo template's two
                // placeholders.
                Object[] objArr = {dateFormat.format(new Date(filterState.rangeStart)), dateFormat.format(new Date(filterState.rangeEnd))};
                customDateText.setText(String.format(getResources().getString(R.string.DateFromTo), objArr));
                break;
            case 2:
                drawable = thisYearText.getBackground();
                thisYearText.setTextColor(Color.WHITE);
                break;
            case 1:
                drawable = thisMonthText.getBackground();
                thisMonthText.setTextColor(Color.WHITE);
                break;
            case 0:
                drawable = thisWeekText.getBackground();
                thisWeekText.setTextColor(Color.WHITE);
                break;
            case -1:
                drawable = allDateText.getBackground();
                allDateText.setTextColor(Color.WHITE);
                break;
        }
        if (drawable != null) {
            AppUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), AppUtils.getThemeColorRes(getContext())));
        }
    }

    public final void highlightUnitOption() {
        Drawable drawable;
        if (unitLayout.getVisibility() != VISIBLE) {
            return;
        }
        resetTextHighlights(unitViews);
        // The unit highlight also reads dateRangeType: 0 week, 1 month, 2 year; -1 or 3 leave all
        // units gray.
        int i = filterState.dateRangeType;
        drawable = null;
        switch (i) {
            case 0:
                drawable = unitWeekText.getBackground();
                unitWeekText.setTextColor(Color.WHITE);
                break;
            case 1:
                drawable = unitMonthText.getBackground();
                unitMonthText.setTextColor(Color.WHITE);
                break;
            case 2:
                drawable = unitYearText.getBackground();
                unitYearText.setTextColor(Color.WHITE);
                break;
        }
        if (drawable != null) {
            AppUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), AppUtils.getThemeColorRes(getContext())));
        }
    }

    public final void refreshViews() {
        // filterState is set by its initializer, so this block runs unless the field has since
        // been set to null.
        if (filterState != null) {
            highlightDateOption();
            highlightUnitOption();
            setInOutViews(filterState.timeGranularity);
            setOrderViews(filterState.sortOrder);
            // The cross-user look is reset to unselected on every refresh, whatever was toggled
            // before.
            setCrossUsersText(false);
            showFilterMask(false);
        }
        // This final check decides cross-user visibility and overrides what showFilterMask(false)
        // just set, hiding the option when it should not show.
        if (UserModel.getInstance().getUserCount() > 1 && !itemRecyclerView.singleLedger) {
            crossUsersText.setVisibility(VISIBLE);
        } else {
            crossUsersText.setVisibility(INVISIBLE);
        }
    }

    public final void hideFilterPanel() {
        // Focus and the keyboard are dropped on every device, before the tablet early return.
        keywordEditText.clearFocus();
        AppUtils.hideKeyboard(keywordEditText);
        if (AppUtils.isTablet(getContext())) {
            return;
        }
        // Pickers and mask are cleared before the slide starts, and sliding is set first so that
        // repeated calls during the slide do nothing.
        if (slideEnabled && !sliding) {
            sliding = true;
            ledgerPicker.setVisibility(GONE);
            categoryPicker.setVisibility(GONE);
            showFilterMask(false);
            // Despite the name, this toggles: a fully shown panel (translation 0) slides from 0 to
            // -width, and any other position slides from -width to 0. With a width of 1080, that
            // is 0 to -1080 or -1080 to 0.
            boolean slideAllowed = isSlideAllowed();
            float fromX = 0.0f;
            float toX;
            if (slideAllowed) {
                toX = -viewWidth;
            } else {
                fromX = -viewWidth;
                toX = 0.0f;
            }
            // Each call builds a new set holding only this slide's animator before starting it.
            slideAnimator = new AnimatorSet();
            slideAnimator.addListener(new AnimatorEndHandler(13, this));
            // A single 500 ms translationX animation on rootLayout, started right after it is
            // added to the set.
            slideAnimator.playTogether(ObjectAnimator.ofFloat(binding.rootLayout, View.TRANSLATION_X, fromX, toX).setDuration(500L));
            slideAnimator.start();
        }
    }

}
