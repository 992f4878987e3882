/*
 * Keeps the chart screen's views in final fields so callers can read them directly instead of
 * searching the view tree again. The caller does every lookup and passes the views to the
 * constructor. The constructor keeps all but two of them and also records the root's context.
 * getRoot hands back the same root it was given, and nothing here changes after construction.
 */
package databinding;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.view.ItemListFilterView;

/**
 * Views of activity_chart_base, passed in by ChartBaseActivity in the order it looks them up.
 * context is the context the layout was inflated with, for the chart screens' help dialogs.
 */
public final class ActivityChartBaseBinding implements ViewBinding {
  /**
   * The top of the layout; getRoot returns it, and the context field is read from it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final ConstraintLayout dateFlipLayout;

  @NonNull
  public final TextView dateSelectionTextView;

  @NonNull
  public final ImageView filterImageView;

  /**
   * A custom filter view type, stored as given; the binding calls nothing on it.
   */
  @NonNull
  public final ItemListFilterView filterView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout helpFilterLayout;

  @NonNull
  public final ImageView helpFingerLongArrowImageView;

  @NonNull
  public final ImageView helpImageView;

  @NonNull
  public final ImageView helpLongArrowImageView;

  @NonNull
  public final TextView helpLongArrowTextView;

  @NonNull
  public final ImageView nextUnitImageView;

  @NonNull
  public final ImageView prevUnitImageView;

  /**
   * Not passed in but taken from rootView during construction, so it always equals what
   * rootView.getContext() returned at that moment.
   */
  @NonNull
  public final Context context;

  // itemListFragmentContainer, divider3 belong to the layout but are not kept.
  public ActivityChartBaseBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout chartContainer, @NonNull final ImageView closeImageView,
      @NonNull final ConstraintLayout dateFlipLayout,
      @NonNull final TextView dateSelectionTextView, @NonNull final ImageView filterImageView,
      @NonNull final ItemListFilterView filterView, @NonNull final ConstraintLayout headerLayout,
      @NonNull final ConstraintLayout helpFilterLayout,
      @NonNull final ImageView helpFingerLongArrowImageView,
      @NonNull final ImageView helpImageView, @NonNull final ImageView helpLongArrowImageView,
      @NonNull final TextView helpLongArrowTextView,
      @NonNull final FragmentContainerView itemListFragmentContainer,
      @NonNull final ImageView nextUnitImageView, @NonNull final ImageView prevUnitImageView,
      @NonNull final View divider3) {
    // Seven parameters are ImageView and three are ConstraintLayout besides the root, so passing
    // two of them in the wrong order still compiles and silently swaps the fields; each assignment
    // copies the parameter of the same name.
    this.rootView = rootView;
    this.chartContainer = chartContainer;
    this.closeImageView = closeImageView;
    this.dateFlipLayout = dateFlipLayout;
    this.dateSelectionTextView = dateSelectionTextView;
    this.filterImageView = filterImageView;
    this.filterView = filterView;
    this.headerLayout = headerLayout;
    this.helpFilterLayout = helpFilterLayout;
    this.helpFingerLongArrowImageView = helpFingerLongArrowImageView;
    this.helpImageView = helpImageView;
    this.helpLongArrowImageView = helpLongArrowImageView;
    this.helpLongArrowTextView = helpLongArrowTextView;
    this.nextUnitImageView = nextUnitImageView;
    this.prevUnitImageView = prevUnitImageView;
    // The context is derived here rather than passed in, so a caller cannot supply one that
    // differs from the root's.
    this.context = rootView.getContext();
  }

  /**
   * Returns the constructor's first argument unchanged, as the ViewBinding contract requires.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
