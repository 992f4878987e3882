/*
 * Walks from the VIP card screen into the service shop once the free period is over. It then
 * checks that the shop lists exactly the server's services with their prices, and that no payment
 * path grants a subscription. An unpaid Alipay result sends no confirmation, WeChat is reported as
 * unavailable, and an Alipay success is sent to the server once but not accepted. Activation with
 * an unknown plan account is refused. The Alipay result is set through PayTask's test hook and
 * cleared after each test.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import app.core.AppUtils;
import app.net.ApiClient;
import app.util.AccountManager;
import app.util.AppPrefs;

/**
 * After the free period a VIP card asks for membership; the shop sells the server's
 * services, and neither payment grants one here.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceShopTest {
    private static final String UID = "xiaoming@example.cn";

    @Rule
    public final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        // Clears the payment result the test set, so later tests do not start with it.
        PayTask.setResultForTest(null);
    }

    @Test
    public void aVipCardLeadsToTheShopWhereNoPaymentGrantsAService() throws Exception {
        MainActivity main = driver.signUp(AppDriver.firstRun("小明", "日常账本"), UID, "123456");
        // installed four days ago: the free period is over
        AppPrefs.prefs.edit().putLong(AppPrefs.KEY_INSTALL_TIME, AppUtils.now() - 4 * 86400000L).commit();

        VipCardManagementActivity cards = AppDriver.openSetting(AppDriver.settings(main), VipCardManagementActivity.class);
        AppDriver.click(cards, "AddCardButton");
        PromoteVipActivity prompt = AppDriver.follow(cards);
        AppDriver.click(prompt, "BuyButton");
        // Choosing to buy closes the prompt as it opens the shop.
        assertTrue(prompt.isFinishing());
        ServiceSaleActivity shop = AppDriver.follow(prompt);

        // The row to activate a plan bought elsewhere, then the server's services with their prices.
        RecyclerView list = AppDriver.view(shop, "ServicesRecyclerView");
        // The list is fetched straight from the server, so the check compares the screen against
        // the server's own data.
        JSONArray sold = ApiClient.request("/service/getServiceSaleList").getJSONArray("Data");
        // One extra row at position 0 activates a plan bought elsewhere, so service i is shown at
        // row i + 1.
        assertEquals(sold.length() + 1, list.getAdapter().getItemCount());
        for (int i = 0; i < sold.length(); i++) {
            android.view.View row = AppDriver.row(list, i + 1);
            assertEquals(sold.getJSONObject(i).getString("Name"), AppDriver.<TextView>view(row, "ServiceNameTextView").getText().toString());
            // Prices come in fen and are shown as yuan with two decimals: 1990 fen gives 19.90
            // inside the NYuan text.
            assertEquals(String.format(shop.getString(R.string.NYuan), String.format("%.02f", sold.getJSONObject(i).getInt("PriceFen") / 100f)),
                    AppDriver.<TextView>view(row, "PriceTextView").getText().toString());
        }

        // Alipay answers unpaid: nothing to confirm. WeChat is not installed.
        AppDriver.clickItem(list, 3);
        AppDriver.click(shop, "AlipayButton");
        AppDriver.until(() -> "支付未完成".equals(AppDriver.prompt()));
        // With no result set on PayTask, no confirmation request reaches the server.
        assertEquals(0, confirmations());
        AppDriver.click(shop, "WechatPayButton");
        assertEquals(shop.getString(R.string.WechatNotAvailable), AppDriver.prompt());
        assertFalse(AppPrefs.hasPaidSubscription());

        // Paid as far as Alipay says, the app asks the server to confirm, which it does not.
        PayTask.setResultForTest("9000");
        // The same button with the test result set: the app sends one confirmation and, when it is
        // refused, shows the same prompt.
        AppDriver.click(shop, "AlipayButton");
        AppDriver.until(() -> "支付未完成".equals(AppDriver.prompt()));
        assertEquals(1, confirmations());
        assertFalse(AppPrefs.hasPaidSubscription());
        // Neither the local account nor the server lists a paid service afterwards.
        assertEquals(0, AccountManager.getInstance(shop).getServices(UID).length());
        assertEquals(0, ApiClient.get("/pay/getPaidServices?uid=" + URLEncoder.encode(UID, "UTF-8") + "&token="
                + URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8")).getJSONArray("Data").length());

        // A plan account the server does not know is refused with the app's message.
        AppDriver.clickItem(list, 0);
        ((TextView) AppDriver.view(AppDriver.view(shop, "APlanAccountLabelEditText"), "InputEditText2LabelEditText")).setText("nobody");
        // The account name was typed into the inner edit text of the labelled field before
        // activating.
        AppDriver.click(shop, "ActivateButton");
        AppDriver.until(() -> shop.getString(R.string.APlanAccountNotExisted).equals(AppDriver.prompt()));
        assertFalse(AppPrefs.hasPaidSubscription());
    }

    /** The app's requests to the server to confirm an Alipay payment. */
    private int confirmations() {
        // Counts only notify requests for the Alipay channel whose order id starts with alipay-;
        // all other requests the fake server saw are ignored.
        int count = 0;
        for (String request : driver.server.requests()) {
            if (request.startsWith("/pay/notifyPaid?") && request.contains("channel=alipay&orderId=alipay-")) {
                count++;
            }
        }
        return count;
    }
}
