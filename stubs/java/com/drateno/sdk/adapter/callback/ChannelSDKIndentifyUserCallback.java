// Replacement for the SDK core's real-name (age) check callback and its result.
package com.drateno.sdk.adapter.callback;

public interface ChannelSDKIndentifyUserCallback {
    void onResult(int code, int originCode, IndentifyUserInfo info);

    public static class IndentifyUserInfo {
        private final int age;

        public IndentifyUserInfo() {
            this(0);
        }

        public IndentifyUserInfo(int age) {
            this.age = age;
        }

        public int getAge() {
            return age;
        }
    }
}
