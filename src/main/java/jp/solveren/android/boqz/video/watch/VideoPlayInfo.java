/*
 * Play information for a video: its id and low and original eco values.
 */
package jp.solveren.android.boqz.video.watch;

public interface VideoPlayInfo {

    String getVideoId();

    Integer getLowEco();

    Integer getOrgEco();

}
