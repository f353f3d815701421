/*
 * Turns server JSON responses into the app's model objects, one static method per response shape,
 * with nothing shared between calls except the logged-in user read from UserSession. Most methods
 * walk a JSONArray in order, build one model per element and append it to a list the caller
 * supplies; they never clear that list, so a refresh needs the caller to empty it first. Required
 * keys are read with get*, which throws JSONException when a key is missing or has the wrong type,
 * and items built before the failure stay in the list. Optional keys use opt*, which falls back to
 * defaults, and two private helpers parse the collector and comment arrays nested inside shares.
 */
package com.mirodor.aimeishow.utils;

import com.mirodor.aimeishow.model.Badge;
import com.mirodor.aimeishow.model.ChatBubble;
import com.mirodor.aimeishow.model.ChatMessage;
import com.mirodor.aimeishow.model.Category;
import com.mirodor.aimeishow.model.ClassItem;
import com.mirodor.aimeishow.model.CommentItem;
import com.mirodor.aimeishow.model.ContactInfo;
import com.mirodor.aimeishow.model.HistoryHolder;
import com.mirodor.aimeishow.model.HomeEntry;
import com.mirodor.aimeishow.model.ImageEntry;
import com.mirodor.aimeishow.model.ImageItem;
import com.mirodor.aimeishow.model.Message2;
import com.mirodor.aimeishow.model.MessageEvent;
import com.mirodor.aimeishow.model.Notice;
import com.mirodor.aimeishow.model.Option;
import com.mirodor.aimeishow.model.Order;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.model.SalonInfo;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.model.ThresholdSet;
import com.mirodor.aimeishow.model.TimeSlot;
import com.mirodor.aimeishow.model.Track;
import com.mirodor.aimeishow.model.UserProfile;
import com.mirodor.aimeishow.model.WebLink;
import com.mirodor.aimeishow.data.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonModelParser {
	/**
	 * Each element goes through parseMessage, so any field rule there applies per item; an
	 * exception on element k leaves elements 0 to k-1 already appended to oItemList.
	 */
	public static void parseMessageList(JSONArray lArray, List<MessageEvent> oItemList) throws UnsupportedEncodingException, JSONException {
		int lCount = lArray.length();
		for (int l = 0; l < lCount; l++) {
			JSONObject lOne = lArray.getJSONObject(l);
			MessageEvent oMessage = new MessageEvent();
			parseMessage(lOne, oMessage);
			oItemList.add(oMessage);
		}
	}

	/**
	 * Both arrays are fetched before anything is cleared, so a response missing "ad" or "keyword"
	 * throws with the holder's old ads and keywords still intact.
	 */
	public static void parseAdConfig(JSONObject lHead, HistoryHolder oItemHolder) throws JSONException {
		JSONArray lBody = lHead.getJSONArray("ad");
		JSONArray lKeys = lHead.getJSONArray("keyword");
		int lCount = lBody.length();
		// The holder is refilled rather than appended to, unlike the list parsers below; if an ad
		// element fails part way, ads is left holding only the entries before it.
		oItemHolder.ads.clear();
		for (int m = 0; m < lCount; m++) {
			JSONObject lOne = lBody.getJSONObject(m);
			HomeEntry oItem = new HomeEntry(lOne.getInt("type"), lOne.getString("img"),
					lOne.getString("url"), lOne.getInt("target"), lOne.getJSONArray("params"));
			oItemHolder.ads.add(oItem);
		}
		// The ad count variable is reused for the keyword array, so it must be reassigned here
		// before the second loop.
		lCount = lKeys.length();
        oItemHolder.keywords.clear();
		for (int n = 0; n < lCount; n++) {
            oItemHolder.keywords.add(lKeys.getString(n));
		}
		// Read last, so a failure anywhere above leaves the previous dateline in place; the key is
		// read exactly as spelled here.
		oItemHolder.dateline = lHead.getLong("daleline");
	}

	/**
	 * Copies the five update-check fields in order; the first missing key throws and leaves the
	 * remaining setters uncalled, so the Option can end up partly updated.
	 */
	public static void parseVersionInfo(JSONObject lResult, Option oItem) throws JSONException {
		oItem.setOldVersion(lResult.getString("oldversion"));
		oItem.setNewVersion(lResult.getString("newversion"));
		oItem.setUpdateFlag(lResult.getInt("isupate"));
		oItem.setUpdateUrl(lResult.getString("updateurl"));
		oItem.setContent(lResult.getString("content"));
	}

	/**
	 * Unlike the other parsers this one swallows JSONException and only prints the stack trace, so
	 * the caller gets no signal; every setter before the first bad key has already run, and every
	 * one after it keeps its previous value.
	 */
	public static void parseUserInfo(JSONObject lResult, ShopDetail oItem) {
		try {
			oItem.setNickName(lResult.getString("nick_name"));
			oItem.setUid(lResult.getInt("uid"));
			oItem.setAvatar(lResult.getString("avatar"));
			oItem.setAvatarBig(lResult.getString("avatar_big"));
			oItem.setEmail(lResult.getString("email"));
            oItem.setGid(lResult.getInt("gid"));
            oItem.setRegTime(lResult.getString("reg_time"));
            oItem.setProvince(lResult.getString("province"));
            oItem.setCity(lResult.getString("city"));
            oItem.setProvinceId(lResult.getInt("province_id"));
            oItem.setCityId(lResult.getInt("city_id"));
            oItem.setMobile(lResult.getString("mobile"));
            oItem.setSalon(lResult.getString("salon"));
            oItem.setAddress(lResult.getString("address"));
            oItem.setTel(lResult.getString("tel"));
            oItem.setLastTime(lResult.getLong("last_time"));
            oItem.setIntroduce(lResult.getString("introduce"));
            // follows and fans use optInt, so a missing count becomes 0, while shares below uses
            // getInt and aborts the rest of the fill if absent.
            oItem.setFollowCount(lResult.optInt("follows"));
            oItem.setFanCount(lResult.optInt("fans"));
            oItem.setShareCount(lResult.getInt("shares"));
            // price_list must be an object holding all four integer keys; any missing key aborts
            // here and the openid, register type, credits and follow flag below are not set.
            JSONObject jPrices = lResult.getJSONObject("price_list");
            oItem.setPriceList(new ThresholdSet(jPrices.getInt("xjc"), jPrices.getInt("tf"), jPrices.getInt("rf"), jPrices.getInt("hl")));
            // These trailing fields are all optional: missing ids become empty strings, missing
            // numbers 0 and a missing is_follow false.
            oItem.setQqOpenid(lResult.optString("qq_openid"));
            oItem.setSinaOpenid(lResult.optString("sina_openid"));
            oItem.setRegisterType(lResult.optInt("register_type"));
            oItem.setCredits(lResult.optInt("credits"));
            oItem.setFollowed(lResult.optBoolean("is_follow"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills one MessageEvent from a single notification object; mcid, tuid and gid are optional
	 * and default to 0, the rest are required and throw when absent.
	 */
	public static void parseMessage(JSONObject lOne, MessageEvent oItem) throws UnsupportedEncodingException, JSONException {
		oItem.setMessageId(lOne.optLong("mcid"));
		// The type must be set before the check further down, because that check reads it back
		// through getType.
		oItem.setType(lOne.getInt("type"));
		oItem.setTargetId(lOne.optLong("tuid"));
		oItem.setUid(lOne.getLong("uid"));
		oItem.setSenderName(lOne.getString("nick_name"));
		oItem.setAvatar(lOne.getString("avatar"));
		oItem.setGid(lOne.optInt("gid"));
        oItem.setCommentId(lOne.getLong("comment_id"));
		// The share object is required for every message type and is flattened into a new TimeSlot
		// holding only its id, owner uid and thumbnail.
		JSONObject jShare = lOne.getJSONObject("share");
		TimeSlot oShare = new TimeSlot();
        oShare.setShareId(jShare.getLong("share_id"));
        oShare.setUid(jShare.getLong("uid"));
		oShare.setThumb(jShare.getString("thumb"));
		oItem.setShare(oShare);
		oItem.setMessage(lOne.getString("message"));
		// Only type 1007 carries an "article" object; for any other type that key is never read
		// and no article is set.
		if (oItem.getType() == 1007) {
			JSONObject jLink = lOne.getJSONObject("article");
			WebLink oLink = new WebLink();
			oLink.title = jLink.getString("title");
			oLink.text = jLink.getString("text");
			// URLDecoder turns %XX escapes back into UTF-8 characters and also turns '+' into a
			// space, so "a%2Fb+c" becomes "a/b c"; a malformed escape makes it throw
			// IllegalArgumentException.
			oLink.url = URLDecoder.decode(jLink.getString("url"), "utf-8");
			oItem.setArticle(oLink);
		}
	}

	/**
	 * Fills a single Plan from one share object; counts and text come from the top level, but the
	 * image and share id come from the picture list.
	 */
	public static void parseShareItem(JSONObject lOne, Plan oItem) throws JSONException {
		oItem.setUid(lOne.getLong("uid"));
		oItem.setNickName(lOne.getString("nick_name"));
		oItem.setAvatar(lOne.getString("avatar"));
        oItem.setCollectCount(lOne.getInt("collect_count"));
        oItem.setCommentCount(lOne.getInt("comment_count"));
        oItem.setRelayCount(lOne.getInt("relay_count"));
		oItem.setCreateTime(lOne.getString("create_time"));
        oItem.setContent(lOne.getString("content"));
		// Only the first picture is used; an empty user_pic_list makes getJSONObject(0) throw, so
		// a share without pictures cannot be parsed here.
		JSONArray lPics = lOne.getJSONArray("user_pic_list");
        JSONObject lFirst = lPics.getJSONObject(0);
		oItem.setImageUrl(lFirst.getString("src"));
		// The share id is read from the first picture object, not from the top-level share object.
		oItem.setShareId(lFirst.getLong("share_id"));
	}

	/**
	 * Builds a fresh list of Message2 items and replaces the track's items, so unlike the
	 * append-style parsers repeated calls do not accumulate.
	 */
	public static void parsePhotoList(JSONObject lOne, Track oTrack) throws JSONException {
        List<Message2> oItemList = new ArrayList<Message2>();
		JSONArray lArray = lOne.getJSONArray("viewpics");
		int lCount = lArray.length();
		for (int m = 0; m < lCount; m++) {
			JSONObject lBody = lArray.getJSONObject(m);
            Message2 oMessage = new Message2();
            // The setter names do not match the keys: vid goes into createdAt, uid into updatedAt,
            // src into content and dateline into author, and readers of these items must use those
            // fields accordingly.
            oMessage.setCreatedAt(lBody.getLong("vid"));
            oMessage.setUpdatedAt(lBody.getLong("uid"));
            oMessage.setContent(lBody.getString("src"));
            oMessage.setAuthor(lBody.getString("dateline"));
            oItemList.add(oMessage);
		}
        // Items are stored before the coordinates are read, so a missing lng or lat throws after
        // the track already holds the new list.
        oTrack.setItems(oItemList);
		oTrack.setLongitude(lOne.getDouble("lng"));
		oTrack.setLatitude(lOne.getDouble("lat"));
	}

	/**
	 * Maps software entries onto ContactInfo: img goes to name, soft_name to phone, desc to email
	 * and url to address.
	 */
	public static void parseSoftList(JSONArray lArray, List<ContactInfo> oItemList) throws JSONException {
		int lCount = lArray.length();
		for (int n = 0; n < lCount; n++) {
			JSONObject lBody = lArray.getJSONObject(n);
			ContactInfo oContact = new ContactInfo();
			oContact.setName(lBody.getString("img"));
			oContact.setPhone(lBody.getString("soft_name"));
			oContact.setEmail(lBody.getString("desc"));
			oContact.setAddress(lBody.getString("url"));
            oItemList.add(oContact);
		}
	}

	/**
	 * All six keys are required; the three size values are read as doubles and narrowed to float,
	 * so very large or very precise values lose precision.
	 */
	public static void parseImageList(JSONArray lArray, List<ImageItem> oItemList) throws JSONException {
		int lCount = lArray.length();
		for (int l = 0; l < lCount; l++) {
			JSONObject lOne = lArray.getJSONObject(l);
			ImageItem oImage = new ImageItem();
			oImage.setLocalId(lOne.getLong("ID"));
			oImage.setLocalPath(lOne.getString("png"));
			oImage.setRemoteUrl(lOne.getString("thumb"));
			oImage.setScale((float)lOne.getDouble("bSize"));
			oImage.setRotation((float)lOne.getDouble("wSize"));
			oImage.setZoom((float)lOne.getDouble("hSize"));
			oItemList.add(oImage);
		}
	}

	/**
	 * Each update entry maps ID to local id, UpdateThumb to local path, UpdateName to remote url
	 * and UpdateTime to thumbnail url.
	 */
	public static void parseUpdateList(JSONArray lArray, List<ImageEntry> oItemList) throws JSONException {
		int lCount = lArray.length();
		for (int l = 0; l < lCount; l++) {
			JSONObject lOne = lArray.getJSONObject(l);
			ImageEntry oImage = new ImageEntry();
			oImage.setLocalId(lOne.getLong("ID"));
			oImage.setLocalPath(lOne.getString("UpdateThumb"));
			oImage.setRemoteUrl(lOne.getString("UpdateName"));
			oImage.setThumbnailUrl(lOne.getString("UpdateTime"));
			oItemList.add(oImage);
		}
	}

	/**
	 * Builds each CommentItem through its constructor, passing uid, nick_name, dateline and
	 * content in that order.
	 */
	public static void parseCommentList(JSONArray lArray, List<CommentItem> oItemList) throws JSONException {
		int lCount = lArray.length();
		for (int m = 0; m < lCount; m++) {
			JSONObject lOne = lArray.getJSONObject(m);
            oItemList.add(new CommentItem(lOne.getLong("uid"), lOne.getString("nick_name"), lOne.getString("dateline"), lOne.getString("content")));
		}
	}

	/**
	 * Every key except avatar is required, so a reservation missing any one of them stops the
	 * whole parse with earlier orders already appended.
	 */
	public static void parseReserveList(JSONArray lArray, List<Order> oItemList) throws JSONException {
		int lCount = lArray.length();
		for (int n = 0; n < lCount; n++) {
			JSONObject lOne = lArray.getJSONObject(n);
            Order oItem = new Order();
            // Keys map by position rather than by setter name, for example id goes into
            // createTime, fxs_uid into endTime and overtime into payStatus.
            oItem.setCreateTime(lOne.getLong("id"));
            oItem.setStartTime(lOne.getLong("uid"));
            oItem.setOrderNo(lOne.getString("reserve_dateline"));
            oItem.setEndTime(lOne.getLong("fxs_uid"));
            oItem.setReceiverName(lOne.getString("remark"));
            oItem.setAddress(lOne.getString("dateline"));
            oItem.setStatus(lOne.getInt("status"));
            oItem.setPayStatus(lOne.getInt("overtime"));
            oItem.setType(lOne.getInt("project"));
            oItem.setPhone(lOne.getString("fxs_remark"));
            oItem.setCity(lOne.getString("nick_name"));
            oItem.setDistrict(lOne.getString("salon"));
            oItem.setStreet(lOne.getString("nickname"));
            oItem.setDetail(lOne.getString("nickmobile"));
            // avatar is the only optional key here and becomes an empty string when absent.
            oItem.setCode(lOne.optString("avatar"));
			oItemList.add(oItem);
		}
	}

	/**
	 * Reads the flat share layout, where image, size and author sit directly on each element
	 * rather than in a nested picture array.
	 */
	public static void parseShareList(JSONArray lArray, List<Plan> oItemList) throws JSONException {
		int lCount = lArray.length();
		for (int m = 0; m < lCount; m++) {
			JSONObject lOne = lArray.getJSONObject(m);
			Plan oItem = new Plan();
            oItem.setUid(lOne.getLong("uid"));
            oItem.setShareId(lOne.getLong("share_id"));
            oItem.setThumbUrl(lOne.getString("thumb"));
            oItem.setImageUrl(lOne.getString("src"));
            oItem.setWidth(lOne.getInt("width"));
            oItem.setHeight(lOne.getInt("height"));
            oItem.setAvatar(lOne.getString("avatar"));
            oItem.setNickName(lOne.getString("nick_name"));
            oItem.setContent(lOne.getString("content"));
			oItemList.add(oItem);
		}
	}

	/**
	 * All keys except distance are required; one incomplete follower entry aborts the rest of the
	 * array.
	 */
	public static void parseFollowerList(JSONArray lArray, List<ShopDetail> oUserList) throws JSONException {
		int lCount = lArray.length();
		for (int l = 0; l < lCount; l++) {
			JSONObject lOne = lArray.getJSONObject(l);
			ShopDetail oItem = new ShopDetail();
            oItem.setUid(lOne.getLong("uid"));
            oItem.setNickName(lOne.getString("nick_name"));
            oItem.setSalon(lOne.getString("salon"));
            oItem.setAddress(lOne.getString("address"));
            oItem.setDaren(lOne.getInt("is_daren"));
            oItem.setAvatar(lOne.getString("avatar"));
            oItem.setGid(lOne.getInt("gid"));
            // Only a follow value of exactly 1 counts as followed; 0, 2 or any other number gives
            // false.
            oItem.setFollowed(lOne.getInt("follow") == 1);
            // A missing or non-numeric distance becomes -1, so consumers can tell an unknown
            // distance apart from 0.
            oItem.setDistance(lOne.optDouble("distance", -1));
            oItem.setProvince(lOne.getString("province"));
            oItem.setCity(lOne.getString("city"));
            oItem.setProvinceId(lOne.getInt("province_id"));
            oItem.setCityId(lOne.getInt("city_id"));
			oUserList.add(oItem);
		}
	}

	/**
	 * This variant needs imgs, collects and comments on every element; a missing one, or an empty
	 * imgs array, throws instead of defaulting.
	 */
	public static void parseShareWithComments(JSONArray lArray, List<Plan> oItemList) throws JSONException {
		int lCount = lArray.length();
		for (int m = 0; m < lCount; m++) {
			JSONObject lOne = lArray.getJSONObject(m);
			Plan oItem = new Plan();
            oItem.setShareId(lOne.getLong("share_id"));
            oItem.setContent(lOne.getString("content"));
            oItem.setUid(lOne.getLong("uid"));
            oItem.setGid(lOne.getInt("gid"));
            oItem.setCollectCount(lOne.getInt("collect_count"));
            oItem.setCommentCount(lOne.getInt("comment_count"));
            JSONArray lImages = lOne.getJSONArray("imgs");
            // Only the first image supplies the picture url, size and thumbnail; any further
            // images are ignored.
            JSONObject lFirst = lImages.getJSONObject(0);
            oItem.setImageUrl(lFirst.getString("src"));
            oItem.setWidth(lFirst.getInt("width"));
            oItem.setHeight(lFirst.getInt("height"));
            oItem.setThumbUrl(lFirst.getString("thumb"));
			oItem.setCreateTime(lOne.getString("create_time"));
            // Collectors and comments go into fresh lists per share through the shared private
            // helpers, so each Plan owns its own lists.
            ArrayList<Category> oCollectors = new ArrayList<Category>();
            parseCollectUsers(lOne.getJSONArray("collects"), oCollectors);
            oItem.setCollectors(oCollectors);
            ArrayList<ChatMessage> oComments = new ArrayList<ChatMessage>();
            parseCommentItems(lOne.getJSONArray("comments"), oComments);
            oItem.setComments(oComments);
			oItemList.add(oItem);
		}
	}

	/**
	 * Same flat layout as parseShareList, but this one also requires gid on every element.
	 */
	public static void parseSimpleShareList(JSONArray lArray, List<Plan> oItemList) throws JSONException {
		int lCount = lArray.length();
		for (int m = 0; m < lCount; m++) {
			JSONObject lOne = lArray.getJSONObject(m);
			Plan oItem = new Plan();
            oItem.setUid(lOne.getLong("uid"));
            oItem.setGid(lOne.getInt("gid"));
            oItem.setShareId(lOne.getLong("share_id"));
            oItem.setThumbUrl(lOne.getString("thumb"));
            oItem.setImageUrl(lOne.getString("src"));
            oItem.setWidth(lOne.getInt("width"));
            oItem.setHeight(lOne.getInt("height"));
            oItem.setAvatar(lOne.getString("avatar"));
            oItem.setContent(lOne.getString("content"));
            oItem.setNickName(lOne.getString("nick_name"));
			oItemList.add(oItem);
		}
	}

	/**
	 * Walks the array from the last index down, so the server's order is reversed: [a, b, c] is
	 * appended as c, b, a after whatever oItemList already holds.
	 */
	public static void parseGuestbookList(JSONArray lArray, List<ChatBubble> oItemList) throws JSONException {
		for (int k = lArray.length() - 1; k >= 0; k--) {
			JSONObject lBody = lArray.getJSONObject(k);
			ChatBubble oMessage = new ChatBubble();
			// The keys are spread over the ChatBubble fields by position, for example avatar into
			// content, time into sender and width into type.
			oMessage.setContent(lBody.getString("avatar"));
			oMessage.setStatus(lBody.getInt("height"));
			oMessage.setReceiver(lBody.getString("message"));
			oMessage.setDisplayTime(lBody.getString("src"));
			oMessage.setSender(lBody.getString("time"));
			oMessage.setMsgId(lBody.getLong("uid"));
			oMessage.setAvatar(lBody.getString("nick_name"));
            oMessage.setTimestamp(lBody.getLong("dateline"));
            oMessage.setType(lBody.getInt("width"));
            oItemList.add(oMessage);
		}
	}

	public static void parseClassList(JSONArray lArray, List<ClassItem> oItemList) throws JSONException {
		int lCount = lArray.length();
		for (int l = 0; l < lCount; l++) {
			JSONObject lOne = lArray.getJSONObject(l);
            oItemList.add(new ClassItem(lOne.getInt("classid"), lOne.getString("classname"), lOne.getString("dateline")));
		}
	}

	/**
	 * The elite flag is reduced to a boolean: 0 gives false and any other integer, such as 1 or 2,
	 * gives true.
	 */
	public static void parseArticleList(JSONArray lArray, List<Notice> oItemList) throws JSONException {
		int lCount = lArray.length();
		for (int m = 0; m < lCount; m++) {
			JSONObject lOne = lArray.getJSONObject(m);
			Notice oItem = new Notice();
			oItem.setSerial(lOne.getLong("id"));
			oItem.setTitle(lOne.getString("title"));
			oItem.setSummary(lOne.getString("summary"));
			oItem.setRead(lOne.getInt("elite") != 0);
			oItem.setStatus(lOne.getInt("classid"));
			oItem.setSubtitle(lOne.getString("thumb"));
			oItem.setIcon(lOne.getString("dateline"));
			oItem.setLink(lOne.getString("url"));
			oItemList.add(oItem);
		}
	}

	/**
	 * Requires a logged-in user in UserSession when called, because every conversation is oriented
	 * relative to that user's uid.
	 */
	public static void parsePrivateMessageList(JSONArray lArray, List<UserProfile> oChannelList) throws JSONException {
		int lCount = lArray.length();
		for (int m = 0; m < lCount; m++) {
			JSONObject lOne = lArray.getJSONObject(m);
			UserProfile oItem = new UserProfile();
            oItem.setMlid(lOne.getLong("mlid"));
            oItem.setTime(lOne.getString("time"));
            oItem.setMessageCount(lOne.getLong("num"));
            oItem.setMessage(lOne.getString("message"));
			// the other party is whichever side is not the logged-in user
			long fuid = lOne.getLong("fuid");
			// If the logged-in user sent the message (fuid matches), the other party is the
			// receiver, read from tuid and the t_ fields; otherwise the other party is the sender,
			// read from fuid and the f_ fields.
			if (UserSession.getInstance().getLoginUser().getUid() == fuid) {
				oItem.setReceived(false);
                oItem.setOtherUid(lOne.getLong("tuid"));
                // The same avatar key is read in both branches, so it is not switched by direction
                // the way the name and gid are.
                oItem.setAvatar(lOne.getString("avatar"));
                oItem.setNickName(lOne.getString("t_nick_name"));
                oItem.setGid(lOne.getInt("t_gid"));
			} else {
				oItem.setReceived(true);
                oItem.setOtherUid(lOne.getLong("fuid"));
                oItem.setAvatar(lOne.getString("avatar"));
                oItem.setNickName(lOne.getString("f_nick_name"));
                oItem.setGid(lOne.getInt("f_gid"));
			}
            oChannelList.add(oItem);
		}
	}

	/**
	 * gid and status are optional and default to 0; avatar, uid and nick_name must be present.
	 */
	public static void parseFollowItemList(JSONArray lArray, List<Badge> oItemList) throws JSONException {
		int lCount = lArray.length();
		for (int m = 0; m < lCount; m++) {
			JSONObject lOne = lArray.getJSONObject(m);
			Badge oItem = new Badge();
			oItem.setAvatar(lOne.getString("avatar"));
            oItem.setUid(lOne.getLong("uid"));
            oItem.setNickName(lOne.getString("nick_name"));
			oItem.setGid(lOne.optInt("gid"));
			oItem.setStatus(lOne.optInt("status"));
			oItemList.add(oItem);
		}
	}

	/**
	 * Returns 1 whenever the loop finishes; every failure arrives as a thrown JSONException, so
	 * the return value carries no count or status.
	 */
	public static int parseCommentTree(JSONArray lArray, List<ChatMessage> oItemList) throws JSONException {
		int lCount = lArray.length();
		for (int l = 0; l < lCount; l++) {
			JSONObject lOne = lArray.getJSONObject(l);
			ChatMessage oMsg = new ChatMessage();
            oMsg.setSequence(lOne.getLong("comment_id"));
            oMsg.setText(lOne.getString("content"));
            // The comment fields are stored by position: create_time goes into imageUrl, uid into
            // createdAt and parent_id into updatedAt.
            oMsg.setImageUrl(lOne.getString("create_time"));
            oMsg.setNickName(lOne.getString("nick_name"));
            oMsg.setAvatar(lOne.getString("avatar"));
            oMsg.setKind(lOne.optInt("gid"));
            oMsg.setCreatedAt(lOne.getLong("uid"));
            oMsg.setUpdatedAt(lOne.getLong("parent_id"));
            // A parent_id other than 0 marks a reply and then requires a "reply" object; with
            // parent_id 0 the reply key is never read and no parent is set.
            if (oMsg.getUpdatedAt() != 0) {
                ChatMessage oParent = new ChatMessage();
                JSONObject lParent = lOne.getJSONObject("reply");
				oParent.setCreatedAt(lParent.getLong("uid"));
                oParent.setNickName(lParent.getString("nick_name"));
                oMsg.setParent(oParent);
			}
		    oItemList.add(oMsg);
        }
        return 1;
	}

    /**
     * For each node the nested share_list is parsed first, so a missing or bad share entry fails
     * before the SalonInfo is created and nothing is appended for that node.
     */
    public static void parseUserDetailList(JSONArray lArray, List<SalonInfo> oItemList) throws JSONException {
        int lCount = lArray.length();
        for (int m = 0; m < lCount; m++) {
            JSONObject lNode = lArray.getJSONObject(m);
            JSONArray lSubs = lNode.getJSONArray("share_list");
            List<Plan> oPlanItemList = new ArrayList<Plan>();
            int lPlanCount = lSubs.length();
            for (int l = 0; l < lPlanCount; l++) {
                Plan oPlanItem = new Plan();
                JSONObject lPlanNode = lSubs.getJSONObject(l);
                oPlanItem.setUid(lPlanNode.getLong("uid"));
                oPlanItem.setShareId(lPlanNode.getLong("share_id"));
                oPlanItem.setImageUrl(lPlanNode.getString("src"));
                oPlanItem.setCollectCount(lPlanNode.getInt("collect_count"));
                oPlanItem.setCommentCount(lPlanNode.getInt("comment_count"));
                oPlanItem.setCreateTime(lPlanNode.getString("create_time"));
                oPlanItem.setContent(lPlanNode.getString("content"));
                oPlanItem.setWidth(lPlanNode.getInt("width"));
                oPlanItem.setHeight(lPlanNode.getInt("height"));
                oPlanItem.setThumbUrl(lPlanNode.getString("thumb"));
                oPlanItem.setRelayCount(lPlanNode.getInt("relay_count"));
                oPlanItemList.add(oPlanItem);
            }
            SalonInfo oItem = new SalonInfo();
            // Profile keys fill SalonInfo fields by position, for example avatar into name,
            // f_count into priceLow and photos into status.
            oItem.setShopId(lNode.getLong("uid"));
            oItem.setLevel(lNode.getInt("gid"));
            oItem.setName(lNode.getString("avatar"));
            oItem.setAddress(lNode.getString("email"));
            oItem.setPhone(lNode.getString("nick_name"));
            oItem.setHours(lNode.getString("reg_time"));
            oItem.setIntro(lNode.getString("province"));
            oItem.setCover(lNode.getString("city"));
            oItem.setFans(lNode.getInt("province_id"));
            oItem.setWorks(lNode.getInt("city_id"));
            oItem.setTitle(lNode.getString("mobile"));
            oItem.setSubtitle(lNode.getString("salon"));
            oItem.setTagline(lNode.getString("address"));
            oItem.setDistrict(lNode.getString("tel"));
            oItem.setStreet(lNode.getString("last_time"));
            oItem.setPriceLow(lNode.getInt("f_count"));
            oItem.setPriceHigh(lNode.getInt("a_count"));
            oItem.setScore(lNode.getInt("follow"));
            oItem.setStatus(lNode.getInt("photos"));
            oItem.setServices(oPlanItemList);
            oItem.setOrderCount(lNode.getInt("credits"));
            oItemList.add(oItem);
        }
    }

    /**
     * The most tolerant share parser: gid defaults to 7, tags to an empty string and is_collect to
     * 0 when absent.
     */
    public static void parseShareDetailList(JSONArray lArray, List<Plan> oItemList) throws JSONException {
        int lCount = lArray.length();
        for (int m = 0; m < lCount; m++) {
            JSONObject lNode = lArray.getJSONObject(m);
            Plan oItem = new Plan();
            oItem.setUid(lNode.getLong("uid"));
            oItem.setShareId(lNode.getLong("share_id"));
            oItem.setImageUrl(lNode.getString("src"));
            oItem.setCollectCount(lNode.getInt("collect_count"));
            oItem.setCommentCount(lNode.getInt("comment_count"));
            oItem.setCreateTime(lNode.getString("create_time"));
            oItem.setAvatar(lNode.getString("avatar"));
            oItem.setNickName(lNode.getString("nick_name"));
            oItem.setContent(lNode.getString("content"));
            oItem.setWidth(lNode.getInt("width"));
            oItem.setHeight(lNode.getInt("height"));
            oItem.setThumbUrl(lNode.getString("thumb"));
            oItem.setRelayCount(lNode.getInt("relay_count"));
            oItem.setGid(lNode.optInt("gid", 7));
            oItem.setTags(lNode.optString("tags", ""));
            oItem.setCollectFlag(lNode.optInt("is_collect", 0));
            // Missing collects or comments give empty lists rather than null, so consumers can
            // iterate over them without null checks.
            JSONArray oCollects = lNode.optJSONArray("collects");
            ArrayList<Category> oUserList = new ArrayList<Category>();
			if (oCollects != null) parseCollectUsers(oCollects, oUserList);
            oItem.setCollectors(oUserList);
            JSONArray oComments = lNode.optJSONArray("comments");
            ArrayList<ChatMessage> oMsgList = new ArrayList<ChatMessage>();
			if (oComments != null) parseCommentItems(oComments, oMsgList);
            oItem.setComments(oMsgList);
            oItemList.add(oItem);
        }
    }

	/**
	 * A reduced form of parseCommentTree that keeps no avatar, gid or parent link; it is used only
	 * for comments embedded in share objects.
	 */
	private static void parseCommentItems(JSONArray lComments, List<ChatMessage> oMsgList) throws JSONException {
		int lCount = lComments.length();
		for (int l = 0; l < lCount; l++) {
			JSONObject lNode = lComments.getJSONObject(l);
			ChatMessage oMsg = new ChatMessage();
			oMsg.setSequence(lNode.getLong("comment_id"));
			oMsg.setText(lNode.getString("content"));
			oMsg.setImageUrl(lNode.getString("create_time"));
			oMsg.setCreatedAt(lNode.getLong("uid"));
			oMsg.setNickName(lNode.getString("nick_name"));
			oMsgList.add(oMsg);
		}
	}

	/**
	 * Keeps just uid and nick_name for each user who collected a share, appending them in array
	 * order.
	 */
	private static void parseCollectUsers(JSONArray lUsers, List<Category> oUserList) throws JSONException {
		int lCount = lUsers.length();
		for (int l = 0; l < lCount; l++) {
			JSONObject lNode = lUsers.getJSONObject(l);
			Category oCategory = new Category();
			oCategory.setUid(lNode.getLong("uid"));
			oCategory.setNickName(lNode.getString("nick_name"));
			oUserList.add(oCategory);
		}
	}
}
