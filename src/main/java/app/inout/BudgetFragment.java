/*
 * Hosts the budget rings view in the main panel. createContentView inflates the layout and builds
 * binding from the rings view and the transparent cover view. onViewCreated reads binding to keep
 * the rings view and attach an ActionClickListener to the cover view. refreshContent posts a
 * DelayedRunnable to BackgroundExecutor, but only once a ledger is present.
 */
package app.inout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.db.dao.BudgetEntity;
import app.util.ActionClickListener;
import app.util.BackgroundExecutor;
import app.util.DelayedRunnable;
import app.util.PickerBinding;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.BudgetGoalTripleRingsView;

public class BudgetFragment extends MainFragmentBase {
    public static final int INDEX_DEFAULT = 0;

    public BudgetGoalTripleRingsView ringsView;
    public BudgetEntity budgetModel;

    public PickerBinding binding;

    @Override
    public final void refreshContent() {

        // Without a ledger no work is posted.
        if (ledger == null) {
            return;
        }

        BackgroundExecutor.getInstance().post(
                new DelayedRunnable(14, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // binding must already be built by createContentView, since its second and third fields
        // are cast right after this call.
        super.onViewCreated(view, savedInstanceState);

        // initialize UI elements
        ringsView = (BudgetGoalTripleRingsView) binding.second;
        ((View) binding.third)
                .setOnClickListener(
                        new ActionClickListener(6
                                , this));
    }

    @Override
    public final ConstraintLayout createContentView(
            LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_budget,
                container, false);
        // id is advanced before each lookup so the exception below names the first missing child,
        // e.g. R.id.TransparentCoverView when only the rings view is found.
        int id = R.id.BudgetGoalTripleRingsView;
        View ringsView = ViewBindings.findChildViewById(view,
                R.id.BudgetGoalTripleRingsView);

        if (ringsView != null) {
            id = R.id.TransparentCoverView;
            View coverView = ViewBindings.findChildViewById(view,
                    R.id.TransparentCoverView);

            if (coverView != null) {
                binding = new PickerBinding(
                        (ConstraintLayout) view,
                        (BudgetGoalTripleRingsView) ringsView,
                        coverView, 3);
                return binding
                        .asConstraintLayout();
            }
        }

        // Thrown only when one of the two required children is not in the inflated layout.
        throw new NullPointerException(
                "Missing required view with ID: " +
                        view.getResources()
                                .getResourceName(id));
    }
}
