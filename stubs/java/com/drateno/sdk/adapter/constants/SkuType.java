// Replacement for the SDK core's product type enum.
package com.drateno.sdk.adapter.constants;

public enum SkuType {
    NonConsumables(0), Consumables(1), Auto_Subscription(2);

    private final int val;

    SkuType(int val) {
        this.val = val;
    }

    public int val() {
        return val;
    }
}
