// Stand-in for the HMS archive summary: id, file name, description and active time of a stored archive.
package com.huawei.hms.jos.games.archive;

public class ArchiveSummary {
    private final String id;
    private final String fileName;
    private final String descInfo;
    private final long activeTime;

    public ArchiveSummary(String id, String fileName, String descInfo, long activeTime) {
        this.id = id;
        this.fileName = fileName;
        this.descInfo = descInfo;
        this.activeTime = activeTime;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public long getActiveTime() {
        return activeTime;
    }
}
