package jp.a.a.a.a.e.status;

import java.util.concurrent.Future;

import jp.a.a.a.a.chat.CommunityType;

import org.b.a.a.a_2;

public interface PlayerStatusLoader {

  /**
   * 録画ステータスを取得します。
   *
   * @param liveId 生放送ID
   * @param vpos   {@code vpos}
   * @return {@link Future}
   */
  Future fetchStreamSync(String liveId, Long vpos, CommunityType communityType, a_2 callback);

  /**
   * 生放送のステータスを取得します
   *
   * @param liveId    生放送ID
   * @param slotToken スロットトークン
   * @param callback  コールバック
   * @return {@link Future}
   */
  Future fetchPlayerStatus(String liveId, String slotToken, a_2 callback);


  /**
   * チケットステータスを取得します
   *
   * @param liveId        生放送ID
   * @param communityType {@link CommunityType}
   * @param callback      コールバック
   * @return {@link Future}
   */
  Future fetchTicket(String liveId, CommunityType communityType, a_2 callback);

  /**
   * スロットのステータスを取得します
   *
   * @param liveId    生放送ID
   * @param slotToken スロットトークン
   * @param callback  コールバック
   * @return {@link Future}
   */
  Future fetchSlotStatus(String liveId, String slotToken, a_2 callback);

}
