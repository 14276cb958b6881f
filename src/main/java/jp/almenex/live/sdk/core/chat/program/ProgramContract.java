/*
 * Contract type implemented by ProgramRepository; it declares no members of its own.
 */
package jp.almenex.live.sdk.core.chat.program;

import org.b.a.a.b_2;

public interface ProgramContract extends b_2 {
}
