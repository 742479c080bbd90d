// Stand-in for the HMS in-app purchase client: answers from the store state kept in Iap and the call's input.
package com.huawei.hms.iap;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class IapClient {
    public static final int ORDER_STATE_CANCEL = 60000;
    public static final int ORDER_STATE_PARAM_ERROR = 60001;
    public static final int ORDER_NOT_LOGGED_IN = 60050;
    public static final int ORDER_PRODUCT_OWNED = 60051;
    public static final int ORDER_PRODUCT_NOT_OWNED = 60052;
    public static final int ORDER_AREA_NOT_SUPPORTED = 60054;
    public static final int ORDER_AGREEMENT_NOT_ACCEPTED = 60055;

    IapClient() {
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        if (!Iap.serviceAreaSupported) {
            return fail(ORDER_AREA_NOT_SUPPORTED, "IAP is not supported in the account's service area", null);
        }
        return Task.forResult(new IsEnvReadyResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (HuaweiIdAuthManager.getAuthResult() == null) {
            return fail(ORDER_NOT_LOGGED_IN, "no signed-in HUAWEI ID", new Intent(Iap.ACTION_SIGN_IN));
        }
        if (!Iap.agreementAccepted) {
            return fail(ORDER_AGREEMENT_NOT_ACCEPTED, "the IAP agreement is not accepted", new Intent(Iap.ACTION_AGREEMENT));
        }
        String productId = req.getProductId();
        if (TextUtils.isEmpty(productId)) {
            return fail(ORDER_STATE_PARAM_ERROR, "product id is empty", null);
        }
        for (Iap.Owned o : Iap.owned.values()) {
            if (o.productId.equals(productId)) {
                return fail(ORDER_PRODUCT_OWNED, "product " + productId + " is already owned", null);
            }
        }
        Iap.pendingProductId = productId;
        Iap.pendingPriceType = req.getPriceType();
        Iap.pendingPayload = req.getDeveloperPayload();
        Iap.pendingPaidData = null;
        Intent page = new Intent(Iap.ACTION_PURCHASE).putExtra("productId", productId);
        return Task.forResult(new PurchaseIntentResult(new Status(0, "purchase page for " + productId, page)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        // The page has answered: the purchase it showed is no longer pending.
        String paid = Iap.pendingPaidData;
        Iap.pendingProductId = null;
        Iap.pendingPaidData = null;
        if (paid != null) {
            // When a purchase was paid, the Intent is not read here, and the signature is a
            // SHA-256 hex digest of the data. HMS instead returns an RSA signature, so checking
            // this value against the app's IAP public key fails.
            return new PurchaseResultInfo(0, paid, sign(paid));
        }
        int code = IapClientHelper.parseRespCodeFromIntent(data);
        return new PurchaseResultInfo(code != 0 ? code : ORDER_STATE_CANCEL, null, null);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        if (HuaweiIdAuthManager.getAuthResult() == null) {
            return fail(ORDER_NOT_LOGGED_IN, "no signed-in HUAWEI ID", null);
        }
        List<String> dataList = new ArrayList<>();
        List<String> items = new ArrayList<>();
        for (Iap.Owned o : Iap.owned.values()) {
            if (o.priceType == req.getPriceType()) {
                dataList.add(o.data);
                items.add(o.productId);
            }
        }
        // All matches come back in one answer, with a null continuation token and no signature
        // list. HMS instead pages its results and signs each purchase data entry.
        return Task.forResult(new OwnedPurchasesResult(dataList, items, null));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        String token = req.getPurchaseToken();
        if (token == null || Iap.owned.remove(token) == null) {
            return fail(ORDER_PRODUCT_NOT_OWNED, "no owned purchase for token " + token, null);
        }
        return Task.forResult(new ConsumeOwnedPurchaseResult());
    }

    private static <T> Task<T> fail(int code, String message, Intent page) {
        return Task.forException(new IapApiException(new Status(code, message, page)));
    }

    private static String sign(String data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
