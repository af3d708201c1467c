/*
 * Describes three announcement server calls as HttpRequestable objects. Each takes its parameters
 * in the constructor and exposes them as the API method name, an ordered array of named RequestArg
 * values, and a type tag equal to its simple class name. GetNoticeListByClassId adds paging by
 * extending MutiPageRequester, whose page and dtNow fields it sends as page and CurrentServerTime.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.model.networks;

import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

public class HttpReqSer_Announce {
	/**
	 * GET Request
	 * Api/Mtr/GetNoticeContent?NoticeId=&userId=&clientType=&language=&userToken=
	 */
	public static class GetNoticeContent implements HttpRequestable {
		/**
		 * userId is a String here, while the other two requests take it as a long.
		 */
		private long mNoticeId;
		private String mUserId;
		private String mUsertoken;
		private long mClientType;
		private long mLanguage;

		private static final String REQUEST_TAG = GetNoticeContent.class.getSimpleName();

		public GetNoticeContent(long noticeId, String userId, String Usertoken, long ClientType, long language) {
			this.mNoticeId = noticeId;
			this.mUserId = userId;
			this.mUsertoken = Usertoken;
			this.mClientType = ClientType;
			this.mLanguage = language;
		}

		/**
		 * Logs the request path through L on every call, then returns the API method name.
		 */
		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "GetNoticeContent";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Keys are sent with the exact spelling and case written here, in this array order.
			return new RequestArg[] { new RequestArg("noticeId", mNoticeId), new RequestArg("userId", mUserId),
									new RequestArg("UserToken", mUsertoken), new RequestArg("ClientType", mClientType),
									new RequestArg("Language", mLanguage) };
		}

		@Override
		public String getTypeTag() {
			// The simple class name gives each request type its own tag.
			return REQUEST_TAG;
		}

	}
	/**
	 * GET Request
	 * server:8299/Api/Mtr/GetNoticeClassList?userId=5&UserToken=&ClientType=3&language=1
	 */
	public static class GetNoticeClassList implements HttpRequestable {
		private long mUserId;
		private String mUsertoken;
		private long mClientType;
		private long mLanguage;

		private static final String REQUEST_TAG = GetNoticeClassList.class.getSimpleName();

		public GetNoticeClassList(long userId, String Usertoken, long ClientType, long language) {
			this.mUserId = userId;
			this.mUsertoken = Usertoken;
			this.mClientType = ClientType;
			this.mLanguage = language;
		}

		/**
		 * Like the other requests, each call logs before returning the name, so calling it
		 * repeatedly logs repeatedly.
		 */
		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "GetNoticeClassList";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			return new RequestArg[] { new RequestArg("userId", mUserId),
									new RequestArg("UserToken", mUsertoken), new RequestArg("ClientType", mClientType),
									new RequestArg("Language", mLanguage) };
		}

		@Override
		public String getTypeTag() {
			return REQUEST_TAG;
		}

	}

	/**
	 * API/Mtr/GetNoticeListByClassId?
	 *
	 *         CurrentServerTime & page & noticeClassId & userId &
	 *         userToken & clientType & language
	 */
	public static class GetNoticeListByClassId extends MutiPageRequester {

		private long noticeClassId;
		private long mUserId;
		private String mUsertoken;
		private long mClientType;
		private long mLanguage;

		private static final String REQUEST_TAG = GetNoticeListByClassId.class.getSimpleName();

		/**
		 * Starts at page 1 with a fixed CurrentServerTime. Any other page needs the constructor
		 * with an explicit page number and timestamp.
		 */
		public static GetNoticeListByClassId newFirstInstance(long noticeClassId, long userId, String Usertoken, long ClientType, long language) {
			return new GetNoticeListByClassId(1L, "2015-08-01T00:00:00", noticeClassId, userId, Usertoken, ClientType, language);
		}

		public GetNoticeListByClassId(long currentPage, String dtNow, long noticeClassId, long userId, String Usertoken, long ClientType, long language) {
			// The superclass keeps currentPage and dtNow, which getHttpRequestArgs reads back
			// through the inherited page and dtNow fields.
			super(currentPage, dtNow);
			this.noticeClassId = noticeClassId;
			this.mUserId = userId;
			this.mUsertoken = Usertoken;
			this.mClientType = ClientType;
			this.mLanguage = language;
		}

		@Override
		public String getMethodName() {
			L.showMethodPathInLogCat4Req(this);
			return "GetNoticeListByClassId";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// CurrentServerTime comes first, then page, and the notice-class and user values
			// follow in the same order as in the other two requests.
			return new RequestArg[] { new RequestArg("CurrentServerTime", dtNow),
									new RequestArg("page", page),
									new RequestArg("noticeClassId", noticeClassId),
									new RequestArg("userId", mUserId),
									new RequestArg("UserToken", mUsertoken),
									new RequestArg("ClientType", mClientType),
									new RequestArg("Language", mLanguage) };
		}

		@Override
		public String getTypeTag() {
			return REQUEST_TAG;
		}


	}

}
