/*
 * Bottom dialog that shows a status message, optionally preceded by a coin loading animation and
 * optionally accompanied by a banner. onCreateView checks each required child, builds the binding,
 * and caches the views that DialogUpdateRunnable works on. onViewCreated hides the mask and coins
 * and then queues mode 0. From there, the loaded, loadingText and statusText fields decide what is
 * displayed. The banner handle created by mode 0 is released in onDestroy.
 */
package dialogs;

import ads.AdHelper;
import app.chart.viewmodel.ActivityCallbackHandler;
import app.db.dao.UserDao;
import app.util.Logger;
import ads.AdBannerHandle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.view.AnimationCoinsView;

public final class InformationBottomDialog extends BaseBottomDialog {
    public final ActivityCallbackHandler owner;
    /**
     * Holds the six looked-up views. DialogUpdateRunnable also reads the banner view from it.
     */
    public UserDao binding;
    public AdBannerHandle bannerAd;
    public BannerTimerView bannerTimerView;

    public AnimationCoinsView coinsView;
    public View maskView;
    public TextView messageTextView;
    public TextView statusTextView;
    /**
     * loaded, loadingText and statusText are read when mode 0 runs: loaded chooses the animated
     * path, loadingText is shown during it, and statusText is the final message.
     */
    public String loadingText = "";
    public String statusText = "";
    public boolean loaded = false;

    /**
     * Read by ActionClickListener type 0.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Posts mode 2 on the main looper after delayMillis, which ends any loading display and shows
     * statusText. A delay of 0 still runs on a later turn of the loop.
     */
    public void hideAfterDelay(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new DialogUpdateRunnable(this, 2), delayMillis);
    }

    /**
     * The constructor Android calls to restore the dialog: it has no owner then, and closes.
     */
    public InformationBottomDialog() {
        this(null);
    }

    public InformationBottomDialog(ActivityCallbackHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {
        if (owner != null) {
            owner.getClass();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no view returned, onViewCreated is not called, so its use of maskView and coinsView
        // is never reached without this binding.
        if (this.owner == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.information_bottom_dialog, container, false);
        int id;
        // Every required child is looked up in turn; the first missing one is reported after the block.
        missingId:
        {
            // id tracks the lookup in progress, so a break reports that view's resource name.
            id = R.id.AnimationCoinsView;
            AnimationCoinsView animationCoins = ViewBindings.findChildViewById(view, id);
            if (animationCoins == null) {
                break missingId;
            }
            id = R.id.BannerTimerView;
            BannerTimerView bannerTimer = ViewBindings.findChildViewById(view, id);
            if (bannerTimer == null) {
                break missingId;
            }
            id = R.id.BottomGuideline;
            Guideline bottomGuideline = ViewBindings.findChildViewById(view, id);
            if (bottomGuideline == null) {
                break missingId;
            }
            id = R.id.MaskView;
            View mask = ViewBindings.findChildViewById(view, id);
            if (mask == null) {
                break missingId;
            }
            id = R.id.MessageTextView;
            TextView message = ViewBindings.findChildViewById(view, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.StatusTextView;
            TextView status = ViewBindings.findChildViewById(view, id);
            if (status == null) {
                break missingId;
            }

            binding = new UserDao((ConstraintLayout) view, animationCoins, bannerTimer, bottomGuideline, mask,
                    message, status, 3);
            ConstraintLayout root = binding.getRootLayout();

            // The four views that DialogUpdateRunnable changes are cached here. The banner view is
            // taken later, in mode 0.
            maskView = (View) binding.__deletionAdapterOfUserEntity_1;
            statusTextView = (TextView) binding.__preparedStmtOfDeleteAll;
            messageTextView = (TextView) binding.__preparedStmtOfDeleteById;
            coinsView = (AnimationCoinsView) binding.__insertionAdapterOfUserEntity;

            return root;
        }
        // Reached only through a break, and it throws a NullPointerException naming the missing
        // view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        // Mask and coins start invisible. Mode 0 reveals them only when loaded is true.
        maskView.setVisibility(View.INVISIBLE);
        // The type 0 listener only reads a constant, so taps on the mask do nothing.
        maskView.setOnClickListener(new ActionClickListener(0));
        coinsView.setVisibility(View.INVISIBLE);
        // Posting to the root queues mode 0 on the main thread instead of running it during view
        // creation.
        binding.getRootLayout().post(new DialogUpdateRunnable(this, 0));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        // Failures in showing are logged and not rethrown, such as the IllegalStateException
        // FragmentManager raises after its state is saved. In that case the dialog simply does not
        // appear.
        try {
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            Logger.exception("InformationBottomDialog", "show: failed", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner stored by mode 0. Both arguments are still null if ads were disabled
        // or mode 0 never ran.
        AdHelper.destroyBanner(bannerAd, bannerTimerView);
    }
}
