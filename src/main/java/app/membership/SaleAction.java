/*
 * Runs one of the membership sale screen's actions, picked by the number given at construction:
 * opening the user profile, showing the membership terms, submitting the text from the input box,
 * or starting one of two payment flows for the selected services. Actions 2 and up first check for
 * a stored access token and ask the activity to log in when there is none. The requests themselves
 * are not run here; they are posted to the shared BackgroundExecutor with the activity or a
 * ServiceSaleCallback, whose postResult moves results onto the UI thread.
 */
package app.membership;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.UserProfileActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;

import app.helper.BackgroundTask;
import app.settings.ui.ActionRunnable;
import app.settings.ui.PaymentRunnable;

import app.util.ActionTask;
import app.util.AppPrefs;
import app.util.BackgroundExecutor;
import app.util.DialogUtils2;
import app.util.Prompter;
import wxpay.WxHelper;

public final class SaleAction extends ActionTask {
    /**
     * Selects the branch in perform: 0 profile, 1 terms, 2 input submission, 3 and any other value
     * the two payment flows.
     */
    public final int action;
    public final ServiceSaleActivity activity;

    public SaleAction(final ServiceSaleActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void perform() {
        switch (action) {
            case 0 -> {
                // The fade animations replace the default transition for this launch;
                // overridePendingTransition has to follow startActivity to apply to it.
                activity.startActivity(new Intent(activity, UserProfileActivity.class));
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            // The terms are built from text blocks whose trailing backslashes join lines without
            // newlines, with list items concatenated as asterisk-and-tab lines ending in <br/>, so
            // the layout comes only from the HTML tags; flag 0 is the legacy parsing mode of
            // Html.fromHtml.
            case 1 ->
                    DialogUtils2.showHelpDialog(activity.binding.getRoot(),
                            Html.fromHtml("""
                                    <p><b>大小记账</b>软件(以下简称“本软件”)<b>由星河示例软件股份公司</b>(以下简称“本公司”)独立开发运营，本公司将为所有会员提供公平服务和技术支持。</p>\
                                    <p>请即将购买会员服务或续费会员服务的使用者（以下简称“您”），务必认真阅读、充分理解本协议各条款内容，特别是会员售后服务的相应条款。未成年人应在法定监护人的陪同下阅读本协议，一旦产生购买行为，即视为法定监护人已完全知晓并同意本协议相关规定。</p>\
                                    <p>如对本协议有任何异议，您可以选择不予开通会员服务，或立即通过文末的联系方式，向我们寻求解答与帮助。</p>\
                                    <h4>成为会员的途径</h4>\
                                    <p>目前，成为本软件正式会员的唯一途径，<u>仅可通过应用内付费购买或本公司认可渠道购买获得</u>。<br/>\
                                    通过参与本公司官方活动取得的会员资格，并非正式会员，仅可使用活动指定的体验权益，并不能完全享有正式会员的全部权益。<br/>\
                                    特别说明，<u>通过非本公司官方认可渠道取得的任何权益，本公司均有权不予认可，必要时保留诉诸法律的权利</u>。</p>\
                                    <h4>会员尊享的权益</h4>\
                                    <p>本公司将为本软件的正式会员提供如下服务与支持：</p>\
                                    """ + "*\t数据存储服务<br/>" + "*\t应用内会员功能<br/>" + "*\t服务端会员功能<br/>" + "*\t优先于非会员的问题修复<br/>" + "*\t优先于非会员的功能改进<br/>" + "*\t优先于非会员的技术支持<br/>" + """
                                    <p><u>鉴于本公司在不同阶段可能推出不同等级的会员产品，其所产生差异性权益，请以购买时商品页说明为准</u>。<br/>\
                                    如因您使用本软件时的设备或软件版本型号原因，导致会员权益使用受到影响，我们会建议您更换设备或进行软件版本升级，以确保正常使用会员权益。</p>\
                                    <h4>会员定价说明</h4>\
                                    <p>本公司可能不定期针对不同的销售渠道，制定符合市场需求的差异化价格体系，例如，促销、回馈或调研等场景。因此，<u>请务必以购买时所在渠道或应用商店的商品页标价为准</u>。不同渠道或应用商店的价格，可能因上述情形存在一定的差异，恕本公司不受理此种申诉。</p>\
                                    <h4>会员售后服务</h4>\
                                    <p>本公司将严格遵守相关法律法规，积极认真提供所承诺的会员服务，以保障尊贵的会员权益。</p>\
                                    """ + "*\t会员在有效会员期内，将无条件享有本协议所述以及购买时刻商品页所述的差异化权益。<br/>" + "*\t超过会员有效期后，会员自动降级为非会员，同时终止享有所有会员权益。<br/>" + "*\t会员未使用本软件会员权益的，不视为放弃相应权利。<br/>" + "*\t会员不得以不正当手段获取会员资格，不得将会员账号以出借、出售、出租等任何形式提供给第三方使用，不得利用会员资格获取不正当利益。如会员存在不当行为，本软件有权暂停或取消该会员的会员资格，且不退还已收取的会员费。<br/>" + "*\t自会员有效期失效之日起，会员服务信息和服务端数据会相应保留一定时长(详情参见“用户服务协议”)，以便会员及时续费后继续使用。<br/>" + "*\t鉴于软件产品为虚拟商品，一经售出，本公司不支持退费请求。<br/>" + "*\t由于软件产品亦为缺陷型商品，会员享有优先修复和改进的权利，但本公司不承担软件使用造成的用户损失。<br/>" + "*\t须知本软件并非私人定制型的独享软件，任何会员提出的功能需求，皆需符合多数会员利益，本公司将根据会员请求，平衡排期并保有是否采纳的权利。<br/>" + """
                                    <p>感谢您的成为大小记账尊贵会员！<u>本公司将竭力为您提供所承诺的服务，同时保留文中未及事项的解释权利。</u></p>\
                                    <p>星河示例软件股份公司<br/>\
                                    2024年2月16日</p>\
                                    """, 0), activity.getResources().getString(com.dorrano.superledger.R.string.IReadIt), null, null);
            case 2 -> {
                // Without a token no request is built and the input is not read.
                if (!AppPrefs.hasAccessToken())
                    activity.requestLogin();
                else {
                    final var inputBox = activity.inputBox;
                    final var input = inputBox.getInput();
                    // An empty or null input only marks the box as in error and posts nothing.
                    if (TextUtils.isEmpty(input))
                        inputBox.showErrorState();
                    else {
                        // The mask goes up before the task is queued, so the screen is already
                        // covered while ActionRunnable with kind 2 works on the input.
                        activity.loadingView.showMask();
                        BackgroundExecutor.getInstance().post(new ActionRunnable(2, activity, input));
                    }
                }
            }
            case 3 -> {
                if (!AppPrefs.hasAccessToken())
                    activity.requestLogin();
                else {
                    // An empty array of selected ids shows a prompt and starts no payment.
                    final var selectedServiceIds = activity.getSelectedServiceIds();
                    if (selectedServiceIds.length == 0)
                        Prompter.show(activity.binding.getRoot(), activity.getResources().getString(com.dorrano.superledger.R.string.SelectServicesToPay), 3000L);
                    else {
                        final var helper = ServiceSaleHelper.getInstance(activity);
                        // Callback mode 1 sends this flow's results through ViewTaskRunnable kind
                        // 2, keeping them apart from the flow below.
                        final var callback = new ServiceSaleCallback(activity, 1);
                        BackgroundExecutor.getInstance().post(
                                new PaymentRunnable(helper, selectedServiceIds, callback, activity, 2));
                    }
                }
            }
            default -> {
                if (!AppPrefs.hasAccessToken())
                    activity.requestLogin();
                else {
                    var wxApi = WxHelper.getInstance(activity.getApplicationContext()).api;
                    // The WeChat SDK check comes before the selection check, so without the app
                    // installed this prompt shows even when nothing is selected.
                    if (!wxApi.isWXAppInstalled())
                        Prompter.show(activity.binding.getRoot(), activity.getResources().getString(com.dorrano.superledger.R.string.WechatNotAvailable), 10000L);
                    else {
                        final var selectedServiceIds = activity.getSelectedServiceIds();
                        if (selectedServiceIds.length == 0)
                            Prompter.show(activity.binding.getRoot(), activity.getResources().getString(com.dorrano.superledger.R.string.SelectServicesToPay), 3000L);
                        else {
                            final var helper = ServiceSaleHelper.getInstance(activity);
                            // Callback mode 2 sends results through ViewTaskRunnable kind 3; the
                            // BackgroundTask gets kind 4 with the same helper, ids and callback.
                            final var callback = new ServiceSaleCallback(activity, 2);
                            // the task is queued while holding the helper's lock
                            synchronized (helper) {
                                BackgroundExecutor.getInstance().post(
                                        new BackgroundTask(helper, selectedServiceIds, callback, 4));
                            }
                        }
                    }
                }
            }
        }
    }
}
