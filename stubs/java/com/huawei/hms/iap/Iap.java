// Stand-in for the HMS in-app purchase entry point; keeps the store's state (pending and owned purchases) in memory.
package com.huawei.hms.iap;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Iap {
    public static final String ACTION_PURCHASE = "com.huawei.hms.stub.PURCHASE";
    public static final String ACTION_AGREEMENT = "com.huawei.hms.stub.IAP_AGREEMENT";
    public static final String ACTION_SIGN_IN = "com.huawei.hms.stub.IAP_SIGN_IN";

    static boolean serviceAreaSupported = true;
    static boolean agreementAccepted = true;
    // The purchase page now open: product id, price type, payload; paidData is set once the user pays.
    static String pendingProductId;
    static int pendingPriceType;
    static String pendingPayload;
    static String pendingPaidData;
    // Owned purchases (paid, not consumed) by purchase token.
    static final Map<String, Owned> owned = new LinkedHashMap<>();
    private static int orderCount;

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }

    // Test hook: the user pays on the purchase page now open; the product becomes owned at once.
    public static void payPendingPurchase(String productName, double price, String currency) {
        if (pendingProductId == null || pendingPaidData != null) {
            throw new IllegalStateException("no unpaid purchase page is open");
        }
        orderCount++;
        long time = System.currentTimeMillis();
        String orderId = "HW" + time + orderCount;
        String token = Integer.toHexString((pendingProductId + "|" + pendingPayload + "|" + orderId).hashCode())
                + "." + orderCount;
        try {
            JSONObject data = new JSONObject();
            data.put("productId", pendingProductId);
            data.put("productName", productName);
            data.put("price", price);
            data.put("currency", currency);
            data.put("developerPayload", pendingPayload == null ? "" : pendingPayload);
            data.put("orderId", orderId);
            data.put("purchaseToken", token);
            data.put("purchaseTime", time);
            data.put("autoRenewing", false);
            data.put("purchaseState", 0);
            pendingPaidData = data.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        owned.put(token, new Owned(pendingPriceType, pendingProductId, pendingPaidData));
    }

    // Test hook: the account's service area supports IAP (default true).
    public static void setServiceAreaSupported(boolean supported) {
        serviceAreaSupported = supported;
    }

    // Test hook: the user has accepted the IAP agreement (default true).
    public static void setAgreementAccepted(boolean accepted) {
        agreementAccepted = accepted;
    }

    // Test read: product ids owned (paid, not consumed) for a price type.
    public static List<String> getOwnedProductIds(int priceType) {
        List<String> ids = new ArrayList<>();
        for (Owned o : owned.values()) {
            if (o.priceType == priceType) ids.add(o.productId);
        }
        return ids;
    }

    // Test hook: forget everything (pending page, owned purchases, hooks back to defaults).
    public static void reset() {
        serviceAreaSupported = true;
        agreementAccepted = true;
        pendingProductId = null;
        pendingPayload = null;
        pendingPaidData = null;
        owned.clear();
    }

    static final class Owned {
        final int priceType;
        final String productId;
        final String data;

        Owned(int priceType, String productId, String data) {
            this.priceType = priceType;
            this.productId = productId;
            this.data = data;
        }
    }
}
