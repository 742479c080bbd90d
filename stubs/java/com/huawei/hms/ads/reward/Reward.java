// Stand-in for the HMS ad reward: a name and an amount.
package com.huawei.hms.ads.reward;

public class Reward {
    private final String name;
    private final int amount;

    Reward(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }
}
