// Stand-in for the HMS game services entry point: hands out the game clients, all reading the signed-in account.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class Games {
    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static RankingsClient getRankingsClient(Activity activity) {
        return new RankingsClient();
    }

    public static ArchivesClient getArchiveClient(Activity activity) {
        return new ArchivesClient();
    }

    // The player of the signed-in account (id "player_" + openId), or null when nobody is signed in.
    static Player currentPlayer() {
        AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
        if (account == null) return null;
        String name = account.getDisplayName();
        return new Player("player_" + account.getOpenId(), name != null ? name : account.getOpenId());
    }

    static <T> Task<T> notSignedIn() {
        return Task.forException(new ApiException(new Status(7001, "not signed in", null)));
    }

    static <T> Task<T> fail(String message) {
        return Task.forException(new ApiException(new Status(1, message, null)));
    }
}
