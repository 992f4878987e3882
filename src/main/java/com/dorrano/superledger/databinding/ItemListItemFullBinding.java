/*
 * Non-instantiable helper that turns an inflated row into the view form of ItemDao. inflate
 * creates the view and attaches it when asked; bind finds ten views by id and passes them, with
 * the root, four nulls and the number 1, to ItemDao's constructor. A row missing any of the ten
 * views fails binding with an exception naming the first absent id.
 */
package com.dorrano.superledger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import app.db.dao.ItemDao;

/**
 * Inflates item_list_item_full, one row of the paged item list, and binds it into the view form
 * of ItemDao, which the row holder takes. The views go into ItemDao's view slots in the order of
 * their ids: amount, badge, category, container, count, date, icon, note, time, and the title in
 * the first TextView slot. The row has no views for the remaining slots, which stay null.
 */
public final class ItemListItemFullBinding {
  private ItemListItemFullBinding() {
  }

  @NonNull
  public static ItemDao inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated with attachToParent false so the row view itself is returned rather than the
    // parent; attaching by hand afterward has the same effect.
    final View root = inflater.inflate(R.layout.item_list_item_full, parent, false);
    if (attachToParent) {
      // parent is @Nullable, so a caller passing attachToParent true must also pass a non-null
      // parent or addView throws.
      parent.addView(root);
    }
    // Binding a freshly inflated root can fail only if the layout itself lacks one of the ten
    // views.
    return bind(root);
  }

  @NonNull
  public static ItemDao bind(@NonNull final View rootView) {
    // id always holds the id of the lookup in progress, so the exception below names the first
    // view that was not found.
    int id;
    // The labelled block sends every failed lookup to the one error path below; only the full
    // success path returns from inside it.
    missingId: {
      id = R.id.AmountTextView;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }
      id = R.id.BadgeFrameLayout;
      FrameLayout badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      id = R.id.CategoryTextView;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }
      id = R.id.ContainerLayout;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.CountTextView;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }
      id = R.id.DateTextView;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }
      id = R.id.IconImageView;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.NoteTextView;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }
      id = R.id.TimeTextView;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }
      id = R.id.TitleTextView;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The cast assumes the row's root is a ConstraintLayout; rootView itself is never looked up
      // by id.
      return new ItemDao((ConstraintLayout) rootView, amount, badge, category, container, count,
          date, icon, note, time, title, null, null, null, null, 1);
    }
    // The resource name is the full form, e.g. package:id/TitleTextView when the title lookup was
    // the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
