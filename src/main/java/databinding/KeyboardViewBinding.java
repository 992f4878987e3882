/*
 * Binds the keyboard panel's views from its root in one pass. bind looks up each required child by
 * id, binds the embedded category box through CategoryItemBinding, and passes everything to the
 * constructor, which stores each under the same name. The lookups run in the same order as the
 * constructor's parameters. The first one that comes back null stops the pass and raises an
 * exception naming that id. Callers that already hold the views can use the constructor directly;
 * getRoot returns the root either way.
 */
package databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.LabelEditText;

/**
 * Views of keyboard_view, named after their ids. InfoCategoryLayout2KeyboardView is the
 * category box included from category_item.
 */
public final class KeyboardViewBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView BackspaceImageView2KeyboardView;

  @NonNull
  public final TextView CancelEditTextView2KeyboardView;

  @NonNull
  public final LabelEditText CommentLabelEditText2KeyboardView;

  /**
   * CreateActionsLayout, EditActionsLayout, KeysLayout and ExpressErrorTextView lack the
   * 2KeyboardView suffix the other fields carry; their R.id names are used exactly as spelled.
   */
  @NonNull
  public final LinearLayout CreateActionsLayout;

  @NonNull
  public final LinearLayout DateLayout2KeyboardView;

  @NonNull
  public final TextView DateTextView2KeyboardView;

  @NonNull
  public final TextView DeleteEditTextView2KeyboardView;

  @NonNull
  public final TextView DivideTextView2KeyboardView;

  @NonNull
  public final TextView DoneTextView2KeyboardView;

  @NonNull
  public final TextView DotTextView2KeyboardView;

  @NonNull
  public final LinearLayout EditActionsLayout;

  @NonNull
  public final TextView EqualTextView2KeyboardView;

  @NonNull
  public final ImageView ExpandImageView2KeyboardView;

  @NonNull
  public final TextView ExpenseTextView2KeyboardView;

  @NonNull
  public final TextView ExpressErrorTextView;

  @NonNull
  public final HorizontalScrollView ExpressionScrollView2KeyboardView;

  @NonNull
  public final TextView ExpressionTextView2KeyboardView;

  @NonNull
  public final TextView InTextView2KeyboardView;

  @NonNull
  public final LinearLayout IncomeExpenseToggleLayout2KeyboardView;

  @NonNull
  public final TextView IncomeTextView2KeyboardView;

  /**
   * A nested binding rather than a view. Its getRoot gives the included box, and its two fields
   * give the icon and name inside it.
   */
  @NonNull
  public final CategoryItemBinding InfoCategoryLayout2KeyboardView;

  @NonNull
  public final LabelEditText InfoLabelEditText2KeyboardView;

  @NonNull
  public final LinearLayout KeyboardLayout2KeyboardView;

  @NonNull
  public final LinearLayout KeysLayout;

  @NonNull
  public final TextView MinusTextView2KeyboardView;

  @NonNull
  public final TextView ModifyEditTextView2KeyboardView;

  @NonNull
  public final TextView MultiplyTextView2KeyboardView;

  /**
   * The ten digit keys are separate fields, not an array, so code that treats them alike has to
   * name all ten.
   */
  @NonNull
  public final TextView Number0TextView2KeyboardView;

  @NonNull
  public final TextView Number1TextView2KeyboardView;

  @NonNull
  public final TextView Number2TextView2KeyboardView;

  @NonNull
  public final TextView Number3TextView2KeyboardView;

  @NonNull
  public final TextView Number4TextView2KeyboardView;

  @NonNull
  public final TextView Number5TextView2KeyboardView;

  @NonNull
  public final TextView Number6TextView2KeyboardView;

  @NonNull
  public final TextView Number7TextView2KeyboardView;

  @NonNull
  public final TextView Number8TextView2KeyboardView;

  @NonNull
  public final TextView Number9TextView2KeyboardView;

  @NonNull
  public final TextView OutTextView2KeyboardView;

  @NonNull
  public final TextView ParenLeftTextView2KeyboardView;

  @NonNull
  public final TextView ParenRightTextView2KeyboardView;

  @NonNull
  public final TextView PlusTextView2KeyboardView;

  @NonNull
  public final ImageView SignImageView2KeyboardView;

  public KeyboardViewBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView BackspaceImageView2KeyboardView,
      @NonNull final TextView CancelEditTextView2KeyboardView,
      @NonNull final LabelEditText CommentLabelEditText2KeyboardView,
      @NonNull final LinearLayout CreateActionsLayout,
      @NonNull final LinearLayout DateLayout2KeyboardView,
      @NonNull final TextView DateTextView2KeyboardView,
      @NonNull final TextView DeleteEditTextView2KeyboardView,
      @NonNull final TextView DivideTextView2KeyboardView,
      @NonNull final TextView DoneTextView2KeyboardView,
      @NonNull final TextView DotTextView2KeyboardView,
      @NonNull final LinearLayout EditActionsLayout,
      @NonNull final TextView EqualTextView2KeyboardView,
      @NonNull final ImageView ExpandImageView2KeyboardView,
      @NonNull final TextView ExpenseTextView2KeyboardView,
      @NonNull final TextView ExpressErrorTextView,
      @NonNull final HorizontalScrollView ExpressionScrollView2KeyboardView,
      @NonNull final TextView ExpressionTextView2KeyboardView,
      @NonNull final TextView InTextView2KeyboardView,
      @NonNull final LinearLayout IncomeExpenseToggleLayout2KeyboardView,
      @NonNull final TextView IncomeTextView2KeyboardView,
      @NonNull final CategoryItemBinding InfoCategoryLayout2KeyboardView,
      @NonNull final LabelEditText InfoLabelEditText2KeyboardView,
      @NonNull final LinearLayout KeyboardLayout2KeyboardView,
      @NonNull final LinearLayout KeysLayout, @NonNull final TextView MinusTextView2KeyboardView,
      @NonNull final TextView ModifyEditTextView2KeyboardView,
      @NonNull final TextView MultiplyTextView2KeyboardView,
      @NonNull final TextView Number0TextView2KeyboardView,
      @NonNull final TextView Number1TextView2KeyboardView,
      @NonNull final TextView Number2TextView2KeyboardView,
      @NonNull final TextView Number3TextView2KeyboardView,
      @NonNull final TextView Number4TextView2KeyboardView,
      @NonNull final TextView Number5TextView2KeyboardView,
      @NonNull final TextView Number6TextView2KeyboardView,
      @NonNull final TextView Number7TextView2KeyboardView,
      @NonNull final TextView Number8TextView2KeyboardView,
      @NonNull final TextView Number9TextView2KeyboardView,
      @NonNull final TextView OutTextView2KeyboardView,
      @NonNull final TextView ParenLeftTextView2KeyboardView,
      @NonNull final TextView ParenRightTextView2KeyboardView,
      @NonNull final TextView PlusTextView2KeyboardView,
      @NonNull final ImageView SignImageView2KeyboardView) {
    // Stores all forty-three arguments under their own names, with no lookups or checks; anything
    // passed here is kept as is.
    this.root = rootView;
    this.BackspaceImageView2KeyboardView = BackspaceImageView2KeyboardView;
    this.CancelEditTextView2KeyboardView = CancelEditTextView2KeyboardView;
    this.CommentLabelEditText2KeyboardView = CommentLabelEditText2KeyboardView;
    this.CreateActionsLayout = CreateActionsLayout;
    this.DateLayout2KeyboardView = DateLayout2KeyboardView;
    this.DateTextView2KeyboardView = DateTextView2KeyboardView;
    this.DeleteEditTextView2KeyboardView = DeleteEditTextView2KeyboardView;
    this.DivideTextView2KeyboardView = DivideTextView2KeyboardView;
    this.DoneTextView2KeyboardView = DoneTextView2KeyboardView;
    this.DotTextView2KeyboardView = DotTextView2KeyboardView;
    this.EditActionsLayout = EditActionsLayout;
    this.EqualTextView2KeyboardView = EqualTextView2KeyboardView;
    this.ExpandImageView2KeyboardView = ExpandImageView2KeyboardView;
    this.ExpenseTextView2KeyboardView = ExpenseTextView2KeyboardView;
    this.ExpressErrorTextView = ExpressErrorTextView;
    this.ExpressionScrollView2KeyboardView = ExpressionScrollView2KeyboardView;
    this.ExpressionTextView2KeyboardView = ExpressionTextView2KeyboardView;
    this.InTextView2KeyboardView = InTextView2KeyboardView;
    this.IncomeExpenseToggleLayout2KeyboardView = IncomeExpenseToggleLayout2KeyboardView;
    this.IncomeTextView2KeyboardView = IncomeTextView2KeyboardView;
    this.InfoCategoryLayout2KeyboardView = InfoCategoryLayout2KeyboardView;
    this.InfoLabelEditText2KeyboardView = InfoLabelEditText2KeyboardView;
    this.KeyboardLayout2KeyboardView = KeyboardLayout2KeyboardView;
    this.KeysLayout = KeysLayout;
    this.MinusTextView2KeyboardView = MinusTextView2KeyboardView;
    this.ModifyEditTextView2KeyboardView = ModifyEditTextView2KeyboardView;
    this.MultiplyTextView2KeyboardView = MultiplyTextView2KeyboardView;
    this.Number0TextView2KeyboardView = Number0TextView2KeyboardView;
    this.Number1TextView2KeyboardView = Number1TextView2KeyboardView;
    this.Number2TextView2KeyboardView = Number2TextView2KeyboardView;
    this.Number3TextView2KeyboardView = Number3TextView2KeyboardView;
    this.Number4TextView2KeyboardView = Number4TextView2KeyboardView;
    this.Number5TextView2KeyboardView = Number5TextView2KeyboardView;
    this.Number6TextView2KeyboardView = Number6TextView2KeyboardView;
    this.Number7TextView2KeyboardView = Number7TextView2KeyboardView;
    this.Number8TextView2KeyboardView = Number8TextView2KeyboardView;
    this.Number9TextView2KeyboardView = Number9TextView2KeyboardView;
    this.OutTextView2KeyboardView = OutTextView2KeyboardView;
    this.ParenLeftTextView2KeyboardView = ParenLeftTextView2KeyboardView;
    this.ParenRightTextView2KeyboardView = ParenRightTextView2KeyboardView;
    this.PlusTextView2KeyboardView = PlusTextView2KeyboardView;
    this.SignImageView2KeyboardView = SignImageView2KeyboardView;
  }

  /**
   * Returns the root that was passed to the constructor, or that bind cast.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a ConstraintLayout holding every id below. The cast happens only after all
   * lookups succeed, so a missing child is reported before a wrong root type would be.
   */
  @NonNull
  public static KeyboardViewBinding bind(@NonNull final View rootView) {
    // id always holds the id of the lookup in progress, so the exception below names the first
    // view that was not found.
    int id;
    // Leaving the block by break skips the return and reaches the throw after it; finishing every
    // lookup returns from inside it.
    missingId: {
      // findChildViewById searches rootView's children and their descendants, not rootView itself.
      // If rootView is not a ViewGroup, this first lookup returns null and Backspace's id is the
      // one reported.
      id = R.id.BackspaceImageView2KeyboardView;
      // The generic lookup takes its type from the variable. A view of another class under this id
      // throws ClassCastException here instead of giving the missing-view message.
      ImageView backspaceImageView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (backspaceImageView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.CancelEditTextView2KeyboardView;
      TextView cancelEditTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (cancelEditTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.CommentLabelEditText2KeyboardView;
      LabelEditText commentLabelEditText2KeyboardView =
          ViewBindings.findChildViewById(rootView, id);
      if (commentLabelEditText2KeyboardView == null) {
        break missingId;
      }
      id = R.id.CreateActionsLayout;
      LinearLayout createActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (createActionsLayout == null) {
        break missingId;
      }
      id = R.id.DateLayout2KeyboardView;
      LinearLayout dateLayout2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout2KeyboardView == null) {
        break missingId;
      }
      // Example: if the date text is absent, id still holds R.id.DateTextView2KeyboardView when
      // the break happens. The five views found before it are discarded, and no later lookup runs.
      id = R.id.DateTextView2KeyboardView;
      TextView dateTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.DeleteEditTextView2KeyboardView;
      TextView deleteEditTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (deleteEditTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.DivideTextView2KeyboardView;
      TextView divideTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (divideTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.DoneTextView2KeyboardView;
      TextView doneTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.DotTextView2KeyboardView;
      TextView dotTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (dotTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.EditActionsLayout;
      LinearLayout editActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (editActionsLayout == null) {
        break missingId;
      }
      id = R.id.EqualTextView2KeyboardView;
      TextView equalTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (equalTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.ExpandImageView2KeyboardView;
      ImageView expandImageView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (expandImageView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.ExpenseTextView2KeyboardView;
      TextView expenseTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (expenseTextView2KeyboardView == null) {
        break missingId;
      }
      // Looked up between the expense text and the expression views, matching its slot in the
      // constructor.
      id = R.id.ExpressErrorTextView;
      TextView expressErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (expressErrorTextView == null) {
        break missingId;
      }
      id = R.id.ExpressionScrollView2KeyboardView;
      HorizontalScrollView expressionScrollView2KeyboardView =
          ViewBindings.findChildViewById(rootView, id);
      if (expressionScrollView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.ExpressionTextView2KeyboardView;
      TextView expressionTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (expressionTextView2KeyboardView == null) {
        break missingId;
      }
      // InTextView2KeyboardView and IncomeTextView2KeyboardView are distinct ids, and both must
      // exist for bind to succeed; OutTextView2KeyboardView and ExpenseTextView2KeyboardView are
      // likewise both required.
      id = R.id.InTextView2KeyboardView;
      TextView inTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (inTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.IncomeExpenseToggleLayout2KeyboardView;
      LinearLayout incomeExpenseToggleLayout2KeyboardView =
          ViewBindings.findChildViewById(rootView, id);
      if (incomeExpenseToggleLayout2KeyboardView == null) {
        break missingId;
      }
      id = R.id.IncomeTextView2KeyboardView;
      TextView incomeTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (incomeTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.InfoCategoryLayout2KeyboardView;
      // Found as a plain View because its concrete type is checked only by
      // CategoryItemBinding.bind below.
      View infoCategoryLayout2KeyboardViewView = ViewBindings.findChildViewById(rootView, id);
      if (infoCategoryLayout2KeyboardViewView == null) {
        break missingId;
      }
      // No null check follows: CategoryItemBinding.bind either returns a binding or throws. Its
      // exception names the inner icon or name id and leaves this method directly, bypassing
      // missingId.
      CategoryItemBinding infoCategoryLayout2KeyboardView =
          CategoryItemBinding.bind(infoCategoryLayout2KeyboardViewView);
      // Lookups resume after the nested bind. If this or any later one fails, the category binding
      // already built is simply dropped.
      id = R.id.InfoLabelEditText2KeyboardView;
      LabelEditText infoLabelEditText2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (infoLabelEditText2KeyboardView == null) {
        break missingId;
      }
      id = R.id.KeyboardLayout2KeyboardView;
      LinearLayout keyboardLayout2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout2KeyboardView == null) {
        break missingId;
      }
      id = R.id.KeysLayout;
      LinearLayout keysLayout = ViewBindings.findChildViewById(rootView, id);
      if (keysLayout == null) {
        break missingId;
      }
      id = R.id.MinusTextView2KeyboardView;
      TextView minusTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (minusTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.ModifyEditTextView2KeyboardView;
      TextView modifyEditTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (modifyEditTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.MultiplyTextView2KeyboardView;
      TextView multiplyTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (multiplyTextView2KeyboardView == null) {
        break missingId;
      }
      // The digit keys are looked up 0 through 9, in the same order as their constructor
      // parameters.
      id = R.id.Number0TextView2KeyboardView;
      TextView number0TextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (number0TextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.Number1TextView2KeyboardView;
      TextView number1TextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (number1TextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.Number2TextView2KeyboardView;
      TextView number2TextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (number2TextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.Number3TextView2KeyboardView;
      TextView number3TextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (number3TextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.Number4TextView2KeyboardView;
      TextView number4TextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (number4TextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.Number5TextView2KeyboardView;
      TextView number5TextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (number5TextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.Number6TextView2KeyboardView;
      TextView number6TextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (number6TextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.Number7TextView2KeyboardView;
      TextView number7TextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (number7TextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.Number8TextView2KeyboardView;
      TextView number8TextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (number8TextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.Number9TextView2KeyboardView;
      TextView number9TextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (number9TextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.OutTextView2KeyboardView;
      TextView outTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (outTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.ParenLeftTextView2KeyboardView;
      TextView parenLeftTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (parenLeftTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.ParenRightTextView2KeyboardView;
      TextView parenRightTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (parenRightTextView2KeyboardView == null) {
        break missingId;
      }
      id = R.id.PlusTextView2KeyboardView;
      TextView plusTextView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (plusTextView2KeyboardView == null) {
        break missingId;
      }
      // The last lookup; once it succeeds, every required view has been found.
      id = R.id.SignImageView2KeyboardView;
      ImageView signImageView2KeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (signImageView2KeyboardView == null) {
        break missingId;
      }
      // The argument order must match the constructor's parameter order exactly. Since most
      // arguments are TextView, a transposition still compiles and only shows up as a wrong key
      // wired to a field.
      return new KeyboardViewBinding((ConstraintLayout) rootView, backspaceImageView2KeyboardView,
          cancelEditTextView2KeyboardView, commentLabelEditText2KeyboardView, createActionsLayout,
          dateLayout2KeyboardView, dateTextView2KeyboardView, deleteEditTextView2KeyboardView,
          divideTextView2KeyboardView, doneTextView2KeyboardView, dotTextView2KeyboardView,
          editActionsLayout, equalTextView2KeyboardView, expandImageView2KeyboardView,
          expenseTextView2KeyboardView, expressErrorTextView, expressionScrollView2KeyboardView,
          expressionTextView2KeyboardView, inTextView2KeyboardView,
          incomeExpenseToggleLayout2KeyboardView, incomeTextView2KeyboardView,
          infoCategoryLayout2KeyboardView, infoLabelEditText2KeyboardView,
          keyboardLayout2KeyboardView, keysLayout, minusTextView2KeyboardView,
          modifyEditTextView2KeyboardView, multiplyTextView2KeyboardView,
          number0TextView2KeyboardView, number1TextView2KeyboardView, number2TextView2KeyboardView,
          number3TextView2KeyboardView, number4TextView2KeyboardView, number5TextView2KeyboardView,
          number6TextView2KeyboardView, number7TextView2KeyboardView, number8TextView2KeyboardView,
          number9TextView2KeyboardView, outTextView2KeyboardView, parenLeftTextView2KeyboardView,
          parenRightTextView2KeyboardView, plusTextView2KeyboardView, signImageView2KeyboardView);
    }
    // Reached only by a break. id then holds the failing lookup's id, for example
    // R.id.SignImageView2KeyboardView when every other view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
