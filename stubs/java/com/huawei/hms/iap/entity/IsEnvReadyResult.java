// Stand-in for the HMS IAP environment check result: its presence means IAP is usable.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
