package jp.calnono.model;

import java.util.List;

public interface TrackingSet {

    String getEvent();

    /**
     * The element type is not declared.
     */
    List getUrls();

}
