/*
 * Converts an ErrorResponse2 into a live player status ErrorCode. Most values map one to one onto
 * the code of the same name. Two of them also depend on the CommunityType given at construction,
 * which ErrorMapper passes on from its caller. Values without a case are logged and yield the
 * player status undefined code.
 */
package jp.solveren.android.boqz.error;

import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.e.status.ErrorResponse2;
import jp.solveren.android.boqz.device.ErrorCode;

/** ErrorResponse2 -> ErrorCode への変換クラス */
public class LivePlayerStatusErrorConverter implements ErrorConverter<ErrorResponse2> {
	/**
	 * Provider type that selects the member-only variants; null means the generic variants.
	 */
	private CommunityType providerType = null;
	
	/**
	 * Leaves the provider type null, so only the generic member and timeshift codes can result.
	 */
	public LivePlayerStatusErrorConverter() {
		this(null);
	}
	
	/**
	 * ErrorMapper passes its caller's provider type here; only the two member-dependent cases read
	 * it.
	 */
	public LivePlayerStatusErrorConverter(CommunityType type) {
		this.providerType = type;
	}

	@Override
	public ErrorCode toErrorCode(ErrorResponse2 exception) {
		// Returned when the value has no case below.
		ErrorCode errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_UNDEFINED;
		
		// The case labels are unqualified enum constants, so getErrorCode returns the enum whose
		// values are listed here.
		switch (exception.getErrorCode()) {
		case BLOCK_NEWCOMER:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_BLOCK_NEWCOMER;
			break;

		case BUSY:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_BUSY;
			break;

		case CLOSED:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_CLOSED;
			break;

		case COMINGSOON:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_COMINGSOON;
			break;

		case DELETEDBYUSER:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_DELETEDBYUSER;
			break;

		case DELETEDBYVISOR:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_DELETEDBYVISOR;
			break;

		case FOREIGN_ONLY:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_FOREIGN_ONLY;
			break;

		case FULL:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_FULL;
			break;

		case INVALID_LV:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_INVALID_LV;
			break;

		case NOAUTH:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_NOAUTH;
			break;

		case NOTFOUND:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_NOTFOUND;
			break;

		case NOTLOGIN:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_NOTLOGIN;
			break;

		case PREMIUM_ONLY:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_PREMIUM_ONLY;
			break;

		case REQUIRER18ACCEPT:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_REQUIRER18ACCEPT;
			break;

		case REQUIRE_ACCEPT_PRINT_TIMESHIFT_TICKET:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_REQUIRE_ACCEPT_PRINT_TIMESHIFT_TICKET;
			break;

		case REQUIRE_COMMUNITY_MEMBER:
			// CHANNEL gives the channel member code, COMMUNITY the community member code, and null
			// or any other type the generic member code; with COMMUNITY the result is
			// REQUIRE_COMMUNITY_MEMBER.
			errorCode = (this.providerType == CommunityType.CHANNEL) ? ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_REQUIRE_CHANNEL_MEMBER :
				(this.providerType == CommunityType.COMMUNITY) ? ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_REQUIRE_COMMUNITY_MEMBER :
				ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_REQUIRE_MEMBER;
			break;

		case SELECTED_COUNTRY_ONLY:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_SELECTED_COUNTRY_ONLY;
			break;

		case TIMESHIFTFULL:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_TIMESHIFTFULL;
			break;

		case TIMESHIFT_TICKET_EXHAUST:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_TIMESHIFT_TICKET_EXHAUST;
			break;

		case TIMESHIFT_TICKET_EXPIRE:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_TIMESHIFT_TICKET_EXPIRE;
			break;

		case TSARCHIVE:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_TSARCHIVE;
			break;

		case TSARCHIVE_EXPIRE:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_TSARCHIVE_EXPIRE;
			break;

		case UNKNOWN:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_UNKNOWN;
			break;

		case UNKNOWN_ERROR:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_UNKNOWN_ERROR;
			break;
			
		case PLAYER_STATUS_INDECRYPTABLE:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_PLAYER_STATUS_INDECRYPTABLE;
			break;
			
		case USERLIVESLOTFULL:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_USERLIVESLOTFULL;
			break;
			
		case USERTIMESHIFT:
			// Same three-way choice as REQUIRE_COMMUNITY_MEMBER: USERTIMESHIFT with CHANNEL
			// becomes TIMESHIFT_ONLY_CHANNEL_MEMBER, and with no provider type it becomes
			// TIMESHIFT_ONLY_MEMBER.
			errorCode = (this.providerType == CommunityType.CHANNEL) ? ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_TIMESHIFT_ONLY_CHANNEL_MEMBER :
				(this.providerType == CommunityType.COMMUNITY) ? ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_TIMESHIFT_ONLY_COMMUNITY_MEMBER :
				ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_TIMESHIFT_ONLY_MEMBER;
			break;
			
		case VIOLATED:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_VIOLATED;
			break;
			
		case WATCH_BLOCKING:
			errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_WATCH_BLOCKING;
			break;

			case WATCH_SLOT_SEGMENT_LIMITED:
				errorCode = ErrorCode.BOQZ_ERROR_LIVE_PLAYER_STATUS_WATCH_SLOT_SEGMENT_LIMITED;
				break;

		// Any value without a case lands here, is logged with the ErrorConverter tag and keeps the
		// undefined code.
		default:
			Logger.warn(logTag, "ErrorResponse2: undefined error :" + exception.getErrorCode());
			break;
		}
		return errorCode;
	}
}
