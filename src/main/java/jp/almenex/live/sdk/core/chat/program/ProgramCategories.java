/*
 * Serializable source of tag entries: CategoryGroups implements it and ProgramModel stores it to
 * answer getTags.
 */
package jp.almenex.live.sdk.core.chat.program;

import java.io.Serializable;
import java.util.List;

public interface ProgramCategories extends Serializable {

    List getEntries();

}
