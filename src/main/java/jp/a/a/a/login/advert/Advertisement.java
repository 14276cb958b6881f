/*
 * Serializable marker type for parsed advertisements.
 */
package jp.a.a.a.login.advert;

import java.io.Serializable;

public interface Advertisement extends Serializable {

}
