/*
 * Builds an overlay panel for creating or editing a category. The panel has a caption, a name
 * field, an icon preview fed by an embedded IconPicker, and three click targets, all inflated from
 * one layout and wired in the constructor. A caller may call setEdit to preload an existing
 * category, then show to fill the fields, focus the name and raise the soft keyboard. reset hides
 * the panel and returns it to its blank state. The fields editCategory and iconResId are the state
 * passed between these calls, and show reads whatever setEdit or reset last left there.
 */
package com.dorrano.superledger.view;

import app.db.dao.Category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import app.ui.picker.CategoryListener;
import app.ui.picker.CategoryValidator;
import app.ui.picker.CustomCategoryClickListener;
import app.chart.viewmodel.ActivityCallbackHandler;

import app.core.AppUtils;

import app.databinding.SyncDataBinding;

public class CustomCategoryView extends ConstraintLayout {

    /**
     * View-binding holder built from the inflated layout; the public view fields below are cast
     * out of its fields once every lookup has succeeded.
     */
    public SyncDataBinding binding;
    public View maskView;
    public TextView captionView;
    public IconPicker iconPicker;
    public ImageView iconPreview, saveImage;
    public EditText nameEditText;

    /**
     * Icon shown in the preview when no category is being edited; it starts as k_coin, setEdit
     * replaces it with the edited category's icon, and reset puts k_coin back.
     */
    public int iconResId = R.drawable.k_coin;
    public static final int DEFAULT_VALUE;
    @Nullable public CategoryListener customListener;
    @Nullable public CategoryValidator customValidator;

    /**
     * Clone of the category passed to setEdit, or null for a new category; show branches on it and
     * reset clears it.
     */
    public Category editCategory = null;

    static {
        DEFAULT_VALUE = 0;
    }

    public CustomCategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false and then added by hand, so rootView is the layout's own
        // root, which is what the lookups search and what the binding receives.
        View rootView = inflater.inflate(R.layout.custom_categroy_layout, this, false);
        addView(rootView);

        // missingId is advanced before each lookup, so a null result leaves it naming exactly the
        // first view not found. For example, if the name field is absent, the caption check passes
        // and the exception names CategoryNameEditText2CustomCategoryLayout.
        int missingId = R.id.CaptionTextView;
        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.CaptionTextView);
        if (captionText != null) {
            missingId = R.id.CategoryNameEditText2CustomCategoryLayout;
            EditText nameText = (EditText) ViewBindings.findChildViewById(rootView,
                    R.id.CategoryNameEditText2CustomCategoryLayout);
            if (nameText != null) {
                missingId = R.id.CloseImageView;
                ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.CloseImageView);
                if (closeImage != null) {
                    missingId = R.id.CreateImageView2CustomCategoryLayout;
                    ImageView createImage = (ImageView) ViewBindings.findChildViewById(rootView,
                            R.id.CreateImageView2CustomCategoryLayout);
                    if (createImage != null) {
                        missingId = R.id.IconPicker2CustomCategoryLayout;
                        IconPicker picker = (IconPicker) ViewBindings.findChildViewById(rootView,
                                R.id.IconPicker2CustomCategoryLayout);
                        if (picker != null) {
                            missingId = R.id.IconPreviewImageView2CustomCategoryLayout;
                            ImageView previewImage = (ImageView) ViewBindings.findChildViewById(rootView,
                                    R.id.IconPreviewImageView2CustomCategoryLayout);
                            if (previewImage != null) {
                                missingId = R.id.InputLayout2CustomCategoryLayout;
                                ConstraintLayout inputLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
                                        R.id.InputLayout2CustomCategoryLayout);
                                if (inputLayout != null) {
                                    missingId = R.id.MainContentLayout;
                                    LinearLayout mainContentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView,
                                            R.id.MainContentLayout);
                                    if (mainContentLayout != null) {
                                        missingId = R.id.MaskOutsideView22CustomCategoryLayout;
                                        View maskOutsideView = ViewBindings.findChildViewById(rootView,
                                                R.id.MaskOutsideView22CustomCategoryLayout);
                                        if (maskOutsideView != null) {
                                            missingId = R.id.divider;
                                            View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
                                            if (divider != null) {
                                                missingId = R.id.dividerTop;
                                                View dividerTop = ViewBindings.findChildViewById(rootView, R.id.dividerTop);
                                                if (dividerTop != null) {
                                                    missingId = R.id.guideline1;
                                                    Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(rootView,
                                                            R.id.guideline1);
                                                    if (guideline1 != null) {
                                                        missingId = R.id.guideline2;
                                                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView,
                                                                R.id.guideline2);
                                                        if (guideline2 != null) {
                                                            // Reached only when every one of the thirteen
                                                            // lookups above found its view.
                                                            binding = new SyncDataBinding((ConstraintLayout) rootView,
                                                                    captionText, nameText, closeImage, createImage, picker,
                                                                    previewImage, inputLayout, mainContentLayout,
                                                                    maskOutsideView, divider, dividerTop, guideline1,
                                                                    guideline2);

                                                            maskView = maskOutsideView;
                                                            // Made clickable so its listener receives taps; the
                                                            // three CustomCategoryClickListener instances all
                                                            // hold this view and differ only by the index 0, 1
                                                            // or 2 passed with it.
                                                            maskView.setClickable(true);
                                                            maskView.setOnClickListener(new CustomCategoryClickListener(this, 0));
                                                            captionView = binding.headerText;
                                                            ((ImageView) binding.iconView).setOnClickListener(new CustomCategoryClickListener(this, 1));
                                                            nameEditText = (EditText) binding.contentView;
                                                            saveImage = (ImageView) binding.secondaryIcon;
                                                            saveImage.setOnClickListener(new CustomCategoryClickListener(this, 2));
                                                            iconPicker = (IconPicker) binding.extraView;
                                                            iconPicker.setOnSelectionListener(new ActivityCallbackHandler(21, this));
                                                            iconPreview = (ImageView) binding.detailView;
                                                            // The preview starts from the picker's current
                                                            // selection, which is index 0 of its icon table
                                                            // unless it was changed, not from iconResId; show
                                                            // and reset overwrite it later.
                                                            iconPreview.setImageResource(iconPicker.getSelectedIconResId());
                                                            ((LinearLayout) binding.rowLayout).setClickable(true);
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
        // Only reached when a lookup failed; getResourceName turns the recorded id into its full
        // resource name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Hides the panel and restores the blank state that show's new-category branch reads: an empty
     * name, the k_coin icon and no editCategory. The keyboard is dismissed last, through the name
     * field it was shown for.
     */
    public final void reset() {
        this.setVisibility(View.GONE);
        nameEditText.setText("");
        iconResId = R.drawable.k_coin;
        iconPreview.setImageResource(iconResId);
        editCategory = null;
        AppUtils.hideKeyboard(nameEditText);
    }

    public @NonNull EditText getNameEditText() {
        return nameEditText;
    }

    public @NonNull ImageView getSaveCategoryImage() {
        return saveImage;
    }

    /**
     * Fills the panel from editCategory when setEdit has run since the last reset; otherwise it
     * blanks the name and shows iconResId. In the edit branch the icon is resolved again from the
     * category's iconName rather than taken from the iconResId that setEdit computed.
     */
    public final void show(String caption) {
        captionView.setText(caption);
        this.setVisibility(View.VISIBLE);
        if(editCategory != null) {
            nameEditText.setText(editCategory.name);
            iconPreview.setImageResource(AppUtils.getIconResId(getContext(), editCategory.iconName));
        } else {
            nameEditText.setText("");
            iconPreview.setImageResource(iconResId);
        }
        nameEditText.requestFocus();
        // Places the cursor after the text, e.g. at index 5 for a prefilled five-character name,
        // so typing appends.
        nameEditText.setSelection(nameEditText.getText().length());
        InputMethodManager imm = (InputMethodManager) nameEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is only requested when the input method service is returned.
        if (imm != null) {
            nameEditText.setFocusable(true);
            imm.showSoftInput(nameEditText, 0);
        }
    }

    /**
     * Must be called before show for the edit values to appear. It keeps the clone rather than the
     * passed object and derives iconResId from iconName; reset later sets both back.
     */
    public void setEdit(@NonNull Category category) {
        this.editCategory = (Category) category.clone();
        iconResId = AppUtils.getIconResId(getContext(), category.iconName);
    }


    /**
     * Passing null clears the listener.
     */
    public void setOnCustomListener(@Nullable CategoryListener listener) {
        this.customListener = listener;
    }

    /**
     * Passing null clears the validator.
     */
    public void setOnCustomValidator(@Nullable CategoryValidator validator) {
        this.customValidator = validator;
    }
}
