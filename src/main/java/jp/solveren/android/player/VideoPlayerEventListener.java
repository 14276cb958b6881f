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
        // The content pauses while the ad plays; refresh hides the shutter over the view.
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
        // Records whether comments were shown before hiding them, so the end of the break can
        // restore them.
        controller.advertisementGroupReached = controller.delegate.isRendering();
        controller.delegate.setCommentVisible(false);
        if (controller.advertisement != null) {
            controller.advertisement.onStart();
        }
    }

    @Override
    public void onAdCancelled() {
        Logger.info(VideoPlayerController.TAG, "onVideoAdvertisementGroupFinished called");

        // Comments are shown again only when they were shown at the break, and true is then the
        // value passed.
        if (controller.advertisementGroupReached) {
            controller.delegate.setCommentVisible(controller.advertisementGroupReached);
        }
        if (controller.advertisement != null) {
            controller.advertisement.onPause();
        }
    }

    @Override
    public void onAdDismissed() {
        Logger.info(VideoPlayerController.TAG, "onPlaybackCompleted called");
        if (controller.advertisementGroupReached) {
            controller.delegate.setCommentVisible(controller.advertisementGroupReached);
        }
        if (controller.advertisement != null) {
            controller.advertisement.onPause();
        }
        // The comment engine is stopped and paused, then the content is reported ended, in that
        // order, when the ad is dismissed.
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
        // No ad at this position: the comment engine is stopped and paused, then the content
        // starts.
        controller.delegate.stopRender();
        controller.delegate.pauseRender();
        controller.delegate.start();

    }

}
