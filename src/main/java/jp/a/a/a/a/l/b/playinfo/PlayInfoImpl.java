/*
 * Holder of parsed play data whose fields are set only in the constructor. Validate rejects a null
 * id, play type, token or eco array with IllegalArgumentException before the array is unpacked
 * into three fields.
 */
package jp.a.a.a.a.l.b.playinfo;

import org.apache.commons.lang.Validate;

public class PlayInfoImpl implements PlayInfo {

    private String videoId;
    private String videoPlayType;
    private String playToken;
    private Integer ecoLow;
    private Integer ecoMid;
    private Integer ecoOrg;

    public PlayInfoImpl(
            String videoId, String videoPlayType, String playToken, Integer[] ecoParameters) {
        Validate.notNull((Object) videoId);
        Validate.notNull((Object) videoPlayType);
        Validate.notNull((Object) playToken);
        Validate.notNull(ecoParameters);
        this.videoId = videoId;
        this.videoPlayType = videoPlayType;
        this.playToken = playToken;
        // ecoParameters needs at least three elements, or an ArrayIndexOutOfBoundsException is
        // thrown. The elements themselves may be null, as PlayInfoParser leaves them when the
        // response has no eco block.
        this.ecoLow = ecoParameters[0];
        this.ecoMid = ecoParameters[1];
        this.ecoOrg = ecoParameters[2];
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getVideoPlayType() {
        return videoPlayType;
    }

    @Override
    public String getPlayToken() {
        return playToken;
    }

    @Override
    public Integer getEcoLow() {
        return ecoLow;
    }

    @Override
    public Integer getEcoMid() {
        return ecoMid;
    }

    @Override
    public Integer getEcoOrg() {
        return ecoOrg;
    }
}
