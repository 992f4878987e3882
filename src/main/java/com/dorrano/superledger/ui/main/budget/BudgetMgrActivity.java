/*
 * Shows a screen that pages through budget years in a ViewPager2, and returns to its caller in a
 * way chosen by the launching intent's action. onCreate reads the user, ledger and start date from
 * intent extras and closes at once if the user or ledger is unset. It then checks that each
 * required view exists, wires the close and help clicks and the year pager, and selects the page
 * for the start year, adding a page if needed. The ad banner is created last in onCreate and
 * released in onDestroy.
 */
package com.dorrano.superledger.ui.main.budget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ads.AdHelper;
import ads.AdBannerHandle;
import base.BaseActivity;
import binding.BudgetMgrBinding;
import app.budget.list.ActionClickListener;
import app.budget.list.PageChangeListener;
import app.budget.list.PageHelper;
import app.budget.list.YearItem;
import app.budget.list.YearPagerAdapter;
import app.ui.legacy.ResultCallback;
import app.sync.DataRefresher;
import app.sync.PullStatusListener;
import app.core.AppUtils;
import app.util.Logger;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ad.BannerTimerView;

import java.util.ArrayList;

public class BudgetMgrActivity extends BaseActivity {
    private static final String TAG = "BudgetMgrActivity";
    public final ArrayList<YearItem> yearItems = new ArrayList<>();
    public ActivityResultLauncher<Intent> resultLauncher;
    public BudgetMgrBinding binding;
    public YearPagerAdapter budgetAdapter;
    public ViewPager2 budgetViewPager;
    public final ArrayList cachedItems = new ArrayList<>();
    /**
     * 0 means no user id came in the intent; onCreate then finishes before building any view.
     */
    public long userId = 0L;
    /**
     * -1 means no ledger id came in the intent; like userId, it makes onCreate finish early.
     */
    public long ledgerId = -1L;
    /**
     * 0 means no start date was passed; onCreate replaces it with the current time from
     * AppUtils.now().
     */
    public long initDate = 0L;
    /**
     * Year of the selected page; a missing year at or below it gets no new page and only logs a
     * warning.
     */
    public int selectedYear = 0;
    public int year = 2022;
    public int month = 1;
    /**
     * Stays empty when the intent has no action; finishWithResult uses it to decide how the screen
     * reports back.
     */
    public String action = "";
    public boolean needsRefresh = false;
    public BannerTimerView bannerTimerView;
    public AdBannerHandle bannerController;
    public PageHelper helper;
    public int initialIndex = -1;

    @Override
    public final boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public final PullStatusListener getPullStatusListener() {
        return null;
    }

    /**
     * With no action, it announces a data refresh only if needsRefresh is set; with
     * ACTION_BUDGET_FRAGMENT, it returns RESULT_OK and an intent tagged with this screen's result
     * action; any other action is only logged. All three paths then finish with a fade.
     */
    public final void finishWithResult() {
        if (action.equals("")) {
            if (this.needsRefresh) {
                DataRefresher.getInstance().notifyDataRefreshed();
            }
        } else if (action.equals("ACTION_BUDGET_FRAGMENT")) {
            Intent intent = new Intent();
            intent.setAction("BudgetMgrActivity:ACTION_IN_RESULT");
            this.setResult(RESULT_OK, intent);
        } else {
            Logger.warn(TAG, "Ignore unknown action = " + this.action);
        }
        this.finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onBackPressed() {
        finishWithResult();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any early finish, since the activity result API needs launchers
        // registered while the activity is being created.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ResultCallback(27, this));

        Intent intent = getIntent();
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                this.action = intent.getAction();
            }

            this.initDate = intent.getLongExtra("EXTRA_INIT_DATE:long", this.initDate);
            this.userId = intent.getLongExtra("EXTRA_USER_ID:long", this.userId);
            this.ledgerId = intent.getLongExtra("EXTRA_LEDGER_ID:long", this.ledgerId);
        }

        // Returning here skips inflation, so no binding, pager or banner exists for onDestroy to
        // use.
        if (userId == 0L || ledgerId == -1L) {
            Logger.warn(TAG, "onCreate: userId or ledgerId is not set in intent extras");
            this.finish();
            return;
        }

        if (this.initDate == 0L) {
            this.initDate = AppUtils.now();
        }

        View view = this.getLayoutInflater().inflate(R.layout.activity_budget_manager, null, false);
        // missingId always holds the view about to be looked up, so the exception below names the
        // first absent one.
        int missingId = R.id.BannerTimerView;
        BannerTimerView bannerView = ViewBindings.findChildViewById(view, R.id.BannerTimerView);
        if (bannerView != null) {
            missingId = R.id.BudgetViewPager2;
            ViewPager2 pager = ViewBindings.findChildViewById(view, R.id.BudgetViewPager2);
            if (pager != null) {
                missingId = R.id.CloseImageView;
                ImageView closeView = ViewBindings.findChildViewById(view, R.id.CloseImageView);
                if (closeView != null) {
                    missingId = R.id.HelpImageView;
                    ImageView helpView = ViewBindings.findChildViewById(view, R.id.HelpImageView);
                    if (helpView != null) {
                        BudgetMgrBinding binding = this.binding = new BudgetMgrBinding((ConstraintLayout) view,
                                bannerView, pager, closeView, helpView, 2);
                        closeView.setOnClickListener(new ActionClickListener(this, 0));
                        ((ImageView) binding.helpImageView).setOnClickListener(new ActionClickListener(this, 1));
                        budgetViewPager = (ViewPager2) binding.budgetViewPager;
                        budgetAdapter = new YearPagerAdapter(this);
                        budgetViewPager.setAdapter(budgetAdapter);
                        budgetViewPager.registerOnPageChangeCallback(new PageChangeListener(this));
                        this.setContentView(binding.getRoot());
                        // Index 0 of the returned fields is read as the year and index 1 as the
                        // month.
                        int[] yearMonth = AppUtils.toDateTimeFields(this.initDate);
                        int initYear = yearMonth[0];
                        this.year = initYear;
                        this.month = yearMonth[1];

                        // Show the page of the initial year; a later year gets a new page, the first page
                        // gets the previous year inserted before it
                        YearPagerAdapter adapter = budgetAdapter;
                        Logger.debug(TAG, "selectPage: year = " + initYear);
                        BudgetMgrActivity owner = adapter.activity;
                        ArrayList<YearItem> items = owner.yearItems;
                        int index = -1;
                        // Linear search for the page whose kind equals the start year; index stays
                        // -1 when there is none.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).kind == initYear) {
                                index = i;
                                break;
                            }
                        }
                        if (index < 0) {
                            // For example, with selectedYear 2024 and no page for 2023, nothing is
                            // added and the pager stays where it is.
                            if (initYear <= owner.selectedYear) {
                                Logger.warn(TAG, "selectPage: year " + initYear
                                        + " not found but less than selected year");
                            } else {
                                // A later year is appended as the last page and shown without
                                // smooth scrolling.
                                items.add(new YearItem(initYear, null));
                                int lastIndex = items.size() - 1;
                                adapter.notifyItemInserted(lastIndex);
                                owner.budgetViewPager.setCurrentItem(lastIndex, false);
                                owner.selectedYear = initYear;
                            }
                        } else {
                            if (index == 0) {
                                // The start year's page is the first one, so the previous year is
                                // put in front of it, which moves the start page to index 1. For
                                // example, [2023, 2024] with start year 2023 becomes [2022, 2023,
                                // 2024] and shows page 1.
                                items.add(0, new YearItem(initYear - 1, null));
                                adapter.notifyItemInserted(0);
                                owner.budgetViewPager.setCurrentItem(1, false);
                            } else {
                                owner.budgetViewPager.setCurrentItem(index, false);
                            }
                            owner.selectedYear = initYear;
                        }

                        bannerTimerView = (BannerTimerView) binding.bannerTimerView;
                        // Built from the root after setContentView; the handle and view are kept
                        // for onDestroy.
                        bannerController = AdHelper.createBanner(this, binding.getRoot(), bannerTimerView);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the nested lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown, and passes the same handle and view that onCreate
        // stored.
        AdHelper.destroyBanner(bannerController, this.bannerTimerView);
    }
}
