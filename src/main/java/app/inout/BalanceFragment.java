/*
 * Shows a ledger's income and expense totals for a chosen date range. refreshContent reads the
 * saved range into navController and posts a RangeLoadTask to BackgroundExecutor. That task sums
 * the totals into totalIncome and totalExpense, then on the UI thread updates rangeTextView and
 * balanceLayout. createContentView inflates the layout and builds binding. onViewCreated then
 * reads binding to attach click listeners to the range text and the image view and to build the
 * four range options. Nothing is loaded while ledger is null.
 */
package app.inout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.openid.BudgetMgrBinding;
import app.util.ActionClickListener;
import app.util.BackgroundExecutor;
import app.util.ClickHandler;
import app.util.RangeOption;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.graphics.BalanceLayout;

public class BalanceFragment extends MainFragmentBase {

    /**
     * Set only by createContentView; onViewCreated casts its fields, so it must be built first.
     */
    public BudgetMgrBinding binding;
    public BalanceLayout balanceLayout;
    public TextView rangeTextView;
    public RangeOption[] rangeOptions;

    /**
     * Written by the background step of RangeLoadTask and read by its UI step, which is posted
     * only after both sums are stored.
     */
    public double totalIncome = 0;
    public double totalExpense = 0;

    @Override
    public final void refreshContent() {

        // RangeLoadTask reads ledger's id and name without a check, so no task is posted without a
        // ledger.
        if (ledger == null) {
            return;
        }

        // Assigned before the post so the task reads the range just loaded from preferences. For
        // this fragment a missing preference yields RANGE_TYPE_TILL_NOW, which is start 0 and end
        // Long.MAX_VALUE.
        navController = FragmentHelper.loadRange(this);
        BackgroundExecutor.getInstance().post(new RangeLoadTask(this, 0));
    }

    @Override
    public final void onViewCreated(
            View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initialize UI elements
        balanceLayout = (BalanceLayout) binding.packageName;
        rangeTextView = (TextView) binding.serviceConnection;
        rangeTextView.setOnClickListener(
                new ClickHandler(10, this));
        ((ImageView) binding.lock).setOnClickListener(
                new ActionClickListener(5, this));
        // One option per range type, in the order week, month, year, till now, each labelled
        // through getRangeLabel.
        rangeOptions = new RangeOption[]{
                new RangeOption(
                        DateRange.RANGE_TYPE_WEEK,
                        FragmentHelper.getRangeLabel(
                                requireActivity(),
                                DateRange.RANGE_TYPE_WEEK)),
                new RangeOption(
                        DateRange.RANGE_TYPE_MONTH,
                        FragmentHelper.getRangeLabel(
                                requireActivity(),
                                DateRange.RANGE_TYPE_MONTH)),
                new RangeOption(
                        DateRange.RANGE_TYPE_YEAR,
                        FragmentHelper.getRangeLabel(
                                requireActivity(),
                                DateRange.RANGE_TYPE_YEAR)),
                new RangeOption(
                        DateRange.RANGE_TYPE_TILL_NOW,
                        FragmentHelper.getRangeLabel(
                                requireActivity(),
                                DateRange.RANGE_TYPE_TILL_NOW))};

        // Shows the label for navController's current type; type 3 leaves the view's existing text
        // in place.
        FragmentHelper.setRangeText(
                navController, rangeTextView,
                requireActivity());
    }

    @Override
    public final ConstraintLayout createContentView(
            LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(
                R.layout.fragment_balance, container, false);
        // id follows each lookup, so when a child is missing the exception names the first absent
        // view. For example, a missing CaptionTextView leaves id at R.id.CaptionTextView.
        int id = R.id.BalanceLayout;
        View balanceLayout = ViewBindings.findChildViewById(view,
                R.id.BalanceLayout);

        if (balanceLayout != null) {
            id = R.id.CaptionTextView;
            View captionView = ViewBindings.findChildViewById(view,
                    R.id.CaptionTextView);

            if (captionView != null) {
                id = R.id.MoreImageView;
                View moreImageView = ViewBindings.findChildViewById(view,
                        R.id.MoreImageView);


                if (moreImageView != null) {
                    id = R.id.RangeTextView;
                    View rangeTextView = ViewBindings.findChildViewById(view,
                            R.id.RangeTextView);

                    if (rangeTextView != null) {
                        binding = new BudgetMgrBinding(
                                (ConstraintLayout)
                                        view, (BalanceLayout)
                                balanceLayout, (TextView)
                                captionView, (ImageView)
                                moreImageView, (TextView)
                                rangeTextView, 7);

                        return binding
                                .getRootLayout();
                    }
                }
            }
        }

        // Reached only when a required child is absent; getResourceName turns the tracked id into
        // its resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: " +
                        view.getResources()
                                .getResourceName(id));
    }
}
