// Stand-in for the HMS players client: current player, player events (recorded) and extra info.
package com.huawei.hms.jos.games;

import android.os.SystemClock;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PlayersClient {
    // Test hook: one submitted player event.
    public static final class PlayerEvent {
        public final String eventType;
        public final String playerId;
        public final String traceId;
        public final String transactionId;
        final long time;

        PlayerEvent(String eventType, String playerId, String traceId, String transactionId, long time) {
            this.eventType = eventType;
            this.playerId = playerId;
            this.traceId = traceId;
            this.transactionId = transactionId;
            this.time = time;
        }
    }

    private static final List<PlayerEvent> events = new ArrayList<>();
    private static final List<String> extraInfoRequests = new ArrayList<>();

    PlayersClient() {
    }

    // Test hook: the events submitted so far, oldest first.
    public static synchronized List<PlayerEvent> getPlayerEvents() {
        return new ArrayList<>(events);
    }

    // Test hook: the transaction ids getPlayerExtraInfo was asked for, oldest first.
    public static synchronized List<String> getExtraInfoRequests() {
        return new ArrayList<>(extraInfoRequests);
    }

    public Task<Player> getCurrentPlayer() {
        Player player = Games.currentPlayer();
        return player != null ? Task.forResult(player) : Games.<Player>notSignedIn();
    }

    public Task<String> submitPlayerEvent(String playerId, String traceId, String eventType) {
        if (Games.currentPlayer() == null) return Games.notSignedIn();
        String transactionId;
        // Unlike the HMS service, which records the event on its server, the stub keeps it only in
        // this in-memory list and makes the transaction id itself.
        synchronized (PlayersClient.class) {
            transactionId = "tx" + (events.size() + 1) + "-"
                    + Integer.toHexString((eventType + "|" + playerId + "|" + traceId).hashCode());
            events.add(new PlayerEvent(eventType, playerId, traceId, transactionId, SystemClock.elapsedRealtime()));
        }
        try {
            return Task.forResult(new JSONObject().put("transactionId", transactionId).toString());
        } catch (Exception e) {
            return Games.fail(String.valueOf(e));
        }
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        PlayerEvent event = null;
        synchronized (PlayersClient.class) {
            extraInfoRequests.add(transactionId);
            for (PlayerEvent e : events) if (e.transactionId.equals(transactionId)) event = e;
        }
        Player player = Games.currentPlayer();
        if (player == null) return Games.notSignedIn();
        if (event == null) return Games.fail("unknown transactionId " + transactionId);
        Boolean adult = HuaweiGame.getCertification(HuaweiIdAuthManager.getAuthResult().getOpenId());
        // Duration here is the minutes since the matching event was submitted, by the device
        // clock, not a value from the service.
        int minutes = (int) ((SystemClock.elapsedRealtime() - event.time) / 60000);
        return Task.forResult(new PlayerExtraInfo(adult != null, Boolean.TRUE.equals(adult), player.getPlayerId(), minutes));
    }
}
