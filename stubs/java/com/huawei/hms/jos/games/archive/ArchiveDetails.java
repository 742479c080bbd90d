// Stand-in for the HMS archive details: the archive's content bytes.
package com.huawei.hms.jos.games.archive;

public class ArchiveDetails {
    private byte[] data = new byte[0];

    private ArchiveDetails() {
    }

    public void set(byte[] data) {
        this.data = data == null ? new byte[0] : data.clone();
    }

    public byte[] get() {
        return data.clone();
    }

    public static class Builder {
        public ArchiveDetails build() {
            return new ArchiveDetails();
        }
    }
}
