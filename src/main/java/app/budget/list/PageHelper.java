/*
 * Shows one row per monthly BudgetEntity in BudgetMgrActivity's list. Creating a row inflates the
 * item layout, checks each required child view in turn and wraps them in a BudgetListItemBinding
 * and a BudgetViewHolder. Binding a row sets the month label, highlights the activity's current
 * month and fills the expense, income and revenue sections. Double.MIN_VALUE marks an unset value:
 * a budget at that value hides its section, and an actual amount at that value makes the bind post
 * a BudgetStatsUpdater to the background executor instead of drawing progress.
 * ClickAdapterListener reads the same activity and items list when a row is tapped.
 */
package app.budget.list;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import databinding.BudgetListItemBinding;
import app.db.dao.BudgetEntity;
import app.core.AppUtils;
import app.util.BackgroundExecutor;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.budget.BudgetMgrActivity;

import java.util.ArrayList;
import java.util.List;

public final class PageHelper extends RecyclerView.Adapter {
    /**
     * Supplies the resources, the theme color and the current year and month used for
     * highlighting; the click handler also writes to it before launching the edit screen.
     */
    public final BudgetMgrActivity activity;
    /**
     * Indexed directly by the bind position and by the tapped row's layout position, so its
     * contents must match what the RecyclerView was last notified about.
     */
    public List<BudgetEntity> items;

    public PageHelper(BudgetMgrActivity activity) {
        this.items = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * The row count is the list's size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BudgetViewHolder vh = (BudgetViewHolder) holder;
        final BudgetEntity entity = this.items.get(position);

        // entity.month is 0-based here: a value of 0 is shown as 1 and compared as 1 against
        // activity.month.
        vh.monthText.setText(String.format(activity.getResources().getString(R.string.nMonth), entity.month + 1));
        // The current month's row is drawn bold in the theme color; other rows get the layout's colors back.
        if (vh.monthText.getTag(R.id.MonthTextView) == null) {
            vh.monthText.setTag(R.id.MonthTextView, vh.monthText.getTextColors());
        }
        // Year and month must both match; with activity.month 3 and the same year, only the entity
        // whose month is 2 is highlighted.
        if (entity.year == activity.year && (entity.month + 1) == activity.month) {
            vh.monthText.setTextColor(ContextCompat.getColor(this.activity, AppUtils.getThemeColorRes(this.activity)));
            vh.monthText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            vh.monthText.setTextColor((ColorStateList) vh.monthText.getTag(R.id.MonthTextView));
            vh.monthText.setTypeface(Typeface.DEFAULT);
        }

        // INVISIBLE rather than GONE keeps the label's space in the layout when a budget exists.
        if (entity.budgetRevenue == Double.MIN_VALUE &&
                entity.budgetExpense == Double.MIN_VALUE &&
                entity.budgetIncome == Double.MIN_VALUE) {
            vh.noBudgetText.setVisibility(View.VISIBLE);
        } else {
            vh.noBudgetText.setVisibility(View.INVISIBLE);
        }

        // A section with an unset budget is removed with GONE so it takes no space; the three
        // sections repeat the same steps.
        if (entity.budgetExpense == Double.MIN_VALUE) {
            vh.expenseLayout.setVisibility(View.GONE);
        } else {
            vh.expenseLayout.setVisibility(View.VISIBLE);
            String string = activity.getResources().getString(
                    R.string.NYuan, AppUtils.formatAmount(entity.budgetExpense, true));
            // If actualExpense is still Double.MIN_VALUE, a BudgetStatsUpdater is posted with kind
            // 0, and this bind leaves the progress text and bar as they are. Otherwise both are
            // drawn from the stored actual amount.
            vh.expenseGoalText.setText(string);

            //求预算达成率
            if (entity.actualExpense == Double.MIN_VALUE) {
                //没有算过实际支出
                BackgroundExecutor.getInstance().post(new BudgetStatsUpdater(this, entity, vh, 0));
            } else {
                // The ratio from AppUtils.ratio is shown times 100 as a percentage, followed by
                // the actual amount in brackets; a ratio of 0.75 passes 75 to formatAmount.
                double ratio = AppUtils.ratio(entity.actualExpense, entity.budgetExpense);
                String text = AppUtils.formatAmount(ratio * 100, false) + "% (" +
                        activity.getResources().getString(R.string.NYuan,
                                AppUtils.formatAmount(entity.actualExpense, true)) + ')';
                vh.expenseProgressText.setText(text);
                //设置进度条
                ratio = Math.abs(ratio) > 1 ? 1 : Math.abs(ratio);
                ratio = ratio < 0 ? 0 : ratio;
                // The scale is the ratio's absolute value capped at 1: 0.4 draws 40% of the width,
                // while 1.3 or -1.3 draws the full width, so the bar never grows past the image's
                // own size.
                vh.expenseProgressImage.setScaleX((float) ratio);
            }
        }

        if (entity.budgetIncome == Double.MIN_VALUE) {
            vh.incomeLayout.setVisibility(View.GONE);
        } else {
            vh.incomeLayout.setVisibility(View.VISIBLE);
            String string = activity.getResources().getString(
                    R.string.NYuan, AppUtils.formatAmount(entity.budgetIncome, true));
            // An unset actualIncome posts a BudgetStatsUpdater with kind 1 instead of drawing
            // progress.
            vh.incomeGoalText.setText(string);

            //求预算达成率
            if (entity.actualIncome == Double.MIN_VALUE) {
                //没有算过实际收入
                BackgroundExecutor.getInstance().post(new BudgetStatsUpdater(this, entity, vh, 1));
            } else {
                // Uses the same percentage text and capped bar as the expense section, computed
                // from actualIncome against budgetIncome.
                double ratio = AppUtils.ratio(entity.actualIncome, entity.budgetIncome);
                String text = AppUtils.formatAmount(ratio * 100, false) + "% (" +
                        activity.getResources().getString(R.string.NYuan,
                                AppUtils.formatAmount(entity.actualIncome, true)) + ')';
                vh.incomeProgressText.setText(text);
                //设置进度条
                ratio = Math.abs(ratio) > 1 ? 1 : Math.abs(ratio);
                ratio = ratio < 0 ? 0 : ratio;
                vh.incomeProgressImage.setScaleX((float) ratio);
            }
        }

        if (entity.budgetRevenue == Double.MIN_VALUE) {
            vh.revenueLayout.setVisibility(View.GONE);
        } else {
            vh.revenueLayout.setVisibility(View.VISIBLE);
            String string = activity.getResources().getString(
                    R.string.NYuan, AppUtils.formatAmount(entity.budgetRevenue, true));
            // An unset actualRevenue posts a BudgetStatsUpdater with kind 2 instead of drawing
            // progress.
            vh.revenueGoalText.setText(string);

            //求预算达成率
            if (entity.actualRevenue == Double.MIN_VALUE) {
                //没有算过实际营收
                BackgroundExecutor.getInstance().post(new BudgetStatsUpdater(this, entity, vh, 2));
            } else {
                // Uses the same computation again, with actualRevenue against budgetRevenue.
                double ratio = AppUtils.ratio(entity.actualRevenue, entity.budgetRevenue);
                String text = AppUtils.formatAmount(ratio * 100, false) + "% (" +
                        activity.getResources().getString(R.string.NYuan,
                                AppUtils.formatAmount(entity.actualRevenue, true)) + ')';
                vh.revenueProgressText.setText(text);
                //设置进度条
                ratio = Math.abs(ratio) > 1 ? 1 : Math.abs(ratio);
                ratio = ratio < 0 ? 0 : ratio;
                vh.revenueProgressImage.setScaleX((float) ratio);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.budget_list_item, parent, false);
        // id of the first required child view that is missing
        int missingId = R.id.ExpenseBackgroundImageView;
        // The three background images and the three label text views are only checked for
        // presence; they are not passed into the binding.
        if (ViewBindings.<ImageView>findChildViewById(view, R.id.ExpenseBackgroundImageView) != null) {
            missingId = R.id.ExpenseGoalTextView;
            TextView expenseGoalText = ViewBindings.findChildViewById(view, R.id.ExpenseGoalTextView);
            if (expenseGoalText != null) {
                missingId = R.id.ExpenseLayout;
                ConstraintLayout expenseLayout = ViewBindings.findChildViewById(view, R.id.ExpenseLayout);
                if (expenseLayout != null) {
                    missingId = R.id.ExpenseProgressImageView;
                    ImageView expenseProgressImage = ViewBindings.findChildViewById(view, R.id.ExpenseProgressImageView);
                    if (expenseProgressImage != null) {
                        missingId = R.id.ExpenseProgressTextView;
                        TextView expenseProgressText = ViewBindings.findChildViewById(view, R.id.ExpenseProgressTextView);
                        if (expenseProgressText != null) {
                            missingId = R.id.ExpenseTextView;
                            if (ViewBindings.<TextView>findChildViewById(view, R.id.ExpenseTextView) != null) {
                                missingId = R.id.IncomeBackgroundImageView;
                                if (ViewBindings.<ImageView>findChildViewById(view, R.id.IncomeBackgroundImageView) != null) {
                                    missingId = R.id.IncomeGoalTextView;
                                    TextView incomeGoalText = ViewBindings.findChildViewById(view, R.id.IncomeGoalTextView);
                                    if (incomeGoalText != null) {
                                        missingId = R.id.IncomeLayout;
                                        ConstraintLayout incomeLayout = ViewBindings.findChildViewById(view, R.id.IncomeLayout);
                                        if (incomeLayout != null) {
                                            missingId = R.id.IncomeProgressImageView;
                                            ImageView incomeProgressImage = ViewBindings.findChildViewById(view,
                                                    R.id.IncomeProgressImageView);
                                            if (incomeProgressImage != null) {
                                                missingId = R.id.IncomeProgressTextView;
                                                TextView incomeProgressText = ViewBindings.findChildViewById(view,
                                                        R.id.IncomeProgressTextView);
                                                if (incomeProgressText != null) {
                                                    missingId = R.id.IncomeTextView;
                                                    if (ViewBindings.<TextView>findChildViewById(view, R.id.IncomeTextView) != null) {
                                                        missingId = R.id.MonthTextView;
                                                        TextView monthText = ViewBindings.findChildViewById(view, R.id.MonthTextView);
                                                        if (monthText != null) {
                                                            missingId = R.id.NoBudgetTextView;
                                                            TextView noBudgetText = ViewBindings.findChildViewById(view,
                                                                    R.id.NoBudgetTextView);
                                                            if (noBudgetText != null) {
                                                                missingId = R.id.RevenueBackgroundImageView;
                                                                if (ViewBindings.<ImageView>findChildViewById(view,
                                                                        R.id.RevenueBackgroundImageView) != null) {
                                                                    missingId = R.id.RevenueGoalTextView;
                                                                    TextView revenueGoalText = ViewBindings.findChildViewById(view,
                                                                            R.id.RevenueGoalTextView);
                                                                    if (revenueGoalText != null) {
                                                                        missingId = R.id.RevenueLayout;
                                                                        ConstraintLayout revenueLayout = ViewBindings.findChildViewById(view,
                                                                                R.id.RevenueLayout);
                                                                        if (revenueLayout != null) {
                                                                            missingId = R.id.RevenueProgressImageView;
                                                                            ImageView revenueProgressImage = ViewBindings.findChildViewById(view,
                                                                                    R.id.RevenueProgressImageView);
                                                                            if (revenueProgressImage != null) {
                                                                                missingId = R.id.RevenueProgressTextView;
                                                                                TextView revenueProgressText = ViewBindings.findChildViewById(view,
                                                                                        R.id.RevenueProgressTextView);
                                                                                if (revenueProgressText != null) {
                                                                                    missingId = R.id.RevenueTextView;
                                                                                    if (ViewBindings.<TextView>findChildViewById(view,
                                                                                            R.id.RevenueTextView) != null) {
                                                                                        // The root is cast to LinearLayout, so the layout's
                                                                                        // root must be one; the binding receives the
                                                                                        // fourteen child views that the holder and
                                                                                        // onBindViewHolder use.
                                                                                        final BudgetListItemBinding binding = new BudgetListItemBinding(
                                                                                                (LinearLayout) view,
                                                                                                expenseGoalText, expenseLayout, expenseProgressImage,
                                                                                                expenseProgressText, incomeGoalText, incomeLayout,
                                                                                                incomeProgressImage, incomeProgressText, monthText,
                                                                                                noBudgetText, revenueGoalText, revenueLayout,
                                                                                                revenueProgressImage, revenueProgressText);
                                                                                        // The holder gets this adapter so that its click
                                                                                        // handler can reach items and activity.
                                                                                        return new BudgetViewHolder(this, binding);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
