// Replacement for the SDK core's UI adapter base: no float button; exit asks the player in a dialog.
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;

public abstract class UIAdapterBase {
    public void showFloatButton(Activity activity, boolean show) {
    }

    /** The core's exit flow: Yes gives (1, 0, ""), No gives (0, 0, ""). */
    public void exit(Activity activity, final ChannelSDKCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onResult(1, 0, "");
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onResult(0, 0, "");
                        }
                    }
                })
                .show();
    }
}
