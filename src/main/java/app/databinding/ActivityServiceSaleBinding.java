/*
 * Inflates the service sale layout detached and binds thirteen required child views, together with
 * the ConstraintLayout root, into final fields. The views are text labels, a list of services, two
 * groups each built from a LinearLayout and buttons, a labelled account input, a BannerTimerView
 * and a progress mask. inflate looks them up strictly in declaration order and stops at the first
 * absent id, throwing with that id's resource name. A returned binding therefore has every view
 * present at once, whatever the layout's visibility settings. The caller attaches getRoot()
 * itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;
import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.view.LabelEditText;
import com.dorrano.superledger.view.ProgressMask;

/**
 * Binding of activity_service_sale.xml
 */
public final class ActivityServiceSaleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final TextView accountTextView;

    @NonNull
    public final RecyclerView servicesRecyclerView;

    @NonNull
    public final TextView agreementTextView;

    @NonNull
    public final TextView selectionTextView;

    /**
     * Both paymentLayout and claimLayout are required ids; hiding one in the XML is fine, but
     * deleting it makes inflate throw.
     */
    @NonNull
    public final LinearLayout paymentLayout;

    @NonNull
    public final AppCompatButton alipayButton;

    @NonNull
    public final AppCompatButton wechatPayButton;

    @NonNull
    public final LinearLayout claimLayout;

    /**
     * Bound from R.id.APlanAccountLabelEditText; the field name is kept as it stands and does not
     * match the id.
     */
    @NonNull
    public final LabelEditText aPlanAccountInput;

    @NonNull
    public final AppCompatButton activateButton;

    @NonNull
    public final BannerTimerView bannerTimerView;

    @NonNull
    public final ProgressMask progressMask;

    /**
     * Fourteen arguments in the same order as the fields; the constructor checks none of them, so
     * only inflate ensures they are non-null and come from one tree.
     */
    public ActivityServiceSaleBinding(ConstraintLayout root, ImageView closeImageView, TextView accountTextView, RecyclerView servicesRecyclerView, TextView agreementTextView, TextView selectionTextView, LinearLayout paymentLayout, AppCompatButton alipayButton, AppCompatButton wechatPayButton, LinearLayout claimLayout, LabelEditText aPlanAccountInput, AppCompatButton activateButton, BannerTimerView bannerTimerView, ProgressMask progressMask) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.accountTextView = accountTextView;
        this.servicesRecyclerView = servicesRecyclerView;
        this.agreementTextView = agreementTextView;
        this.selectionTextView = selectionTextView;
        this.paymentLayout = paymentLayout;
        this.alipayButton = alipayButton;
        this.wechatPayButton = wechatPayButton;
        this.claimLayout = claimLayout;
        this.aPlanAccountInput = aPlanAccountInput;
        this.activateButton = activateButton;
        this.bannerTimerView = bannerTimerView;
        this.progressMask = progressMask;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityServiceSaleBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent is passed and nothing is attached, so the caller decides
        // where the root goes.
        View root = inflater.inflate(R.layout.activity_service_sale, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        // Each step below sets missingId before its search, so at the break missingId is the id
        // that failed; earlier successes are discarded along with the block.
        bind:
        {
            missingId = R.id.CloseImageView;
            ImageView closeImageView = ViewBindings.findChildViewById(root, missingId);
            if (closeImageView == null) {
                break bind;
            }
            missingId = R.id.AccountTextView;
            TextView accountTextView = ViewBindings.findChildViewById(root, missingId);
            if (accountTextView == null) {
                break bind;
            }
            missingId = R.id.ServicesRecyclerView;
            RecyclerView servicesRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (servicesRecyclerView == null) {
                break bind;
            }
            missingId = R.id.AgreementTextView;
            TextView agreementTextView = ViewBindings.findChildViewById(root, missingId);
            if (agreementTextView == null) {
                break bind;
            }
            missingId = R.id.SelectionTextView;
            TextView selectionTextView = ViewBindings.findChildViewById(root, missingId);
            if (selectionTextView == null) {
                break bind;
            }
            // From here the two button groups follow: PaymentLayout, its two buttons, then
            // ClaimLayout, its account input and ActivateButton, all required in this order.
            missingId = R.id.PaymentLayout;
            LinearLayout paymentLayout = ViewBindings.findChildViewById(root, missingId);
            if (paymentLayout == null) {
                break bind;
            }
            missingId = R.id.AlipayButton;
            AppCompatButton alipayButton = ViewBindings.findChildViewById(root, missingId);
            if (alipayButton == null) {
                break bind;
            }
            // Example: if WechatPayButton is absent, seven lookups succeed, this eighth one
            // breaks, and the five ids after it are never searched; the message names only
            // WechatPayButton.
            missingId = R.id.WechatPayButton;
            AppCompatButton wechatPayButton = ViewBindings.findChildViewById(root, missingId);
            if (wechatPayButton == null) {
                break bind;
            }
            missingId = R.id.ClaimLayout;
            LinearLayout claimLayout = ViewBindings.findChildViewById(root, missingId);
            if (claimLayout == null) {
                break bind;
            }
            // The searched id is APlanAccountLabelEditText, not a name derived from the field;
            // renaming the XML id must be matched here.
            missingId = R.id.APlanAccountLabelEditText;
            LabelEditText aPlanAccountInput = ViewBindings.findChildViewById(root, missingId);
            if (aPlanAccountInput == null) {
                break bind;
            }
            missingId = R.id.ActivateButton;
            AppCompatButton activateButton = ViewBindings.findChildViewById(root, missingId);
            if (activateButton == null) {
                break bind;
            }
            missingId = R.id.BannerTimerView;
            // The assignment casts the result, so a view with this id that is not a
            // BannerTimerView throws ClassCastException instead of reaching the null check.
            BannerTimerView bannerTimerView = ViewBindings.findChildViewById(root, missingId);
            if (bannerTimerView == null) {
                break bind;
            }
            missingId = R.id.ProgressMask;
            ProgressMask progressMask = ViewBindings.findChildViewById(root, missingId);
            if (progressMask == null) {
                break bind;
            }
            // Built only once all thirteen lookups succeed; the cast requires the layout's top
            // element to be a ConstraintLayout.
            return new ActivityServiceSaleBinding((ConstraintLayout) root, closeImageView, accountTextView, servicesRecyclerView, agreementTextView, selectionTextView, paymentLayout, alipayButton, wechatPayButton, claimLayout, aPlanAccountInput, activateButton, bannerTimerView, progressMask);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        // getResourceName turns the numeric id into its full package:id/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
