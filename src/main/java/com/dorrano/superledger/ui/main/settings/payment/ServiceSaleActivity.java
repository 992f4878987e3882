/*
 * Runs the service shop. onCreate copies preselected service ids from the intent and wires the
 * close, account, agreement, activate and two pay buttons to listener objects keyed by kind. It
 * shows the payment panel when something was preselected and adds an ad banner. It then shows the
 * mask and posts the loading callback. handleSaleResult is the static end point of a payment: it
 * hides the mask and shows a ten-second prompt. getSelectedServiceIds turns the selection into an
 * int array for payment.
 */
package com.dorrano.superledger.ui.main.settings.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import ads.AdBannerHandle;
import ads.AdHelper;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.view.LabelEditText;
import com.dorrano.superledger.view.ProgressMask;

import app.databinding.ActivityServiceSaleBinding;
import app.membership.SaleAction;
import app.membership.ServiceSaleAdapter;
import app.membership.ServiceSaleCallback;
import app.membership.ServiceSaleHelper;
import app.util.BackgroundExecutor;
import app.util.ClickHandler;
import app.util.DelayedRunnable;
import app.util.Logger;
import app.util.Prompter;

import java.util.ArrayList;
import java.util.List;

/**
 * The service shop: the services the server sells with their prices, paid by Alipay or WeChat, or
 * the membership bought in the "有个计划" app activated by that app's account. Services only come
 * from the server (payment results alone grant nothing).
 */
public class ServiceSaleActivity extends BaseActivity {
    public static int requestCode = 0;
    public ActivityServiceSaleBinding binding;
    public ServiceSaleAdapter serviceAdapter;
    public RecyclerView recyclerView;
    /**
     * Starts with the intent's ids in their given order, which getSelectedServiceIds keeps.
     */
    public final List<Integer> selectedIds = new ArrayList<>();
    public LinearLayout paymentView;
    public LinearLayout claimView;
    public TextView selectionView;
    public LabelEditText inputBox;
    public ProgressMask loadingView;
    public AdBannerHandle adController;

    /**
     * The end of a payment: the services were re-read from the server when it confirmed the order.
     */
    public static void handleSaleResult(ServiceSaleActivity activity, boolean success, String orderId) {
        Logger.info("ServiceSaleActivity", "handleSaleResult: success = " + success + ", orderId = " + orderId);
        // Hidden before the prompt in both branches, so a failed payment also frees the screen.
        activity.loadingView.hideMask();
        if (success) {
            String message = "支付成功";
            // A null order id leaves only "支付成功"; otherwise the id is appended through the
            // OrderIdIs format.
            if (orderId != null) {
                message += "，" + String.format(activity.getResources().getString(R.string.OrderIdIs), orderId);
            }
            Prompter.show(activity.binding.root, message, 10000L);
        } else {
            Prompter.show(activity.binding.root, "支付未完成", 10000L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] preselected = getIntent().getIntArrayExtra("EXTRA_SELECT_SERVICE_IDS:int[]");
        // Without the extra, the selection starts empty and the payment panel keeps its layout
        // visibility.
        if (preselected != null) {
            for (int id : preselected) {
                selectedIds.add(id);
            }
        }
        binding = ActivityServiceSaleBinding.inflate(getLayoutInflater());
        recyclerView = binding.servicesRecyclerView;
        paymentView = binding.paymentLayout;
        claimView = binding.claimLayout;
        selectionView = binding.selectionTextView;
        inputBox = binding.aPlanAccountInput;
        inputBox.setLabel("有个计划登录号");
        loadingView = binding.progressMask;

        // Any ClickHandler kind above 28 closes this screen.
        binding.closeImageView.setOnClickListener(new ClickHandler(29, this));
        // One SaleAction class serves all five controls; kinds 0 to 4 choose the behaviour.
        binding.accountTextView.setOnClickListener(new SaleAction(this, 0));
        binding.agreementTextView.setOnClickListener(new SaleAction(this, 1));
        binding.activateButton.setOnClickListener(new SaleAction(this, 2));
        binding.alipayButton.setOnClickListener(new SaleAction(this, 3));
        binding.wechatPayButton.setOnClickListener(new SaleAction(this, 4));
        serviceAdapter = new ServiceSaleAdapter(this);
        recyclerView.setAdapter(serviceAdapter);
        if (!selectedIds.isEmpty()) {
            paymentView.setVisibility(View.VISIBLE);
        }
        setContentView(binding.root);
        adController = AdHelper.createBanner(this, binding.root, binding.bannerTimerView);

        // The mask is shown before loading is posted; handleSaleResult is one path that hides it.
        loadingView.showMask();
        // The returned instance is not kept; the call is made only for its effect with this
        // activity.
        ServiceSaleHelper.getInstance(this);
        BackgroundExecutor.getInstance().post(new DelayedRunnable(20, new ServiceSaleCallback(this, 0)));
    }

    @Override
    public final void onBackPressed() {
        // Run directly on the UI thread, not posted, so back is handled before this method
        // returns.
        new DelayedRunnable(19, this).run();
    }

    /**
     * The selected services to pay for; the self-activation row (Integer.MIN_VALUE) is not one.
     */
    public final int[] getSelectedServiceIds() {
        // Two passes because the array size is known only after filtering; e.g. [5, MIN_VALUE, 7]
        // gives [5, 7].
        List<Integer> ids = new ArrayList<>();
        for (Integer id : selectedIds) {
            // Comparing an Integer with an int unboxes it, so this compares values, not
            // references.
            if (id != Integer.MIN_VALUE) {
                ids.add(id);
            }
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    /**
     * Shows the not-logged-in prompt and opens LoginActivity on top; this screen is not finished
     * and stays underneath.
     */
    public final void requestLogin() {
        Prompter.show(binding.root, getResources().getString(R.string.NotLoginYet), 3000L);
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
