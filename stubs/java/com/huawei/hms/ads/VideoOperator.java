// Stand-in for the HMS ad video controller: says whether the ad has a video and holds its lifecycle listener.
package com.huawei.hms.ads;

public class VideoOperator {
    private final boolean hasVideo;
    private VideoLifecycleListener listener;

    public VideoOperator(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
        // Never called here, unlike the real operator's video events.
        this.listener = listener;
    }

    public abstract static class VideoLifecycleListener {
    }
}
