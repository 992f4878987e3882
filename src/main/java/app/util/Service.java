/*
 * Holds one service record parsed from the JSON stored per account, and reports whether its
 * expiration time has passed.
 */
package app.util;

import app.core.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public final class Service {

	private static final String TAG = "AccountManager";

	public int id;
    public String name;
    public long orderDate;
    /**
     * Same unit as AppUtils.now(), compared against it by isExpired.
     */
    public long expirationDate;
    public String orderId;

    public static Service fromJson(JSONObject json) {

        Service service;

        try {
            service = new Service();
            service.id = json.getInt("Id");
            service.name = json.getString("Name");
            service.orderDate = json.getLong("OrderDate");
            service.orderId = json.getString("OrderId");
            service.expirationDate = json.getLong("ExpirationDate");
            // The Channel value is read but not kept; a record without it throws and fromJson
            // returns null.
            json.getString("Channel");
            return service;

        } catch (Exception e) {
            Logger.exception(TAG, "Service:makeService() failed", e);
            return null;
        }
    }

	public final boolean isExpired() {

		DateFormat f;

		f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Logger.info(TAG, "isExpired() service id = " + id + ", exp date = " + f.format(new Date(expirationDate)));

		// Expired only once now is strictly later; a time equal to expirationDate still counts as
		// active.
		return AppUtils.now() > expirationDate;
	}
}
