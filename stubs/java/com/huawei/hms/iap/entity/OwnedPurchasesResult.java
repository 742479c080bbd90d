// Stand-in for the HMS IAP owned-purchases answer: purchase data JSONs, product ids, continuation token.
package com.huawei.hms.iap.entity;

import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList;
    private final List<String> itemList;
    private final String continuationToken;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList, List<String> itemList, String continuationToken) {
        this.inAppPurchaseDataList = inAppPurchaseDataList;
        this.itemList = itemList;
        this.continuationToken = continuationToken;
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getItemList() {
        return itemList;
    }

    public String getContinuationToken() {
        return continuationToken;
    }
}
