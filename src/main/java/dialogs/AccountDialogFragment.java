/*
 * Bottom sheet that shows a CategoryPicker filled with the list handed to showPicker, together
 * with a search field and a filter button. The caller opens it through showPicker, which stores
 * the list before the framework builds the view. onCreateView then binds the picker, the search
 * field and the filter icon, and wires their listeners back to this fragment. Typed queries are
 * stored in searchQuery and applied through searchRunnable on a main-thread handler.
 * SearchQueryListener reschedules that runnable on each change and onDismissed cancels it, so no
 * queued search survives the sheet closing.
 */
package dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.CategoryPicker;

import java.util.ArrayList;
import java.util.List;

import app.ui.legacy.ResultCallback;
import app.util.ActionClickListener;
import app.util.DelayedRunnable;
import app.util.Logger;
import app.db.dao.AuditChartBinding;
import app.autoplay.AddItemCallbacks;
import app.ui.picker.CategoryPickerUpdateTask;

public final class AccountDialogFragment extends BaseBottomDialog {
    public AuditChartBinding binding;
    public CategoryPicker categoryPicker;
    public final AddItemCallbacks callback;
    public final Handler handler;
    /**
     * Data for the picker. It starts empty and is replaced only by a non-null list passed to
     * showPicker.
     */
    public List items;
    /**
     * The trimmed query text set by SearchQueryListener; it becomes empty when the query is
     * cleared or null.
     */
    public String searchQuery = "";
    /**
     * A single shared instance, so removeCallbacks can cancel a pending search before a new one is
     * posted.
     */
    public final DelayedRunnable searchRunnable;
    public SearchView searchView;

    /**
     * The constructor Android calls to restore the dialog: it has no callback then, and closes.
     */
    public AccountDialogFragment() {
        this(null);
    }

    public AccountDialogFragment(AddItemCallbacks addItemCallbacks) {
        this.callback = addItemCallbacks;
        this.items = new ArrayList();
        // Bound to the main looper, so debounced searches run on the UI thread whichever thread
        // built the fragment.
        this.handler = new Handler(Looper.getMainLooper());
        this.searchRunnable = new DelayedRunnable(4, this);
    }

    @Override
    public final void onDismissed() {
        // Cancels any debounced search still queued, so it cannot run after the sheet has closed.
        this.handler.removeCallbacks(this.searchRunnable);
    }

    public final void showPicker(FragmentManager fragmentManager, List list) {
        try {
            if (list != null) {
                // A null list keeps the previous items, so showPicker(fm, null) reopens with the
                // same data.
                this.items = list;
            }
            super.show(fragmentManager, "CategoryPickerBottomDialog");
        } catch (Exception e) {
            // Any exception from show is logged here rather than propagated to the caller.
            Logger.exception("CategoryPickerBottomDialog", "show: failed", e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Without a callback there is nowhere to report a choice, so the sheet closes and builds
        // no view.
        if (this.callback == null) {
            dismiss();
            return null;
        }
        View inflate = layoutInflater.inflate(R.layout.category_picker_bottom_dialog, viewGroup, false);
        // i tracks the id currently being looked up, so the exception below names the first
        // required view missing from the layout.
        int i = R.id.CategoryPicker;
        CategoryPicker categoryPicker = (CategoryPicker) ViewBindings.findChildViewById(inflate, R.id.CategoryPicker);
        if (categoryPicker != null) {
            i = R.id.FilterConfigImageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.FilterConfigImageView);
            if (imageView != null) {
                i = R.id.SearchView;
                SearchView searchView = (SearchView) ViewBindings.findChildViewById(inflate, R.id.SearchView);
                if (searchView != null) {
                    this.binding = new AuditChartBinding((ConstraintLayout) inflate, categoryPicker, imageView, searchView, 6);
                    ConstraintLayout layout = this.binding.getRootLayout();
                    this.categoryPicker = (CategoryPicker) this.binding.secondary;
                    CategoryPicker picker = this.categoryPicker;
                    List list = this.items;
                    // The list reaches the picker through a task posted to its root view rather
                    // than by a direct call; the post is made while holding the picker's monitor.
                    synchronized (picker) {
                        picker.getRootView().post(new CategoryPickerUpdateTask(picker, list, 0));
                    }
                    this.categoryPicker.setOnSelectionListener(new ResultCallback(23, this));
                    this.searchView = (SearchView) this.binding.extra;
                    this.searchView.setOnQueryTextListener(new SearchQueryListener(this));
                    ((ImageView) this.binding.tertiary).setOnClickListener(new ActionClickListener(2, this));
                    return layout;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        // Reached only when one of the three required child views is absent from the inflated
        // layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setStyle(0, R.style.BottomSheetDialogTheme);
    }
}
