/*
 * Defers a heartbeat request: it stores the fetcher, target, thread and community type, and when
 * run with a login it passes them to the fetcher's api.
 */
package jp.a.a.a.a.e.status;

import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginTask;
import jp.a.a.a.a.chat.CommunityType;

class PublicHeartbeatTask extends LoginTask<StreamStatus> {
    final StreamStatusFetcher fetcher;
    final String url;
    final Long thread;
    final CommunityType communityType;

    PublicHeartbeatTask(StreamStatusFetcher fetcher,
                        String url,
                        Long thread, CommunityType communityType) {
        this.fetcher = fetcher;
        this.url = url;
        this.thread = thread;
        this.communityType = communityType;
    }
    
    @Override
    public StreamStatus run(LoginOutcome login) {
        // Nothing is sent before run is called, and a null thread leaves out the thread and
        // block_no parameters.
        return fetcher.api.fetchPublicHeartbeat(login, url, thread, communityType);
    }
}
