/*
 * Read-only view of play data: video id, play type, token and three Integer eco values.
 */
package jp.a.a.a.a.l.b.playinfo;

public interface PlayInfo {

    public String getVideoId();
    public String getVideoPlayType();
    public String getPlayToken();
    public Integer getEcoLow();
    public Integer getEcoMid();
    public Integer getEcoOrg();
}
