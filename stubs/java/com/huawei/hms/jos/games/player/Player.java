// Stand-in for an HMS game player: id, display name and a sign (MD5 hex of the id).
package com.huawei.hms.jos.games.player;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Player {
    private final String playerId;
    private final String displayName;
    private final String playerSign;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
        String sign;
        try {
            // The sign here is just the MD5 hex of the id, or empty on failure, not a
            // server-issued signature as in HMS.
            byte[] d = MessageDigest.getInstance("MD5").digest(playerId.getBytes("UTF-8"));
            sign = String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            sign = "";
        }
        this.playerSign = sign;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerSign() {
        return playerSign;
    }
}
