/*
 * Builds the parameters, headers and transport for gateway requests, adapting its CryptoUtils
 * parent to the mode given at construction. buildRequestParams adds one JSON-valued parameter for
 * mode 1 before deferring to the parent. buildHeaders returns a header map per mode, and for the
 * default mode it extracts business identifiers from the query. post sends either through the
 * parent's doRequest or, for mode 3, as a direct gzipped upload whose reply is unzipped into a
 * MarketHelper result.
 */
package msp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import channel.ChannelRegistry;
import app.util2.BudgetCache;
import app.util2.Logger;
import core.ActionLogger;
import app.core.PrefStore;
import app.db.dao.CryptoUtils;
import device.DeviceInfoProvider;
import http.HttpClient;
import http.HttpMessage;
import app.intent.ExtraPayload;
import model.ChannelInfo;
import security2.BytesHolder;
import security2.SecureRandomHolder;
import app.util.DialogUtils2;
import app.util.MarketHelper;

import security.CryptoUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// Request factory whose behaviour is picked by mode: 1 adds the "ap_req" parameter,
// 2 posts to the sdk log gateway, 3 uploads gzipped logs, anything else uses the mobile gateway.
public final class MspRequestFactory extends CryptoUtils {

    public final int mode;

    public MspRequestFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final String buildRequestParams(ExtraPayload reqInfo, HashMap inParams, HashMap outParams) throws JSONException {
        switch (mode) {
            case 1: {
                // Entries go into a local map first and are copied to outParams after the try
                // block. A failure before ap_req is stored therefore adds nothing to outParams.
                HashMap addParam = new HashMap();
                try {
                    BytesHolder bh = DialogUtils2.buildResult();
                    JSONObject json = new JSONObject();
                    Context ctx = null;
                    if (reqInfo != null) {
                        ctx = reqInfo.context;
                    }
                    // Without a request context, the application context from DeviceInfoProvider
                    // is used.
                    if (ctx == null) {
                        ctx = DeviceInfoProvider.getInstance().context.getApplicationContext();
                    }
                    String fuid = CryptoUtil.getFingerprint(ctx, reqInfo);
                    String oid = PrefStore.getOpenId(ctx, reqInfo);
                    String apQ = "";
                    // ap_q stays an empty string when no byte result was built. Otherwise it is
                    // the Base64 of that result's data, encoded with flag value 3.
                    if (bh != null) {
                        // reading the field makes sure the holder class is initialised
                        SecureRandom apQRandom = SecureRandomHolder.random;
                        apQ = Base64.encodeToString(bh.data, 3);
                    }
                    json.put("ap_q", apQ);
                    // A null reqInfo yields an empty link token here and a payment id of _ below.
                    json.put("ap_link_token", reqInfo == null ? "" : reqInfo.linkToken);
                    // u_pd falls back to -200 if reading the process uid throws.
                    int pd = -200;
                    try {
                        pd = android.os.Process.myUid();
                    } catch (Throwable th) {
                        Logger.formatStackTrace(th);
                    }
                    json.put("u_pd", String.valueOf(pd));
                    // The package name of the first registered channel replaces this default. Any
                    // failure, such as an empty registry, keeps the default.
                    String s = "com.eg.android.AlipayGphone";
                    try {
                        s = ((ChannelInfo) ChannelRegistry.channels.get(0)).packageName;
                    } catch (Throwable th2) {
                        // keep the default package name
                    }
                    json.put("u_lk", String.valueOf(CryptoUtil.getPackageUid(s)));
                    json.put("u_pi", String.valueOf(reqInfo != null ? reqInfo.paymentId : "_"));
                    json.put("u_fu", fuid);
                    json.put("u_oi", oid);
                    // All the u_ and ap_ values travel together as one JSON string under the
                    // ap_req key.
                    addParam.put("ap_req", json.toString());
                    String str10 = "";
                    // The log entry repeats the Base64 value and then appends the fingerprint
                    // after a pipe.
                    StringBuilder sb = new StringBuilder();
                    if (bh != null) {
                        SecureRandom random = SecureRandomHolder.random;
                        str10 = Base64.encodeToString(bh.data, 3);
                    }
                    ActionLogger.log(reqInfo, "biz", "ap_q", sb.append(str10).append("|").append(fuid).toString());
                } catch (Exception e) {
                    ActionLogger.logError(reqInfo, "biz", "APMEx1", e);
                }
                outParams.putAll(addParam);
                Logger.logPair("mspl", "cf " + outParams);
                break;
            }
            default:
                break;
        }
        return super.buildRequestParams(reqInfo, inParams, outParams);
    }

    @Override
    public final HashMap buildHeaders(boolean flagHeader, String query) {
        HashMap headerMap;
        switch (mode) {
            case 2:
                headerMap = new HashMap();
                headerMap.put("msp-gzip", String.valueOf(flagHeader));
                headerMap.put("content-type", "application/octet-stream");
                headerMap.put("des-mode", "CBC");
                break;
            case 3:
                headerMap = new HashMap();
                // Mode 3 gets an empty map because its upload in post sets its own headers.
                break;
            default: {
                headerMap = new HashMap();
                headerMap.put("msp-gzip", String.valueOf(flagHeader));
                headerMap.put("Operation-Type", "alipay.msp.cashier.dispatch.bytes");
                headerMap.put("content-type", "application/octet-stream");
                headerMap.put("Version", "2.0");
                headerMap.put("AppId", "TAOBAO");
                String str = "";
                if (!TextUtils.isEmpty(query)) {
                    String[] parseString = query.split("&");
                    if (parseString.length != 0) {
                        int length = parseString.length;
                        int idx = 0;
                        String value = null;
                        String value10 = null;
                        String value11 = null;
                        String value12 = null;
                        // Each field keeps the first nonempty value found. Once a value is set it
                        // is never overwritten; until then, any segment without the key resets the
                        // field to null.
                        while (idx < length) {
                            String outParam = parseString[idx];
                            if (TextUtils.isEmpty(value)) {
                                value = outParam.contains("biz_type") ? PrefStore.extractParamValue(outParam) : null;
                            }
                            if (TextUtils.isEmpty(value10)) {
                                value10 = outParam.contains("biz_no") ? PrefStore.extractParamValue(outParam) : null;
                            }
                            if (TextUtils.isEmpty(value11)) {
                                // trade_no is matched only when the segment does not start with
                                // out_trade_no, so out_trade_no=9 is skipped while trade_no=7 is
                                // taken.
                                value11 = (!outParam.contains("trade_no") || outParam.startsWith("out_trade_no")) ? null : PrefStore.extractParamValue(outParam);
                            }
                            if (TextUtils.isEmpty(value12)) {
                                value12 = outParam.contains("app_userid") ? PrefStore.extractParamValue(outParam) : null;
                            }
                            idx++;
                        }
                        // The found values are joined as key=value pairs separated by semicolons,
                        // for example biz_type=a;trade_no=7, and the trailing semicolon is removed
                        // below.
                        StringBuilder paramBuilder = new StringBuilder();
                        if (!TextUtils.isEmpty(value)) {
                            paramBuilder.append("biz_type=" + value + ";");
                        }
                        if (!TextUtils.isEmpty(value10)) {
                            paramBuilder.append("biz_no=" + value10 + ";");
                        }
                        if (!TextUtils.isEmpty(value11)) {
                            paramBuilder.append("trade_no=" + value11 + ";");
                        }
                        if (!TextUtils.isEmpty(value12)) {
                            paramBuilder.append("app_userid=" + value12 + ";");
                        }
                        str = paramBuilder.toString();
                        if (str.endsWith(";")) {
                            str = str.substring(0, str.length() - 1);
                        }
                    }
                }
                // Msp-Param is sent even when empty, which happens for a blank query or one with
                // none of the four keys.
                headerMap.put("Msp-Param", str);
                headerMap.put("des-mode", "CBC");
                break;
            }
        }
        return headerMap;
    }

    /**
     * Mode 2 and the default mode send through the parent's doRequest with the flag true, while
     * mode 3 builds its own HTTP message.
     */
    public final MarketHelper post(ExtraPayload reqInfo, Context context, String inParams) throws IOException, JSONException {
        switch (mode) {
            case 2:
                return doRequest(reqInfo, context, inParams, "https://mcgw.alipay.com/sdklog.do", true);
            case 3: {
                Logger.logPair("mspl", "mdap post");
                // The body is the UTF-8 bytes of inParams compressed by BudgetCache.gzip, which
                // matches the Content-Encoding header.
                byte[] bytes = BudgetCache.gzip(inParams.getBytes(Charset.forName("UTF-8")));
                HashMap headers = new HashMap();
                headers.put("utdId", DeviceInfoProvider.getInstance().getUtdId());
                headers.put("logHeader", "RAW");
                headers.put("bizCode", "alipaysdk");
                headers.put("productId", "alipaysdk_android");
                headers.put("Content-Encoding", "Gzip");
                headers.put("productVersion", "15.8.10");
                HttpMessage response = HttpClient.send(context, new HttpMessage("https://loggw-exsdk.alipay.com/loggw/logUpload.do", headers, bytes));
                Logger.logPair("mspl", "mdap got " + response);
                // A missing response is raised as a RuntimeException rather than returned as null.
                if (response == null) {
                    throw new RuntimeException("Response is null");
                }
                // The reply is unzipped only when CryptoUtils.isGzipEncoded reports that it is
                // gzipped, and is then decoded as UTF-8.
                boolean httpOk = CryptoUtils.isGzipEncoded(response);
                String text;
                try {
                    byte[] rawResponse = response.body;
                    if (httpOk) {
                        rawResponse = BudgetCache.gunzip(rawResponse);
                    }
                    text = new String(rawResponse, Charset.forName("UTF-8"));
                } catch (Exception ex) {
                    Logger.formatStackTrace(ex);
                    return null;
                }
                // The decoded text is wrapped in a MarketHelper built with 2 and an empty string.
                return new MarketHelper(2, "", text);
            }
            default: {
                String str = "https://mobilegw.alipay.com/mgw.htm";
                if (context != null) {
                    TextUtils.isEmpty("https://mobilegw.alipay.com/mgw.htm");
                }
                return doRequest(reqInfo, context, inParams, str, true);
            }
        }
    }

}
