/*
 * Carries either a UI update or a network follow-up in one class, with kind fixed by the
 * constructor used. Kind 0 takes pie entries from DataLoaderTask and shows them on
 * InOutPercentFragment's pie chart, or shows sample data when the list is empty. Kind 1 asks the
 * server to redeem points and passes the JSON reply to RedeemResultDisplay on the UI thread. The
 * shared fields change meaning by kind: number holds the chart type or the current point balance,
 * and extra holds the title or the dialog.
 */
package app.inout;

import com.dorrano.superledger.ui.main.settings.RedeemPointsActivity;
import com.dorrano.superledger.view.graphics.PieChartCombo;

import app.net.ApiClient;
import app.settings.ui.RedeemPointItem;
import app.settings.ui.RedeemResultDisplay;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.Logger;
import dialogs.InformationBottomDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResultRunnable implements Runnable{
    public final int kind;
    public final Object target;
    public final Object data;
    public final int number;
    public final Object extra;

    public ResultRunnable(RedeemPointsActivity activity, RedeemPointItem item, int points, InformationBottomDialog dialog) {
        kind = 1;
        target = activity;
        data = item;
        number = points;
        extra = dialog;
    }

    public ResultRunnable(InOutPercentFragment ref, ArrayList entries, String title, int chartType) {
        kind = 0;
        target = ref;
        data = entries;
        extra = title;
        number = chartType;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                InOutPercentFragment ref = (InOutPercentFragment) target;
                List entries = (List) data;
                String title = (String) extra;

                // update range text
                FragmentHelper.setRangeText(ref.navController, ref.captionView, ref.requireActivity());

                // An empty list makes the chart load and draw its own sample entries, rebinding
                // the list adapter, instead of drawing an empty pie.
                if (entries.size() == 0) {
                    // show empty
                    PieChartCombo pieChart = ref.pieChart;
                    pieChart.loadSampleData();
                    pieChart.recyclerView.setAdapter(pieChart.itemAdapter);
                    pieChart.itemAdapter.notifyDataSetChanged();
                    pieChart.setData(pieChart.sampleEntries, title, number, false);
                } else {
                    // show graph
                    ref.pieChart.resetData(entries, title, number);
                }
                break;
            case 1:
                RedeemPointsActivity ref1 = (RedeemPointsActivity) target;
                RedeemPointItem item = (RedeemPointItem) data;
                InformationBottomDialog dialog = (InformationBottomDialog) extra;

                int requestId = RedeemPointsActivity.REQUEST_CODE;

                final String TAG = "RedeemPointsActivity";
                try {
                    // The uid and token are URL-encoded, and AppUtils.newId() supplies the request
                    // id.
                    String query = String.format(Locale.US, "/point/redeemPoints?uid=%s&token=%s&redemptionIds=%s&reqId=%d",
                            URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                            URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                            item.id + "", AppUtils.newId());

                    JSONObject json = ApiClient.request( query);
                    // Only a successful reply saves the Data array as services and lowers the
                    // stored balance. For example, 500 points minus an item costing 120 stores
                    // 380. The reply is passed to RedeemResultDisplay either way.
                    if (ApiClient.isSuccess(json)) {
                        JSONArray serviceArr = json.getJSONArray("Data");
                        Logger.debug(TAG, "redeem: serviceArr => " + serviceArr.toString());
                        // save services
                        AppPrefs.setServices(AppPrefs.getUid(), serviceArr);
                        // update points
                        AppPrefs.setPoints(number - item.points);
                    }
                    // display result
                    ref1.runOnUiThread(new RedeemResultDisplay(ref1, json, dialog, item));
                } catch (Exception e1) {
                    // A thrown exception, including a JSON read failure, is only logged, and no
                    // result is displayed.
                    Logger.exception(TAG, "redeem: failed", e1);
                }
                break;
        }
    }
}
