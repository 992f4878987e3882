/*
 * Handles the buttons of the custom-category form, with actionId choosing the behavior. Actions 0
 * and 1 only reset the form, and any other id saves it. With no category under edit, it builds a
 * new Category from the trimmed name and the chosen icon. Otherwise it renames, and possibly
 * re-icons, the edited one. In both paths an optional validator gates the save, and on success the
 * listener is told and the form is reset and hidden. When validation fails, the form stays visible
 * with its input.
 */
package app.ui.picker;

import android.view.View;

import com.dorrano.superledger.view.CustomCategoryView;

import app.db.dao.Category;
import app.core.AppUtils;

public final class CustomCategoryClickListener implements android.view.View.OnClickListener {
    public final int actionId;
    public final com.dorrano.superledger.view.CustomCategoryView categoryView;

    public CustomCategoryClickListener(
            com.dorrano.superledger.view.CustomCategoryView categoryView,
            int actionId) {
        this.actionId = actionId;
        this.categoryView = categoryView;
    }

    @Override
    public void onClick(View view) {
        CustomCategoryView v = categoryView;

        switch (actionId) {
            case 0:
                v.reset();
                break;

            case 1:
                v.reset();
                break;

            default: {
                if (v.editCategory == null) {
                    String categoryName = v.nameEditText.getText().toString().trim();
                    // A zero icon id means none was chosen on the view yet, so the icon picker's
                    // current selection is used and kept on the view.
                    if (v.iconResId == 0) {
                        v.iconResId = v.iconPicker.getSelectedIconResId();
                    }

                    // Category stores its icon by resource name, converted here from the numeric
                    // id.
                    Category category = new Category(categoryName,
                            AppUtils.getResourceName(v.getContext(), v.iconResId));
                    // A null validator accepts every category.
                    if (v.customValidator == null
                            || v.customValidator.validate(category, false)) {
                        if (null != v.customListener) {
                            v.customListener.onCategoryCreated(category);
                        }

                        v.reset();
                        v.setVisibility(View.GONE);
                    }
                } else {
                    String categoryName = v.nameEditText.getText().toString().trim();
                    // The validator checks the edited copy under its new name.
                    v.editCategory.name = categoryName;
                    if (v.customValidator == null
                            || v.customValidator.validate(v.editCategory, true)) {
                        // The icon is replaced only when one was picked (non-zero id). Otherwise
                        // the edited category keeps its current iconName.
                        if (v.iconResId != 0) {
                            v.editCategory.iconName = AppUtils.getResourceName(v.getContext(), v.iconResId);
                        }
                        if (null != v.customListener) {
                            v.customListener.onCategoryUpdated(v.editCategory);
                        }

                        v.reset();
                        v.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }
}
