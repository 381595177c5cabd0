/*
 * Turns the JSON text of a server response into a typed result object for the request that
 * produced it. parseInfomation reads the error code, tag and message into a FontContactBase and
 * checks that the tag matches the one the caller sent. Only when the error code is 0 does it pick
 * a private parser by tag. Most parsers wrap that base in a subclass and copy fields onto it,
 * while the scan-identify and privacy-policy parsers bind the whole response with fastjson
 * instead. Any exception during parsing falls back to returning the base object.
 */
package com.galvovex.typefacescan.Net.JSONCenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactCollects;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactHome;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactImageCode;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactInit;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactLaunchImage;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactSMS;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactScan;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactTypeface;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUpload;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactVersion;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContantCustomTTF;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontGetUpdeteType;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontStylesList;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontUpdeteListEntiy;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.PrivacyPolicyBean;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.CustomImage;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceBanner;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceCategory;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.FontInfo;
import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.ScanIdentifyFont;
import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.SearchFindFont;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    /**
     * Callers pass the tag they sent with the request. A null result gives an empty base. If the
     * tags differ, the server's error code is kept but the message becomes "tag error". A non-zero
     * error code returns the base carrying the server's message. A tag with error 0 that no branch
     * handles also returns the plain base.
     */
    public static FontContactBase parseInfomation(int requestTag, String result, Context context){
        FontContactBase fontContactBase = new FontContactBase();
        if(result == null) return fontContactBase;
        try {
            JSONObject object = new JSONObject(result);
            // All three header reads come before any setter. If error, tag or message is missing,
            // the JSONException skips the setters and the catch returns a base with no header
            // fields set.
            int error = object.getInt(Constants.JSON_ERROR);
            int tag = object.getInt(Constants.JSON_TAG);
            String message = object.getString(Constants.JSON_MESSAGE);
            fontContactBase.setTag(tag);
            fontContactBase.setErrorCode(error);
            fontContactBase.setMessage(message);
            // The response echoes the request's tag. Checking it keeps a reply from being parsed
            // with the wrong parser.
            if (requestTag != tag)
            {
                fontContactBase.setMessage("tag error");
                return fontContactBase;
            }
            // Any exception a parser throws from here on reaches the catch below. The caller then
            // gets the base with the header already filled in rather than a partial subclass.
            if (error == 0) {

                if (requestTag == Constants.JSON_TAG_GET_PRIVACY_POLICY) {//获取隐私协议
                    return parsePPolicy(fontContactBase, object, context);
                }else if(requestTag == Constants.JSON_TAG_INIT)
                {
                    return parseInit(fontContactBase, object, context);
                }else if(requestTag ==  Constants.JSON_TAG_CUSTOMIMAGE)
                {
                    return parseCustomImage(fontContactBase, object);
                }else if(requestTag == Constants.JSON_TAG_UPLOADIMAGE)
                {
                    return parseUploadImage(fontContactBase, object);
                }else if(requestTag == Constants.JSON_TAG_SCANIMAGE)
                {
                    return parseScanImage(fontContactBase, object);
                }else if (requestTag == Constants.JSON_TAG_SCAN_IDENTIFY_RESULT) {
                    return  parseScanImagIdentify(object);
                }else if(requestTag == Constants.JSON_TAG_REGISTER ||requestTag == Constants.JSON_TAG_LOGIN
                        || requestTag == Constants.JSON_TAG_OTHER_LOGIN || requestTag == Constants.JSON_TAG_CHANGEPW
                        || requestTag == Constants.JSON_TAG_TOKEN_LOGIN)
                {
                    return parseUser(fontContactBase, object);
                }else if(requestTag == Constants.JSON_TAG_SMSCODE
                        || requestTag == Constants.JSON_TAG_GETBACK_SMSCODE)
                {
                    return parseSMSCode(fontContactBase, object);
                }else if(requestTag == Constants.JSON_TAG_IMAGECODE)
                {
                    return parseImageCode(fontContactBase, object);
                }else if(requestTag == Constants.JSON_TAG_USER_COLLECTS)
                {
                    return parseCollects(fontContactBase, object);
                }else if(requestTag == Constants.JSON_TAG_ADD_COLLECT ||requestTag == Constants.JSON_TAG_DELETE_COLLECT
                        || requestTag == Constants.JSON_TAG_FEEDBACK
                        || requestTag == Constants.JSON_TAG_GET_PRIVACY_POLICY_UPLOAD
                        ||requestTag == Constants.JSON_TAG_LOGOUT_UPLOAD)
                {
                    // These requests carry no payload worth parsing, so the header-only base is
                    // the full answer.
                    return fontContactBase;
                }else if(requestTag == Constants.JSON_TAG_TYPEFACE)
                {
                    // Typeface details sit inside a nested "lists" object, and parseTypeface reads
                    // its keys from that inner object. A missing "lists" throws, and the plain
                    // base is returned.
                    JSONObject lists = object.getJSONObject("lists");
                    return parseTypeface(fontContactBase, lists);
                }else if(requestTag == Constants.JSON_TAG_CUSTOM_TTF)
                {
                    return parseCustomTTF(fontContactBase, object);
                }else if(requestTag == Constants.JSON_TAG_LAUNCH_IMAGE)
                {
                    return  parseLaunchImage(fontContactBase, object);
                }else if(requestTag == Constants.JSON_TAG_CHECK_VERSION)
                {
                    return parseCheckVersion(fontContactBase, object);
                }else if(requestTag == Constants.JSON_TAG_HOME)
                {
                    return parseHome(fontContactBase, object);
                } else if (requestTag == Constants.JSON_TAG_SEAECH) {
                    return parseFout(fontContactBase, object);
                } else if (requestTag == Constants.JSON_TAG_GET_UPDETE_VERSION) {
                    return parseFoutUpdeteType(fontContactBase, object);
                } else if (requestTag == Constants.JSON_TAG_GET_STYLE_LIST) {
                    return parseFoutStyleList(fontContactBase, object);
                } else if (requestTag == Constants.JSON_TAG_GET_UPDETE_LIST) {
                    return parseFoutUpdateList(fontContactBase, object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fontContactBase;
    }


    /**
     * Binds the whole response with fastjson into ScanIdentifyFont. The header-filled base is not
     * used, so the result holds only what the binding maps from the JSON.
     */
    private static ScanIdentifyFont parseScanImagIdentify(JSONObject object) {
       return JSON.parseObject(object.toString(), ScanIdentifyFont.class);
    }

    /**
     * Reads every key/value pair under styles.ZH into a TreeMap ordered by string key. For keys
     * "10" and "2", "10" comes first because the comparison is lexicographic. A new ZH is built on
     * each pass, but every one shares the same map. The last ZH therefore holds all pairs and is
     * the one stored.
     */
    private static FontContactBase parseFoutStyleList(FontContactBase fontContactBase, JSONObject jsonObject) throws JSONException {
        FontStylesList entiy = new FontStylesList(fontContactBase);
        Map<String, String> map = new TreeMap<>();
        String tag_version = jsonObject.getString("tag_version");
        entiy.setTag_version(tag_version);
        JSONObject stylesList = jsonObject.getJSONObject("styles");
        FontStylesList.Styles styles = new FontStylesList.Styles();
        JSONObject zh = stylesList.getJSONObject("ZH");
        Iterator<String> keys = zh.keys();
        // stays null when there are no styles
        FontStylesList.ZH zn = null;
        while (keys.hasNext()) {
            zn = new FontStylesList.ZH();
            String next = keys.next();
            map.put(next, zh.optString(next));
            zn.setStyles(map);
        }
        // With an empty ZH object the loop never runs, so styles gets a null zn.
        styles.setZn(zn);
        entiy.setStyles(styles);
        return entiy;
    }

    /**
     * Binds the full response with fastjson. As in parseScanImagIdentify, the prepared base and
     * the context are not used.
     */
    private static PrivacyPolicyBean parsePPolicy(FontContactBase fontContactBase, JSONObject object, Context context) {
       return JSON.parseObject(object.toString(), PrivacyPolicyBean.class);
    }

    /**
     * Builds the startup data: numeric style ids with their names, one category per id, every
     * typeface in list order, typefaces grouped per style, and the collected ids. Styles are read
     * first so that each id already has an empty list when typefaces are sorted into it.
     */
    private static FontContactBase parseInit(FontContactBase fontContactBase, JSONObject jsonObject, Context context) throws Exception {
        // The image server address is static and set only while still null. Later init responses
        // in the same process leave the first value in place.
        if(FontContactInit.getBaseUrl() == null)
            FontContactInit.setBaseUrl(jsonObject.optString("imageServer"));
        FontContactInit init = new FontContactInit(fontContactBase);
        HashMap<Integer, String> stylesTagMap = new HashMap<>();
        ArrayList<TypefaceCategory> typefaceCategories = new ArrayList<>();
        ArrayList<TypefaceObject> sortTypefaces = new ArrayList<>();
        HashMap<Integer, ArrayList<TypefaceObject>> styleTypefaceMap = new HashMap<>();

        // Each element of "styles" is an object whose keys are numeric style ids and whose values
        // are names. A non-numeric key makes Integer.valueOf throw, and that aborts the whole init
        // parse. If "styles" is absent, optJSONArray yields null and the length call throws, with
        // the same result.
        JSONArray stylesArray = jsonObject.optJSONArray("styles");
        for (int i = 0; i < stylesArray.length(); i++) {
            JSONObject styleObject = stylesArray.getJSONObject(i);
            Iterator<String> keys = styleObject.keys();
            while (keys.hasNext()){
                String key = keys.next();
                stylesTagMap.put(Integer.valueOf(key), styleObject.optString(key));

                TypefaceCategory category = new TypefaceCategory();
                category.setCategoryName(styleObject.optString(key));
                category.setId(Integer.valueOf(key));
                typefaceCategories.add(category);
                // If an id appears in two style objects, its name and list are replaced. A second
                // category is still added, and both categories later receive the same replacement
                // list.
                styleTypefaceMap.put(Integer.valueOf(key), new ArrayList<TypefaceObject>());
            }
        }

        JSONArray typefacesArray = jsonObject.getJSONArray("lists");
        int num = typefacesArray.length();
        for (int j = 0; j < num; j++) {

            JSONObject typefaceObject = typefacesArray.getJSONObject(j);
            TypefaceObject t = new TypefaceObject();

            t.setId(typefaceObject.optString("fontid"));
            t.setName(typefaceObject.optString("fontname"));
            t.setImageUrl(typefaceObject.optString("image"));
            // codeid must parse as an int. An empty or non-numeric value throws and ends the init
            // parse.
            t.setChinese(Integer.parseInt((typefaceObject.optString("codeid"))));
            // A typeface can belong to several styles through the "tagid_all" array. Without that
            // array, the single "tagid" string is used. For example, "tagid":"4" gives the style
            // set {4}.
            JSONArray tagid_allJSONArray = typefaceObject.optJSONArray("tagid_all");
            if (tagid_allJSONArray != null) {
                int length = tagid_allJSONArray.length();
                HashSet<Integer> integers = new HashSet<>();
                for (int i = 0; i < length; i++) {
                    integers.add(tagid_allJSONArray.getInt(i));
                }
                t.setStyleSet(integers);
            } else {
                Integer styleId = Integer.valueOf(typefaceObject.optString("tagid"));
                HashSet<Integer> set = new HashSet<>();
                set.add(styleId);
                t.setStyleSet(set);
            }

            sortTypefaces.add(t);
            Set<Integer> styleSet = t.getStyleSet();
            if (styleSet != null) {
                for (Integer styleId : styleSet) {
                    ArrayList<TypefaceObject> typefaceObjects = styleTypefaceMap.get(styleId);
                    // A style id with no matching entry from "styles" is skipped for grouping. The
                    // typeface still stays in sortTypefaces.
                    if (typefaceObjects != null) typefaceObjects.add(t);
                }
            }
        }

        for(TypefaceCategory typefaceCategory : typefaceCategories){
            // Each category takes its typeface list by id. A category whose id matched no typeface
            // gets the empty list created during style parsing.
            typefaceCategory.setTypefaces(styleTypefaceMap.get(typefaceCategory.getId()));
        }

        init.setSortTypefaces(sortTypefaces);


        List<Map.Entry<Integer, String>> list = new ArrayList<>(stylesTagMap.entrySet());


        //通过比较器来实现排序
        Collections.sort(list, (o1, o2) -> o1.getKey() - o2.getKey());
        // The TreeMap orders by Integer key on its own, so the sort above does not change the
        // final order. Ids 12 and 3 come out as 3, 12 in numeric order.
        TreeMap<Integer, String> map = new TreeMap<>();
        for (Map.Entry<Integer, String> entry : list) {
            map.put(entry.getKey(), entry.getValue());
        }
        init.setStyls(map);
        init.setCategories(typefaceCategories);
        ArrayList<TypefaceObject> collects = new ArrayList<>();
        // "mylike_list" is optional here. If it is missing or malformed, the local catch leaves
        // the collects that were read so far and keeps the rest of the init result.
        try {
            JSONArray array = jsonObject.getJSONArray("mylike_list");
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // Entries may be numbers or strings. String.valueOf turns 12 into "12", so every
                // collected TypefaceObject is built from a string id.
                collects.add(new TypefaceObject(String.valueOf(array.get(i))));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        init.setCollects(collects);
        return init;
    }

    /**
     * Copies each entry of "lists" field by field. optString gives an empty string for any missing
     * key. A missing "lists" array makes the length call throw, and the plain base is returned.
     */
    private static FontContactBase parseFoutUpdateList(FontContactBase fontContactBase, JSONObject jsonObject) throws JSONException {
        FontUpdeteListEntiy entiy = new FontUpdeteListEntiy(fontContactBase);
        JSONArray lists = jsonObject.optJSONArray("lists");
        ArrayList<FontUpdeteListEntiy.Entiy> list = new ArrayList<>();
        for (int i = 0; i < lists.length(); i++) {
            JSONObject entiyJSON = lists.getJSONObject(i);
            FontUpdeteListEntiy.Entiy entiy1 = new FontUpdeteListEntiy.Entiy();
            entiy1.setCodeid(entiyJSON.optString("codeid"));
            entiy1.setLanguage(entiyJSON.optString("language"));
            entiy1.setFontid(entiyJSON.optString("fontid"));
            entiy1.setFontname(entiyJSON.optString("fontname"));
            entiy1.setContent(entiyJSON.optString("content"));
            entiy1.setType(entiyJSON.optString("type"));
            entiy1.setImage(entiyJSON.optString("image"));
            list.add(entiy1);
        }
        entiy.setUp_list(list);
        return entiy;
    }

    /**
     * Maps each font id to its image URL. If a font id repeats, the later image wins.
     */
    private static FontContactBase parseCustomImage(FontContactBase fontContactBase, JSONObject jsonObject) throws JSONException {
        CustomImage customImage = new CustomImage(fontContactBase);
        JSONArray lists = jsonObject.optJSONArray("lists");
        HashMap<String, String> hashMap = new HashMap<>();
        int length = lists.length();
        for(int i = 0; i < length; i++)
        {
            JSONObject typface = lists.getJSONObject(i);
            hashMap.put(typface.optString("fontid"), typface.optString("image"));
        }
        customImage.setImageUrls(hashMap);
        return customImage;
    }

    /**
     * optString leaves the image name or word empty when the key is missing.
     */
    private static FontContactBase parseUploadImage(FontContactBase fontContactBase, JSONObject jsonObject) throws JSONException {
        FontContactUpload upload = new FontContactUpload(fontContactBase);
        upload.setImageName(jsonObject.optString("img_name"));
        upload.setWord(jsonObject.optString("word"));
        return upload;
    }

    /**
     * Reads the candidate fonts from the scan response in the server's order. "match" uses
     * optDouble, so a missing score becomes NaN. "match_state" uses getInt, so a missing state
     * throws and the whole scan result is replaced by the plain base.
     */
    private static FontContactBase parseScanImage(FontContactBase fontContactBase, JSONObject jsonObject) throws JSONException {
        FontContactScan scan = new FontContactScan(fontContactBase);
        ArrayList<FontContactScan.FontObj> matchFonts = new ArrayList<>();
        JSONArray lists = jsonObject.getJSONArray("lists");
        int length = lists.length();
        for(int i = 0; i < length; i++)
        {
            // FontObj is an inner class of FontContactScan, so each one must be created through
            // the scan instance it belongs to.
            FontContactScan.FontObj fontObj = scan.new FontObj();
            JSONObject object = lists.getJSONObject(i);
            fontObj.setFontId(object.optString("fontid"));
            fontObj.setFontName(object.optString("fontname"));
            fontObj.setImage(object.optString("image"));
            fontObj.setMatch(object.optDouble("match"));
            fontObj.setMacthState(object.getInt("match_state"));
            matchFonts.add(fontObj);
        }
        scan.setMatchFonts(matchFonts);
        return scan;
    }

    /**
     * Used for register, login, password change and token login. Unlike init and home, both
     * "user_info" and "mylike_list" are required here. If either is missing, the caller gets the
     * plain base instead of a user.
     */
    private static FontContactBase parseUser(FontContactBase fontContactBase, JSONObject jsonObject) throws JSONException {
        JSONObject user_info = jsonObject.getJSONObject("user_info");
        FontContactUser user = new FontContactUser(fontContactBase);
        // Token, uname and uid come from the top level of the response. Nickname, telephone and
        // email come from the nested user_info object.
        user.setToken(jsonObject.optString("token"));
        user.setUname(jsonObject.optString("uname"));
        user.setUid(jsonObject.optString("uid"));
        user.setNickName(user_info.optString("nick_name"));
        user.setTelephone(user_info.optString("telephone"));
        user.setEmail(user_info.optString("email"));
        ArrayList<TypefaceObject> collects = new ArrayList<>();
        JSONArray array = jsonObject.getJSONArray("mylike_list");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            collects.add(new TypefaceObject(String.valueOf(array.get(i))));
        }
        user.setCollects(collects);
        return user;
    }

    /**
     * An SMS-code reply has nothing beyond the header. The subclass only marks which request it
     * answered.
     */
    private static FontContactBase parseSMSCode(FontContactBase fontContactBase, JSONObject jsonObject) throws JSONException {
        return new FontContactSMS(fontContactBase);
    }

    /**
     * Copies the verify code and its image URL. Either one is empty when its key is missing.
     */
    private static FontContactImageCode parseImageCode(FontContactBase fontContactBase, JSONObject jsonObject) throws JSONException {
        FontContactImageCode imageCode = new FontContactImageCode(fontContactBase);
        imageCode.setCode(jsonObject.optString("verify"));
        imageCode.setImageUrl(jsonObject.optString("verify_url"));
        return imageCode;
    }

    /**
     * "lists" is required, and each entry gives a collected font's id, name, image and time. An
     * empty array gives an empty list.
     */
    private static FontContactBase parseCollects(FontContactBase fontContactBase, JSONObject jsonObject) throws JSONException {
        FontContactCollects collects = new FontContactCollects(fontContactBase);
        ArrayList<TypefaceObject> typefaceObjects = new ArrayList<>();
        JSONArray lists = jsonObject.getJSONArray("lists");
        int length = lists.length();
        for(int i = 0; i < length; i++)
        {
            TypefaceObject t = new TypefaceObject();
            JSONObject object = lists.getJSONObject(i);
            t.setId(object.optString("fontid"));
            t.setName(object.optString("fontname"));
            t.setImageUrl(object.optString("image"));
            t.setTime(object.optString("time"));
            typefaceObjects.add(t);
        }
        collects.setTypefaces(typefaceObjects);
        return collects;
    }

    /**
     * Receives the inner "lists" object, not the whole response. "fontname" fills both the font
     * name and the typeface name.
     */
    private static FontContactBase parseTypeface(FontContactBase fontContactBase, JSONObject jsonObject) throws JSONException {
        FontContactTypeface typeface = new FontContactTypeface(fontContactBase);
        typeface.setFontImageUrl(jsonObject.optString("bg_img"));
        typeface.setFontTTFUrl(jsonObject.optString("url"));
        typeface.setFontColor(jsonObject.optString("font_color"));
        typeface.setFontName(jsonObject.optString("fontname"));
        // optBoolean yields false when "is_like" is missing or not a boolean.
        typeface.setLike(jsonObject.optBoolean("is_like"));

        typeface.setTypefaceName(jsonObject.optString("fontname"));
        typeface.setTypefaceSummary(jsonObject.optString("desc"));
        typeface.setAuthorName(jsonObject.optString("des_name"));
        typeface.setAuthorSummary(jsonObject.optString("des_intro"));
        typeface.setAuthorImageUrl(jsonObject.optString("des_img"));
        typeface.setFontSum(jsonObject.optString("fontnum"));
        typeface.setFontVersion(jsonObject.optString("version"));
        typeface.setShowString(jsonObject.optString("str"));
        // Tags come as one comma-separated string. "a,b" becomes ["a","b"]. A missing key gives
        // "", and splitting that yields an array with a single empty string rather than an empty
        // array.
        typeface.setTypefaceTags(jsonObject.optString("tags").split(","));
        return typeface;
    }

    /**
     * Only the download URL of the TTF file is read. It is empty if "url" is missing.
     */
    private static FontContactBase parseCustomTTF(FontContactBase fontContactBase, JSONObject jsonObject)throws JSONException
    {
        FontContantCustomTTF ttf = new FontContantCustomTTF(fontContactBase);
        ttf.setTtfUrl(jsonObject.optString("url"));
        return ttf;
    }

    /**
     * Reads the launch image, its cached-image URL and the agreement URL. Each is empty when its
     * key is missing.
     */
    private static FontContactBase parseLaunchImage(FontContactBase fontContactBase, JSONObject jsonObject) throws JSONException
    {
        FontContactLaunchImage launchImage = new FontContactLaunchImage(fontContactBase);
        launchImage.setImageUrl(jsonObject.optString("img"));
        launchImage.setPreImageUrl(jsonObject.optString("img_cache"));
        launchImage.setAgreement_url(jsonObject.optString("agreement_url"));

        return launchImage;
    }

    /**
     * Each field is read with optString, so a missing key leaves that field empty and does not
     * fail the version check.
     */
    private static FontContactBase parseCheckVersion(FontContactBase fontContactBase, JSONObject jsonObject) throws JSONException
    {
        FontContactVersion version = new FontContactVersion(fontContactBase);
        version.setVersion(jsonObject.optString("app_version"));
        version.setDownUrl(jsonObject.optString("app_download"));
        version.setInfo(jsonObject.optString("??????"));
        return version;
    }

    /**
     * Has its own try, so a missing or malformed "lists" never reaches parseInfomation's catch.
     * Fonts parsed before the failure are kept, and a search with no "lists" returns an empty font
     * list.
     */
    private static FontContactBase parseFout(FontContactBase fontContactBase, JSONObject jsonObject) {
        SearchFindFont result = new SearchFindFont(fontContactBase);
        ArrayList<FontInfo> fonts = new ArrayList<>();
        JSONArray lists = null;
        int length = 0;
        try {
            lists = jsonObject.getJSONArray("lists");
            length = lists.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = lists.getJSONObject(i);
                FontInfo font = new FontInfo();
                font.setFontid(object.optString("fontid"));
                font.setImage(object.optString("image"));
                fonts.add(font);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.setLists(fonts);
        return result;
    }

    /**
     * Every field is taken as a string with optString, so missing keys give empty values and this
     * parser never throws.
     */
    private static FontContactBase parseFoutUpdeteType(FontContactBase fontContactBase, JSONObject jsonObject) {
        FontGetUpdeteType updateType = new FontGetUpdeteType(fontContactBase);
        updateType.setData_md5(jsonObject.optString("data_md5"));
        updateType.setData_url(jsonObject.optString("data_url"));
        updateType.setData_version(jsonObject.optString("data_version"));
        updateType.setData_expire(jsonObject.optString("data_expire"));
        updateType.setTag_expire(jsonObject.optString("tag_expire"));
        return updateType;
    }

    /**
     * Banners are optional, since their own catch keeps whatever was read. "fonts" is required:
     * its getJSONArray throws outside any local try, and the caller then gets the plain base. The
     * collected ids are optional, as in parseInit.
     */
    private static FontContactBase parseHome(FontContactBase fontContactBase, JSONObject jsonObject) throws JSONException {
        FontContactHome home = new FontContactHome(fontContactBase);
        ArrayList<TypefaceBanner> typefaceBanners = new ArrayList<>();
        JSONArray lists = null;
        try {
            int length = 0;
            lists = jsonObject.getJSONArray("banner");
            length = lists.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = lists.getJSONObject(i);
                TypefaceBanner banner = new TypefaceBanner();
                banner.setName(object.optString("act_name"));
                banner.setImageUrl(object.optString("img"));
                banner.setWebUrl(object.optString("url"));
                typefaceBanners.add(banner);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        home.setBanners(typefaceBanners);
        JSONArray typefaces = jsonObject.getJSONArray("fonts");
        ArrayList<TypefaceObject> typefaceObjects = new ArrayList<>();
        int length = typefaces.length();
        for(int i = 0; i < length; i++)
        {
            TypefaceObject t = new TypefaceObject();
            JSONObject object = typefaces.getJSONObject(i);
            // Home fonts use the "img" and "designer" keys. The init list uses "image" and has no
            // designer.
            t.setId(object.optString("fontid"));
            t.setAuthor(object.optString("designer"));
            t.setName(object.optString("fontname"));
            t.setImageUrl(object.optString("img"));
            typefaceObjects.add(t);
        }
        home.setTypefaces(typefaceObjects);

        ArrayList<TypefaceObject> mylike_list = new ArrayList<>();
        try {
            JSONArray array = jsonObject.getJSONArray("mylike_list");
            int length2 = array.length();
            for (int i = 0; i < length2; i++) {
                mylike_list.add(new TypefaceObject(String.valueOf(array.get(i))));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        home.setCollects(mylike_list);
        return home;
    }

}
