/*
 * Holds five identifier strings and renders them as one comma-separated record. The record holds a
 * millisecond timestamp, the primary and secondary ids, two fixed constant fields, and then the
 * three extra values, each limited to 20 characters.
 */
package security;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.util.DialogUtils2;

public final class SecurityInfo {
    public final String primaryId;
    public final String secondaryId;
    public final String extraInfoA;
    public final String extraInfoB;
    public final String extraInfoC;

    public SecurityInfo(String imei, String mac, String infoA, String infoB, String infoC) {
        primaryId = imei;
        secondaryId = mac;
        extraInfoA = infoA;
        extraInfoB = infoB;
        extraInfoC = infoC;
    }

    @Override
    public String toString() {
        // The pattern gives 17 digits in the default time zone and is taken fresh on every call,
        // so two calls yield different records.
        String key = "yyyyMMddHHmmssSSS";
        SimpleDateFormat sdf = new SimpleDateFormat(key);
        Calendar gc = Calendar.getInstance();
        String dt = sdf.format(gc.getTime());
        dt += (',' + primaryId);
        dt += (',');
        dt += (secondaryId);
        dt += (',');
        dt += "APPSecuritySDK-ALIPAYSDK";
        dt += (',');
        dt += "3.4.0.202203211140";
        // extra values are cut to at most 20 characters
        if (!DialogUtils2.isBlank(extraInfoA) && extraInfoA.length() >= 20)
            dt += (',' + extraInfoA.substring(0, 20));
        else
            dt += (',' + extraInfoA);

        // For example, a 25-character value keeps its first 20 characters. A value of 20 or fewer
        // characters, or a blank one, is appended whole.
        if (!DialogUtils2.isBlank(extraInfoB) && extraInfoB.length() >= 20)
            dt += (',' + extraInfoB.substring(0, 20));
        else
            dt += (',' + extraInfoB);

        if (!DialogUtils2.isBlank(extraInfoC) && extraInfoC.length() >= 20)
            dt += (',' + extraInfoC.substring(0, 20));
        else
            dt += (',' + extraInfoC);

        return dt;
    }
}
