package jp.ixvito.client.sdk.core.video.detail;

/**
 * Per-app playable flags of a video, as read from its isPlayable object.
 */
public final class PlayerSdkFlagsImpl implements PlayerSdkFlags {

    private final boolean nicoboxAndroid;
    private final boolean nicoandroid;
    private final boolean nicoaustb;

    public PlayerSdkFlagsImpl(boolean nicoboxAndroid, boolean nicoandroid, boolean nicoaustb) {
        this.nicoboxAndroid = nicoboxAndroid;
        this.nicoandroid = nicoandroid;
        this.nicoaustb = nicoaustb;
    }
}
