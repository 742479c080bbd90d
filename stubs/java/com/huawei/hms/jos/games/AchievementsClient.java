// Stand-in for the HMS achievements client: achievements by id in insertion order, with steps and reached flag.
package com.huawei.hms.jos.games;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.achievement.Achievement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AchievementsClient {
    private static final Map<String, Achievement> achievements = new LinkedHashMap<>();

    AchievementsClient() {
    }

    // Test hook: the achievement's current state, or null when it does not exist.
    public static Achievement getAchievement(String id) {
        return achievements.get(id);
    }

    private static Achievement of(String id) {
        Achievement a = achievements.get(id);
        return a != null ? a : new Achievement(id, id, 0, false);
    }

    private static void put(Achievement old, int steps, boolean reached) {
        achievements.put(old.getId(), new Achievement(old.getId(), old.getDisplayName(), steps, reached));
    }

    // Adds the steps; true when steps > 0.
    public Task<Boolean> growWithResult(String id, int steps) {
        if (Games.currentPlayer() == null) return Games.notSignedIn();
        Achievement a = of(id);
        // No step total is kept, so steps never turn an achievement reached here. In HMS, an
        // incremental achievement unlocks once its steps reach the total.
        put(a, a.getAllSteps() + Math.max(steps, 0), a.isReached());
        return Task.forResult(steps > 0);
    }

    // Raises the step count to the given value (never lowers it); true when steps > 0.
    public Task<Boolean> makeStepsWithResult(String id, int steps) {
        if (Games.currentPlayer() == null) return Games.notSignedIn();
        Achievement a = of(id);
        put(a, Math.max(a.getAllSteps(), steps), a.isReached());
        return Task.forResult(steps > 0);
    }

    public Task<Void> reachWithResult(String id) {
        if (Games.currentPlayer() == null) return Games.notSignedIn();
        Achievement a = of(id);
        put(a, a.getAllSteps(), true);
        return Task.forResult(null);
    }

    public Task<List<Achievement>> getAchievementList(boolean forceReload) {
        if (Games.currentPlayer() == null) return Games.notSignedIn();
        return Task.<List<Achievement>>forResult(new ArrayList<>(achievements.values()));
    }

    public Task<Intent> getShowAchievementListIntent() {
        if (Games.currentPlayer() == null) return Games.notSignedIn();
        return Task.forResult(new Intent("com.huawei.hms.stub.ACHIEVEMENT_LIST"));
    }
}
