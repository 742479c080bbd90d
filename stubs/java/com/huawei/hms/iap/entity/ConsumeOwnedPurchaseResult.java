// Stand-in for the HMS IAP consume answer: its presence means the purchase was consumed.
package com.huawei.hms.iap.entity;

/**
 * Empty in this stub. The HMS result also carries the consumed purchase data and its signature.
 */
public class ConsumeOwnedPurchaseResult {
}
