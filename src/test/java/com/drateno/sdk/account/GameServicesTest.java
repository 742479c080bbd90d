/*
 * Checks the HW account adapter's game services after a real sign-in. These are rankings,
 * achievements, achievement steps and cloud archives. @Before starts a host, opens the sign-in
 * page and answers it, so every test runs as a signed-in player. Tests then read the pages the
 * adapter starts and the static stores of the HMS clients, and they feed page results back through
 * Host.result. ChannelSDKCallback answers collect in results as "code,originCode,message".
 */
package com.drateno.sdk.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.testsupport.Host;
import com.huawei.hms.jos.games.AchievementsClient;
import com.huawei.hms.jos.games.ArchivesClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.RankingsClient;
import com.huawei.hms.jos.games.achievement.Achievement;
import com.huawei.hms.jos.games.archive.ArchiveSummary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    private Activity activity;
    private AccountAdapterBase account;
    private final List<String> results = new ArrayList<>();
    /**
     * Each answer becomes "code,origin,message", so results.toString() reads like "[1,4,gs_s2,
     * 0,0,]".
     */
    private final ChannelSDKCallback callback = new ChannelSDKCallback() {
        @Override
        public void onResult(int code, int originCode, String message) {
            results.add(code + "," + originCode + "," + message);
        }
    };

    @Before
    public void signIn() {
        activity = Host.start();
        account = Host.channel().getAccountAdapter();
        // The login uses a null callback, so only its side effects are relied on here.
        account.login(activity, false, "", null);
        assertEquals(AccountAdapterHuawei.REQ_CODE_LOGIN, page().requestCode);
        // Answering the sign-in page with a player result completes the login before each test
        // body runs.
        Host.result(activity, AccountAdapterHuawei.REQ_CODE_LOGIN, Activity.RESULT_OK, Host.signInResult("gs_player", "Gamer"));
    }

    /**
     * Each call consumes the next started-for-result page and returns null when none is pending.
     */
    private IntentForResult page() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test // switch off -> turned on, no page; switch on -> rankings page (100)
    public void openLeaderboards() {
        RankingsClient rankings = Games.getRankingsClient(activity);
        rankings.setRankingSwitchStatus(0);
        // With the ranking switch off, opening turns it on and reports true but opens no page.
        // Only the second call opens the rankings page with request code 100.
        assertTrue(account.openLeaderboards(activity));
        assertNull(page());
        assertEquals(1, (int) rankings.getRankingSwitchStatus().getResult());
        account.openLeaderboards(activity);
        assertEquals(100, page().requestCode);
    }

    @Test
    public void achievementsOpen() {
        assertTrue(account.achievementsOpen(activity));
        // The achievements page uses request code 1.
        assertEquals(1, page().requestCode);
    }

    @Test // achievement grows by the score, ranking gets it; a negative score sends nothing
    public void updateScore() {
        // Achievement steps are kept in static state that may outlive one test, so the starting
        // count is read first. For example, 0 before gives 120 after.
        Achievement before = AchievementsClient.getAchievement("gs_lb1");
        int steps = before == null ? 0 : before.getAllSteps();
        assertTrue(account.updateScore(activity, "gs_lb1", 120));
        assertEquals(steps + 120, AchievementsClient.getAchievement("gs_lb1").getAllSteps());
        assertEquals(Long.valueOf(120), RankingsClient.getLastScore("gs_lb1"));
        // A negative score returns false and touches neither the achievement nor the ranking.
        assertFalse(account.updateScore(activity, "gs_lb_neg", -1));
        assertNull(AchievementsClient.getAchievement("gs_lb_neg"));
        assertNull(RankingsClient.getLastScore("gs_lb_neg"));
    }

    @Test // steps made then reached; a negative step does nothing
    public void achievementsUnlock() {
        // Unlocking with 3 steps leaves the achievement at exactly 3 steps and marked reached.
        assertTrue(account.achievementsUnlock(activity, "gs_a1", 3));
        Achievement a = AchievementsClient.getAchievement("gs_a1");
        assertEquals(3, a.getAllSteps());
        assertTrue(a.isReached());
        assertFalse(account.achievementsUnlock(activity, "gs_a_neg", -1));
        assertNull(AchievementsClient.getAchievement("gs_a_neg"));
    }

    @Test // the last achievement of the list; a failing list (signed out) gives (0, 0, "")
    public void getAchievementSteps() {
        account.achievementsUnlock(activity, "gs_s1", 2);
        account.achievementsUnlock(activity, "gs_s2", 4);
        // The answer describes the last achievement in the list, here gs_s2 with 4 steps. After
        // logout, the failing list gives 0, 0 and an empty message.
        assertTrue(account.getAchievementSteps(activity, callback));
        account.logout(activity, null);
        account.getAchievementSteps(activity, callback);
        assertEquals("[1,4,gs_s2, 0,0,]", results.toString());
    }

    @Test
    public void saveToCloud() {
        // The archive's description is the data "abc", and its stored details are the bytes of
        // "slot1 abc".
        assertTrue(account.saveToCloud(activity, "slot1", "abc"));
        List<ArchiveSummary> stored = ArchivesClient.getStoredArchives();
        ArchiveSummary last = stored.get(stored.size() - 1);
        assertEquals("abc", last.getDescInfo());
        assertArrayEquals("slot1 abc".getBytes(), ArchivesClient.getStoredDetails(last.getId()));
    }

    @Test // archive list page (8040): selected, new, closed
    public void loadToCloud() {
        account.saveToCloud(activity, "slot1", "abc");
        List<ArchiveSummary> stored = ArchivesClient.getStoredArchives();
        Bundle selected = new Bundle();
        selected.putString(ArchivesClient.KEY_ARCHIVE_ID, stored.get(stored.size() - 1).getId());
        // The three answers are: an archive id picked from the list, a request for a new archive,
        // and a cancel with no Intent.
        Intent[] answers = {new Intent().putExtra("com.huawei.hms.games.ARCHIVE_METADATA", selected),
                new Intent().putExtra("com.huawei.hms.games.ARCHIVE_NEW", true), null};
        for (Intent answer : answers) {
            assertTrue(account.loadToCloud(activity, "slot1", callback));
            assertEquals(8040, page().requestCode);
            // Answers: a picked archive gives code 1 with its data "abc", a new archive gives code
            // 1 with an empty message, and a cancel gives 0.
            Host.result(activity, 8040, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        }
        assertEquals("[1,0,abc, 1,0,, 0,0,]", results.toString());
    }
}
