/*
 * Runnable that loads the redeem points screen, with mode selecting the step. Mode 0 does the
 * network work. It fetches the redemption list and adds a RedeemPointItem per entry to the
 * activity's list. When an access token exists, it also refreshes the stored point count from the
 * server. Modes 1 to 5 are UI steps, which mode 0 posts back through runOnUiThread as new
 * instances of this class: attach the adapter, show a reset, show a retry prompt, show local
 * points, or report an error.
 */
package app.settings.ui;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.RedeemPointsActivity;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiClient;
import app.util.AppPrefs;
import app.util.Logger;
import app.util.Prompter;

/**
 * 初始化加载方法，用于异步加载积分兑换列表和用户积分
 */
public final class RedeemPointsLoader implements Runnable {
    public final int mode; // 任务类型
    public final RedeemPointsActivity activity;

    /**
     * 构造函数，初始化加载方法
     *
     * @param activity 积分兑换界面
     * @param mode     任务类型
     */
    public RedeemPointsLoader(RedeemPointsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: // 加载积分兑换列表和用户积分
                try {
                    // 获取积分兑换列表
                    JSONObject jo = ApiClient.get("/service/getIncentiveRedemptionList");
                    // Return code 14 resets local points to zero before posting mode 2, and any
                    // other failure posts mode 3. The point sync below still runs in every case
                    // that does not throw.
                    if (ApiClient.isSuccess(jo)) {
                        JSONArray jsonArray = jo.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            jo = jsonArray.getJSONObject(i);

                            // 解析兑换项并添加到列表
                            activity.redeemPointItems.add(new RedeemPointItem(activity, jo));
                        }

                        // 设置列表适配器
                        activity.runOnUiThread(new RedeemPointsLoader(activity,1));
                    } else if (ApiClient.getReturnCode(jo) == 14) {
                        // 重置本地积分并提示
                        AppPrefs.setPoints(0);
                        activity.runOnUiThread(new RedeemPointsLoader(activity,2));
                    } else {
                        activity.runOnUiThread(new RedeemPointsLoader(activity,3));
                    }

                    // 若已登录，同步远程积分
                    if (AppPrefs.hasAccessToken()) {
                        // Both values are URL-encoded because they go into the query string.
                        String uid = URLEncoder.encode(AppPrefs.getUid(), "UTF-8");
                        String token = URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8");

                        // 获取用户当前积分
                        jo = ApiClient.get(String.format("/point/getIncentivePoints?uid=%s&token=%s", uid, token));
                        if (ApiClient.isSuccess(jo)) {
                            AppPrefs.setPoints(jo.getInt("Data"));
                        }
                    }

                    // 显示本地积分
                    activity.runOnUiThread(new RedeemPointsLoader(activity,4));
                } catch (Exception e) {
                    Logger.exception("RedeemPointsActivity", "initialize: failed", e);

                    // 提示稍后重试
                    activity.runOnUiThread(new RedeemPointsLoader(activity,5));
                }

                // 隐藏等待框
                activity.loadingView.hideMask();
                break;
            case 1: // 设置列表适配器
                activity.itemsRecyclerView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                break;
            case 2: // 积分重置提示
                activity.pointsTextView.setText("0");
                Prompter.show(activity.binding.getRoot(), activity.getResources().getString(R.string.PointsReset), 3000L);
                break;
            case 3: // 获取兑换列表失败提示
                Prompter.show(activity.binding.getRoot(), activity.getResources().getString(R.string.TryLater), 3000L);
                break;
            case 4: // 显示本地积分
                // Concatenating with an empty string turns the int into its text.
                activity.pointsTextView.setText("" + AppPrefs.getPoints());
                break;
            default: // 出错提示
                Prompter.show(activity.binding.getRoot(), activity.getResources().getString(R.string.TryLater), 3000L);
        }
    }
}
