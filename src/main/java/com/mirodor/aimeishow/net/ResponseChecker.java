/*
 * Holds the contract of the backend API plus the static helpers that judge its results. Each
 * abstract call returns an ApiResult whose status the caller hands to isSuccess, check or
 * checkLogin. isSuccess only tests for status 0, check adds a toast on failure, and checkLogin
 * lets status 3 through silently so the caller can react to it. AimeiApi.getInstance returns
 * ServerApi's instance as this type, so screens code against these signatures rather than the
 * concrete class.
 */
package com.mirodor.aimeishow.net;

import com.mirodor.aimeishow.model.HistoryHolder;
import com.mirodor.aimeishow.model.Item;
import com.mirodor.aimeishow.model.Message2;
import com.mirodor.aimeishow.model.Option;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.model.ThresholdSet;
import com.mirodor.aimeishow.model.Track;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.List;
import java.util.Map;

/** The backend API (implemented by net.api.ServerApi) and the checks of its results. */
public abstract class ResponseChecker {

	/**
	 * Status 0 is the only success value; any other number, including unknown ones, counts as
	 * failure.
	 */
	public static boolean isSuccess(ApiResult result) {
		return result.status == 0;
	}

	/** like isSuccess, and tells the user why on failure */
	public static boolean check(ApiResult result) {
		// Shows a toast and returns false on every failure, so callers can write "if (!check(r))
		// return;".
		if (isSuccess(result))
			return true;
		// Only status 3 shows the server's own message; status 2 or any other failure shows the
		// fixed network-failure text. For example, status 3 with message "x" toasts "x", and
		// status 2 toasts the generic text.
		UiMessageHandler.showToast(result.status == 3 ? result.message : "网络连接失败,请稍后重试!");
		return false;
	}

	/** like check, but a refused open-id login (status 3: not registered yet) is left to the caller */
	public static boolean checkLogin(ApiResult result) {
		// Returns false with no toast for status 3, so a caller that treats status 3 differently
		// must test for it itself, and for any other status it behaves exactly like check.
		if (result.status == 3)
			return false;
		return check(result);
	}

	/**
	 * None of these is implemented here; their behaviour, threading and any filling of the List,
	 * Map or model arguments belong to the subclass.
	 */
	public abstract ApiResult getUserInfo();
	public abstract ApiResult setUserLocation(double longitude, double latitude);
	public abstract ApiResult getSpecialtyList(int page, int sort, List dataList, boolean location);
	public abstract ApiResult getShareComments(int page, long share_id, List dataList);
	/**
	 * This is the open-id login named in checkLogin's comment, whose status-3 result is left to
	 * the caller.
	 */
	public abstract ApiResult loginByOpenId(int type, String openId);
	public abstract ApiResult getEveryoneList(int page, List dataList, int tab);
	public abstract ApiResult deleteViewPic(long view_id);
	public abstract ApiResult getFollowList(long uid, int gid, int page, List dataList);
	public abstract ApiResult setReserveStatus(long reserve_id, int status, String remark);
	public abstract ApiResult getUserShares(long uid, int page, List dataList);
	public abstract ApiResult deleteMessageCenter(long uid, long mcid);
	public abstract ApiResult setReserve(long fxs_uid, long reserve_dateline, int project, String remark, String nickname, String nickmobile);
	public abstract ApiResult setShareComment(long uid, long share_id, String content, long parent_id);
	public abstract ApiResult getUserInfoById(long uid, ShopDetail userInfo);
	public abstract ApiResult getShareDetail(long shareid, Plan shareItem);
	public abstract ApiResult setHomeComment(long fxs_uid, String content);
	public abstract ApiResult setUserInfo(long uid, String nick_name, int province_id, int city_id, String mobile, String salon, String address, String tel, String introduce, ThresholdSet priceList);
	public abstract ApiResult setPassword(long uid, String old_password, String new_password, String confirm_password);
	public abstract ApiResult getHairstylists(long uid, List dataList);
	public abstract ApiResult bindHairstylist(long uid, boolean bind);
	public abstract ApiResult getAdKeywords(HistoryHolder config, long dateline);
	public abstract ApiResult getSoftVersion(Option updateConfig);
	public abstract ApiResult registerUser(Item item);
	public abstract ApiResult getViewPics(Track track, long uid);
	public abstract ApiResult setClientId(String clientId);
	public abstract ApiResult searchUsers(String keyword, int page, int gid, int type, long uid, List dataList, double longitude, double latitude);
	public abstract ApiResult searchShareTags(String keyword, int page, List dataList);
	/**
	 * Together with saveShare, sendMessagePics and uploadAvatar, this takes a local file path to
	 * send.
	 */
	public abstract ApiResult setViewPic(String fileLocalPath, Message2 message2);
	public abstract ApiResult login(String username, String password);
	public abstract ApiResult saveShare(String imagePath, String content, long aid, boolean makerShare, String tagList);
	public abstract ApiResult getEditSoft(List dataList);
	public abstract ApiResult getMessageCenter(List dataList, int page);
	public abstract ApiResult getDiyArticles(List dataList, int cid, int page);
	public abstract ApiResult getHairsoftInfo(List dataList, long pack_id);
	public abstract ApiResult getHomeComments(List dataList, long uid, int page);
	public abstract ApiResult getReserveList(List dataList, long uid, long reserve_dateline);
	public abstract ApiResult searchUsersByClass(List dataList, String keyword, int classId, int page, long uid, double longitude, double latitude);
	public abstract ApiResult getHairsoftClasses(List dataList, List ids);
	public abstract ApiResult getReserveMonth(Map dayCounts, long uid, long month);
	public abstract ApiResult bindOpenId(boolean isBind, int type, String openId);
	public abstract ApiResult setFollow(boolean follow, long uid, long follow_uid);
	public abstract ApiResult getZhuanyeUsers(int page, int sort, List dataList, boolean location);
	public abstract ApiResult deleteShare(long share_id);
	public abstract ApiResult getFans(long uid, int gid, int page, List dataList);
	public abstract ApiResult getFavShares(long uid, int page, List dataList);
	public abstract ApiResult deleteMsgList(long uid, long mlid);
	public abstract ApiResult sendMessage(long tuid, String message);
	public abstract ApiResult setHairstylistStatus(long uid, boolean status);
	public abstract ApiResult setSoftComment(String content);
	public abstract ApiResult getDiyClasses(List dataList);
	public abstract ApiResult getMsgList(long uid, int page, List dataList);
	public abstract ApiResult sendMessagePics(long tuid, String fileLocalPath);
	public abstract ApiResult setShareFav(long share_id, boolean isFav);
	public abstract ApiResult uploadAvatar(String avatar_path);
	public abstract ApiResult getMessages(long tuid, int page, List dataList);
}
