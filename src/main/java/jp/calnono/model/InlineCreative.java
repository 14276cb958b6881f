package jp.calnono.model;

/**
 * Creative of an inline ad; linear is null when the Creative holds no Linear element.
 */
public class InlineCreative implements Creative {

    private final LinearAd linear;
    private final String adId;
    private final int sequence;

    public InlineCreative(LinearAd linear, String adId, int sequence) {
        this.linear = linear;
        this.adId = adId;
        this.sequence = sequence;
    }

    @Override
    public LinearAd getLinearAd() {
        return linear;
    }

    @Override
    public boolean isLinear() {
        return linear != null;
    }
}
