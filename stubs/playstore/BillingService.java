// Stand-in for the Play Store's billing service, which lives on a phone and can't be had here.
// It answers, as a Binder, the calls that the Play Billing library (7.1.1) makes through its
// IInAppBillingService binding, read from the library's bytecode: its catalogue of the app's
// three subscriptions with their prices, no purchases, and a purchase flow that the user leaves
// without buying. It answers unpaid; it holds no way to become paid.
package playstore;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingService extends Binder {
    public static final String PACKAGE = "com.android.vending";
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    static final int OK = 0, USER_CANCELED = 1, ITEM_UNAVAILABLE = 4, ITEM_NOT_OWNED = 8;

    /** The store's catalogue: product id, months, price per month in micros of EUR. */
    private static final Object[][] CATALOGUE = {
            {"com_1month", 1, 4_990_000L}, {"com_6month", 6, 3_990_000L}, {"com_1year", 12, 2_990_000L}};

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        int apiVersion = data.readInt();
        data.readString(); // the calling package
        switch (code) {
            case 1: // isBillingSupported(type)
            case 10: // isBillingSupportedExtraParams(type, extras)
                reply.writeNoException();
                reply.writeInt(apiVersion >= 3 ? OK : 3);
                return true;
            case 2: // getSkuDetails(type, skus)
            case 901: { // getSkuDetailsExtraParams(type, skus, extras)
                String type = data.readString();
                answer(reply, productDetails(type, readBundle(data)));
                return true;
            }
            case 4: // getPurchases(type, continuationToken)
            case 11: // getPurchasesExtraParams(type, continuationToken, extras)
                answer(reply, purchases(data.readString()));
                return true;
            case 3: // getBuyIntent(sku, type, payload)
            case 8: // getBuyIntentExtraParams(sku, type, payload, extras)
                answer(reply, buy(data.readString(), data.readString()));
                return true;
            case 902: // acknowledgePurchase(token, extras)
            case 12: // consumePurchaseExtraParams(token, extras)
                answer(reply, result(ITEM_NOT_OWNED, "No purchase holds this token."));
                return true;
            case 5: // consumePurchase(token)
                reply.writeNoException();
                reply.writeInt(ITEM_NOT_OWNED);
                return true;
            default:
                return false;
        }
    }

    /** The details of each requested product that the catalogue holds, of the requested type. */
    protected Bundle productDetails(String type, Bundle request) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> ids = request == null ? null : request.getStringArrayList("ITEM_ID_LIST");
        if ("subs".equals(type) && ids != null) {
            for (Object[] product : CATALOGUE) {
                if (!ids.contains(product[0])) continue;
                int months = (Integer) product[1];
                long micros = months * (Long) product[2];
                try {
                    details.add(new JSONObject()
                            .put("productId", product[0]).put("type", type)
                            .put("title", months + (months == 1 ? " month" : " months"))
                            .put("description", "Subscription for " + months + (months == 1 ? " month" : " months"))
                            .put("price", String.format(Locale.ROOT, "€%.2f", micros / 1e6))
                            .put("price_amount_micros", micros).put("price_currency_code", "EUR")
                            .put("subscriptionPeriod", months == 12 ? "P1Y" : "P" + months + "M").toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Bundle answer = result(OK, "");
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** The purchases the user holds of the given type: none, this user has paid nothing. */
    protected Bundle purchases(String type) {
        Bundle answer = result(OK, "");
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return answer;
    }

    /** The purchase flow: the user leaves the store's purchase screen without buying. */
    protected Bundle buy(String productId, String type) {
        for (Object[] product : CATALOGUE) {
            if (product[0].equals(productId) && "subs".equals(type)) return result(USER_CANCELED, "The user left the purchase.");
        }
        return result(ITEM_UNAVAILABLE, "Not in the catalogue: " + productId);
    }

    protected static Bundle result(int code, String message) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", code);
        answer.putString("DEBUG_MESSAGE", message);
        return answer;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
    }

    private static void answer(Parcel reply, Bundle answer) {
        reply.writeNoException();
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
    }
}
