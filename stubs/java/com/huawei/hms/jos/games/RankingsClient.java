// Stand-in for the HMS rankings client: the ranking switch and the scores submitted per ranking.
package com.huawei.hms.jos.games;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.ranking.ScoreSubmissionInfo;

import java.util.HashMap;
import java.util.Map;

public class RankingsClient {
    /**
     * The switch lives only in this static field, starting at 0 and shared by every client, not on
     * the game service.
     */
    private static int switchStatus;
    private static final Map<String, Long> lastScores = new HashMap<>();

    RankingsClient() {
    }

    // Test hook: the last score submitted to the ranking, or null.
    public static Long getLastScore(String rankingId) {
        return lastScores.get(rankingId);
    }

    public Task<Integer> getRankingSwitchStatus() {
        if (Games.currentPlayer() == null) return Games.notSignedIn();
        return Task.forResult(switchStatus);
    }

    public Task<Integer> setRankingSwitchStatus(int status) {
        if (Games.currentPlayer() == null) return Games.notSignedIn();
        switchStatus = status;
        return Task.forResult(status);
    }

    public Task<Intent> getTotalRankingsIntent() {
        if (Games.currentPlayer() == null) return Games.notSignedIn();
        return Task.forResult(new Intent("com.huawei.hms.stub.RANKINGS"));
    }

    public Task<ScoreSubmissionInfo> submitScoreWithResult(String rankingId, long score) {
        Player player = Games.currentPlayer();
        if (player == null) return Games.notSignedIn();
        lastScores.put(rankingId, score);
        return Task.forResult(new ScoreSubmissionInfo(rankingId, player.getPlayerId(), score));
    }
}
