/*
 * Shows the signed-in user's paid services, one row each, with the name, expiry text and order id.
 * reloadServices parses the stored service JSON for the current uid into Service objects and
 * replaces the list. onBindViewHolder formats each row, and onCreateViewHolder inflates the row
 * layout and checks every required child view.
 */
package app.settings.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.UserProfileActivity;

import app.databinding.BudgetMgrBinding;
import app.util.AccountManager;
import app.util.AppPrefs;
import app.util.Logger;
import app.util.Service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;

// 服务项已经支付的RecyclerView适配器对象
public final class ServicePaidAdapter extends RecyclerView.Adapter {
    public final UserProfileActivity activity;
    /**
     * The list is replaced as a whole by reloadServices, never changed in place. Row counts and
     * bindings always read the current list.
     */
    public ArrayList services = new ArrayList();  // User's current services
    public final SimpleDateFormat dateFormat;

    public ServicePaidAdapter(final UserProfileActivity profileActivity) {
        super();

        activity = profileActivity;
        // The date pattern comes from a string resource, so the "valid to" wording and format
        // follow the app's resources.
        dateFormat = new SimpleDateFormat(profileActivity.getResources().getString(R.string.ValidToXDate));
    }

    /**
     * With an empty uid the old list is kept but the adapter is still notified. A null or empty
     * JSON array gives an empty list.
     */
    public void reloadServices() {
        String userId = AppPrefs.getUid();
        if (!TextUtils.isEmpty(userId)) {
            AccountManager manager = AccountManager.getInstance(activity.getApplicationContext());
            ArrayList list = new ArrayList();
            JSONArray array = manager.getServices(userId);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        Service service = Service.fromJson(array.getJSONObject(i));
                        // An entry that parses to null, or throws while parsing, is skipped. The
                        // other entries still load, so one bad item does not empty the list.
                        if (service != null) {
                            list.add(service);
                        }
                    } catch (Exception e) {
                        Logger.exception("AccountManager", "getAllServices: failed for index = " + i, e);
                    }
                }
            }
            services = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TextRowHolder h = (TextRowHolder) holder;
        final Service service = (Service) services.get(position);
        // 首先显示的是服务的名称
        h.nameText.setText(service.name);
        String validTo = dateFormat.format(service.expirationDate);
        long validLength = service.expirationDate - service.orderDate;
        // The long suffixes keep the product from overflowing int. Fifty years is
        // 1,576,800,000,000 ms, so any term longer than that shows the permanent label instead of
        // a date.
        if (validLength > 50L * 365L * 24L * 3600000L) { // Longer than 50 years, regarded as permanent
            validTo = activity.getResources().getString(R.string.PermanentValid);
        }
        TextView timeTextView = h.timeText;
        timeTextView.setText(validTo);
        // Expired services are shown in red and active ones in gray. The color is set on every
        // bind because recycled rows keep their previous color.
        if (service.isExpired()) {
            timeTextView.setTextColor(ContextCompat.getColor(activity, R.color.red_50_600));
        } else {
            timeTextView.setTextColor(ContextCompat.getColor(activity, R.color.gray_50_800));
        }
        // 最后写入的是服务项的订单号
        String serviceIdStr = String.format(activity.getResources().getString(R.string.OrderIdIs), service.orderId);
        TextView serviceIdTextView = h.valueText;
        serviceIdTextView.setText(serviceIdStr);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each required child is looked up in turn. missingId always names the next one to check,
        // so the exception reports the first view that is absent.
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.service_paid_item, parent, false);
        int missingId = R.id.ExpirationDateTextView;
        TextView expirationText = (TextView) ViewBindings.findChildViewById(view, R.id.ExpirationDateTextView);
        if (expirationText != null) {
            missingId = R.id.OrderIdTextView;
            TextView orderIdText = (TextView) ViewBindings.findChildViewById(view, R.id.OrderIdTextView);
            if (orderIdText != null) {
                missingId = R.id.ServiceNameTextView;
                TextView serviceNameText = (TextView) ViewBindings.findChildViewById(view, R.id.ServiceNameTextView);
                if (serviceNameText != null) {
                    missingId = R.id.divider5;
                    View divider = ViewBindings.findChildViewById(view, R.id.divider5);
                    if (divider != null) {
                        BudgetMgrBinding b = new BudgetMgrBinding((ConstraintLayout) view, expirationText, orderIdText, serviceNameText, divider, 14);
                        return new TextRowHolder(this, b);
                    }
                }
            }
        }
        // If, for example, OrderIdTextView is missing, missingId still holds its id and the
        // message names that resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
