/*
 * Holds one service offer, with prices in fen, parsed from a server JSON object. When parsing
 * fails, the fields not yet reached keep their defaults.
 */
package app.membership;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import app.util.Logger;

public final class ServiceSaleItem
{
    public int serviceId = 0;
    public String serviceName = "";
    public String detail = "";
    public int priceFen = 0;
    public int originPriceFen = 0;
    public boolean recommended = false;
    public String rules = "";

    public ServiceSaleItem()
    {

    }

    public ServiceSaleItem(@NonNull final JSONObject jsonObject)
    {
        try
        {
            this.serviceId = jsonObject.getInt("Id");
            this.serviceName = jsonObject.getString("Name");
            this.detail = jsonObject.getString("Detail");
            // The value is discarded, but a missing Days still throws and stops parsing before the
            // price fields.
            jsonObject.getInt("Days");
            this.priceFen = jsonObject.getInt("PriceFen");
            this.originPriceFen = jsonObject.getInt("OriginPriceFen");
            this.recommended = jsonObject.getBoolean("Recommend");
            this.rules = jsonObject.getString("Rules");
        }
        catch (final Exception e)
        {
            Logger.exception("ServiceSaleHelper", "ServiceSale: constructor failed", e);
        }
    }
}
