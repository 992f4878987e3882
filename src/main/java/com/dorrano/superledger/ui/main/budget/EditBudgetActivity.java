/*
 * Edits one budget's income, expense and revenue amounts. Double.MIN_VALUE marks an amount as
 * unset. When the launching intent has an action, onCreate checks that the layout has every
 * required view and works on a clone of the budget held in BudgetCache. It then fills the three
 * amount inputs and checks the type chip that matches which amounts are set. Clicks on close, save
 * and remove go to EditButtonClickListener with codes 0, 1 and 2, and chip changes go to a
 * ResultCallback. finishWithResult puts the edited budget back into BudgetCache.budget only when
 * it returns an intent, and onDestroy sets that field to null.
 */
package com.dorrano.superledger.ui.main.budget;

import app.db.dao.BudgetEntity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ads.AdHelper;
import ads.AdBannerHandle;
import base.BaseActivity;
import app.budget.list.AmountWatcher;
import app.budget.list.EditButtonClickListener;
import app.util2.BudgetCache;
import app.ui.legacy.ResultCallback;
import layout.EditBudgetBinding;
import app.core.AppUtils;
import app.util.Logger;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dorrano.superledger.R;
import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.view.LabelEditText;

public class EditBudgetActivity extends BaseActivity {
    public EditBudgetBinding binding;
    public BannerTimerView bannerTimerView;
    public AdBannerHandle bannerController;
    /**
     * Set from the intent action; "ACTION_CREATE" hides the remove button.
     */
    public String action = "";

    public ChipGroup budgetTypeGroup;
    public LabelEditText expenseInput;
    public LabelEditText revenueInput;
    public LabelEditText incomeInput;
    public RadioGroup applyForGroup;
    public RadioButton allMonthThisYearButton;
    public RadioButton thisMonthAndAfterButton;
    public RadioButton thisMonthButton;
    /**
     * The working copy; it replaces BudgetCache.budget only when finishWithResult gets a non-null
     * intent.
     */
    public BudgetEntity budget;
    public AppCompatButton removeButton;

    /**
     * A non-null intent means success: RESULT_OK plus publishing the edited budget to BudgetCache
     * so the caller can read it. Null means RESULT_CANCELED, and the cache is left untouched. Both
     * paths slide the screen out.
     */
    public final void finishWithResult(Intent intent) {
        if (intent != null) {
            this.setResult(RESULT_OK, intent);
            BudgetCache.budget = this.budget;
        } else {
            this.setResult(RESULT_CANCELED);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public final void onBackPressed() {
        // Back always cancels, so edits are dropped.
        this.finishWithResult(null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = this.getLayoutInflater().inflate(R.layout.activity_edit_budget, null, false);
        EditBudgetBinding binding = null;
        int missingId;
        // Leaves the block at the first required view that the layout lacks
        findViews:
        {
            // Each lookup first records its id in missingId, so a break leaves the id of the view
            // that was absent.
            missingId = R.id.ActionsLayout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(view, R.id.ActionsLayout);
            if (actionsLayout == null) {
                break findViews;
            }
            missingId = R.id.AllMonthThisYearRadioButton;
            RadioButton allMonthButton = ViewBindings.findChildViewById(view, R.id.AllMonthThisYearRadioButton);
            if (allMonthButton == null) {
                break findViews;
            }
            missingId = R.id.ApplyForRadioGroup;
            RadioGroup applyGroup = ViewBindings.findChildViewById(view, R.id.ApplyForRadioGroup);
            if (applyGroup == null) {
                break findViews;
            }
            missingId = R.id.BannerTimerView;
            BannerTimerView bannerView = ViewBindings.findChildViewById(view, R.id.BannerTimerView);
            if (bannerView == null) {
                break findViews;
            }
            missingId = R.id.BudgetTypeChipGroup;
            ChipGroup typeGroup = ViewBindings.findChildViewById(view, R.id.BudgetTypeChipGroup);
            if (typeGroup == null) {
                break findViews;
            }
            missingId = R.id.CloseImageView;
            ImageView closeView = ViewBindings.findChildViewById(view, R.id.CloseImageView);
            if (closeView == null) {
                break findViews;
            }
            missingId = R.id.ExpenseLabelEditText;
            LabelEditText expenseText = ViewBindings.findChildViewById(view, R.id.ExpenseLabelEditText);
            if (expenseText == null) {
                break findViews;
            }
            missingId = R.id.GoalTypeTextView;
            TextView goalTypeText = ViewBindings.findChildViewById(view, R.id.GoalTypeTextView);
            if (goalTypeText == null) {
                break findViews;
            }
            missingId = R.id.InChip2EditBudgetLayout;
            Chip inChip = ViewBindings.findChildViewById(view, R.id.InChip2EditBudgetLayout);
            if (inChip == null) {
                break findViews;
            }
            missingId = R.id.InOutChip2EditBudgetLayout;
            Chip inOutChip = ViewBindings.findChildViewById(view, R.id.InOutChip2EditBudgetLayout);
            if (inOutChip == null) {
                break findViews;
            }
            missingId = R.id.InRevenueChip2EditBudgetLayout;
            Chip inRevenueChip = ViewBindings.findChildViewById(view, R.id.InRevenueChip2EditBudgetLayout);
            if (inRevenueChip == null) {
                break findViews;
            }
            missingId = R.id.IncomeLabelEditText;
            LabelEditText incomeText = ViewBindings.findChildViewById(view, R.id.IncomeLabelEditText);
            if (incomeText == null) {
                break findViews;
            }
            missingId = R.id.OutChip2EditBudgetLayout;
            Chip outChip = ViewBindings.findChildViewById(view, R.id.OutChip2EditBudgetLayout);
            if (outChip == null) {
                break findViews;
            }
            missingId = R.id.OutRevenueChip2EditBudgetLayout;
            Chip outRevenueChip = ViewBindings.findChildViewById(view, R.id.OutRevenueChip2EditBudgetLayout);
            if (outRevenueChip == null) {
                break findViews;
            }
            missingId = R.id.RemoveButton;
            AppCompatButton removeView = ViewBindings.findChildViewById(view, R.id.RemoveButton);
            if (removeView == null) {
                break findViews;
            }
            missingId = R.id.RevenueChip2EditBudgetLayout;
            // This chip must exist but is not kept in the binding; it is later checked only by its
            // id.
            if (ViewBindings.findChildViewById(view, R.id.RevenueChip2EditBudgetLayout) == null) {
                break findViews;
            }
            missingId = R.id.RevenueLabelEditText;
            LabelEditText revenueText = ViewBindings.findChildViewById(view, R.id.RevenueLabelEditText);
            if (revenueText == null) {
                break findViews;
            }
            missingId = R.id.SaveButton;
            AppCompatButton saveView = ViewBindings.findChildViewById(view, R.id.SaveButton);
            if (saveView == null) {
                break findViews;
            }
            missingId = R.id.ThisMonthAndAfterRadioButton;
            RadioButton afterButton = ViewBindings.findChildViewById(view, R.id.ThisMonthAndAfterRadioButton);
            if (afterButton == null) {
                break findViews;
            }
            missingId = R.id.ThisMonthRadioButton;
            RadioButton monthButton = ViewBindings.findChildViewById(view, R.id.ThisMonthRadioButton);
            if (monthButton == null) {
                break findViews;
            }
            missingId = R.id.TitleTextView;
            TextView titleText = ViewBindings.findChildViewById(view, R.id.TitleTextView);
            if (titleText == null) {
                break findViews;
            }
            // Reached only when all lookups succeeded; otherwise binding stays null.
            binding = new EditBudgetBinding((ConstraintLayout) view, actionsLayout, allMonthButton, applyGroup,
                    bannerView, typeGroup, closeView, expenseText, goalTypeText, inChip, inOutChip, inRevenueChip,
                    incomeText, outChip, outRevenueChip, removeView, revenueText, saveView, afterButton,
                    monthButton, titleText);
        }
        // binding is null exactly when a break left the labeled block early.
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = binding;

        Intent intent = this.getIntent();
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            this.action = intent.getAction();
            // The cached budget is cloned, so input changes go to the copy and not to the cached
            // object.
            this.budget = (BudgetEntity) BudgetCache.getBudget().clone();
            // An id of 0 marks a budget that has never been stored; it gets the current time as
            // its id.
            if (this.budget.id == 0L) {
                this.budget.id = AppUtils.now();
            }
        }

        expenseInput = (LabelEditText) binding.expenseInput;
        // Each input gets its own watcher, told apart by the index 0, 1 or 2.
        expenseInput.addInputWatcher(new AmountWatcher(0));

        revenueInput = (LabelEditText) binding.revenueInput;
        revenueInput.addInputWatcher(new AmountWatcher(1));

        incomeInput = (LabelEditText) binding.incomeInput;
        incomeInput.addInputWatcher(new AmountWatcher(2));
        // Double.MIN_VALUE marks an amount as unset. Each input is shown or hidden, and filled or
        // cleared, according to its own field: incomeInput follows budgetIncome, expenseInput
        // follows budgetExpense, and revenueInput follows budgetRevenue.
        incomeInput.setVisibility(this.budget.budgetIncome != Double.MIN_VALUE ? View.VISIBLE : View.GONE);
        expenseInput.setVisibility(this.budget.budgetExpense != Double.MIN_VALUE ? View.VISIBLE : View.GONE);
        revenueInput.setVisibility(this.budget.budgetRevenue != Double.MIN_VALUE ? View.VISIBLE : View.GONE);
        if (this.budget.budgetIncome != Double.MIN_VALUE) {
            incomeInput.setInput(AppUtils.formatAmount(this.budget.budgetIncome, false));
        } else {
            incomeInput.setInput("");
        }
        if (this.budget.budgetExpense != Double.MIN_VALUE) {
            expenseInput.setInput(AppUtils.formatAmount(this.budget.budgetExpense, false));
        } else {
            expenseInput.setInput("");
        }

        if (this.budget.budgetRevenue != Double.MIN_VALUE) {
            revenueInput.setInput(AppUtils.formatAmount(this.budget.budgetRevenue, false));
        } else {
            revenueInput.setInput("");
        }

        applyForGroup = (RadioGroup) binding.applyForGroup;
        allMonthThisYearButton = (RadioButton) binding.allMonthThisYearButton;
        thisMonthAndAfterButton = (RadioButton) binding.thisMonthAndAfterButton;
        thisMonthButton = (RadioButton) binding.thisMonthButton;
        // The apply-for choice always starts at all months of this year, whatever the budget
        // holds.
        applyForGroup.check(this.allMonthThisYearButton.getId());

        budgetTypeGroup = (ChipGroup) binding.budgetTypeGroup;
        // Gets the full list of checked chip ids on every change, not just the chip that changed.
        ResultCallback typeListener = new ResultCallback(28, this);
        // Registered before the initial check below, so the preset chip also reaches the callback.
        budgetTypeGroup.setOnCheckedChangeListener((group, checkedId) ->
                typeListener.collectItems(new ArrayList(group.getCheckedChipIds())));
        // Chip choice by which amounts are set: expense alone or none set gives Out; income alone
        // gives In; revenue alone gives Revenue; income and revenue give InRevenue; expense and
        // revenue give OutRevenue; income and expense, with or without revenue, give InOut. For
        // example, income 500 with expense and revenue unset checks In.
        if (budget.budgetIncome == Double.MIN_VALUE && budget.budgetExpense != Double.MIN_VALUE && budget.budgetRevenue == Double.MIN_VALUE) {
            budgetTypeGroup.check(R.id.OutChip2EditBudgetLayout);
        } else if (budget.budgetExpense == Double.MIN_VALUE && budget.budgetIncome == Double.MIN_VALUE && budget.budgetRevenue == Double.MIN_VALUE) {
            budgetTypeGroup.check(R.id.OutChip2EditBudgetLayout);
        } else if (budget.budgetIncome != Double.MIN_VALUE && budget.budgetExpense == Double.MIN_VALUE && budget.budgetRevenue == Double.MIN_VALUE) {
            budgetTypeGroup.check(R.id.InChip2EditBudgetLayout);
        } else if (budget.budgetIncome == Double.MIN_VALUE && budget.budgetExpense == Double.MIN_VALUE && budget.budgetRevenue != Double.MIN_VALUE) {
            budgetTypeGroup.check(R.id.RevenueChip2EditBudgetLayout);
        } else if (budget.budgetIncome != Double.MIN_VALUE && budget.budgetExpense == Double.MIN_VALUE && budget.budgetRevenue != Double.MIN_VALUE) {
            budgetTypeGroup.check(R.id.InRevenueChip2EditBudgetLayout);
        } else if (budget.budgetIncome == Double.MIN_VALUE && budget.budgetExpense != Double.MIN_VALUE && budget.budgetRevenue != Double.MIN_VALUE) {
            budgetTypeGroup.check(R.id.OutRevenueChip2EditBudgetLayout);
        } else if (budget.budgetIncome != Double.MIN_VALUE && budget.budgetExpense != Double.MIN_VALUE && budget.budgetRevenue == Double.MIN_VALUE) {
            budgetTypeGroup.check(R.id.InOutChip2EditBudgetLayout);
        } else if (budget.budgetIncome != Double.MIN_VALUE && budget.budgetExpense != Double.MIN_VALUE && budget.budgetRevenue != Double.MIN_VALUE) {
            budgetTypeGroup.check(R.id.InOutChip2EditBudgetLayout);
        } else {
            Logger.warn("BudgetMgrActivity", "No available option to init check for budget [" + budget.budgetIncome + "," + budget.budgetExpense + "," + budget.budgetRevenue);
        }

        // The click codes 0, 1 and 2 tell the shared listener which button was pressed.
        binding.closeImageView.setOnClickListener(new EditButtonClickListener(this, 0));
        ((AppCompatButton) binding.saveButton).setOnClickListener(new EditButtonClickListener(this, 1));

        removeButton = (AppCompatButton) binding.removeButton;
        // A new budget has nothing to remove, so the button is hidden. Its listener is still
        // attached below.
        if ("ACTION_CREATE".equals(this.action)) {
            removeButton.setVisibility(View.GONE);
        }

        removeButton.setOnClickListener(new EditButtonClickListener(this, 2));
        bannerTimerView = (BannerTimerView) binding.bannerTimerView;
        // The banner is attached to the root before setContentView installs that root.
        bannerController = AdHelper.createBanner(this, binding.root, bannerTimerView);
        setContentView(binding.root);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AdHelper.destroyBanner(bannerController, this.bannerTimerView);
        // Clears the shared budget after the base teardown, so it stays null until something sets
        // it again.
        BudgetCache.budget = null;
    }
}
