// Stand-in for an HMS achievement: a snapshot of its id, name, steps made and reached flag.
package com.huawei.hms.jos.games.achievement;

public class Achievement {
    private final String id;
    private final String displayName;
    /**
     * Holds the steps made so far in this stub. In HMS, getAllSteps gives the total steps needed
     * to unlock.
     */
    private final int allSteps;
    private final boolean reached;

    public Achievement(String id, String displayName, int allSteps, boolean reached) {
        this.id = id;
        this.displayName = displayName;
        this.allSteps = allSteps;
        this.reached = reached;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getAllSteps() {
        return allSteps;
    }

    public boolean isReached() {
        return reached;
    }
}
