package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.channel.follow.ChannelError;
import jp.solveren.android.boqz.api.channel.follow.AsyncChannelFollow;
import jp.solveren.android.boqz.api.channel.info.AsyncChannelInfoLoader;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.executor.ExecutorProvider;
import jp.platform.api.client.model.channel.ChannelInfo;

/**
 * Info panel for a channel; joining means following the channel.
 */
public class ChannelInfoPanelView extends AbstractProviderInfoPanelView {
    static final String logTag = ChannelInfoPanelView.class.getSimpleName();

    public ChannelInfoPanelView(Context context) {
        super(context);
    }

    /**
     * Static accessor that exposes the private message lookup to other classes in this package.
     */
    static String errorMessageOf(ChannelInfoPanelView view, Exception e) {
        return view.getErrorMessage(e);
    }

    /**
     * True when the exception maps to no ChannelError.
     */
    private boolean isUnrecognizedError(Exception e) {
        return ChannelError.fromException(e) == null;
    }

    /**
     * The generic failure text is used unless the error is NOT_FOUND or ALREADY_BOOKMARKED. Other
     * recognised errors also get the generic text.
     */
    private String getErrorMessage(Exception e) {
        String errorMessage = getResources().getString(R.string.live_follow_channel_failed);

        ChannelError channelError = ChannelError.fromException(e);

        if (channelError != null) {
            if (channelError == ChannelError.NOT_FOUND) {
                errorMessage = getResources().getString(R.string.live_follow_channel_failed_not_found);

            } else if (channelError == ChannelError.ALREADY_BOOKMARKED) {
                errorMessage = getResources().getString(R.string.live_follow_channel_failed_already_bookmarked);
            }
        }

        return errorMessage;
    }

    /**
     * Static accessor for the private check, for other classes in this package.
     */
    static boolean isUnrecognizedErrorOf(ChannelInfoPanelView view, Exception e) {
        return view.isUnrecognizedError(e);
    }

    private void loadChannel(org.b.a.b.b id) {
        new AsyncChannelInfoLoader(ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor())
                .fetch((Long) id.a(), new ChannelInfoLoadCallback(this));
    }

    private void joinChannel(org.b.a.b.b id) {
        DeviceConfig config = new DeviceConfig(getContext());

        new AsyncChannelFollow(ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor(), config)
                .follow((Long) id.a(), new ChannelFollowCallback(this));
    }

    @Override
    protected void bindProviderInfo(Object providerInfo) {
        bindChannelInfo((ChannelInfo) providerInfo);
    }

    /**
     * Channels show no level, members, owner or summary, so those views are hidden and the channel
     * profile heading is used.
     */
    protected void bindChannelInfo(ChannelInfo channelInfo) {
        hideDetails();
        setName(channelInfo.getName());
        setThumbnailUrl(channelInfo.getThumbnailUrl());
        setRegisterHint(getResources().getString(R.string.live_panel_community_channel_hint));
        setProfile(getResources().getString(R.string.live_panel_community_channel_profile), channelInfo.getDescription());
        hideSummary();
    }

    @Override
    protected void loadProvider(org.b.a.b.b id) {
        loadChannel(id);
    }

    @Override
    protected void joinProvider(org.b.a.b.b id) {
        joinChannel(id);
    }
}
