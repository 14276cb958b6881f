package jp.a.a.a.login.advert.task;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Ad info of a video to play, built with the video file (ThreadBoard): the video-side values that
 * AdRequestFactory sends to the ad server, and the ad slots. Every video gets one pre-roll and one
 * post-roll slot; the ad server answers an empty VAST where the video has no ad. Values the video
 * file does not carry (gender, age, channel, zone) are left unset.
 */
public class VideoAdInfo implements VideoInfo, AdTrackers {

    private final String videoId;
    private final int videoDuration;
    private final boolean continuous;
    private final String watchTrackId;
    private final List preRolls;
    private final List postRolls;

    public VideoAdInfo(String videoId, int videoDuration, boolean continuous, String watchTrackId) {
        this.videoId = videoId;
        this.videoDuration = videoDuration;
        this.continuous = continuous;
        this.watchTrackId = watchTrackId;
        // getStartTime is the slot id of AdScheduler, so each slot has its own.
        preRolls = Arrays.asList(new Slot(1, AdPosition.PRE_ROLL, 0));
        postRolls = Arrays.asList(new Slot(2, AdPosition.POST_ROLL, videoDuration * 1000L));
    }

    @Override
    public boolean isContinuous() {
        return continuous;
    }

    @Override
    public boolean isR18() {
        return false;
    }

    @Override
    public boolean isAdultRatingNG() {
        return false;
    }

    @Override
    public boolean isPremium() {
        return false;
    }

    @Override
    public int getZoneId() {
        return 0;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public int getVideoDuration() {
        return videoDuration;
    }

    @Override
    public Gender getGender() {
        return null;
    }

    @Override
    public int getAge() {
        return -1;
    }

    @Override
    public String getChannelId() {
        return null;
    }

    @Override
    public String getWatchTrackId() {
        return watchTrackId;
    }

    @Override
    public AdTrackers getTrackers() {
        return this;
    }

    /**
     * AdScheduler reads this list as the pre-roll slots.
     */
    @Override
    public List getErrorUrls() {
        return preRolls;
    }

    /**
     * AdScheduler reads this list as the mid-roll slots; the video file names none.
     */
    @Override
    public List getImpressionUrls() {
        return Collections.emptyList();
    }

    /**
     * AdScheduler reads this list as the post-roll slots.
     */
    @Override
    public List getTrackingUrls() {
        return postRolls;
    }

    /**
     * One ad slot: id, roll position and timing (ms of the content), any skip type.
     */
    static class Slot implements AdSlot {
        private final long id;
        private final AdPosition position;
        private final long timing;

        Slot(long id, AdPosition position, long timing) {
            this.id = id;
            this.position = position;
            this.timing = timing;
        }

        @Override
        public long getStartTime() {
            return id;
        }

        @Override
        public int getIndex() {
            return 0;
        }

        @Override
        public AdPosition getPosition() {
            return position;
        }

        @Override
        public AdFilter getMacros() {
            return AdFilter.AVAILABLE_ALL_ADVERTISEMENT;
        }

        @Override
        public long getTimeout() {
            return timing;
        }
    }
}
