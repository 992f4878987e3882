/*
 * Holds the views of one inflated layout: the root ConstraintLayout plus four slots typed as
 * Object, so any view type fits and the caller must cast. The constructor assigns each slot twice,
 * so each name in the first set and its partner in the second always refer to the same object.
 * bind is the only factory here. It looks up the six views of a ledger row by id and stops at the
 * first one missing. It either returns a binding or throws naming that id. getRoot and
 * getRootLayout return the same root.
 */
package app.openid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.DrawableTextView;

/**
 * Several layouts share this class. variant tells which one was bound, and each slot holds
 * whatever view that layout passes in that position, so cast a slot only to the type of
 * the view its layout puts there.
 * The slots are read under two sets of names: packageName, signatureHash, lock and
 * serviceConnection are primary, secondary, tertiary and quaternary.
 * Variant 7 is fragment_balance (balance layout, caption, more image, range text), 8 is
 * fragment_edit_ledger (color picker, the included ledger row as a BudgetMgrBinding, note input,
 * name input), 9 is fragment_edit_user_info (avatar, color picker, use-photo text, name input),
 * 10 is label_edit_text (clear image, input, input layout, label), 13 is progress_mask (three
 * balls and the mask) and 0 is a ledger_item row bound with bind.
 */
public final class BudgetMgrBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  /**
   * Both getRoot and getRootLayout return this value; bind gets it by casting its rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Object primary;

  @NonNull
  public final Object secondary;

  @NonNull
  public final Object tertiary;

  @NonNull
  public final Object quaternary;

  @NonNull
  public final Object packageName;

  @NonNull
  public final Object signatureHash;

  @NonNull
  public final Object lock;

  @NonNull
  public final Object serviceConnection;

  /**
   * Nothing here checks the slots against variant, so the caller must pass the views in the order
   * its layout's entry above gives, or later casts fail.
   */
  public BudgetMgrBinding(@NonNull final ConstraintLayout rootView, @NonNull final Object primary,
      @NonNull final Object secondary, @NonNull final Object tertiary,
      @NonNull final Object quaternary, final int variant) {
    this.variant = variant;
    this.rootLayout = rootView;
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.quaternary = quaternary;
    this.packageName = primary;
    this.signatureHash = secondary;
    this.lock = tertiary;
    this.serviceConnection = quaternary;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Binds a ledger_item row, as fragment_edit_ledger includes it: the add image, the cover,
   * the label and the name go into the four slots in that order. The edit image and the selected
   * indicator must exist but are not kept. bind always records variant 0.
   */
  @NonNull
  public static BudgetMgrBinding bind(@NonNull final View rootView) {
    // id always holds the id of the lookup in progress, so the exception below names the first
    // view that was not found.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below; the return inside
    // is the only way to leave with a binding.
    missingId: {
      id = R.id.AddLedgerImageView2LedgerItem;
      ImageView addLedgerImage = ViewBindings.findChildViewById(rootView, id);
      if (addLedgerImage == null) {
        break missingId;
      }
      id = R.id.CoverImageView2LedgerItem;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }
      id = R.id.LabelDrawableTextView;
      DrawableTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.LedgerEditImageView2LedgerItem;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }
      id = R.id.NameTextView2LedgerItem;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.SelectedIndicatorImageView;
      ImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }
      // The cast requires the row's root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException. The slots get the add image, cover, label and name, skipping the
      // edit image that was looked up between label and name.
      return new BudgetMgrBinding((ConstraintLayout) rootView, addLedgerImage, coverImage,
          labelText, nameText, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form, so a row lacking its name view reports
    // the NameTextView2LedgerItem entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
