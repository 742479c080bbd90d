// Replacement for the SDK core's user entity (the OPS user id).
package com.drateno.sdk.adapter.entity;

public class User {
    private String opsUid;

    public String getOpsUid() {
        return opsUid;
    }

    public void setOpsUid(String opsUid) {
        this.opsUid = opsUid;
    }
}
