/*
 * Serializable description of one ad slot: start time, index, position, macros and timeout.
 */
package jp.a.a.a.login.advert.task;

import java.io.Serializable;

public interface AdSlot extends Serializable {

    long getStartTime();

    int getIndex();

    AdPosition getPosition();

    AdFilter getMacros();

    long getTimeout();

}
