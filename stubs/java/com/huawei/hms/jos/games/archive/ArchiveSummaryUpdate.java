// Stand-in for the HMS archive summary update: active time and description of an archive to write.
package com.huawei.hms.jos.games.archive;

public class ArchiveSummaryUpdate {
    private final long activeTime;
    private final String descInfo;

    private ArchiveSummaryUpdate(long activeTime, String descInfo) {
        this.activeTime = activeTime;
        this.descInfo = descInfo;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public static class Builder {
        private long activeTime;
        private String descInfo;

        public Builder setActiveTime(long activeTime) {
            this.activeTime = activeTime;
            return this;
        }

        public Builder setDescInfo(String descInfo) {
            this.descInfo = descInfo;
            return this;
        }

        public ArchiveSummaryUpdate build() {
            return new ArchiveSummaryUpdate(activeTime, descInfo);
        }
    }
}
