/*
 * Static loaders for bundled assets and cached data: fixed lists of intro, splice and hair-dye
 * asset paths or bitmaps, colour-block drawable ids found by reflection, the ad keyword JSON
 * cached in the app directory, free-join layout parameters, and the province and city tree. Most
 * methods catch exceptions and return what was built before the failure, so callers get partial or
 * empty results rather than errors. cachedList and provinces are static and shared by every
 * caller.
 */
package com.mirodor.aimeishow.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.mirodor.aimeishow.DrawableResources;
import com.mirodor.aimeishow.data.DbHelper;
import com.mirodor.aimeishow.core.MyApplication;
import com.mirodor.aimeishow.model.CodeItem;
import com.mirodor.aimeishow.model.HistoryHolder;
import com.mirodor.aimeishow.model.ListSection;
import com.mirodor.aimeishow.model.SpliceItem;
import com.mirodor.aimeishow.widget.TransformParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataLoader {
    /**
     * Filled from DbHelper on the first getCachedList call and reused afterwards.
     */
    private static List cachedList;
    /**
     * Appended by parseCityJson and never cleared, so calling loadCityData twice adds every
     * province again.
     */
    public static List<ListSection> provinces = new ArrayList<ListSection>();

    // 载入引导页列表
    public static List getIntroImages() {
        // Paths imgs/intro/intro_0.jpg to intro_3.jpg.
        List list = new ArrayList();
        for (int i = 0; i < 4; i++) {
            list.add("imgs/intro/intro_" + i + ".jpg");
        }

        return list;
    }

    /**
     * On first run, copies the "adskeywords" asset into the app directory and parses it. Later
     * runs parse the cached copy, which saveAdsKeywords may have replaced. Any failure, including
     * bad JSON, is swallowed, so holder keeps whatever was set before the error.
     */
    public static void loadAdsKeywords(HistoryHolder holder) {
        File cacheFile = new File(AppConfig.getAppDir(), "adskeywords");
        FileOutputStream fos;
        String content;

        try {
            if (!cacheFile.exists()) {
                content = AppUtils.readStreamToString(MyApplication.getInstance().getAssets()
                        .open("adskeywords", AssetManager.ACCESS_STREAMING));

                cacheFile.createNewFile();
                fos = new FileOutputStream(cacheFile);
                fos.write(content.getBytes());
                // The asset text has already been written to the cache at this point, so the cache
                // file exists even if parsing fails.
                JsonModelParser.parseAdConfig(new JSONObject(content), holder);
                fos.close();
            } else {
                content = AppUtils.readStreamToString(new FileInputStream(cacheFile));
                JsonModelParser.parseAdConfig(new JSONObject(content), holder);
            }
        } catch (Exception e) {

        }
    }

    /**
     * FileOutputStream truncates the file, so the whole cached keyword JSON is replaced; the next
     * loadAdsKeywords reads this text. getBytes uses the platform default charset.
     */
    public static void saveAdsKeywords(String jsonText) {
        File cacheFile = new File(AppConfig.getAppDir(), "adskeywords");

        try {
            if (!cacheFile.exists())
                cacheFile.createNewFile();

            FileOutputStream fos = new FileOutputStream(cacheFile);
            fos.write(jsonText.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取染发样本图
    public static List getHairDyeImages() {
        // Eight bitmaps from m0.jpg to m7.jpg, each decoded by AppUtils.decodeSampledAsset with a
        // 300 by 600 limit passed as a PointF.
        ArrayList list = new ArrayList();
        PointF sizeLimit = new PointF(300.0F, 600.0F);

        Bitmap bmp;
        for (int i = 0; i < 8; i++) {
            bmp = AppUtils.decodeSampledAsset("imgs/hairdye/m" + i + ".jpg", sizeLimit);
            list.add(bmp);
        }

        return list;
    }

    /**
     * 35 values, the same count as the fields that getColorBlocks looks up.
     */
    public static int[] colorBlocks = {13262867, 12828969, 12333606, 12331608,
            6359301, 13682081, 15509817, 5058824, 3806980, 2037761,
            4921346, 7614729, 7360815, 2950146, 7420710, 263439,
            1712648, 5971205, 4458247, 5308699, 2491186, 593723,
            3080706, 2689546, 2603111, 3422378, 3761332, 3779518,
            6931504, 7218510, 9319594, 11154038, 11488813, 13270036,
            4653827};

    /**
     * Reads the public static int fields colorblock_1 to colorblock_35 of DrawableResources by
     * reflection. Index i holds colorblock_(i+1), and a missing or unreadable field leaves 0 at
     * that index.
     */
    public static int[] getColorBlocks() {
        int[] list = new int[35];
        int id;
        Field f;
        for (int i = 0; i < 35; i++) {
            id = 0;

            try {
                f = DrawableResources.class.getField("colorblock_" + (i + 1));
                id = f.getInt(null);
            } catch (Exception e) {
            }

            list[i] = id;
        }

        return list;
    }

    // 拼接背景列表
    public static List getSpliceBackgrounds() {
        // Seven SpliceItem entries, each pairing a thumbnail path with its full image path for
        // indexes 0 to 6.
        List list = new ArrayList();
        for (int i = 0; i < 7; i++) {
            list.add(new SpliceItem("imgs/splice_bg_thumb_" + i + ".jpg",
                    "imgs/splice_bg_" + i + ".jpg"));
        }

        return list;
    }

    /**
     * Loaded once; later database changes aren't seen because the same list is returned on every
     * call.
     */
    public static List getCachedList() {
        if (cachedList == null) {
            cachedList = new ArrayList();
            DbHelper.getInstance().queryDownloadedHairs(cachedList);
        }

        return cachedList;
    }

    /**
     * The freejoin_params asset is a JSON array of arrays. Each inner object becomes a
     * TransformParams made from its centre, maximum size and angle, and the result is a list of
     * these lists. On an error, the lists finished so far are returned, and the inner list being
     * built is dropped because it's only added after its loop.
     */
    public static List getFreeJoinParams() {
        List list = new ArrayList();
        List l;
        JSONArray mainArray, subArray;
        JSONObject item;
        TransformParams params;
        int len, len1;

        try {
            String content = AppUtils.readStreamToString(MyApplication.getInstance().getAssets().open("freejoin_params", AssetManager.ACCESS_STREAMING));
            mainArray = new JSONArray(content);
            len = mainArray.length();
            for (int i = 0; i < len; i++) {
                subArray = mainArray.getJSONArray(i);
                len1 = subArray.length();
                l = new ArrayList();
                for (int j = 0; j < len1; j++) {
                    item = subArray.getJSONObject(j);
                    // maxWidth is read with getLong, which drops the fraction: 120.7 becomes 120.
                    // The other values keep theirs.
                    params = new TransformParams(new PointF((float) item.getDouble("centerX"),
                            (float) item.getDouble("centerY"))
                            , new PointF((float) item.getLong("maxWidth"), (float) item.getDouble("maxHeight"))
                            , (float) item.getDouble("angle"));
                    l.add(params);
                }
                list.add(l);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public static void loadCityData() {
        parseCityJson();
    }


    /**
     * Expects "all" to map area ids to records, "city" to map a province id to an array of city
     * ids, and "province" to be an array used here only for its length. Each record's id,
     * parent_id, name and sort go to code, description, title and count. An error stops parsing
     * and leaves the sections already added.
     */
    private static void parseCityJson() {
        try {
            ListSection section;
            CodeItem item;

            String content = AppUtils.readStreamToString(MyApplication.getInstance().getAssets().open("city.txt", AssetManager.ACCESS_STREAMING));
            JSONObject jo = new JSONObject(content);
            JSONObject areas = jo.getJSONObject("all");
            JSONObject data = jo.getJSONObject("city");
            JSONArray pros = jo.getJSONArray("province");
            JSONObject area;
            JSONArray cities;
            int len;

            len = pros.length(); //省
            for (int i = 0; i < len; i++) {
                // Province keys are taken as "1" up to the array length: 34 entries give "1" to
                // "34".
                String proId = String.valueOf( i + 1);
                section = new ListSection();
                area = areas.getJSONObject(proId);
                section.setCode(area.getString("id"));
                section.setDescription(area.getString("parent_id"));
                section.setTitle(area.getString("name"));
                section.setCount(area.getInt("sort"));
                List cityItems = new ArrayList();

                cities = data.getJSONArray(proId);
                int len2 = cities.length();
                for (int j = 0; j < len2; j++) {
                    String cityId = cities.getString(j);
                    item = new CodeItem();
                    area = areas.getJSONObject(cityId);
                    item.setCode(area.getString("id"));
                    item.setDescription(area.getString("parent_id"));
                    item.setCount(area.getInt("sort"));
                    item.setTitle(area.getString("name"));
                    cityItems.add(item);
                }

                section.setItems(cityItems);
                provinces.add(section);
            }
        } catch (Exception e) {

        }
    }
}
