/*
 * Merges threads and programs into one suggestion list. sortByPriority groups programs by provider
 * type, sorts each group in place by view count with the highest first, and joins the groups as
 * official, channel, community. interleave then draws from that sorted list and from the thread
 * list using two running indexes, and appendRemaining finishes from wherever those indexes stop.
 */
package jp.solveren.android.boqz.search.suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.a.a.a.a.chat.CommunityType;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;

public class SuggestionMerger {

    private List sortByPriority(List programs) {
        Map groupMap = new HashMap();

        // Only these three provider types have a group; for any other type the map returns null,
        // so every program must carry one of these three.
        groupMap.put(CommunityType.OFFICIAL, new ArrayList());
        groupMap.put(CommunityType.CHANNEL, new ArrayList());
        groupMap.put(CommunityType.COMMUNITY, new ArrayList());

        Iterator it = programs.iterator();

        while (it.hasNext()) {
            ProgramInfo program = (ProgramInfo) it.next();

            List group = (List) groupMap.get(program.getProviderType());
            group.add(program);
        }
        ArrayList result = new ArrayList();
        result.addAll(sortGroup(groupMap, CommunityType.OFFICIAL));
        result.addAll(sortGroup(groupMap, CommunityType.CHANNEL));
        result.addAll(sortGroup(groupMap, CommunityType.COMMUNITY));
        return result;
    }

    @SuppressWarnings("unchecked")
    private List sortGroup(Map groupMap, CommunityType type) {
        List group = (List)groupMap.get(type);
        // Sorts the group held in the map in place, so the returned list is the same object.
        Collections.sort(group, new ViewCountComparator(this));
        return group;
    }

    private void appendRemaining(List threads, List sortedPrograms, int threadIndex, int programIndex, List result) {
        for (; threadIndex < threads.size(); threadIndex++) {
            result.add(threads.get(threadIndex));
        }
        for (; programIndex < sortedPrograms.size(); programIndex++) {
            result.add(sortedPrograms.get(programIndex));
        }
    }

    /**
     * Counts every official program. Because sortByPriority puts the official group first, that
     * count is also the index of the first non-official entry.
     */
    private int moveOfficial(List sortedPrograms, List result) {
        int count = 0;
        Iterator it = sortedPrograms.iterator();
        while (it.hasNext()) {
            ProgramInfo program = (ProgramInfo) it.next();
            if (program.getProviderType() == CommunityType.OFFICIAL) {
                result.add(program);
                count++;
            }
        }
        return count;
    }

    // Official programs first, then three rounds of ten threads and five programs, then the rest.
    public List interleave(List threads, List programs) {
        List result = new ArrayList();

        List sortedPrograms = sortByPriority(programs);

        int threadIndex = 0;
        int programIndex = 0;

        // Example: with 8 programs, 2 of them official, and 25 threads, programIndex becomes 2.
        // The rounds then add threads 0-9, programs 2-6, threads 10-19, program 7 and threads
        // 20-24. Nothing remains to append, giving 33 entries.
        programIndex += moveOfficial(sortedPrograms, result);

        for (int cycleIndex = 0; cycleIndex < 3; cycleIndex += 1) {

            for (int count = 0; count < 10; count += 1) {

                if (threads.size() > threadIndex) {
                    result.add(threads.get(threadIndex));
                    threadIndex += 1;
                }
            }
            for (int count = 0; count < 5; count += 1) {
                if (sortedPrograms.size() > programIndex) {
                    result.add(sortedPrograms.get(programIndex));
                    programIndex += 1;
                }
            }
        }

        appendRemaining(threads, sortedPrograms, threadIndex, programIndex, result);

        return result;
    }
}
