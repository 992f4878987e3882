/*
 * Seeds the category table with a fixed list of built-in entries, and exposes a migration array in
 * the form Room's database builder accepts. upsertBuiltinCategories first deletes any row whose Id
 * is 0. It then writes each entry in source order through its own insert call, and, if asked,
 * rebuilds the category full-text index at the end. Errors from the delete and from the rebuild
 * are logged and swallowed, while an exception thrown by any insert propagates to the caller. The
 * only state is the static migrations array; the SupportSQLiteDatabase passed in is the shared
 * resource, and the caller decides whether the writes run inside one transaction.
 */
package app.db.dao;

import android.content.Context;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dorrano.superledger.R;

import app.core.AppUtils;
import app.util.Logger;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * never needs an instance.
 */
public abstract class AppDbConfigHelper {
    /**
     * Room picks migrations out of such an array by matching each one's start and end version to
     * the upgrade it has to perform. The single BuiltinMigration here is built with the argument
     * 0.
     */
    public static final Migration[] migrations = new Migration[] {
            new BuiltinMigration(0)
    };

    /**
     * Writes the built-in categories one by one.
     * @param context used to resolve the icon resources
     * @param db database to write into
     * @param updateFTS whether to rebuild the category full-text index afterwards
     */
    public static void upsertBuiltinCategories(Context context, SupportSQLiteDatabase db, boolean updateFTS) {
        Logger.error("AppDbConfigHelper", "upsertBuiltinXCCategories ");
        // The delete sits in its own try block so that any failure is only logged. The built-in
        // entries below are still written whether or not a row with Id 0 existed or could be
        // removed.
        try {
            db.execSQL("DELETE FROM XCCategories WHERE Id = 0");
        } catch (Exception e) {
            Logger.error("AppDbConfigHelper", "MyAutoMigrationSpec:onPostMigrate() e = " + e);
        }
        // Each line builds one entry from a display label, the value AppUtils.getResourceName
        // returns for a drawable, and a space-separated keyword string, then writes it with
        // insert(db). Entries are written one at a time with no transaction opened here. If one
        // insert throws, the entries before it stay written unless the caller wraps this call in a
        // transaction. The first word of each keyword string is a term shared by its group; this
        // first group all starts with 网购.
        new Category2("支付宝", AppUtils.getResourceName(context, R.drawable.k_alipay), "网购 支付宝 支付").insert(db);
        new Category2("淘宝", AppUtils.getResourceName(context, R.drawable.k_taobao), "网购 淘宝 天猫").insert(db);
        new Category2("微信", AppUtils.getResourceName(context, R.drawable.k_wechat), "网购 支付").insert(db);
        new Category2("京东", AppUtils.getResourceName(context, R.drawable.k_jingdong), "网购 京东").insert(db);
        new Category2("拼多多", AppUtils.getResourceName(context, R.drawable.k_pinduoduo), "网购 拼多多").insert(db);
        // Credit, borrowing and instalment entries; every keyword string here begins with 透支, so
        // that one term covers all six.
        new Category2("信用卡", AppUtils.getResourceName(context, R.drawable.k_card), "透支 银行卡 贷记卡 借款 欠款 提现").insert(db);
        new Category2("花呗", AppUtils.getResourceName(context, R.drawable.k_huabei), "透支 白条 网贷 借贷 借钱 借款 欠款 提现").insert(db);
        new Category2("京东白条", AppUtils.getResourceName(context, R.drawable.k_jd_baitiao), "透支 京东 白条 网贷 借贷 借钱 借款 欠款 提现").insert(db);
        new Category2("贷款债务", AppUtils.getResourceName(context, R.drawable.k_debt), "透支 贷款 债务 债 房贷 车贷 信用贷 网贷 借贷 借钱 借款 欠钱 欠款 欠债 提现").insert(db);
        new Category2("分期", AppUtils.getResourceName(context, R.drawable.k_installments), "透支 贷款 债务 房贷 车贷 信用贷 网贷").insert(db);
        new Category2("房贷", AppUtils.getResourceName(context, R.drawable.k_mortgage), "透支 分期 还贷 房贷 抵押").insert(db);
        // Investment and savings group, headed by 理财 in each keyword string.
        new Category2("理财投资", AppUtils.getResourceName(context, R.drawable.k_bars), "理财 投资 财富 金融 财务").insert(db);
        new Category2("基金", AppUtils.getResourceName(context, R.drawable.k_fund), "理财 投资 财富 资产").insert(db);
        new Category2("股票", AppUtils.getResourceName(context, R.drawable.k_stock), "理财 投资 财富 资产").insert(db);
        new Category2("存款储蓄", AppUtils.getResourceName(context, R.drawable.k_saving), "理财 投资 财富 资产 存钱 存折").insert(db);
        // Membership and video-subscription group; all five keyword strings begin with 会员.
        new Category2("音乐", AppUtils.getResourceName(context, R.drawable.k_music), "会员 会员费 电影 电视剧").insert(db);
        new Category2("爱奇艺", AppUtils.getResourceName(context, R.drawable.k_iqiyi), "会员 视频 会员费 电影 电视剧").insert(db);
        new Category2("腾讯视频", AppUtils.getResourceName(context, R.drawable.k_tencent_video), "会员 视频 会员费 电影 电视剧").insert(db);
        new Category2("优酷", AppUtils.getResourceName(context, R.drawable.k_youku), "会员 视频 会员费 电影 电视剧").insert(db);
        new Category2("哔哩哔哩", AppUtils.getResourceName(context, R.drawable.k_bili), "会员 哔哩 bilibili bili 视频 会员费 电影 电视剧").insert(db);
        // Transport group. For example, 交通 heads all nine keyword strings from here through the
        // bike-sharing entry, so one term ties the whole group together.
        new Category2("交通", AppUtils.getResourceName(context, R.drawable.k_bus), "交通 地铁 公交 巴士 轻轨 公交车 出租车 的士 网约车 公共交通").insert(db);
        new Category2("出租车", AppUtils.getResourceName(context, R.drawable.k_taxi), "交通 出租车 的士 网约车").insert(db);
        new Category2("公交车", AppUtils.getResourceName(context, R.drawable.k_transport), "交通 公交车 巴士 大巴车 交通 公共交通").insert(db);
        new Category2("飞机", AppUtils.getResourceName(context, R.drawable.k_plane), "交通 航班 航空 交通").insert(db);
        new Category2("轮渡", AppUtils.getResourceName(context, R.drawable.k_ship), "交通 轮船 船舶 船 摆渡 游船 邮轮 游轮").insert(db);
        new Category2("地铁", AppUtils.getResourceName(context, R.drawable.k_subway), "交通 地铁 轻轨 快轨").insert(db);
        new Category2("火车", AppUtils.getResourceName(context, R.drawable.k_train), "交通 动车 高铁 普快 特快").insert(db);
        // A resource name is passed rather than the integer R.drawable id. Integer resource ids
        // are generated at build time and may differ between builds, while drawable names stay
        // fixed.
        new Category2("租车", AppUtils.getResourceName(context, R.drawable.k_car_key), "交通 汽车租赁").insert(db);
        new Category2("共享单车", AppUtils.getResourceName(context, R.drawable.k_bikes), "交通 自行车 共享车 单车").insert(db);
        // Personal anniversaries, grouped under 重要日; the holiday entries that follow also carry
        // 重要日子 or 重要日 as later keywords.
        new Category2("生日", AppUtils.getResourceName(context, R.drawable.k_cake), "重要日 寿 寿辰 寿诞 寿诞 重要日子").insert(db);
        new Category2("纪念日", AppUtils.getResourceName(context, R.drawable.k_ring), "重要日 周年 结婚纪念日 重要日子").insert(db);
        // Festival and holiday group. Each keyword string opens with 节日, followed by a single
        // letter that differs for each entry, a through m, in the order written here.
        new Category2("元旦", AppUtils.getResourceName(context, R.drawable.k_new_year), "节日 a 假日 重要日子 重要日").insert(db);
        new Category2("春节", AppUtils.getResourceName(context, R.drawable.k_spring_festival), "节日 b 除夕 过年 年三十 初五 正月 重要日子 重要日").insert(db);
        new Category2("元宵节", AppUtils.getResourceName(context, R.drawable.k_lantern_day), "节日 c 灯笼节 正月十五 重要日子 重要日").insert(db);
        new Category2("清明节", AppUtils.getResourceName(context, R.drawable.k_tomb_sweep), "节日 d 扫墓 清明 中元节 正月十五 重要日子 重要日").insert(db);
        new Category2("劳动节", AppUtils.getResourceName(context, R.drawable.k_labor_day), "节日 e 五一 重要日子 重要日").insert(db);
        new Category2("端午节", AppUtils.getResourceName(context, R.drawable.k_dragon_boat), "节日 f 端午 粽子 屈原 赛龙舟 重要日子 重要日").insert(db);
        new Category2("七夕", AppUtils.getResourceName(context, R.drawable.k_china_lovers), "节日 g 情人节 乞巧节 七七 重要日子 重要日").insert(db);
        new Category2("中秋节", AppUtils.getResourceName(context, R.drawable.k_moon_day), "节日 h 中秋 月饼 八月十五 重要日子 重要日").insert(db);
        new Category2("国庆节", AppUtils.getResourceName(context, R.drawable.k_national_day), "节日 i 国庆 十一 重要日子 重要日").insert(db);
        new Category2("圣诞节", AppUtils.getResourceName(context, R.drawable.k_xmas), "节日 j 圣诞 重要日子 重要日").insert(db);
        new Category2("情人节", AppUtils.getResourceName(context, R.drawable.k_west_lovers), "节日 k 重要日子 重要日").insert(db);
        new Category2("万圣节", AppUtils.getResourceName(context, R.drawable.k_halloween), "节日 l halloween Halloween 重要日子 重要日").insert(db);
        new Category2("节日假日", AppUtils.getResourceName(context, R.drawable.k_lattern), "节日 m 节日 假日 放假 假期 过节 重要日子").insert(db);
        // Private-car group, headed by 私家车 in each of its four keyword strings.
        new Category2("爱车", AppUtils.getResourceName(context, R.drawable.k_car), "私家车 汽车 车 保养 加油 洗车 养护").insert(db);
        new Category2("加油", AppUtils.getResourceName(context, R.drawable.k_gas_station), "私家车 汽车 车").insert(db);
        new Category2("洗车清洁", AppUtils.getResourceName(context, R.drawable.k_wash_car), "私家车 清洗 车").insert(db);
        new Category2("维修保养", AppUtils.getResourceName(context, R.drawable.k_car_maintain), "私家车 维修 保养 车").insert(db);
        // Pet group, headed by 宠物. The keyword string of the bird entry contains two consecutive
        // spaces, so splitting it on single spaces would yield one empty token.
        new Category2("猫猫", AppUtils.getResourceName(context, R.drawable.k_cat), "宠物 猫 喵星人 爱宠").insert(db);
        new Category2("狗狗", AppUtils.getResourceName(context, R.drawable.k_dog), "宠物 狗 汪星人 爱宠").insert(db);
        new Category2("小鱼", AppUtils.getResourceName(context, R.drawable.k_fish), "宠物 宠物 鱼 金鱼 热带鱼 爱宠").insert(db);
        new Category2("小鸟", AppUtils.getResourceName(context, R.drawable.k_bird), "宠物  鸟 鹦鹉 爱宠").insert(db);
        // Daily-living group, the largest single block, with every keyword string from here
        // through the phone and broadband entry starting with 生活.
        new Category2("烟酒", AppUtils.getResourceName(context, R.drawable.k_ciga), "生活 烟 酒 香烟 啤酒 白酒 红酒 日常").insert(db);
        new Category2("美食大餐", AppUtils.getResourceName(context, R.drawable.k_dinner), "生活 美食 大餐 美餐 ").insert(db);
        new Category2("咖啡饮品", AppUtils.getResourceName(context, R.drawable.k_drinks), "生活 奶茶 果汁 热饮 冷饮 饮料").insert(db);
        new Category2("外卖快递", AppUtils.getResourceName(context, R.drawable.k_delivery), "生活 外卖 快递").insert(db);
        new Category2("水果", AppUtils.getResourceName(context, R.drawable.k_fruit), "生活 苹果 香蕉").insert(db);
        new Category2("蔬菜", AppUtils.getResourceName(context, R.drawable.k_vegetable), "生活 青菜 白菜 土豆 买菜").insert(db);
        new Category2("市场超市", AppUtils.getResourceName(context, R.drawable.k_market), "生活 菜市场 批发市场 日用品").insert(db);
        new Category2("日用品", AppUtils.getResourceName(context, R.drawable.k_nessesities), "生活 牙刷 牙膏").insert(db);
        new Category2("米面粮油", AppUtils.getResourceName(context, R.drawable.k_rice), "生活 米 大米 面 面粉 粮 粮食 油 主食").insert(db);
        new Category2("零食小吃", AppUtils.getResourceName(context, R.drawable.k_snack), "生活 零食 小吃 饼干").insert(db);
        new Category2("肉禽蛋奶", AppUtils.getResourceName(context, R.drawable.k_steak), "生活 肉 禽 蛋 奶").insert(db);
        new Category2("水电煤", AppUtils.getResourceName(context, R.drawable.k_water_tap), "生活 水 水费 电 电费 煤 煤气").insert(db);
        new Category2("话费宽带", AppUtils.getResourceName(context, R.drawable.k_communication), "生活 话费 宽带 网费").insert(db);
        // Shopping and clothing group, headed by 购物 in each keyword string through the accessories
        // entry.
        new Category2("商场购物", AppUtils.getResourceName(context, R.drawable.k_shopping), "购物 商场 商城 奥特莱斯 奥莱").insert(db);
        new Category2("衣服", AppUtils.getResourceName(context, R.drawable.k_clothes), "购物 衣 外衣 大衣 羽绒服 棉服 运动服 T恤").insert(db);
        new Category2("裤子", AppUtils.getResourceName(context, R.drawable.k_pants), "购物 裤 长裤 短裤 运动裤").insert(db);
        new Category2("裙子", AppUtils.getResourceName(context, R.drawable.k_dress), "购物 裙 连衣裙 长裙 短裙").insert(db);
        new Category2("内衣", AppUtils.getResourceName(context, R.drawable.k_underware), "购物 内衣 内裤 秋衣 秋裤 文胸 胸罩 裤衩 背心 吊带").insert(db);
        new Category2("袜子", AppUtils.getResourceName(context, R.drawable.k_socks), "购物 袜子 袜 丝袜 冲筒袜 连裤袜").insert(db);
        new Category2("鞋", AppUtils.getResourceName(context, R.drawable.k_shoes), "购物 皮鞋 运动鞋 凉鞋 棉鞋 皮靴 靴子").insert(db);
        new Category2("帽子", AppUtils.getResourceName(context, R.drawable.k_cap), "购物 帽 棒球帽 棉帽 凉帽").insert(db);
        new Category2("配饰饰品", AppUtils.getResourceName(context, R.drawable.k_accessories), "购物 手链 手串 发卡 发带").insert(db);
        // Electronics group, headed by 电子.
        new Category2("数码", AppUtils.getResourceName(context, R.drawable.k_cellphone), "电子 手机 平板 电脑 耳机 音箱").insert(db);
        new Category2("家电", AppUtils.getResourceName(context, R.drawable.k_television), "电子 家用电器 电视机 音响 冰箱 洗衣机 空调").insert(db);
        // Social spending group, headed by 社交 in each of its five keyword strings.
        new Category2("礼金红包", AppUtils.getResourceName(context, R.drawable.k_envelop), "社交 礼金 红包 份子 随份子").insert(db);
        new Category2("聚会宴请", AppUtils.getResourceName(context, R.drawable.k_party), "社交 小聚 聚餐 宴请").insert(db);
        new Category2("礼品", AppUtils.getResourceName(context, R.drawable.k_gift), "社交 礼物 送礼 收礼物").insert(db);
        new Category2("电影演出", AppUtils.getResourceName(context, R.drawable.k_theatre), "社交 影院 剧院 剧场 剧").insert(db);
        new Category2("休闲娱乐", AppUtils.getResourceName(context, R.drawable.k_mic), "社交 唱歌 K歌").insert(db);
        // Housing group, headed by 家. Both entries also list 房, and the first repeats 房贷 from the
        // credit group, so that term appears in both groups.
        new Category2("房屋", AppUtils.getResourceName(context, R.drawable.k_home), "家 装修 房贷 房").insert(db);
        new Category2("家居", AppUtils.getResourceName(context, R.drawable.k_sofa), "家 家具 沙发 房").insert(db);
        // Income and receivables, headed by 收入.
        new Category2("工资薪酬", AppUtils.getResourceName(context, R.drawable.k_income), "收入 工资 薪水 奖金 外快 兼职").insert(db);
        new Category2("应收款", AppUtils.getResourceName(context, R.drawable.k_owner), "收入 应收 收款 收账 讨债 讨账 应收欠款 收钱 垫钱 垫付 垫款 报销").insert(db);
        // Travel group, headed by 旅行. The lodging entry lists 旅行 twice.
        new Category2("旅行出游", AppUtils.getResourceName(context, R.drawable.k_nature), "旅行 旅游 周边游").insert(db);
        new Category2("宾馆民宿", AppUtils.getResourceName(context, R.drawable.k_hotel), "旅行 酒店 住宿 旅行 旅游 周边游").insert(db);
        new Category2("门票", AppUtils.getResourceName(context, R.drawable.k_tickets), "旅行 旅游 周边游").insert(db);
        new Category2("博彩", AppUtils.getResourceName(context, R.drawable.k_lottery), "彩票 体彩 刮刮乐 双色球").insert(db);
        // Beauty and personal-care group; the second and third entries here pass the same
        // drawable, so both get the same resource name.
        new Category2("美妆护肤", AppUtils.getResourceName(context, R.drawable.k_makeup), "女生 化妆品 口红 唇彩 唇膏").insert(db);
        new Category2("美发造型", AppUtils.getResourceName(context, R.drawable.k_cutting), "女生 剪发 理发 烫发 染发").insert(db);
        new Category2("美容护肤", AppUtils.getResourceName(context, R.drawable.k_cutting), "女生 面膜 皮肤 面部").insert(db);
        // Medical group, headed by 医疗; the outpatient and inpatient entries share an identical
        // keyword string.
        new Category2("医药", AppUtils.getResourceName(context, R.drawable.k_med), "医疗 买药 看病 吃药 保健品").insert(db);
        new Category2("门诊", AppUtils.getResourceName(context, R.drawable.k_doctor), "医疗 看病 生病 看医生 医生").insert(db);
        new Category2("住院", AppUtils.getResourceName(context, R.drawable.k_hospital), "医疗 看病 生病 看医生 医生").insert(db);
        new Category2("母婴用品", AppUtils.getResourceName(context, R.drawable.k_milk), "亲子 育儿 婴儿 孩子").insert(db);
        new Category2("计生情趣", AppUtils.getResourceName(context, R.drawable.k_gender), "计生用品 两性 避孕套 安全套 套 性").insert(db);
        // Study group, headed by 学习; the last two entries here share an identical keyword string.
        new Category2("书籍报刊", AppUtils.getResourceName(context, R.drawable.k_book), "学习 书 报 报纸 期刊 刊物 杂志").insert(db);
        new Category2("学习培训", AppUtils.getResourceName(context, R.drawable.k_study), "学习 培训班 补课 奥数 数学 物理 化学 政治 生物 地理 历史 英语 语文 学科").insert(db);
        new Category2("课外班", AppUtils.getResourceName(context, R.drawable.k_note), "学习 培训班 补课 奥数 数学 物理 化学 政治 生物 地理 历史 英语 语文 学科").insert(db);
        // Sports and fitness group, headed by 运动. Every keyword string from here to the end of the
        // list also contains 健身.
        new Category2("运动健身", AppUtils.getResourceName(context, R.drawable.k_run), "运动 跑步 健身").insert(db);
        new Category2("骑行", AppUtils.getResourceName(context, R.drawable.k_bike), "运动 骑车 自行车 健身").insert(db);
        new Category2("网球", AppUtils.getResourceName(context, R.drawable.k_tennis), "运动 健身").insert(db);
        new Category2("网球", AppUtils.getResourceName(context, R.drawable.k_tennis), "运动 健身").insert(db);
        new Category2("羽毛球", AppUtils.getResourceName(context, R.drawable.k_badminton), "运动 羽毛球 健身").insert(db);
        new Category2("乒乓球", AppUtils.getResourceName(context, R.drawable.k_table_tennis), "运动 乒乓球 健身").insert(db);
        new Category2("滑雪", AppUtils.getResourceName(context, R.drawable.k_skiing), "运动 滑雪 双板 单板 健身").insert(db);
        new Category2("溜冰", AppUtils.getResourceName(context, R.drawable.k_skate), "运动 滑冰 冰鞋 健身").insert(db);
        new Category2("足球", AppUtils.getResourceName(context, R.drawable.k_socker), "运动 踢球 健身").insert(db);
        new Category2("篮球", AppUtils.getResourceName(context, R.drawable.k_basketball), "运动 打球 健身").insert(db);
        new Category2("排球", AppUtils.getResourceName(context, R.drawable.k_volleyball), "运动 打球 健身").insert(db);
        new Category2("游泳", AppUtils.getResourceName(context, R.drawable.k_swim), "运动 泳装 泳镜 泳衣 健身").insert(db);
        new Category2("瑜伽纤体", AppUtils.getResourceName(context, R.drawable.k_yoga), "运动 瘦身 减肥 私教 美体 健身").insert(db);
        new Category2("运动健身", AppUtils.getResourceName(context, R.drawable.k_workup), "运动 私教 健身").insert(db);

        // Without the flag, the full-text table is left as it is after the inserts, and this
        // method does no index work.
        if (updateFTS) {
            try {
                // In SQLite's FTS modules, inserting the text rebuild into the column named after
                // the table discards the full-text index and rebuilds it from the table's content.
                // The work therefore grows with the number of category rows, not just with the
                // entries written above.
                db.execSQL("INSERT INTO XCCategoryFts(XCCategoryFts) VALUES ('rebuild')");
            } catch (Exception e) {
                // The failure is logged and not rethrown. The method then returns normally, with
                // every inserted category still in place even if the index rebuild did not
                // complete.
                Logger.error("AppDbConfigHelper", "upsertBuiltinXCIcons: failed " + e);
            }
        }
    }
}
