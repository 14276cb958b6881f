package jp.ixvito.client.sdk.core.video.detail;

import org.domain.core.model.Model;

/**
 * Declares no members. Implementing it only makes a type a Model.
 */
public interface ThreadMarker extends Model {
}
