// Stand-in for the HMS app update client: reports the update a test offered (none by default) and shows its dialog.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static ApkUpgradeInfo offered;

    AppUpdateClient() {
    }

    // Test hook: offers an update to later checks; null withdraws it.
    public static void offerUpdate(ApkUpgradeInfo info) {
        offered = info;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        ApkUpgradeInfo info = offered;
        Intent result = new Intent();
        result.putExtra("status", info != null ? 7 : 3);
        if (info != null) result.putExtra("updatesdk_update_info", info);
        callBack.onUpdateInfo(result);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        // Both buttons only dismiss the dialog here, since their listeners are null. In HMS, the
        // update dialog's update button starts the update.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Update available")
                .setMessage("Version " + info.getVersionName() + " (" + info.getVersionCode() + ") of "
                        + info.getPackageName() + " is available.")
                .setCancelable(!forceUpdate)
                .setPositiveButton("Update", null);
        if (!forceUpdate) builder.setNegativeButton("Later", null);
        builder.show();
    }
}
