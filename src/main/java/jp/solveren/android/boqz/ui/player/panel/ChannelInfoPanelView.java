/*
 * Channel version of the provider panel: it loads a channel by its id and joins it by adding a
 * bookmark. Both requests are built with the serial executor and the main-thread executor and
 * report to callback objects that are given this panel. The bound view shows the name, thumbnail,
 * join hint and description, with level, member, owner, publication and summary areas hidden.
 * Static helpers let other classes in the package turn a failure into a message or test whether it
 * maps to a known bookmark error.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.channel.bookmark.BookmarkError;
import jp.solveren.android.boqz.api.channel.bookmark.BookmarkAdderImpl;
import jp.solveren.android.boqz.api.channel.info.AdFetcherImpl;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.executor.ExecutorProvider;
import jp.oblenex.api.client.model.channel.Channel;

public class ChannelInfoPanelView extends AbstractProviderInfoPanelView {
    static final String logTag = ChannelInfoPanelView.class.getSimpleName();

    public ChannelInfoPanelView(Context context) {
        super(context);
    }

    /**
     * Static bridge so classes outside this one can reach the private message lookup.
     */
    static String errorMessageOf(ChannelInfoPanelView view, Exception e) {
        return view.getErrorMessage(e);
    }

    /**
     * True when the exception maps to no BookmarkError.
     */
    private boolean isUnrecognizedError(Exception e) {
        return BookmarkError.fromException(e) == null;
    }

    private String getErrorMessage(Exception e) {
        // Starts from the generic failure text; only NOT_FOUND and ALREADY_BOOKMARKED replace it,
        // and an unmapped or other error keeps the generic text.
        String errorMessage = getResources().getString(R.string.live_follow_channel_failed);

        BookmarkError channelError = BookmarkError.fromException(e);

        if (channelError != null) {
            if (channelError == BookmarkError.NOT_FOUND) {
                errorMessage = getResources().getString(R.string.live_follow_channel_failed_not_found);

            } else if (channelError == BookmarkError.ALREADY_BOOKMARKED) {
                errorMessage = getResources().getString(R.string.live_follow_channel_failed_already_bookmarked);
            }
        }

        return errorMessage;
    }

    static boolean isUnrecognizedErrorOf(ChannelInfoPanelView view, Exception e) {
        return view.isUnrecognizedError(e);
    }

    private void loadChannel(org.b.a.identity.ValueHolder id) {
        // The holder's a() value must be a Long, or this cast throws ClassCastException.
        new AdFetcherImpl(ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor())
                .fetch((Long) id.a(), new ChannelInfoLoadCallback(this));
    }

    private void joinChannel(org.b.a.identity.ValueHolder id) {
        // A fresh DeviceConfig is created for each join from the view's context.
        DeviceConfig config = new DeviceConfig(getContext());

        new BookmarkAdderImpl(ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor(), config)
                .addBookmark((Long) id.a(), new ChannelFollowCallback(this));
    }

    @Override
    protected void bindProviderInfo(Object providerInfo) {
        bindChannelInfo((Channel) providerInfo);
    }

    protected void bindChannelInfo(Channel channelInfo) {
        // Details are hidden first because a channel fills none of the level, member, owner or
        // publication fields.
        hideDetails();
        setName(channelInfo.getName());
        setThumbnailUrl(channelInfo.getThumbnailUrl());
        setRegisterHint(getResources().getString(R.string.live_panel_community_channel_hint));
        setProfile(getResources().getString(R.string.live_panel_community_channel_profile), channelInfo.getDescription());
        hideSummary();
    }

    @Override
    protected void loadProvider(org.b.a.identity.ValueHolder id) {
        loadChannel(id);
    }

    @Override
    protected void joinProvider(org.b.a.identity.ValueHolder id) {
        joinChannel(id);
    }
}
