/*
 * Holds parsed non-member play info. The id and play type are required, while each of the three
 * eco values may be null.
 */
package jp.solveren.android.boqz.video.watch;

import org.apache.commons.lang.Validate;

public class VideoPlayInfoImpl implements VideoPlayInfo {

    private String videoId;
    private String playType;
    private Integer lowEco;
    private Integer midEco;
    private Integer orgEco;

    public VideoPlayInfoImpl(String videoId, String playType, Integer[] ecoParam) {
        Validate.notNull((Object) videoId);
        Validate.notNull((Object) playType);
        Validate.notNull(ecoParam);
        this.videoId = videoId;
        this.playType = playType;
        // ecoParam must have at least three entries, read as low, mid and org in that order; a
        // shorter array throws ArrayIndexOutOfBoundsException. VideoPlayInfoParser passes length
        // three.
        this.lowEco = ecoParam[0];
        this.midEco = ecoParam[1];
        this.orgEco = ecoParam[2];
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public Integer getLowEco() {
        return lowEco;
    }

    @Override
    public Integer getOrgEco() {
        return orgEco;
    }

}
