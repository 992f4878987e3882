/*
 * A dashboard view that shows three budget goals (expense, income and revenue, where revenue is
 * income minus expense) as three text rows plus a three-ring progress graphic. The constructor
 * inflates the layout, checks that every expected child view exists, and keeps references to the
 * ones it later updates. Callers fill the public goals, incomeActual and expenseActual fields,
 * then call updateWidgets. That call first resets every row to a dimmed "--" placeholder state,
 * then fills in each row whose goal is set and feeds the three ratios to the rings.
 */
package com.dorrano.superledger.view;

import app.db.dao.BudgetEntity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.task.ViewTaskRunnable;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.graphics.TripleRings;

import app.core.AppUtils;
import app.util.BackgroundExecutor;

public class BudgetGoalTripleRingsView extends ConstraintLayout {
    public static final int DEFAULT_COUNT = 0;

    public ConstraintLayout revenueLayout, incomeLayout, expenseLayout;
    public ImageView revenueImage, incomeImage, expenseImage;
    public TextView revenueGoalText, revenueActualText,revenueRestText,
            incomeGoalText, incomeActualText,incomeRestText,
            expenseGoalText, expenseActualText,expenseRestText;
    public TripleRings rings;

    /**
     * When null, setWidgets changes nothing, not even a reset. Each budget field equal to
     * Double.MIN_VALUE is treated as "no goal", and that row stays in its placeholder state.
     */
    public BudgetEntity goals;
    /**
     * Read only by setWidgets, which also derives revenue from their difference. Assigning them
     * does not refresh the view by itself.
     */
    public double incomeActual = 0, expenseActual = 0;

    public BudgetGoalTripleRingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated with attachToRoot false and then added explicitly, so the
        // inflated root becomes this layout's single child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.budget_goal_triple_rings_view, this, false);
        addView(view);

        // Lookups whose result is discarded still throw if the view is absent, so the layout must
        // contain every one of these ids.
        requireView(view, R.id.DashboardHorizontalScrollView);
        requireView(view, R.id.DashboardLayout);

        expenseActualText = requireView(view, R.id.ExpenseActualNumberTextView);
        requireView(view, R.id.ExpenseActualTextView);
        expenseGoalText = requireView(view, R.id.ExpenseGoalNumberTextView);
        requireView(view, R.id.ExpenseGoalTextView);
        expenseImage = requireView(view, R.id.ExpenseImageView);
        expenseLayout = requireView(view, R.id.ExpenseLayout);
        expenseRestText = requireView(view, R.id.ExpenseRestNumberTextView);
        requireView(view, R.id.ExpenseRestTextView);

        incomeActualText = requireView(view, R.id.IncomeActualNumberTextView);
        requireView(view, R.id.IncomeActualTextView);
        incomeGoalText = requireView(view, R.id.IncomeGoalNumberTextView);
        requireView(view, R.id.IncomeGoalTextView);
        incomeImage = requireView(view, R.id.IncomeImageView);
        incomeLayout = requireView(view, R.id.IncomeLayout);
        incomeRestText = requireView(view, R.id.IncomeRestNumberTextView);
        requireView(view, R.id.IncomeRestTextView);

        revenueActualText = requireView(view, R.id.RevenueActualNumberTextView);
        requireView(view, R.id.RevenueActualTextView);
        revenueGoalText = requireView(view, R.id.RevenueGoalNumberTextView);
        requireView(view, R.id.RevenueGoalTextView);
        revenueImage = requireView(view, R.id.RevenueImageView);
        revenueLayout = requireView(view, R.id.RevenueLayout);
        revenueRestText = requireView(view, R.id.RevenueRestNumberTextView);
        requireView(view, R.id.RevenueRestTextView);

        rings = requireView(view, R.id.TippleRingsView);
        requireView(view, R.id.TransparentCoverView);
        requireView(view, R.id.VerticalGuideline);

        ConstraintLayout rootView = (ConstraintLayout) view;
        // By this point every view field has been assigned, so the posted task is given a fully
        // built view.
        BackgroundExecutor.getInstance().post(new ViewTaskRunnable(this, null, false));
    }

    //查找子视图,缺失时抛出异常
    private static <T extends View> T requireView(View root, int id) {
        // The type T is inferred from the caller's assignment target, so an id bound to the wrong
        // widget type fails with a ClassCastException at that assignment rather than here.
        T child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return child;
    }

//提供对外统一的接口
    public static void updateWidgets(BudgetGoalTripleRingsView view, boolean isPostThread) {
        // This is the only public route to setWidgets; the flag is passed through unchanged.
        view.setWidgets(isPostThread);
    }
//私有函数,方便内部调用
    @UiThread
    synchronized private void setWidgets(boolean isPostThread) {
        if(goals != null) {
            //先reset,即置空
            resetWidgets();

            // Example: income 5000 and expense 3200 give 1800. If expense exceeds income, the
            // value is negative and is displayed as such.
            double revenue = incomeActual - expenseActual;

            double ring1Value = 0;
            // Double.MIN_VALUE is the smallest positive double and serves here as the "unset"
            // marker. Any other value, including 0, counts as a goal.
            if (goals.budgetExpense != Double.MIN_VALUE) {
                expenseLayout.setAlpha(1f);
                //先计算 结果
                ring1Value = AppUtils.ratio(expenseActual, goals.budgetExpense);
                // 再设置
                expenseGoalText.setText(String.format(getResources().getString(R.string.NYuan), AppUtils.formatAmount(goals.budgetExpense, true)));
                expenseActualText.setText(String.format(getResources().getString(R.string.NYuan), AppUtils.formatAmount(expenseActual, true)));
                //提前 计算
                double rest = goals.budgetExpense - expenseActual;
                if (!(rest > 0)) {rest = 0;}
                expenseRestText.setText(String.format(getResources().getString(R.string.NYuan), AppUtils.formatAmount(rest, true)));

                // A positive remainder shows the ball icon. A zero remainder (budget used up or
                // exceeded) shows the warning icon for expense; income and revenue show v_bold
                // instead.
                if(rest != 0)
                    expenseImage.setImageResource(R.drawable.ball);
                else
                    expenseImage.setImageResource(R.drawable.warn_bold);
            }

            double ring2Value = 0;
            if (goals.budgetIncome != Double.MIN_VALUE) {
                incomeLayout.setAlpha(1f);
                //计算 结果
                ring2Value = AppUtils.ratio(incomeActual, goals.budgetIncome);
                //再设置
                incomeGoalText.setText(String.format(getResources().getString(R.string.NYuan), AppUtils.formatAmount(goals.budgetIncome, true)));
                incomeActualText.setText(String.format(getResources().getString(R.string.NYuan), AppUtils.formatAmount(incomeActual, true)));
                //计算剩余了多少
                double rest = goals.budgetIncome - incomeActual ;
                if (!(rest > 0)) {rest = 0;}
                incomeRestText.setText(String.format(getResources().getString(R.string.NYuan), AppUtils.formatAmount(rest, true)));

                if(rest != 0)
                    incomeImage.setImageResource(R.drawable.ball);
                else
                    incomeImage.setImageResource(R.drawable.v_bold);
            }

            double ring3Value = 0;
            if (goals.budgetRevenue != Double.MIN_VALUE) {
                revenueLayout.setAlpha(1f);

                // A negative revenue is passed to the ratio as-is; only the displayed remainder is
                // clamped.
                ring3Value = AppUtils.ratio(revenue, goals.budgetRevenue);

                revenueGoalText.setText(String.format(getResources().getString(R.string.NYuan), AppUtils.formatAmount(goals.budgetRevenue, true)));
                revenueActualText.setText(String.format(getResources().getString(R.string.NYuan), AppUtils.formatAmount(revenue, true)));
                //计算剩余
                double rest = goals.budgetRevenue- revenue;
                if (!(rest > 0)) {rest = 0;}
                revenueRestText.setText(String.format(getResources().getString(R.string.NYuan), AppUtils.formatAmount(rest, true)));

                if(rest != 0)
                    revenueImage.setImageResource(R.drawable.ball);
                else
                    revenueImage.setImageResource(R.drawable.v_bold);

            }
            // The rings take income, expense and revenue in that order, which is why ring2Value
            // comes first even though ring1Value belongs to expense.
            rings.computeLayout();
            rings.setProgress(ring2Value, ring1Value, ring3Value);
        }
    }

    /**
     * setWidgets calls this while already holding the view's monitor. Java monitors are reentrant,
     * so that nested call does not block. The 0.5 alpha and minus icon mark a row as having no
     * goal.
     */
    public final synchronized void resetWidgets() {
        revenueLayout.setAlpha(0.5f);
        revenueImage.setImageResource(R.drawable.minus_bold);
        revenueGoalText.setText("--");
        revenueActualText.setText("--");
        revenueRestText.setText("--");

        incomeLayout.setAlpha(0.5f);
        incomeImage.setImageResource(R.drawable.minus_bold);
        incomeGoalText.setText("--");
        incomeActualText.setText("--");
        incomeRestText.setText("--");

        expenseLayout.setAlpha(0.5f);
        expenseImage.setImageResource(R.drawable.minus_bold);
        expenseGoalText.setText("--");
        expenseActualText.setText("--");
        expenseRestText.setText("--");

        rings.setProgress(0, 0, 0);
    }
}
