/*
 * Community version of the provider panel: it loads community info and, for a public community,
 * fills level, member count, thumbnail, hint, publication icon and profile, and asks for the
 * owner's profile in a second request. A closed community shows only its name and the closed icon,
 * with the contents hidden and an error message set. Joining registers with the community only
 * when it approves members automatically; otherwise a toast reports that approval is manual.
 * Static helpers let other classes in the package map a join failure to a message or test whether
 * it is a known community error.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;

import jp.a.a.a.a.community.CommunityInfo;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.community.join.auto.AsyncRegister;
import jp.solveren.android.boqz.api.community.join.auto.CommunityError;
import jp.solveren.android.boqz.community.info.AsyncCommunityInfoLoader;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.ui.toast.BoqzToast;
import jp.solveren.android.boqz.user.UserProfileLoader;
import jp.solveren.android.executor.ExecutorProvider;

public class CommunityInfoPanelView extends AbstractProviderInfoPanelView {
    static final String logTag = CommunityInfoPanelView.class.getSimpleName();
    /**
     * Copied from the last bound community; false until binding happens, so a join attempted
     * earlier only shows the manual-approval toast.
     */
    private boolean autoApproval;

    public CommunityInfoPanelView(Context context) {
        super(context);
    }

    static String errorMessageOf(CommunityInfoPanelView view, Exception e) {
        return view.getErrorMessage(e);
    }

    /**
     * The owner name arrives in a second request whose callback receives this panel.
     */
    private void loadOwner(long id) {
        new UserProfileLoader(ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor())
                .fetch(id, new CommunityOwnerCallback(this));
    }

    private boolean isUnrecognizedError(Exception e) {
        return CommunityError.fromException(e) == null;
    }

    private String getErrorMessage(Exception e) {
        // Starts from the generic join failure text; each of the five recognised errors replaces
        // it, and anything else keeps the generic text.
        String errorMessage = getResources().getString(R.string.live_join_community_failed);

        CommunityError communityError = CommunityError.fromException(e);

        if (communityError != null) {
            if (communityError == CommunityError.INVALID_COMMUNITY_ID) {
                errorMessage = getResources().getString(R.string.live_join_community_failed_invalid_community_id);
            } else if (communityError == CommunityError.ALREADY_MEMBER) {
                errorMessage = getResources().getString(R.string.live_join_community_failed_already_member);
            } else if (communityError == CommunityError.COM_ENTRY_LIMIT) {
                errorMessage = getResources().getString(R.string.live_join_community_failed_com_entry_limit);
            } else if (communityError == CommunityError.COM_REQUEST_LIMIT) {
                errorMessage = getResources().getString(R.string.live_join_community_failed_com_request_limit);
            } else if (communityError == CommunityError.MEMBER_COUNT_LIMIT) {
                errorMessage = getResources().getString(R.string.live_join_community_failed_member_count_limit);
            }
        }

        return errorMessage;
    }

    static boolean isUnrecognizedErrorOf(CommunityInfoPanelView view, Exception e) {
        return view.isUnrecognizedError(e);
    }

    private void loadCommunityById(org.b.a.identity.ValueHolder id) {
        new AsyncCommunityInfoLoader(ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor())
                .fetchCommunityInfo((Long) id.a(), new CommunityInfoLoadCallback(this));
    }

    private void joinCommunity(org.b.a.identity.ValueHolder id) {
        DeviceConfig config = new DeviceConfig(getContext());

        new AsyncRegister(ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor(), config)
                .register((Long) id.a(), new CommunityJoinCallback(this));
    }

    @Override
    protected void bindProviderInfo(Object providerInfo) {
        bindCommunityInfo((CommunityInfo) providerInfo);
    }

    protected void bindCommunityInfo(CommunityInfo communityInfo) {
        // Stored before the publication check, so even a closed community records its approval
        // mode.
        autoApproval = communityInfo.isAutoApproval();

        setName(communityInfo.getName());

        // For a closed community the call below passes false, showing the closed icon; the error
        // set here also makes a pending join end with onPanelClosed in onLoadFinished.
        if (!communityInfo.isPublic()) {
            setPublicationSetting(communityInfo.isPublic());
            hideContents();
            setError(getResources().getString(R.string.live_panel_community_closed));

        } else {
            setLevel(communityInfo.getLevel());
            setMember(communityInfo.getUserCount());
            setThumbnailUrl(communityInfo.getThumbnailUrl());
            // Empty text makes the owner field visible and clears any previous name until the
            // owner request fills it in.
            setOwner("");
            loadOwner(communityInfo.getOwnerId());
            setRegisterHint(getResources().getString(R.string.live_panel_community_community_hint));
            setPublicationSetting(communityInfo.isPublic());
            setProfile(getResources().getString(R.string.live_panel_community_community_profile), communityInfo.getDescription());
        }
    }

    @Override
    protected void loadProvider(org.b.a.identity.ValueHolder id) {
        loadCommunityById(id);
    }

    @Override
    protected void joinProvider(org.b.a.identity.ValueHolder id) {
        // Communities without automatic approval get a toast shown for 5000 and no register
        // request.
        if (!autoApproval) {
            String message = getResources().getString(R.string.live_join_community_manual_approval);
            BoqzToast.create(getContext(), message, 5000).show();

        } else {
            joinCommunity(id);
        }
    }
}
