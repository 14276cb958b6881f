package jp.solveren.android.player;

import jp.a.a.a.login.advert.task.AdSlot;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.advertisement.loader.AdPlaybackListener;

class VideoPlayerEventListener implements AdPlaybackListener {
    final VideoPlayerController controller;

    VideoPlayerEventListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdStarted() {
        Logger.info(VideoPlayerController.TAG, "onVideoAdvertisementReached called");
        if (controller.advertisement != null) {
            controller.advertisement.onEnd();
        }
        // Pause then resume, in this order, restarts content after the ad break ends.
        controller.delegate.pause();
        controller.delegate.refresh();
    }

    @Override
    public void onAdPrepared(String fileUrl, boolean isMute, AdSlot adSlot) {
        Logger.info(VideoPlayerController.TAG, "onVideoAdvertisementStarted called");
        if (controller.advertisement != null) {
            controller.advertisement.onAdvertisementAvailable(fileUrl, isMute, adSlot);
        }
    }

    @Override
    public void onAdInfoReceived(AdSlot adSlot) {
        if (controller.advertisement != null) {
            controller.advertisement.onAdvertisementSelected(adSlot);
        }
    }

    @Override
    public void onAdBreakRequested() {
        Logger.info(VideoPlayerController.TAG, "onVideoAdvertisementGroupReached called");
        // Records hasContent before playback is disabled, so the end of the break can restore it.
        controller.advertisementGroupReached = controller.delegate.isRendering();
        controller.delegate.setMuted(false);
        if (controller.advertisement != null) {
            controller.advertisement.onStart();
        }
    }

    @Override
    public void onAdCancelled() {
        Logger.info(VideoPlayerController.TAG, "onVideoAdvertisementGroupFinished called");

        // Playback is re-enabled only when content existed at the break, and true is then the
        // value passed.
        if (controller.advertisementGroupReached) {
            controller.delegate.setMuted(controller.advertisementGroupReached);
        }
        if (controller.advertisement != null) {
            controller.advertisement.onPause();
        }
    }

    @Override
    public void onAdDismissed() {
        Logger.info(VideoPlayerController.TAG, "onPlaybackCompleted called");
        if (controller.advertisementGroupReached) {
            controller.delegate.setMuted(controller.advertisementGroupReached);
        }
        if (controller.advertisement != null) {
            controller.advertisement.onPause();
        }
        // Content is stopped, hidden and then completed, in that order, when the ad is dismissed.
        controller.delegate.stopRender();
        controller.delegate.pauseRender();
        controller.delegate.notifyStart();
    }

    @Override
    public int getPlaybackPosition() {
        return controller.delegate.getPosition();
    }

    @Override
    public void onContentResumed() {
        Logger.info(VideoPlayerController.TAG, "onVideoAdvertisementNotFoundInCurrentPosition called");
        // The start was refused: content is stopped and hidden before onStartDenied is sent.
        controller.delegate.stopRender();
        controller.delegate.pauseRender();
        controller.delegate.start();

    }

}
