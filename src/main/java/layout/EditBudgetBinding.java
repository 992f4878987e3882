/*
 * Stores thirteen of the twenty-one views given to its constructor, root included, as final fields
 * for the budget editing screen. Nothing is inflated or looked up here, so the caller must pass
 * views from one inflated activity_edit_budget. Fields keep the concrete widget types, including
 * LabelEditText and BannerTimerView, so callers use their methods without casts.
 */
package layout;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.view.LabelEditText;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Views of activity_edit_budget that EditBudgetActivity uses: the three goal inputs, the budget
 * type chips, the apply-for radio buttons and the action buttons.
 */
public final class EditBudgetBinding implements ViewBinding {
  /**
   * The top view of the layout, taken from the rootView parameter. getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RadioButton allMonthThisYearButton;

  /**
   * The group and each RadioButton are stored separately, and this binding ties none of them
   * together.
   */
  @NonNull
  public final RadioGroup applyForGroup;

  @NonNull
  public final BannerTimerView bannerTimerView;

  /**
   * No field holds a single chip, so within this binding the group is the only handle on the
   * budget type choice.
   */
  @NonNull
  public final ChipGroup budgetTypeGroup;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final LabelEditText expenseInput;

  @NonNull
  public final LabelEditText incomeInput;

  @NonNull
  public final AppCompatButton removeButton;

  @NonNull
  public final LabelEditText revenueInput;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final RadioButton thisMonthAndAfterButton;

  @NonNull
  public final RadioButton thisMonthButton;

  // The chips, the actions row and the two titles belong to the layout but are not kept.
  public EditBudgetBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LinearLayout actionsLayout, @NonNull final RadioButton allMonthThisYearButton,
      @NonNull final RadioGroup applyForGroup, @NonNull final BannerTimerView bannerTimerView,
      @NonNull final ChipGroup budgetTypeGroup, @NonNull final ImageView closeImageView,
      @NonNull final LabelEditText expenseInput, @NonNull final TextView goalTypeTextView,
      @NonNull final Chip inChip, @NonNull final Chip inOutChip, @NonNull final Chip inRevenueChip,
      @NonNull final LabelEditText incomeInput, @NonNull final Chip outChip,
      @NonNull final Chip outRevenueChip, @NonNull final AppCompatButton removeButton,
      @NonNull final LabelEditText revenueInput, @NonNull final AppCompatButton saveButton,
      @NonNull final RadioButton thisMonthAndAfterButton,
      @NonNull final RadioButton thisMonthButton, @NonNull final TextView titleTextView) {
    // Each stored parameter maps to the field of the same name; only rootView is renamed, to root.
    this.root = rootView;
    this.allMonthThisYearButton = allMonthThisYearButton;
    this.applyForGroup = applyForGroup;
    this.bannerTimerView = bannerTimerView;
    this.budgetTypeGroup = budgetTypeGroup;
    this.closeImageView = closeImageView;
    this.expenseInput = expenseInput;
    this.incomeInput = incomeInput;
    this.removeButton = removeButton;
    this.revenueInput = revenueInput;
    this.saveButton = saveButton;
    this.thisMonthAndAfterButton = thisMonthAndAfterButton;
    this.thisMonthButton = thisMonthButton;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // Returns root typed as ConstraintLayout, narrower than ViewBinding's View, so callers need no
    // cast.
    return root;
  }
}
