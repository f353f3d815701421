/*
 * Implements the app's server calls. Each overriding method packs an action name and its arguments
 * into a JSON object, sends it through request, and turns the reply into an ApiResult. Along the
 * way it fills a list, map or model object the caller supplied. A reply whose integer status is 0
 * counts as a failure: the result gets status 3 and the server's message. Any exception while
 * sending or parsing gives status 2 instead. Many methods read the logged-in uid from the shared
 * UserSession singleton, and the login-type calls write the returned user record back into it.
 * Image calls first upload the file through postImage and only then send the JSON action that
 * refers to the uploaded path.
 */
package com.mirodor.aimeishow.net.api;

import com.mirodor.aimeishow.model.HistoryHolder;
import com.mirodor.aimeishow.model.Option;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.model.ThresholdSet;
import com.mirodor.aimeishow.model.Item;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.model.Track;
import com.mirodor.aimeishow.model.Message2;
import com.mirodor.aimeishow.data.GeoPoint2;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.JsonModelParser;
import com.mirodor.aimeishow.utils.DataLoader;
import com.mirodor.aimeishow.utils.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overrides the ResponseChecker methods with calls to the JSON action endpoint; callers reach it
 * through getInstance, which hands it out typed as the base class.
 */
public class ServerApi extends ResponseChecker {
	/**
	 * The single shared instance, typed as ResponseChecker; it stays null until the first
	 * getInstance call.
	 */
	private static ResponseChecker instance;
    /**
     * Copied from AppConfig.apiUrl when the instance is built. request and postImage both expect
     * it to hold a '?' and to end with a query key that the encoded JSON is appended to as the
     * value.
     */
    private String baseUrl = AppConfig.apiUrl;

    /**
     * Creates the ServerApi on the first call and returns that same object on every later call, so
     * every caller shares one baseUrl.
     */
    public static ResponseChecker getInstance() {
        if (instance == null) {
            instance = new ServerApi();
        }
        return instance;
    }
 
    /**
     * Fetches the logged-in user's own record with action user_info_get. The session uid is sent
     * as uid and, when the session reports a login, also as l_uid. On a nonzero status the result
     * object goes to UserSession.saveLogin, which replaces the stored login user with the server's
     * copy.
     */
    @Override
    public ApiResult getUserInfo() {
        JSONObject jsonObject = new JSONObject();
        // An exception while filling the request is caught and ignored, so the request still goes
        // out with whichever keys were put before it.
        try {
            jsonObject.put("action", "user_info_get");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            if (UserSession.getInstance().isLoggedIn()) {
                jsonObject.put("l_uid", UserSession.getInstance().getLoginUser().getUid());
            }
        } catch (Exception e) {
        }

        // The result keeps whatever status the ApiResult constructor gives it unless one of the
        // failure branches below changes it.
        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            // getInt throws if the reply has no integer status; the catch below turns that into
            // status 2.
            int status = obj.getInt("status");
            // Status 0 marks a failure reported by the server, and status 3 carries its message
            // back to the caller.
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                // getJSONObject throws when result is missing or is not an object, so such a reply
                // ends as status 2 even though its status was nonzero.
                UserSession.getInstance().saveLogin(obj.getJSONObject("result"));
            }
        } catch (Exception e) {
            // Network errors, HTTP errors raised inside request and malformed JSON all end here as
            // status 2 with no message.
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Reports a position for the logged-in user with action user_lbs_set, sending longitude and
     * latitude as given. Nothing is read from a successful reply; only a status 0 reply or an
     * exception changes the result.
     */
    @Override
    public ApiResult setUserLocation(double longitude, double latitude) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_lbs_set");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            jsonObject.put("lng", longitude);
            jsonObject.put("lat", latitude);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Loads one page of shares for the specialty listing with action zhuanye_list_get and hands
     * the result array to parseShareDetailList, which fills dataList. sort 2 adds hot=1 and sort 3
     * adds bystar=1; any other value sends neither key. When location is true, the position comes
     * from the session rather than from arguments.
     */
    @Override
    public ApiResult getSpecialtyList(int page, int sort, List dataList, boolean location) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "zhuanye_list_get");
            if (sort == 2) {
                jsonObject.put("hot", 1);
            } else if (sort == 3) {
                jsonObject.put("bystar", 1);
            }
            if (location) {
                // The session location is read at call time. page is put after this step inside
                // the same try, so page is sent only if the location lookup succeeds.
                GeoPoint2 geoPoint2 = UserSession.getInstance().getLocation();
                jsonObject.put("lng", geoPoint2.longitude);
                jsonObject.put("lat", geoPoint2.latitude);
            }
            jsonObject.put("page", page);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                // getJSONArray throws if result is absent or not an array, which turns an
                // otherwise accepted reply into status 2.
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseShareDetailList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Requests one page of comments on share_id with action share_comment_get; the request carries
     * no user id. parseCommentTree fills dataList from the result array.
     */
    @Override
    public ApiResult getShareComments(int page, long share_id, List dataList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "share_comment_get");
            jsonObject.put("share_id", share_id);
            jsonObject.put("page", page);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseCommentTree(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Logs in through a third-party id with action user_register_openid_get. type 1 sends the id
     * as sina_openid and type 2 as qq_openid; any other type sends only the action. A nonzero
     * status stores the returned user through saveLogin, the same as a password login.
     */
    @Override
    public ApiResult loginByOpenId(int type, String openId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_register_openid_get");
            if (type == 1) {
                jsonObject.put("sina_openid", openId);
            } else if (type == 2) {
                jsonObject.put("qq_openid", openId);
            }

        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                UserSession.getInstance().saveLogin(obj.getJSONObject("result"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Loads one page of shares for one tab of the everyone listing. The tab only decides which
     * filter value is switched on. elite, reside_city, uid and is_follow are always sent, with 0
     * for any that are not in use.
     */
    @Override
    public ApiResult getEveryoneList(int page, List dataList, int tab) {
        // uid stays 0 for a logged-out session. For example, tab 1 while logged out sends
        // reside_city 0 and uid 0, while tab 2 for logged-in uid 42 sends is_follow 1 and uid 42.
        long uid = 0;
        int is_elite = 0;
        int reside_city = 0;
        int is_follow = 0;
        if (UserSession.getInstance().isLoggedIn()) {
            uid = UserSession.getInstance().getLoginUser().getUid();
        }
        switch (tab) {
            case 0:
                // 精英
                is_elite = 1;
                break;
            case 1:
                // 同城
                if (UserSession.getInstance().isLoggedIn()) {
                    reside_city = UserSession.getInstance().getLoginUser().getCityId();
                }
                break;
            case 2:
                // 已关注
                is_follow = 1;
                break;
            // A tab outside 0 to 2 sends every filter as 0.
            default:
                break;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "everyone_list_get");
            jsonObject.put("page", page);
            jsonObject.put("elite", is_elite);
            jsonObject.put("reside_city", reside_city);
            jsonObject.put("uid", uid);
            jsonObject.put("is_follow", is_follow);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseShareDetailList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Removes one store photo, identified by vid, for the logged-in user with action
     * store_viewpic_del. This builder prints its exceptions instead of ignoring them, but the
     * request is sent either way.
     */
    @Override
    public ApiResult deleteViewPic(long view_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "store_viewpic_del");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            jsonObject.put("vid", view_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Fetches one page of the accounts that uid follows, filtered by gid, and fills dataList via
     * parseFollowItemList. getFans and getHairstylists use the same parser.
     */
    @Override
    public ApiResult getFollowList(long uid, int gid, int page, List dataList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_follow_get");
            jsonObject.put("uid", uid);
            jsonObject.put("gid", gid);
            jsonObject.put("page", page);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseFollowItemList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Changes the status of reservation reserve_id on behalf of the logged-in user with action
     * user_reserve_status_set; remark goes out under fxs_remark.
     */
    @Override
    public ApiResult setReserveStatus(long reserve_id, int status, String remark) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_reserve_status_set");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            jsonObject.put("reserve_id", reserve_id);
            jsonObject.put("status", status);
            jsonObject.put("fxs_remark", remark);
        } catch (Exception e) {
        }
        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            // The reply status is held in retcode because the name status already belongs to the
            // parameter sent above.
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Lists one page of uid's shares. l_uid names the viewer: the logged-in uid, or 0 without a
     * login. Unlike getUserInfoById, which leaves l_uid out when logged out, this method always
     * sends it.
     */
    @Override
    public ApiResult getUserShares(long uid, int page, List dataList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_shares_get");
            jsonObject.put("uid", uid);
            long l_uid = 0;
            if (UserSession.getInstance().isLoggedIn()) {
                l_uid = UserSession.getInstance().getLoginUser().getUid();
            }
            jsonObject.put("l_uid", l_uid);
            jsonObject.put("page", page);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseShareDetailList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Deletes message-center entry mcid for the given uid. The uid comes from the caller rather
     * than the session, and nothing is read from a successful reply.
     */
    @Override
    public ApiResult deleteMessageCenter(long uid, long mcid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_msg_center_del");
            jsonObject.put("mcid", mcid);
            jsonObject.put("uid", uid);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Books a reservation with fxs_uid at reserve_dateline for the logged-in user with action
     * user_reserve_set. Every argument is sent as given, with no local checks on the contact
     * fields.
     */
    @Override
    public ApiResult setReserve(long fxs_uid, long reserve_dateline,
                                int project, String remark, String nickname, String nickmobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_reserve_set");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            jsonObject.put("fxs_uid", fxs_uid);
            jsonObject.put("reserve_dateline", reserve_dateline);
            jsonObject.put("remark", remark);
            jsonObject.put("project", project);
            jsonObject.put("nickname", nickname);
            jsonObject.put("nickmobile", nickmobile);
        } catch (Exception e) {
        }
        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Posts content as a comment by uid on share_id with action user_share_comment_set. parent_id
     * is passed through unchanged, and nothing from a successful reply is kept.
     */
    @Override
    public ApiResult setShareComment(long uid, long share_id,
                                     String content, long parent_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_share_comment_set");
            jsonObject.put("uid", uid);
            jsonObject.put("share_id", share_id);
            jsonObject.put("content", content);
            jsonObject.put("parent_id", parent_id);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Uses the same user_info_get action as getUserInfo, but for any uid, and parses the reply
     * into the caller's ShopDetail instead of the session. l_uid is added only while logged in.
     */
    @Override
    public ApiResult getUserInfoById(long uid, ShopDetail userInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_info_get");
            jsonObject.put("uid", uid);
            if (UserSession.getInstance().isLoggedIn()) {
                jsonObject.put("l_uid", UserSession.getInstance().getLoginUser().getUid());
            }
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JsonModelParser.parseUserInfo(obj.getJSONObject("result"), userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Fetches one share by id with action user_share_get and lets parseShareItem fill the caller's
     * Plan object in place.
     */
    @Override
    public ApiResult getShareDetail(long shareid, Plan shareItem) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_share_get");
            jsonObject.put("share_id", shareid);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JsonModelParser.parseShareItem(obj.getJSONObject("result"),
                        shareItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Leaves a comment on fxs_uid's home page as the logged-in user with action
     * user_home_comment_set.
     */
    @Override
    public ApiResult setHomeComment(long fxs_uid, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_home_comment_set");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            jsonObject.put("fxs_uid", fxs_uid);
            jsonObject.put("content", content);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Saves profile fields for uid with action user_info_set. On success the server's returned
     * record replaces the session's login user through saveLogin, so later reads of the session
     * see the saved values.
     */
    @Override
    public ApiResult setUserInfo(long uid, String nick_name,
                                 int province_id, int city_id, String mobile, String salon,
                                 String address, String tel, String introduce,
                                 ThresholdSet priceList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_info_set");
            jsonObject.put("uid", uid);
            jsonObject.put("nick_name", nick_name);
            jsonObject.put("province_id", province_id);
            jsonObject.put("city_id", city_id);
            jsonObject.put("mobile", mobile);
            jsonObject.put("salon", salon);
            jsonObject.put("address", address);
            jsonObject.put("tel", tel);
            jsonObject.put("introduce", introduce);
            // A null priceList leaves price_list out entirely. Otherwise cut, perm, dye and care
            // are sent under xjc, tf, rf and hl inside a nested object.
            if (priceList != null) {
                JSONObject priceObj = new JSONObject();
                priceObj.put("xjc", priceList.getCut());
                priceObj.put("tf", priceList.getPerm());
                priceObj.put("rf", priceList.getDye());
                priceObj.put("hl", priceList.getCare());
                jsonObject.put("price_list", priceObj);
            }
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                UserSession.getInstance().saveLogin(obj.getJSONObject("result"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Sends the old, new and confirmation passwords, exactly as given, to action
     * user_password_set; nothing here compares them.
     */
    @Override
    public ApiResult setPassword(long uid, String old_password,
                                 String new_password, String confirm_password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_password_set");
            jsonObject.put("uid", uid);
            jsonObject.put("oldpassword", old_password);
            jsonObject.put("newpassword", new_password);
            jsonObject.put("confirm_password", confirm_password);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Lists the stylists of store uid, sending it as s_uid, and parses them with
     * parseFollowItemList into dataList.
     */
    @Override
    public ApiResult getHairstylists(long uid, List dataList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "store_hairstylist_get");
            jsonObject.put("s_uid", uid);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseFollowItemList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Binds or unbinds stylist uid for the logged-in user with action store_hairstylist_bind. bind
     * is sent as a JSON boolean, whereas setHairstylistStatus sends 1 or 0.
     */
    @Override
    public ApiResult bindHairstylist(long uid, boolean bind) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "store_hairstylist_bind");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            jsonObject.put("bind_uid", uid);
            jsonObject.put("bind", bind);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Fetches the ad keyword configuration for dateline with action user_ad_keyword_get. It parses
     * the result into the caller's HistoryHolder, then stores the raw result JSON through
     * DataLoader.saveAdsKeywords.
     */
    @Override
    public ApiResult getAdKeywords(HistoryHolder config, long dateline) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_ad_keyword_get");
            jsonObject.put("dateline", dateline);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONObject jconfig = obj.getJSONObject("result");
                JsonModelParser.parseAdConfig(jconfig, config);
                // Saving comes after parsing, so a result that makes parseAdConfig throw is never
                // stored.
                DataLoader.saveAdsKeywords(jconfig.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Sends the running version name, AppConfig.platform as os and AppConfig.appFolder as
     * soft_type to action soft_version_get. parseVersionInfo fills the caller's Option from the
     * result object.
     */
    @Override
    public ApiResult getSoftVersion(Option updateConfig) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "soft_version_get");
            jsonObject.put("version", AppUtils.getVersionName());
            jsonObject.put("os", AppConfig.platform);
            jsonObject.put("soft_type", AppConfig.appFolder);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JsonModelParser.parseVersionInfo(obj.getJSONObject("result"),
                        updateConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Registers an account from the fields of item, sending its single password as both password
     * and confirm_password. A nonzero status logs the new user in through saveLogin.
     */
    @Override
    public ApiResult registerUser(Item item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_register_set");
            jsonObject.put("user_name", item.getUserName());
            jsonObject.put("nick_name", item.getNickName());
            jsonObject.put("password", item.getPassword());
            jsonObject.put("confirm_password", item.getPassword());
            jsonObject.put("email", item.getEmail());
            jsonObject.put("gid", item.getGid());
            jsonObject.put("province_id", item.getProvinceId());
            jsonObject.put("city_id", item.getCityId());
            jsonObject.put("mobile", item.getMobile());
            jsonObject.put("salon", item.getSalon());
            jsonObject.put("address", item.getAddress());
            jsonObject.put("qq_openid", item.getQqOpenid());
            jsonObject.put("sina_openid", item.getSinaOpenid());
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                UserSession.getInstance().saveLogin(obj.getJSONObject("result"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Loads the store photos of uid with action store_viewpic_get. Here the result is an object,
     * not an array, and parsePhotoList fills the Track from it.
     */
    @Override
    public ApiResult getViewPics(Track track, long uid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "store_viewpic_get");
            jsonObject.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JsonModelParser.parsePhotoList(obj.getJSONObject("result"), track);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Registers a client id for the logged-in user under gt_clientid with action
     * user_msg_client_set.
     */
    @Override
    public ApiResult setClientId(String clientId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_msg_client_set");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            jsonObject.put("gt_clientid", clientId);
        } catch (Exception e) {
        }
        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Searches users by keyword with the given page, gid, type, viewer uid and position, and fills
     * dataList via parseFollowerList. Unlike the specialty lists, lng and lat come from the
     * arguments rather than the session.
     */
    @Override
    public ApiResult searchUsers(String keyword, int page, int gid, int type, long uid, List dataList, double longitude, double latitude) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_search_get");
            jsonObject.put("keyword", keyword);
            jsonObject.put("page", page);
            jsonObject.put("gid", gid);
            jsonObject.put("type", type);
            jsonObject.put("uid", uid);
            jsonObject.put("lng", longitude);
            jsonObject.put("lat", latitude);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseFollowerList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Searches shares by tag keyword with action share_search_tags_get and parses them with
     * parseShareDetailList, the parser the other share lists use.
     */
    @Override
    public ApiResult searchShareTags(String keyword, int page, List dataList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "share_search_tags_get");
            jsonObject.put("keyword", keyword);
            jsonObject.put("page", page);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseShareDetailList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Adds a store photo in two requests. The file is uploaded through postImage, then the
     * returned path is sent with action store_viewpic_set. The second request runs only after an
     * accepted upload, and an upload failure returns at once.
     */
    @Override
    public ApiResult setViewPic(String fileLocalPath, Message2 message2) {
        ApiResult result = new ApiResult(this);

        JSONArray array = new JSONArray();
        try {
            // An empty parameter string makes postImage send its default image_save_set action
            // alongside the file.
            JSONObject uploadObj = new JSONObject(this.postImage(fileLocalPath, ""));
            int status = uploadObj.getInt("status");
            // The upload counts as done only when its status is exactly 1, whereas the action
            // request after it treats any nonzero status as success. An upload status of 2, for
            // example, is reported as status 3 with the upload's message.
            if (status == 1) {
                String uriFile = uploadObj.getJSONObject("result").getString("imgs");
                array.put(uriFile);
            } else {
                result.status = 3;
                // optString returns an empty string when the upload reply has no message, instead
                // of throwing.
                result.message = uploadObj.optString("message");
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
            return result;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "store_viewpic_set");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            jsonObject.put("pics", array);
        } catch (Exception e) {
        }

        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                // Only the first entry of result.viewpics is read; a missing or empty array throws
                // and the call ends as status 2.
                JSONObject viewPics = obj.getJSONObject("result").getJSONArray("viewpics").getJSONObject(0);

                // The photo's fields are copied into message2 as they arrive: vid to createdAt,
                // uid to updatedAt, src to content and dateline to author.
                message2.setCreatedAt(viewPics.getLong("vid"));
                message2.setUpdatedAt(viewPics.getLong("uid"));
                message2.setContent(viewPics.getString("src"));
                message2.setAuthor(viewPics.getString("dateline"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Logs in with user name and password through action user_login_get. On a nonzero status the
     * returned user record becomes the session's login user through saveLogin.
     */
    @Override
    public ApiResult login(String username, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_login_get");
            jsonObject.put("username", username);
            jsonObject.put("password", password);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                UserSession.getInstance().saveLogin(obj.getJSONObject("result"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Publishes a share by uploading the image first, with the same status-1 rule as setViewPic.
     * Action share_save_set then sends the image path, the text, the tag string and a specialty
     * flag.
     */
    @Override
    public ApiResult saveShare(String imagePath, String content, long aid,
                               boolean makerShare, String tagList) {
        ApiResult result = new ApiResult(this);

        JSONArray array = new JSONArray();
        try {
            JSONObject uploadObj = new JSONObject(this.postImage(imagePath, ""));
            int status = uploadObj.getInt("status");
            if (status == 1) {
                String shareImagePath = uploadObj.getJSONObject("result").getString("imgs");
                array.put(shareImagePath);
            } else {
                result.status = 3;
                result.message = uploadObj.optString("message");
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
            return result;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "share_save_set");
            jsonObject.put("pics", array);
            jsonObject.put("content", content);
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            // makerShare true is sent as specialty 1 and false as 0.
            jsonObject.put("specialty", makerShare ? 1 : 0);
            // tagList goes out as one string exactly as the caller built it.
            jsonObject.put("tags", tagList);
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
        } catch (Exception e) {
        }

        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }

        return result;
    }

    /**
     * Sends action user_edit_soft_get with no other keys and parses the result array with
     * parseSoftList into dataList.
     */
    @Override
    public ApiResult getEditSoft(List dataList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_edit_soft_get");
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseSoftList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Loads one page of message-center entries for the logged-in user with action
     * user_msg_center_get and parses them with parseMessageList.
     */
    @Override
    public ApiResult getMessageCenter(List dataList, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_msg_center_get");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            jsonObject.put("page", page);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseMessageList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Loads one page of entries for class cid, sent under the key classid, and parses them with
     * parseArticleList into dataList.
     */
    @Override
    public ApiResult getDiyArticles(List dataList, int cid, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "diy_article_get");
            jsonObject.put("classid", cid);
            jsonObject.put("page", page);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseArticleList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Fetches the entries of pack pack_id with action hairsoft_list_info_get and parses the result
     * array with parseImageList.
     */
    @Override
    public ApiResult getHairsoftInfo(List dataList, long pack_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "hairsoft_list_info_get");
            jsonObject.put("pack_id", pack_id);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseImageList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Loads one page of comments left on uid's home page with action user_home_comment_get and
     * parses them with parseCommentList into dataList.
     */
    @Override
    public ApiResult getHomeComments(List dataList, long uid, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_home_comment_get");
            jsonObject.put("uid", uid);
            jsonObject.put("page", page);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseCommentList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Lists the reservations of uid for reserve_dateline with action user_reserve_list_get and
     * parses them with parseReserveList.
     */
    @Override
    public ApiResult getReserveList(List dataList, long uid, long reserve_dateline) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_reserve_list_get");
            jsonObject.put("uid", uid);
            jsonObject.put("reserve_dateline", reserve_dateline);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseReserveList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Runs the same user_search_get action as searchUsers, with three differences: gid is fixed at
     * 8, no type key is sent, and the category goes under classification. The reply is parsed with
     * parseFollowerList as well.
     */
    @Override
    public ApiResult searchUsersByClass(List dataList, String keyword, int classId, int page, long uid, double longitude, double latitude) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_search_get");
            jsonObject.put("keyword", keyword);
            jsonObject.put("page", page);
            jsonObject.put("gid", 8);
            jsonObject.put("uid", uid);
            jsonObject.put("classification", classId);
            jsonObject.put("lng", longitude);
            jsonObject.put("lat", latitude);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseFollowerList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Sends the given ids as a JSON array built from the list and parses the reply with
     * parseUpdateList into dataList.
     */
    @Override
    public ApiResult getHairsoftClasses(List dataList, List ids) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "hairsoft_list_class_get");
            jsonObject.put("ids", new JSONArray(ids));
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseUpdateList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Gets per-day reservation counts of uid for a month, sending month as str_month. Each key of
     * the result object is copied into dayCounts as a String key with an Integer value.
     */
    @Override
    public ApiResult getReserveMonth(Map dayCounts, long uid, long month) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_reserve_month_get");
            jsonObject.put("uid", uid);
            jsonObject.put("str_month", month);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONObject days = obj.getJSONObject("result");
                Iterator<String> keys = days.keys();
                // Keys are copied as the server sends them. For example, a result of {"3":2,"7":1}
                // adds "3" to 2 and "7" to 1. If any value is not an integer, getInt throws, the
                // method returns status 2, and entries copied before that point stay in dayCounts.
                while (keys.hasNext()) {
                    String key = keys.next();
                    int value = days.getInt(key);
                    dayCounts.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Binds or unbinds a third-party id for the logged-in user. type 1 selects the sina action and
     * type 2 the qq action. The id is sent only when isBind is true, so an unbind sends just the
     * action and uid.
     */
    @Override
    public ApiResult bindOpenId(boolean isBind, int type, String openId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A type other than 1 or 2 sends no action key at all, only uid.
            if (type == 1) {
                jsonObject.put("action", "user_register_sina_openid_set");
                if (isBind) {
                    jsonObject.put("sina_openid", openId);
                }
            } else if (type == 2) {
                jsonObject.put("action", "user_register_qq_openid_set");
                if (isBind) {
                    jsonObject.put("qq_openid", openId);
                }
            }
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
        } catch (Exception e) {
        }
        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                // On success the local login user gets openId whether isBind was true or false.
                // type 1 sets the sina id, and every other type sets the qq id.
                if (type == 1) {
                    UserSession.getInstance().getLoginUser().setSinaOpenid(openId);
                } else {
                    UserSession.getInstance().getLoginUser().setQqOpenid(openId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Follows or unfollows follow_uid on behalf of uid. The flag only chooses between
     * user_follow_set and user_follow_del; both send the same keys.
     */
    @Override
    public ApiResult setFollow(boolean follow, long uid, long follow_uid) {
        JSONObject jsonObject = new JSONObject();
        String action = "user_follow_set";
        if (!follow) {
            action = "user_follow_del";
        }
        try {
            jsonObject.put("action", action);
            jsonObject.put("uid", uid);
            jsonObject.put("follow_uid", follow_uid);
        } catch (Exception e) {
        }
        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Works like getSpecialtyList, with the same sort codes and session location, but calls
     * zhuanye_user_list_get for users. It always sends the viewer's uid, which is 0 when logged
     * out, and parses the reply with parseUserDetailList.
     */
    @Override
    public ApiResult getZhuanyeUsers(int page, int sort, List dataList, boolean location) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "zhuanye_user_list_get");
            long uid = 0;
            if (UserSession.getInstance().isLoggedIn()) {
                uid = UserSession.getInstance().getLoginUser().getUid();
            }
            jsonObject.put("uid", uid);
            if (sort == 2) {
                jsonObject.put("hot", 1);
            } else if (sort == 3) {
                jsonObject.put("bystar", 1);
            }
            if (location) {
                GeoPoint2 geoPoint2 = UserSession.getInstance().getLocation();
                jsonObject.put("lng", geoPoint2.longitude);
                jsonObject.put("lat", geoPoint2.latitude);
            }
            jsonObject.put("page", page);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseUserDetailList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Deletes share share_id as the logged-in user with action share_delete_set; nothing from a
     * successful reply is kept.
     */
    @Override
    public ApiResult deleteShare(long share_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "share_delete_set");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            jsonObject.put("share_id", share_id);
        } catch (Exception e) {
        }
        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Mirrors getFollowList for followers: it sends the same keys and uses the same
     * parseFollowItemList parser, but with action user_fans_get.
     */
    @Override
    public ApiResult getFans(long uid, int gid, int page, List dataList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_fans_get");
            jsonObject.put("uid", uid);
            jsonObject.put("gid", gid);
            jsonObject.put("page", page);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseFollowItemList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Loads one page of uid's favourite shares with action share_fav_get. It parses them with
     * parseSimpleShareList, not the parseShareDetailList used by the other share lists.
     */
    @Override
    public ApiResult getFavShares(long uid, int page, List dataList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "share_fav_get");
            jsonObject.put("uid", uid);
            jsonObject.put("page", page);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseSimpleShareList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Deletes entry mlid of uid's message list with action user_msg_list_del; uid comes from the
     * caller.
     */
    @Override
    public ApiResult deleteMsgList(long uid, long mlid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_msg_list_del");
            jsonObject.put("mlid", mlid);
            jsonObject.put("uid", uid);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Sends a text message from the logged-in user to tuid with action user_msg_set.
     * sendMessagePics uses the same action but sends pics instead of message.
     */
    @Override
    public ApiResult sendMessage(long tuid, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_msg_set");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            jsonObject.put("tuid", tuid);
            jsonObject.put("message", message);

        } catch (Exception e) {
        }
        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Sets the status of a store-stylist link, sending true as 1 and false as 0. For example, a
     * gid 9 user with uid 100 calling with uid 200 sends s_uid 100 and h_uid 200. Any other user
     * with uid 300 calling with uid 200 sends s_uid 200 and h_uid 300.
     */
    @Override
    public ApiResult setHairstylistStatus(long uid, boolean status) {
        JSONObject jsonObject = new JSONObject();
        try {
            long s_uid;
            long h_uid;
            // a logged-in store (rating 9) is the store side, otherwise the logged-in user is the stylist
            if (UserSession.getInstance().getLoginUser().getGid() == 9) {
                s_uid = UserSession.getInstance().getLoginUser().getUid();
                h_uid = uid;
            } else {
                h_uid = UserSession.getInstance().getLoginUser().getUid();
                s_uid = uid;
            }
            jsonObject.put("action", "store_hairstylist_status_set");
            jsonObject.put("s_uid", s_uid);
            jsonObject.put("h_uid", h_uid);
            jsonObject.put("status", status ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Sends feedback text with action soft_comment_set, along with the running version name and a
     * fixed os of android, not AppConfig.platform. uid is 0 when nobody is logged in.
     */
    @Override
    public ApiResult setSoftComment(String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "soft_comment_set");
            long uid = 0;
            if (UserSession.getInstance().isLoggedIn()) {
                uid = UserSession.getInstance().getLoginUser().getUid();
            }
            jsonObject.put("uid", uid);
            jsonObject.put("content", content);
            jsonObject.put("version", AppUtils.getVersionName());
            jsonObject.put("os", "android");

        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Fetches the class list for action diy_class_get and parses the result array with
     * parseClassList into dataList.
     */
    @Override
    public ApiResult getDiyClasses(List dataList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "diy_class_get");
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseClassList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Loads one page of uid's message list with action user_msg_list_get and parses it with
     * parsePrivateMessageList.
     */
    @Override
    public ApiResult getMsgList(long uid, int page, List dataList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_msg_list_get");
            jsonObject.put("uid", uid);
            jsonObject.put("page", page);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            // the response is read as a bare array, without a status check
            String res = this.request(jsonObject.toString());
            // A reply in the usual object form is not a JSON array, so it fails here and becomes
            // status 2 with no message; status 3 never occurs in this method.
            JSONArray array = new JSONArray(res);
            JsonModelParser.parsePrivateMessageList(array, dataList);
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Sends a picture message to tuid. The file is first uploaded with the default image action;
     * once the upload returns status 1, its path is sent in pics with action user_msg_set.
     */
    @Override
    public ApiResult sendMessagePics(long tuid, String fileLocalPath) {
        ApiResult result = new ApiResult(this);

        JSONArray array = new JSONArray();
        try {
            JSONObject uploadObj = new JSONObject(this.postImage(fileLocalPath, ""));
            int status = uploadObj.getInt("status");
            if (status == 1) {
                String uriFile = uploadObj.getJSONObject("result").getString("imgs");
                array.put(uriFile);
            } else {
                result.status = 3;
                result.message = uploadObj.optString("message");
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
            return result;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_msg_set");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            jsonObject.put("tuid", tuid);
            jsonObject.put("pics", array);
        } catch (Exception e) {
        }

        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }

        return result;
    }

    /**
     * Adds share_id to, or removes it from, the logged-in user's favourites with action
     * share_fav_set. isFav true is sent as type 1 and false as 0.
     */
    @Override
    public ApiResult setShareFav(long share_id, boolean isFav) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "share_fav_set");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            jsonObject.put("share_id", share_id);
            jsonObject.put("type", isFav ? 1 : 0);
        } catch (Exception e) {
        }
        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int status = obj.getInt("status");
            if (status == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Uploads an avatar in a single request: the avatar_save_set JSON is passed to postImage as
     * the parameter string, so postImage does not substitute its own image action. On upload
     * status 1, the returned path is written to both the avatar and the big avatar of the
     * session's login user.
     */
    @Override
    public ApiResult uploadAvatar(String avatar_path) {
        ApiResult result = new ApiResult(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "avatar_save_set");
            jsonObject.put("uid", UserSession.getInstance().getLoginUser().getUid());
            JSONObject uploadObj = new JSONObject(this.postImage(avatar_path, jsonObject.toString()));
            int status = uploadObj.getInt("status");
            if (status == 1) {
                ShopDetail shopDetail = UserSession.getInstance().getLoginUser();
                // The path is read from result.avatar, not from result.imgs as in the plain image
                // uploads.
                String uriFile = uploadObj.getJSONObject("result").getString("avatar");
                shopDetail.setAvatar(uriFile);
                shopDetail.setAvatarBig(uriFile);
            } else {
                result.status = 3;
                result.message = uploadObj.optString("message");
            }
        } catch (Exception e) {
            // A failure here only sets status 2, without printing the exception as the other
            // methods do.
            result.status = 2;
        }
        return result;
    }

    /**
     * Loads one page of messages between the current user and tuid, taking uid from
     * UserSession.getUserId rather than the login user object. parseGuestbookList fills dataList
     * from the result array.
     */
    @Override
    public ApiResult getMessages(long tuid, int page, List dataList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_msg_get");
            jsonObject.put("uid", UserSession.getUserId());
            jsonObject.put("tuid", tuid);
            jsonObject.put("page", page);
        } catch (Exception e) {
        }

        ApiResult result = new ApiResult(this);
        try {
            String res = this.request(jsonObject.toString());
            JSONObject obj = new JSONObject(res);
            int retcode = obj.getInt("status");
            if (retcode == 0) {
                result.status = 3;
                result.message = obj.getString("message");
            } else {
                JSONArray array = obj.getJSONArray("result");
                JsonModelParser.parseGuestbookList(array, dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = 2;
        }
        return result;
    }

    /**
     * Sends one JSON action as a POST and returns the raw reply text. baseUrl is split at its
     * first '?': the part before it becomes the connection URL, and the part after it starts the
     * body, followed by the URL-encoded JSON. For example, a base ending in ?k= with JSON {"a":1}
     * posts k=%7B%22a%22%3A1%7D.
     */
    public String request(final String jsonParams) throws IOException {
        System.out.println("---stat>>" + baseUrl);
        // URLEncoder uses form encoding, so spaces in values become + and every JSON brace, quote
        // and colon is percent-escaped.
        String encodedParams = URLEncoder.encode(jsonParams, "utf-8");
        // A baseUrl without '?' gives -1 here, and substring throws
        // StringIndexOutOfBoundsException; the callers catch it like any other exception and
        // report status 2.
        int queryStart = baseUrl.indexOf('?');
        URL url = new URL(baseUrl.substring(0, queryStart));

        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        // setDoOutput(true) makes the connection send the written body as a POST.
        urlConnection.setDoOutput(true);
        // The encoded JSON is appended directly after the base's query text, so that text must end
        // exactly where the value begins.
        urlConnection.getOutputStream().write((baseUrl.substring(queryStart + 1) + encodedParams).getBytes("utf-8"));

        // getInputStream throws IOException for HTTP error responses such as 404 or 500, so those
        // also reach the callers' catch blocks.
        InputStream is = urlConnection.getInputStream();
        return AppUtils.readStreamToString(is);
    }

    /**
     * Uploads a local image as a multipart POST and returns the reply body, or null when the
     * server does not answer 200 or sends no body. Unlike request, the encoded parameters are
     * appended to the whole baseUrl. They therefore travel in the query string, and the body holds
     * only the file part.
     */
    private String postImage(String imagePath, String urlParameters) throws Exception {
        // An empty parameter string is replaced by a default image_save_set action; uploadAvatar
        // passes its own action and skips this substitution.
        if (urlParameters == "") {
            JSONObject obj = new JSONObject();
            obj.put("action", "image_save_set");
            urlParameters = obj.toString();
        }
        String encodedParams = URLEncoder.encode(urlParameters, "utf-8");
        HttpPost httpRequest = new HttpPost(baseUrl + encodedParams);
        MultipartEntity entity = new MultipartEntity();
        File file = new File(imagePath);
        // A path that does not exist leaves the multipart entity empty, and the request is still
        // sent without an image part.
        if (file != null && file.exists()) {
            FileBody fileBody = new FileBody(file);
            entity.addPart("image", fileBody);
        }
        httpRequest.setEntity(entity);
        // A new DefaultHttpClient is created for each upload rather than shared between calls.
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response = httpclient.execute(httpRequest);
        int statusCode = response.getStatusLine().getStatusCode();
        StringBuffer buffer = new StringBuffer();

        if (statusCode == HttpStatus.SC_OK) {
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                InputStream input = resEntity.getContent();
                BufferedReader bis = new BufferedReader(new InputStreamReader(input));

                String result;
                // readLine drops line breaks, so a multi-line reply is joined into one line; JSON
                // text parses the same without them.
                while ((result = bis.readLine()) != null) {
                    buffer.append(result);
                }
                return buffer.toString();
            }
        }
        // For a non-200 status or a missing entity, the request is aborted and null is returned.
        // The callers then cannot build a JSONObject from it and report status 2.
        httpRequest.abort();
        return null;
    }
}
