/*
 * Builds the JSON request bodies for the server, one static factory per action. The factories
 * start from createJsonObject, which fills in app, device and token fields from the static
 * FontSDKSetting values, then add a tag naming the action plus that action's own parameters.
 * Logging goes through toLogString, so the token never reaches FontLog while the returned object
 * keeps it. Three update builders nest the common object, encrypted by builder, inside an outer
 * object holding only the tag. A JSONException makes a factory return null instead of throwing, so
 * callers must check the result.
 */
package com.galvovex.typefacescan.Net.JSONCenter;

import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.aesEncrypt.AesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：JSON数据打包
 */
public class JSONBuidler {
    /**
     * 通用公共部分
     */
    private static JSONObject createJsonObject() throws JSONException {
        // Shared fields for every request, read from static FontSDKSetting values; with Android's
        // org.json, putting a null value removes the key instead of storing null, so an unset
        // setting is simply absent.
        JSONObject info = new JSONObject();
        info.put(Constants.JSON_PAGENAME,FontSDKSetting.APPLATION_PAGENAME);
        info.put(Constants.JSON_APPLATION_VERSION,FontSDKSetting.APPLATION_VERSION);
        info.put(Constants.JSON_API_VERSION,FontSDKSetting.API_VERSION);
        info.put(Constants.JSON_UA,FontSDKSetting.PHONE_UA);
        info.put(Constants.JSON_OS,FontSDKSetting.PHONE_OS);
        info.put(Constants.JSON_IMEI,FontSDKSetting.PHONE_IMEI);
        info.put(Constants.JSON_IMSI,FontSDKSetting.PHONE_IMSI);
        info.put(Constants.JSON_ICCID,FontSDKSetting.PHONE_ICCID);
        info.put(Constants.JSON_MACID,FontSDKSetting.PHONE_MAC);
        // This is the shared token; buildInitInfo and buildLogOutUploadInfo may replace it with a
        // caller-supplied token under the same key.
        info.put(Constants.JSON_TOKEN,FontSDKSetting.TOKEN);
        // The log shows a copy without the token, while the object returned below still carries
        // it.
        String json = toLogString(info);
        FontLog.i(JSONBuidler.class," JsonObject=" + json);
        return info;
    }

    /**
     * 日志输出用，隐去凭证
     */
    private static String toLogString(JSONObject info) throws JSONException {
        // The copy is made by serializing and reparsing, so removing the token changes only the
        // logged text and never the request object; a reparse failure throws JSONException, which
        // the builders turn into a null result.
        JSONObject copy = new JSONObject(info.toString());
        copy.remove(Constants.JSON_TOKEN);
        return copy.toString();
    }

    /**
     * 条款更新上传
     */
    public static JSONObject buildPrivacyPolicyUploadInfo(){
        // Only the common fields plus the action tag; the JSON is logged again here because the
        // earlier log in createJsonObject ran before the tag was added.
        try {
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_GET_PRIVACY_POLICY_UPLOAD);
            String infoString = toLogString(info);
            FontLog.i(JSONBuidler.class,"json=" + infoString);
            return info;
        } catch (JSONException e) {
            // A JSONException, whether from put or from the reparse in toLogString, is printed and
            // the method falls through to return null; the other builders repeat this pattern, so
            // a caller must null-check before sending.
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 条款通用
     */
    public static JSONObject buildPrivacyPolicyInfo(){
        // Differs from buildPrivacyPolicyUploadInfo only in the tag value.
        try {
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_GET_PRIVACY_POLICY);
            String infoString = toLogString(info);
            FontLog.i(JSONBuidler.class,"json=" + infoString);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 登出
     * @param token 凭证
     */
    public static JSONObject buildLogOutUploadInfo(String token){
        try {
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_LOGOUT_UPLOAD);
            // A non-null token replaces the FontSDKSetting token already put by createJsonObject,
            // because put overwrites an existing key; null keeps the shared token.
            if (null != token){
                info.put(Constants.JSON_TOKEN,token);
            }
            String infoString = toLogString(info);
            FontLog.i(JSONBuidler.class,"json=" + infoString);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 登录初始化
     */
    public static JSONObject buildInitInfo(String token){
        try {
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_INIT);
            // Same override rule as buildLogOutUploadInfo: a non-null token wins, and null leaves
            // FontSDKSetting.TOKEN in place.
            if (null != token){
                info.put(Constants.JSON_TOKEN,token);
            }
            String infoString = toLogString(info);
            FontLog.i(JSONBuidler.class,"json=" + infoString);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 分类查字组合
     */
    public static JSONObject buildCustomInfo(String font){
        // From this builder on, nothing is logged after the tag is added; the only log line is
        // createJsonObject's, which shows the common fields without the tag or parameters.
        try {
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_CUSTOMIMAGE);
            // The font string is passed through unchecked; a null font leaves the key out of the
            // request.
            info.put(Constants.JSON_FONT,font);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 识别
     */
    public static JSONObject buildScanInfo(String word,String unicode,String imageName){
        try {
            // None of the three values is validated here, so empty strings are sent as they are
            // and null values drop their keys.
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_SCANIMAGE);
            info.put(Constants.JSON_IMAGENAME,imageName);
            info.put(Constants.JSON_UNICODE,unicode);
            info.put(Constants.JSON_WORD,word);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 上传
     */
    public static JSONObject buildUploadImage(String imageName){
        return null;
    }
    /**
     * 获取短信验证码
     */
    public static JSONObject buildSMSCodeInfo(String phone){
        try {
            // Differs from buildBackSMSCodeInfo only in the tag value; both send the phone under
            // the same key.
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_SMSCODE);
            info.put(Constants.JSON_PHONE,phone);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获短信取验证码
     */
    public static JSONObject buildBackSMSCodeInfo(String phone){
        try {
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_GETBACK_SMSCODE);
            info.put(Constants.JSON_PHONE,phone);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取图片验证码
     */
    public static JSONObject buildImageCodeInfo(){
        // Needs no parameters beyond the common fields and the tag.
        try {
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_IMAGECODE);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 注册
     */
    public static JSONObject buildRegisterInfo(String phone,String smsCode,String password){
        try {
            // Same three fields as buildBackPasswordInfo; only the tag separates registration from
            // password reset.
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_REGISTER);
            info.put(Constants.JSON_PHONE,phone);
            info.put(Constants.JSON_SMSCODE,smsCode);
            info.put(Constants.JSON_PASSWORD,password);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 凭证登录
     */
    public static JSONObject buildTokenLoginInfo(){
        try {
            // Adds no credentials of its own and relies on the token field that createJsonObject
            // put.
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_TOKEN_LOGIN);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 登录
     * @param user 账号
     * @param password 密码
     */
    public static JSONObject buildLoginInfo(String user,String password,String device_token){
        try {
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_LOGIN);
            info.put(Constants.JSON_USERNAME,user);
            info.put(Constants.JSON_PASSWORD,password);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 第三方登录
     * @param login_type 类型
     * @param openId 账号
     * @param nickname 昵称
     * @param unionId 唯一识别码
     * @param accessToken 口令
     */
    public static JSONObject buildThridLoginInfo(String login_type,String openId,String unionId
            ,String nickname ,String accessToken){
        try {
            // The positional order is login_type, openId, unionId, nickname, accessToken, so a
            // call site that swaps unionId and nickname sends each value under the other's key.
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_OTHER_LOGIN);
            info.put(Constants.JSON_LOGIN_TYPE,login_type);
            info.put(Constants.JSON_OPENID,openId);
            info.put(Constants.JSON_NACKNAME,nickname);
            info.put(Constants.JSON_UNIONID,unionId);
            info.put(Constants.JSON_ACCESSTOKEN,accessToken);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 找回密码
     * @param phone 账号
     * @param smsCode 验证码
     * @param password 密码
     */
    public static JSONObject buildBackPasswordInfo(String phone,String smsCode,String password){
        try {
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_CHANGEPW);
            info.put(Constants.JSON_PHONE,phone);
            info.put(Constants.JSON_SMSCODE,smsCode);
            info.put(Constants.JSON_PASSWORD,password);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 检测版本信息
     */
    public static JSONObject buildCheckVersionInfo(){
        try {
            // No parameters beyond the common fields; the app version sent is
            // FontSDKSetting.APPLATION_VERSION from createJsonObject.
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_CHECK_VERSION);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 收藏或者删除收藏
     * @param fontID
     * @param isAdd
     */
    public static JSONObject buildADCollectInfo(String fontID, boolean isAdd){
        try {
            JSONObject info = createJsonObject();
            // isAdd picks the tag: for example ("12", true) sends the add tag and ("12", false)
            // the delete tag, each with fontID "12".
            if(isAdd)
                info.put(Constants.JSON_TAG,Constants.JSON_TAG_ADD_COLLECT);
            else
                info.put(Constants.JSON_TAG,Constants.JSON_TAG_DELETE_COLLECT);
            info.put(Constants.JSON_FONTID,fontID);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 我的收藏
     */
    public static JSONObject buildCollectsInfo(){
        try {
            // Needs no parameters beyond the common fields and the tag.
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_USER_COLLECTS);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 下载字体
     * @param fontID
     */
    public static JSONObject buildTypefaceInfo(String fontID){
        try {
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_TYPEFACE);
            // The fontID key here is the same one used by buildADCollectInfo and
            // buildCustomTTFInfo.
            info.put(Constants.JSON_FONTID,fontID);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取自定义字体的ttf
     * @param str
     */
    public static JSONObject buildCustomTTFInfo(String fontID,String str){
        try {
            // Sends both the font ID and the character string; a null str drops its key, while the
            // font ID is still sent.
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_CUSTOM_TTF);
            info.put(Constants.JSON_FONTID,fontID);
            info.put(Constants.JSON_FONTSTR,str);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 意见反馈
     * @param feedback
     */
    public static JSONObject buildFeedbackInfo(String feedback){
        try {
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_FEEDBACK);
            // The feedback text goes in unchanged; neither length nor emptiness is checked here.
            info.put(Constants.JSON_FEEDBACK_STR,feedback);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取启动图
     */
    public static JSONObject buildLaunchImageInfo(){
        try {
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_LAUNCH_IMAGE);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 首页初始化功能
     */
    public static JSONObject buildHomeInfo(){
        try {
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_HOME);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 搜索功能
     * @param str 关键字
     * @param ids 分类ID
     */
    public static JSONObject buildSearchInfo(String str,String ids){
        try {
            // ids is passed through as one string without parsing, so any joining of several
            // category IDs has to happen in the caller.
            JSONObject info = createJsonObject();
            info.put(Constants.JSON_TAG,Constants.JSON_TAG_SEAECH);
            info.put(Constants.JSON_STR,str);
            info.put(Constants.JSON_IDS,ids);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取字体更新版本
     * @param data_version  数据版本
     * @param tag_version   标签版本
     */
    public static JSONObject buildGetUpdateInfo(String data_version,String tag_version){
        try {
            // The common fields and both versions form an inner object that is never sent as JSON:
            // builder turns it into the founder_data string, so the outer object carries only the
            // tag and that string.
            JSONObject info = createJsonObject();
            info.put("data_version",data_version);
            info.put("tag_version",tag_version);
            JSONObject result = new JSONObject();
            result.put(Constants.JSON_TAG,Constants.JSON_TAG_GET_UPDETE_VERSION);
            result.put("founder_data",builder(info));
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取分类标签
     * @param tag_version   标签版本
     */
    public static JSONObject buildGetSylteInfo(String tag_version){
        try {
            // Same two-layer layout as buildGetUpdateInfo, with only tag_version added to the
            // inner object.
            JSONObject info = createJsonObject();
            info.put("tag_version",tag_version);
            JSONObject result = new JSONObject();
            result.put(Constants.JSON_TAG,Constants.JSON_TAG_GET_STYLE_LIST);
            result.put("founder_data",builder(info));
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取更新字体列表
     * @param data_version   数据版本
     */
    public static JSONObject buildGetUpdeteListInfo(String data_version){
        try {
            // Same two-layer layout as buildGetUpdateInfo, with only data_version added to the
            // inner object.
            JSONObject info = createJsonObject();
            info.put("data_version",data_version);
            JSONObject result = new JSONObject();
            result.put(Constants.JSON_TAG,Constants.JSON_TAG_GET_UPDETE_LIST);
            result.put("founder_data",builder(info));
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * JSON数据打包加密
     * @param info
     */
    private static String builder(JSONObject info) {
        // Serializes the object and passes it to AesUtils.encrypt together with fixed key and IV
        // strings; the string returned becomes the founder_data value.
        return AesUtils.encrypt("TfsUpdateKey2026", info.toString(), "TfsUpdateIv20261");
    }

}
