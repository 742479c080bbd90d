// Stand-in for the HMS archives client: archives (summary + detail bytes) kept in memory by id.
package com.huawei.hms.jos.games;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.archive.ArchiveDetails;
import com.huawei.hms.jos.games.archive.ArchiveSummary;
import com.huawei.hms.jos.games.archive.ArchiveSummaryUpdate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ArchivesClient {
    // Key of the archive id in the Bundle the archive list page returns (extra "com.huawei.hms.games.ARCHIVE_METADATA").
    public static final String KEY_ARCHIVE_ID = "archiveId";
    private static final int LIMIT_DETAILS_SIZE = 3 * 1024 * 1024;
    private static final Map<String, ArchiveSummary> summaries = new LinkedHashMap<>();
    private static final Map<String, byte[]> details = new LinkedHashMap<>();

    ArchivesClient() {
    }

    // Test hook: the stored archive summaries, oldest first.
    public static List<ArchiveSummary> getStoredArchives() {
        return new ArrayList<>(summaries.values());
    }

    // Test hook: the detail bytes stored for an archive id, or null.
    public static byte[] getStoredDetails(String archiveId) {
        byte[] data = details.get(archiveId);
        return data == null ? null : data.clone();
    }

    public Task<Integer> getLimitDetailsSize() {
        if (Games.currentPlayer() == null) return Games.notSignedIn();
        return Task.forResult(LIMIT_DETAILS_SIZE);
    }

    /**
     * isSupportCache is ignored here. In HMS, it lets the archive be cached and sent later when
     * the network is down.
     */
    public Task<ArchiveSummary> addArchive(ArchiveDetails archiveDetails, ArchiveSummaryUpdate update, boolean isSupportCache) {
        if (Games.currentPlayer() == null) return Games.notSignedIn();
        byte[] data = archiveDetails.get();
        if (data.length > LIMIT_DETAILS_SIZE) return Games.fail("archive details exceed " + LIMIT_DETAILS_SIZE + " bytes");
        String id = "archive" + (summaries.size() + 1);
        ArchiveSummary summary = new ArchiveSummary(id, id + ".dat", update.getDescInfo(), update.getActiveTime());
        summaries.put(id, summary);
        details.put(id, data);
        return Task.forResult(summary);
    }

    // The archive list page; its extras echo the inputs and list the stored archive ids.
    public Task<Intent> getShowArchiveListIntent(String title, boolean allowAdd, boolean allowDelete, int maxArchive) {
        if (Games.currentPlayer() == null) return Games.notSignedIn();
        return Task.forResult(new Intent("com.huawei.hms.stub.ARCHIVE_LIST")
                .putExtra("title", title).putExtra("allowAdd", allowAdd).putExtra("allowDelete", allowDelete)
                .putExtra("maxArchive", maxArchive)
                .putExtra("archiveIds", summaries.keySet().toArray(new String[0])));
    }

    public Task<ArchiveSummary> parseSummary(Bundle bundle) {
        if (Games.currentPlayer() == null) return Games.notSignedIn();
        String id = bundle == null ? null : bundle.getString(KEY_ARCHIVE_ID);
        ArchiveSummary summary = id == null ? null : summaries.get(id);
        return summary != null ? Task.forResult(summary) : Games.<ArchiveSummary>fail("unknown archive id " + id);
    }
}
