/*
 * Holds this package's custom push permission names as string constants, so code can refer to them
 * without repeating the literal strings.
 */
package com.drateno.steppypants.huawei;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String PUSH_PROVIDER = "com.drateno.steppypants.huawei.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.drateno.steppypants.huawei.permission.PUSH_WRITE_PROVIDER";
        public static final String PROCESS_PUSH_MSG = "com.drateno.steppypants.huawei.permission.PROCESS_PUSH_MSG";

        public permission() {
        }
    }
}
