/*
 * Holds an ad's inline part, wrapper, ID and sequence, with presence decided only by null, so
 * hasInline and hasWrapper may both be true or both false. The ID and sequence are stored but not
 * exposed.
 */
package jp.calnono.model;

public class VastAdImpl implements VastAd {

    private final InlineAd inline;

    private final VastWrapper wrapper;

    private final String adId;

    private final int sequence;

    public VastAdImpl(InlineAd inline, VastWrapper wrapper, String adId, int sequence) {
        this.inline = inline;
        this.wrapper = wrapper;
        this.adId = adId;
        this.sequence = sequence;
    }

    @Override
    public InlineAd getInline() {
        return inline;
    }

    @Override
    public VastWrapper getWrapper() {
        return wrapper;
    }

    @Override
    public boolean hasInline() {
        return (inline != null);
    }

    @Override
    public boolean hasWrapper() {
        return (wrapper != null);
    }

}
