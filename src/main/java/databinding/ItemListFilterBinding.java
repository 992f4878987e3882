/*
 * Stores the filter panel's views so the panel's code can read them without looking them up again.
 * The caller supplies twenty-eight views, and all but the apply image are kept under their own
 * names. The views group by name into date range, unit, income and expense, sort order, keyword,
 * and the ledger and category pickers. The binding only stores them, so any choice among them is
 * made by the code that reads these fields. getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.view.JumboRecyclerView;
import com.dorrano.superledger.view.LabelEditText;
import com.dorrano.superledger.view.MultipleCategoryPicker;
import com.dorrano.superledger.view.MultipleLedgerPicker;

/**
 * Views of item_list_filter, the filter panel of ItemListFilterView. The view keeps the apply
 * button itself.
 */
public final class ItemListFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * allDateText, customDateText and the three thisWeek, thisMonth and thisYear texts are separate
   * TextView fields. Nothing here ties them into one choice, so keeping a single one selected is
   * left to the reader of the binding.
   */
  @NonNull
  public final TextView allDateText;

  /**
   * allInOutText, incomeText and expenseText are likewise independent fields, with inOutLayout as
   * their container.
   */
  @NonNull
  public final TextView allInOutText;

  @NonNull
  public final MultipleCategoryPicker categoryPicker;

  @NonNull
  public final TextView crossUsersText;

  @NonNull
  public final TextView customDateText;

  /**
   * The four sort texts (date and number, each ascending and descending) are plain TextViews; the
   * binding records no current sort.
   */
  @NonNull
  public final TextView dateAscText;

  @NonNull
  public final TextView dateDescText;

  @NonNull
  public final LinearLayout dateRangeLayout;

  /**
   * unitLayout follows dateRangeLayout in both field and parameter order, but its three unit texts
   * come last in the list.
   */
  @NonNull
  public final LinearLayout unitLayout;

  @NonNull
  public final TextView expenseText;

  /**
   * Typed View, so any view class placed under this id in the layout fits it.
   */
  @NonNull
  public final View filterViewMask;

  @NonNull
  public final TextView incomeText;

  @NonNull
  public final LinearLayout inOutLayout;

  /**
   * A custom list type stored as given; no adapter or other setup is done on it here.
   */
  @NonNull
  public final JumboRecyclerView itemRecyclerView;

  @NonNull
  public final LabelEditText keywordEditText;

  @NonNull
  public final LinearLayout keywordsLayout;

  /**
   * The ledger and category pickers are custom types; the binding reads no selection from them.
   */
  @NonNull
  public final MultipleLedgerPicker ledgerPicker;

  @NonNull
  public final LinearLayout nonListFiltersLayout;

  @NonNull
  public final TextView numberAscText;

  @NonNull
  public final TextView numberDescText;

  @NonNull
  public final TextView thisMonthText;

  @NonNull
  public final TextView thisWeekText;

  @NonNull
  public final TextView thisYearText;

  @NonNull
  public final TextView unitMonthText;

  @NonNull
  public final TextView unitWeekText;

  @NonNull
  public final TextView unitYearText;

  // applyQueryImage belongs to the layout but is not kept.
  public ItemListFilterBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView allDateText, @NonNull final TextView allInOutText,
      @NonNull final ImageView applyQueryImage,
      @NonNull final MultipleCategoryPicker categoryPicker, @NonNull final TextView crossUsersText,
      @NonNull final TextView customDateText, @NonNull final TextView dateAscText,
      @NonNull final TextView dateDescText, @NonNull final LinearLayout dateRangeLayout,
      @NonNull final LinearLayout unitLayout, @NonNull final TextView expenseText,
      @NonNull final View filterViewMask, @NonNull final TextView incomeText,
      @NonNull final LinearLayout inOutLayout, @NonNull final JumboRecyclerView itemRecyclerView,
      @NonNull final LabelEditText keywordEditText, @NonNull final LinearLayout keywordsLayout,
      @NonNull final MultipleLedgerPicker ledgerPicker,
      @NonNull final LinearLayout nonListFiltersLayout, @NonNull final TextView numberAscText,
      @NonNull final TextView numberDescText, @NonNull final TextView thisMonthText,
      @NonNull final TextView thisWeekText, @NonNull final TextView thisYearText,
      @NonNull final TextView unitMonthText, @NonNull final TextView unitWeekText,
      @NonNull final TextView unitYearText) {
    // Sixteen parameters are TextView, so a misplaced argument among them compiles and binds the
    // wrong text to a field. Each field is assigned from the parameter of the same name.
    this.rootLayout = rootView;
    this.allDateText = allDateText;
    this.allInOutText = allInOutText;
    this.categoryPicker = categoryPicker;
    this.crossUsersText = crossUsersText;
    this.customDateText = customDateText;
    this.dateAscText = dateAscText;
    this.dateDescText = dateDescText;
    this.dateRangeLayout = dateRangeLayout;
    this.unitLayout = unitLayout;
    this.expenseText = expenseText;
    this.filterViewMask = filterViewMask;
    this.incomeText = incomeText;
    this.inOutLayout = inOutLayout;
    this.itemRecyclerView = itemRecyclerView;
    this.keywordEditText = keywordEditText;
    this.keywordsLayout = keywordsLayout;
    this.ledgerPicker = ledgerPicker;
    this.nonListFiltersLayout = nonListFiltersLayout;
    this.numberAscText = numberAscText;
    this.numberDescText = numberDescText;
    this.thisMonthText = thisMonthText;
    this.thisWeekText = thisWeekText;
    this.thisYearText = thisYearText;
    this.unitMonthText = unitMonthText;
    this.unitWeekText = unitWeekText;
    this.unitYearText = unitYearText;
  }

  /**
   * Returns the rootView argument.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }
}
