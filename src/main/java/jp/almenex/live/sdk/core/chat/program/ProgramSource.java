/*
 * Marker type implemented by ProgramFetcher and cast to in ProgramRepository.getSource; it adds no
 * members.
 */
package jp.almenex.live.sdk.core.chat.program;

public interface ProgramSource extends org.b.a.a.h {
}
