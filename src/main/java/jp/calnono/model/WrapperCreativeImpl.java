package jp.calnono.model;

/**
 * Creative of a wrapper ad; it is successful when the Creative holds a Linear element.
 */
public class WrapperCreativeImpl implements AdSetResult {

    private final AdSet linear;
    private final String adId;
    private final int sequence;

    public WrapperCreativeImpl(AdSet linear, String adId, int sequence) {
        this.linear = linear;
        this.adId = adId;
        this.sequence = sequence;
    }

    @Override
    public AdSet getAdSet() {
        return linear;
    }

    @Override
    public boolean isSuccessful() {
        return linear != null;
    }
}
