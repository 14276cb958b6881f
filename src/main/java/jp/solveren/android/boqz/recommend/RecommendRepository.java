/*
 * Builds a mixed recommendation list: currently airing TV programs followed by videos, each group
 * shuffled into random order. The two fetches share the RemoteDevice held by the repository and
 * run one after another on the calling thread. Each fetch has its own try block, so a failure in
 * one is logged and the other still contributes. The result is a raw List of ProgramInfo and
 * ThreadData objects; it is empty when both fetches fail or return nothing.
 */
package jp.solveren.android.boqz.recommend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.b.a.time.Timestamp;
import jp.solveren.android.boqz.app.util.Clock;
import jp.solveren.android.boqz.a.f.a.selectedvideo.SelectedVideoApi;
import jp.solveren.android.boqz.a.f.a.selectedvideo.VideoCategory;
import jp.solveren.android.boqz.config.RemoteDevice;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.talrolor.client.lib.common.util.Logger;

/**
 * おすすめのTV番組と動画を取得するリポジトリ
 */
public class RecommendRepository implements RecommendSource {

    private static final String logTag = RecommendRepository.class.getSimpleName();
    /**
     * Passed unchanged to both selected-video API constructors; it is never replaced after
     * construction.
     */
    private final RemoteDevice repository;

    public RecommendRepository(RemoteDevice repository) {
        this.repository = repository;
    }

    /**
     * A program counts as playable only while now lies strictly between getBeginTime() and
     * getEndTime(); an instant equal to either bound returns false.
     */
    private boolean isPlayable(final ProgramInfo program) {
        // Clock's value is read as epoch milliseconds. For example, with begin 1000, end 2000 and
        // now 1500, both tests hold and the program is playable.
        final Timestamp now = Timestamp.ofMillis(Clock.getInstance().now());
        if (program.getBeginTime().isBefore(now)
                && program.getEndTime().isAfter(now)) {
            return true;
        }
        return false;
    }

    @Override
    public List getRecommendations() {
        final List<Object> allList = new ArrayList<>();

        // Any exception, including one from getItems or shuffle, skips the rest of this block but
        // keeps programs already added.
        try {
            // 取得したTV番組のリスト
            List<ProgramInfo> programInfoList = new SelectedVideoApi(repository)
                    .getSelectedVideos(VideoCategory.TV, null, null, null).getItems();
            // Shuffling before filtering randomises the order in which playable programs land in
            // the list.
            Collections.shuffle(programInfoList);

            // TV番組を表示させるかの判定
            for(ProgramInfo info : programInfoList) {
                if(isPlayable(info)) {
                    allList.add(info);
                }
            }
        } catch (Exception e) {
            Logger.error(logTag, "LiveCeselected Failed", e);
        }

        // Runs even when the TV block failed, so videos still appear.
        try {
            // 取得した動画のリスト
            List<ThreadData> videos = new jp.solveren.android.boqz.video.api.SelectedVideoApi(
                    repository).fetchVideoList(jp.solveren.android.boqz.video.api.VideoSearchMode.ADULT,
                    null, null, null).getItems();
            Collections.shuffle(videos);

            // 動画は時間外でも表示する
            for(ThreadData video : videos) {
                // Videos are added without a time check and always follow the programs.
                allList.add(video);
            }
        } catch (Exception e) {
            Logger.error(logTag, "VideoCeselected Failed", e);
        }

        return allList;
    }
}
