/*
 * Plain holder for one broadcast content entry that StreamInfoParser fills from a contents
 * element: id, text, video and audio flags, and start time.
 */
package jp.a.a.a.a.e.status;

import java.util.Date;

/**
 * <p><code>ContentEntry</code> は放送内の動画を表す値です。</p>
 *
 */
public class ContentEntry {
	public String id;
	public String text;
	public boolean disableVideo;
	public boolean disableAudio;
	public Date startTime;
}
