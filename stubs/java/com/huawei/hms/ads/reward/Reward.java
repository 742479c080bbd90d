// Stand-in for the HMS ad reward: its name.
package com.huawei.hms.ads.reward;

public class Reward {
    private final String name;

    Reward(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
