// Stand-in for the HMS score submission info.
package com.huawei.hms.jos.games.ranking;

public class ScoreSubmissionInfo {
    private final String rankingId;
    private final String playerId;
    private final long score;

    public ScoreSubmissionInfo(String rankingId, String playerId, long score) {
        this.rankingId = rankingId;
        this.playerId = playerId;
        this.score = score;
    }

    @Override
    public String toString() {
        return "ScoreSubmissionInfo{rankingId=" + rankingId + ", playerId=" + playerId + ", score=" + score + "}";
    }
}
