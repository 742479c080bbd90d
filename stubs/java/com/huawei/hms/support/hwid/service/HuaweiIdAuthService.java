// Stand-in for the Huawei ID sign-in service.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public interface HuaweiIdAuthService {
    Task<AuthHuaweiId> silentSignIn();

    Intent getSignInIntent();

    Task<Void> signOut();
}
