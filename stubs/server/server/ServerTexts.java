/*
 * Part of the server replacement (stubs/server, see LedgerServer): the fixed texts and lists it
 * serves, in the app's language: the service and privacy terms, the names of the services, the
 * service-sale list, the incentive tasks, the points redemption list and the gift-event letter.
 * They are this replacement's own, written for it, not the maker's.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServerTexts {

    private ServerTexts() {
    }

    static final String SERVICE_TERMS = "<h3>大小记账服务协议</h3>"
            + "<p>欢迎使用大小记账。您注册账号或使用云同步、积分、赠礼等在线功能，即表示您同意本协议。</p>"
            + "<p><b>一、账号</b><br/>账号以电子邮箱注册，请妥善保管密码和验证码。因您泄露密码造成的损失由您自行承担。</p>"
            + "<p><b>二、服务</b><br/>云同步服务把您的账本数据保存在服务器上，供您在多台设备间同步。付费服务的内容和有效期以购买页面的说明为准。</p>"
            + "<p><b>三、积分</b><br/>完成积分任务可获得积分，积分可按兑换列表的规则兑换服务，兑换后立即生效。</p>"
            + "<p><b>四、注销</b><br/>您可以随时注销账号，注销后服务器上的账号和数据将被删除，无法恢复。</p>"
            + "<p><b>五、其他</b><br/>我们可能根据需要修改本协议，修改后的协议会在应用内公布。</p>";

    static final String PRIVACY_TERMS = "<h3>大小记账隐私条款</h3>"
            + "<p>我们重视您的隐私。本条款说明我们收集哪些信息以及如何使用。</p>"
            + "<p><b>一、收集的信息</b><br/>注册时的电子邮箱和用户名；您开启云同步后上传的账本、分类、记账条目、预算和会员卡数据；您提交的反馈和赠礼申请。</p>"
            + "<p><b>二、使用方式</b><br/>这些信息只用于提供登录、云同步、积分和客服等功能，不会出售或提供给第三方。</p>"
            + "<p><b>三、保存与删除</b><br/>数据保存在服务器上，直到您注销账号。注销后相关数据将被删除。</p>"
            + "<p><b>四、联系我们</b><br/>如有疑问，请通过应用内的意见反馈与我们联系。</p>";

    static final String GIFT_REQUEST_RECEIVED = "您的申请已收到，审核通过后将发放赠礼。";

    static final String REDEMPTION_RECEIVED = "兑换成功，服务已生效。";

    static final String CHAT_RECEIVED = "OK";

    // service id -> name; ids as the app checks them: 1 no ads, 2 data backup (pull), 3 advanced
    // features, 4 cloud sync (AppPrefs.isLoggedIn)
    static String serviceName(int id) {
        switch (id) {
            case 1:
                return "去广告服务";
            case 2:
                return "数据备份服务";
            case 3:
                return "高级会员服务";
            case 4:
                return "云同步服务";
            default:
                return "服务" + id;
        }
    }

    static JSONArray serviceSaleList() throws JSONException {
        JSONArray list = new JSONArray();
        list.put(sale(1, "去广告（一年）", "一年内不再显示广告。", 365, 1200, 1800, false));
        list.put(sale(2, "数据备份（一年）", "每周把账本数据备份到服务器，换机后可以找回。", 365, 1800, 2400, false));
        list.put(sale(3, "高级会员（一年）", "解锁全部图表、会员卡、数据导出和应用锁。", 365, 2800, 3800, true));
        list.put(sale(4, "云同步（一年）", "多台设备实时同步账本数据。", 365, 2400, 3000, false));
        // the sales the app preselects: 5 from the widget setup, 7 from the ledger merge; both sell
        // the advanced features (service 3), which their gates check (AppPrefs.hasPaidSubscription)
        list.put(sale(5, "桌面小部件（高级会员一年）", "在桌面小部件上查看账本余额，并解锁全部高级功能。", 365, 2800, 3800, false));
        list.put(sale(7, "合并账本（高级会员一年）", "把账本、分类合并到一起，并解锁全部高级功能。", 365, 2800, 3800, false));
        return list;
    }

    private static JSONObject sale(int id, String name, String detail, int days, int priceFen, int originPriceFen,
                                   boolean recommend) throws JSONException {
        JSONObject sale = new JSONObject();
        sale.put("Id", id);
        sale.put("Name", name);
        sale.put("Detail", detail);
        sale.put("Days", days);
        sale.put("PriceFen", priceFen);
        sale.put("OriginPriceFen", originPriceFen);
        sale.put("Recommend", recommend);
        sale.put("Rules", "购买后立即生效，有效期内可在“我的服务”中查看；已有同类服务的，有效期顺延。");
        return sale;
    }

    // task ids as PointTaskRowAction opens them: 1 daily check-in, 2 weekly use, 3 invite friends
    static JSONArray incentiveTaskList() throws JSONException {
        JSONArray list = new JSONArray();
        list.put(task(1, "每日签到", "每天签到一次", 5, 0, "每天打开应用签到，可获得5积分。"));
        list.put(task(2, "每周记账", "一周内有3天记账", 20, 0, "一周内有3天或以上记账，可获得20积分。"));
        list.put(task(3, "邀请好友", "好友注册时填写您的邀请码", 50, 0, "好友注册账号时填写您的邀请码，可获得50积分。"));
        return list;
    }

    private static JSONObject task(int id, String name, String description, int points, int extraPoints, String detail)
            throws JSONException {
        JSONObject task = new JSONObject();
        task.put("Id", id);
        task.put("Name", name);
        task.put("Description", description);
        task.put("Points", points);
        task.put("ExtraPoints", extraPoints);
        task.put("Detail", detail);
        return task;
    }

    static JSONArray redemptionList() throws JSONException {
        JSONArray list = new JSONArray();
        list.put(redemption(1, 1, "去广告30天", "30天内不显示广告。", 30, 300));
        list.put(redemption(2, 2, "数据备份30天", "30天的数据备份服务。", 30, 500));
        list.put(redemption(3, 3, "高级会员30天", "30天的高级会员服务。", 30, 800));
        return list;
    }

    private static JSONObject redemption(int id, int serviceId, String name, String detail, int amount, int points)
            throws JSONException {
        JSONObject item = new JSONObject();
        item.put("Id", id);
        item.put("ServiceIds", new JSONArray().put(serviceId));
        item.put("Name", name);
        item.put("Detail", detail);
        item.put("Amount", amount);
        item.put("Points", points);
        item.put("Rules", "兑换时扣除所需积分，服务立即生效；已有同类服务的，有效期顺延。");
        item.put("Conclusion", REDEMPTION_RECEIVED);
        return item;
    }

    static final int GIFT_INTERVAL_DAYS = 30;

    static JSONObject giftEvent() throws JSONException {
        JSONObject event = new JSONObject();
        event.put("Id", "review-gift");
        event.put("LetterTitle", "好评有礼");
        event.put("LetterContent", "<p><b>亲爱的用户：</b></p><p>感谢您使用大小记账！在应用商店给我们写下评价后，"
                + "填写商店名称、商店用户名和评价日期提交申请，审核通过后即可获得赠礼。</p>");
        event.put("IntervalDays", GIFT_INTERVAL_DAYS);
        event.put("GrantDays", 30);
        return event;
    }
}
