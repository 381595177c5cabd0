/*
 * Holds the fixed strings and numbers that the network, storage, preference, broadcast and
 * analytics code share, plus helpers that turn external-storage paths into Files. Every endpoint
 * is BASE_URL plus a "Controller/action" suffix, joined once when the class is initialised. So the
 * system property must be set before anything first touches Constants, and a later change has no
 * effect. DATAS_ADDRESS is also fixed at class load, while the path methods read the external
 * storage directory on each call, and the two File helpers create their folder as well.
 */
package com.galvovex.typefacescan.Tools;

import android.os.Environment;

import java.io.File;

/**
 * Server addresses, request and reply keys, request tags, preference keys, paths, broadcast
 * actions and analytics event ids.
 */
public class Constants {

    /**
     * The server's base address is a setting: the system property {@code typefacescan.base_url}
     * when it is given (a run on this machine points it at the stand-in server), else the app's
     * own host.
     */
    public static final String BASE_URL = System.getProperty("typefacescan.base_url", "https://app.fontvendor.example/api.php/");

    /**
     * The suffixes have no leading '/', so the base, whether the default or the property, has to
     * end with '/'. Without it, the base's last segment and the controller name run together into
     * one path segment.
     */
    public static final String INIT_URL = BASE_URL + "Index/init";
    public static final String HOME_URL = BASE_URL + "Index/home";
    public static final String LOGIN_URL = BASE_URL + "User/login";
    public static final String REGISTER_URL = BASE_URL + "User/register";
    public static final String SMSCODE_URL = BASE_URL + "User/smscode";
    public static final String IMAGE_GETBACK_CODE_URL = BASE_URL + "User/getbackcode";
    public static final String IMAGE_GETBACK_PW_URL = BASE_URL + "User/getbackpassword";
    public static final String IMAGE_CODE_URL = BASE_URL + "User/imagecode";
    public static final String THRID_LOGIN_URL = BASE_URL + "User/otherlogin";
    public static final String TOKEN_LOGIN_URL = BASE_URL + "User/tokenlogin";
    /**
     * Only this one collect endpoint is defined here, while three collect request tags (113 to
     * 115) are defined further down.
     */
    public static final String COLLECT_URL = BASE_URL + "User/collect";
    public static final String FONT_URL = BASE_URL + "Font/detail";
    public static final String CUSTOM_URL = BASE_URL + "Font/custom";
    public static final String CUSTOM_TTF_URL = BASE_URL + "Font/customttf";
    public static final String SEARCH_URL = BASE_URL + "Font/search";
    public static final String FEEDBACK_URL = BASE_URL + "Index/feedback";
    public static final String LAUNCH_URL = BASE_URL + "Index/launch";
    public static final String CHECK_URL = BASE_URL + "Index/version";
    public static final String BASE_PRIVACY_POLICY_URL = BASE_URL + "Index/privacy";
    public static final String DB_UPDETE = BASE_URL + "Data/update";
    public static final String BASE_IMAGE_URL = BASE_URL + "Scan/scan";
    public static final String UPLOAD_IMAGE_URL = BASE_URL + "Scan/upload";
    /** A query string is appended to it, so it holds no '?'. */
    public static final String BASE_IMAGE_UPLOAD_IDENTIFY = BASE_URL + "Scan/identify";
    /** The page a share links to. */
    public static final String SHEAR_URL = BASE_URL + "Index/share";

    // request and reply keys
    public static final String JSON_TAG = "tag";
    /**
     * These key names are the field names on the wire. Renaming a constant changes nothing outside
     * the code, but editing a quoted value changes what is sent or looked up in a reply.
     */
    public static final String JSON_ERROR = "error";
    public static final String JSON_MESSAGE = "message";
    public static final String JSON_SECRET = "secret";
    /** Salt of the request signature (ConnectSecret). */
    public static final String JSON_SECRET_KEY = "typefacescan_sign";
    public static final String JSON_PAGENAME = "package_name";
    public static final String JSON_APPLATION_VERSION = "app_version";
    public static final String JSON_API_VERSION = "api_version";
    public static final String JSON_UA = "ua";
    public static final String JSON_OS = "os";
    public static final String JSON_IMEI = "imei";
    public static final String JSON_IMSI = "imsi";
    public static final String JSON_ICCID = "iccid";
    public static final String JSON_MACID = "mac";
    public static final String JSON_TOKEN = "token";
    public static final String JSON_FONT = "font";
    public static final String JSON_IMAGENAME = "img_name";
    public static final String JSON_UNICODE = "unicode";
    public static final String JSON_WORD = "word";
    public static final String JSON_PHONE = "phone";
    /**
     * Several constants go out under a key that differs from their name: here "code", and below
     * "content" for the feedback text. Go by the quoted value when matching server fields.
     */
    public static final String JSON_SMSCODE = "code";
    public static final String JSON_PASSWORD = "password";
    public static final String JSON_USERNAME = "username";
    public static final String JSON_LOGIN_TYPE = "login_type";
    public static final String JSON_OPENID = "openid";
    public static final String JSON_NACKNAME = "nick_name";
    public static final String JSON_UNIONID = "unionid";
    public static final String JSON_ACCESSTOKEN = "access_token";
    public static final String JSON_FONTID = "fontid";
    public static final String JSON_FONTSTR = "fontstr";
    public static final String JSON_FEEDBACK_STR = "content";
    public static final String JSON_STR = "str";
    public static final String JSON_IDS = "ids";

    /**
     * Values of the login_type field, one for each third-party sign-in.
     */
    public static final String LOGIN_TYPE_QQ = "qq";
    public static final String LOGIN_TYPE_WX = "wx";

    // request tags: the server echoes the tag of the request it answers
    public static final int JSON_TAG_INIT = 101;
    /**
     * Tags form one series counting up from 101. A new request kind needs a number that no other
     * tag here uses, because the echoed tag is what identifies the reply.
     */
    public static final int JSON_TAG_HOME = 102;
    public static final int JSON_TAG_SCANIMAGE = 103;
    public static final int JSON_TAG_UPLOADIMAGE = 104;
    public static final int JSON_TAG_LOGIN = 105;
    public static final int JSON_TAG_REGISTER = 106;
    public static final int JSON_TAG_SMSCODE = 107;
    public static final int JSON_TAG_GETBACK_SMSCODE = 108;
    public static final int JSON_TAG_CHANGEPW = 109;
    public static final int JSON_TAG_IMAGECODE = 110;
    public static final int JSON_TAG_OTHER_LOGIN = 111;
    public static final int JSON_TAG_TOKEN_LOGIN = 112;
    public static final int JSON_TAG_ADD_COLLECT = 113;
    public static final int JSON_TAG_DELETE_COLLECT = 114;
    public static final int JSON_TAG_USER_COLLECTS = 115;
    public static final int JSON_TAG_TYPEFACE = 116;
    public static final int JSON_TAG_CUSTOMIMAGE = 117;
    public static final int JSON_TAG_CUSTOM_TTF = 118;
    public static final int JSON_TAG_FEEDBACK = 119;
    public static final int JSON_TAG_LAUNCH_IMAGE = 120;
    public static final int JSON_TAG_CHECK_VERSION = 121;
    public static final int JSON_TAG_SEAECH = 122;
    public static final int JSON_TAG_GET_PRIVACY_POLICY = 123;
    public static final int JSON_TAG_GET_PRIVACY_POLICY_UPLOAD = 124;
    public static final int JSON_TAG_LOGOUT_UPLOAD = 125;
    public static final int JSON_TAG_UPLOAD_IDENTIFY = 126;
    public static final int JSON_TAG_SCAN_IDENTIFY_RESULT = 127;
    /**
     * The series skips 128 and 129, and every value here is still distinct.
     */
    public static final int JSON_TAG_GET_STYLE_LIST = 130;
    public static final int JSON_TAG_GET_UPDETE_VERSION = 131;
    public static final int JSON_TAG_GET_UPDETE_LIST = 132;

    // preferences
    public static final String SHAREDPREFERENCES_NAME = "typefacescan";
    /**
     * These are keys inside the preference file named by SHAREDPREFERENCES_NAME. Changing a quoted
     * value leaves anything saved under the old key unread. Some stored keys differ from their
     * constant names: SHAREDPREFERENCES_DATA_STYLE_UPlIST stores under "tag_version" and
     * SHAREDPREFERENCES_DATA_UP_TAG under "data_expire".
     */
    public static final String SHAREDPREFERENCES_TOKEN = "token";
    public static final String SHAREDPREFERENCES_FIRST = "first";
    public static final String SHAREDPREFERENCES_DATAS = "datas";
    public static final String SHAREDPREFERENCES_DATA_VERSION = "data_version";
    public static final String SHAREDPREFERENCES_DATA_STYLE_UPlIST = "tag_version";
    public static final String SHAREDPREFERENCES_DATA_UP_TAG = "data_expire";
    public static final String SHAREDPREFERENCES_DATA_MD5 = "data_md5";
    public static final String SHAREDPREFERENCES_DATA_URL = "data_url";
    public static final String SHAREDPREFERENCES_IMAGE = "launch_image";
    public static final String SHAREDPREFERENCES_AGREEMENT = "agreement_url";
    public static final String SHAREDPREFERENCES_DATA_PPOLICY = "privacy_policy";
    public static final String SHAREDPREFERENCES_DATA_PPOLICY_IS_AGREE = "privacy_policy_is_agree";
    public static final String SHAREDPREFERENCES_DATA_CAMERA_IS_AGREE = "camera_is_agree";

    // local broadcasts
    public static final String USER_UPDATA_BROADCAST = "com.galvovex.typefacescan.USER_UPDATA";
    /**
     * An intent filter matches an action string exactly, so senders and receivers must both use
     * these constants rather than hand-typed copies.
     */
    public static final String COLLECT_UPDATA_BROADCAST = "com.galvovex.typefacescan.COLLECT_UPDATA";

    // paths
    /** Where the font data package is unpacked; fonts.sqlite lies here. */
    public static final String DATAS_ADDRESS = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data/com.galvovex.typefacescan/common/";
    /** Legacy download folders, relative to external storage. */
    public static final String DOWN_PATH = "/Android/data/com.galvovex.typefacescan/files/fonts/";
    /**
     * Relative to the external storage root. getAPKpath puts the root in front, and unlike the
     * File helpers it creates no folder.
     */
    public static final String APK_PATH = "/Download/founderzj/";

    /**
     * The same folder as DOWN_PATH, written without the trailing '/'. It is created if it does not
     * exist yet.
     */
    public static File getFontDownloadDir() {
        return dir("/Android/data/com.galvovex.typefacescan/files/fonts");
    }

    /**
     * An images folder beside the fonts folder, created on the first call if it is absent.
     */
    public static File getImageDir() {
        return dir("/Android/data/com.galvovex.typefacescan/files/images");
    }

    /** The folder downloaded APKs go to, ending with '/'. */
    public static String getAPKpath() {
        // Example: with a root of /storage/emulated/0, the result is
        // /storage/emulated/0/Download/founderzj/.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + APK_PATH;
    }

    /**
     * new File(parent, child) treats a child that starts with '/' as relative, so the leading
     * slash still resolves under the storage root.
     */
    private static File dir(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        // The result of mkdirs is not checked, and the File is returned even if the folder could
        // not be made. A later write can therefore still find the folder missing.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    // analytics event ids
    public static final String ANALYTICS_HOME_TAB = "home_tab";
    /**
     * Each string is itself the event id, so renaming a constant changes nothing that is sent,
     * while editing a value sends a different id.
     */
    public static final String ANALYTICS_HOME_FONTCARD = "home_fontcard";
    public static final String ANALYTICS_HOME_SCAN = "home_scan";
    public static final String ANALYTICS_HOME_PERSON = "home_person";
    public static final String ANALYTICS_HOME_BANNER = "home_banner";
    public static final String ANALYTICS_HOME_WORD = "home_word";
    /**
     * The style group has a base id, an _all id and seven suffixed ids. The jianfan group has a
     * base id, _all, _j and _f.
     */
    public static final String ANALYTICS_FONTCARD_STYLE = "fontcard_style";
    public static final String ANALYTICS_FONTCARD_STYLE_ALL = "fontcard_style_all";
    public static final String ANALYTICS_FONTCARD_STYLE_HT = "fontcard_style_ht";
    public static final String ANALYTICS_FONTCARD_STYLE_ST = "fontcard_style_st";
    public static final String ANALYTICS_FONTCARD_STYLE_FS = "fontcard_style_fs";
    public static final String ANALYTICS_FONTCARD_STYLE_KT = "fontcard_style_kt";
    public static final String ANALYTICS_FONTCARD_STYLE_LS = "fontcard_style_ls";
    public static final String ANALYTICS_FONTCARD_STYLE_SF = "fontcard_style_sf";
    public static final String ANALYTICS_FONTCARD_STYLE_CY = "fontcard_style_cy";
    public static final String ANALYTICS_FONTCARD_JIANFAN = "fontcard_jianfan";
    public static final String ANALYTICS_FONTCARD_JIANFAN_ALL = "fontcard_jianfan_all";
    public static final String ANALYTICS_FONTCARD_JIANFAN_J = "fontcard_jianfan_j";
    public static final String ANALYTICS_FONTCARD_JIANFAN_F = "fontcard_jianfan_f";
    public static final String ANALYTICS_FONTCARD_LIST_LIKE = "fontcard_list_like";
    public static final String ANALYTICS_FONTCARD_LIST_UNLIKE = "fontcard_list_unlike";
    public static final String ANALYTICS_FONTCARD_PREVIEW = "fontcard_preview";
    public static final String ANALYTICS_FONTCARD_SCROLL = "fontcard_scroll";
    public static final String ANALYTICS_FONTCARD_SEARCH = "fontcard_search";
    /**
     * This id is separate from fontcard_search above. The two strings differ by one letter, and
     * nothing here merges them.
     */
    public static final String ANALYTICS_FONTCARD_SEATCH = "fontcard_seatch";
    public static final String ANALYTICS_FONTCARD_SILID_COMMIT = "fontcard_silid_commit";
    public static final String ANALYTICS_FONTCARD_SILID_RESET = "fontcard_silid_reset";
    public static final String ANALYTICS_FONTCARD_BACK = "fontcard_back";
    public static final String ANALYTICS_DETAILS_BACK = "details_back";
    public static final String ANALYTICS_DETAILS_CUSTOM = "details_custom";
    public static final String ANALYTICS_DETAILS_LIKE = "details_like";
    public static final String ANALYTICS_DETAILS_UNLIKE = "details_unlike";
    public static final String ANALYTICS_PERSON_LOGIN = "person_login";
    public static final String ANALYTICS_PERSON_COLLECT = "person_collect";
    public static final String ANALYTICS_PERSON_FEEDBACK = "person_feedback";
    public static final String ANALYTICS_PERSON_GRADE = "person_grade";
    public static final String ANALYTICS_PERSON_CLEAN = "person_clean";
    public static final String ANALYTICS_PERSON_ABOUTUS = "person_aboutus";
    public static final String ANALYTICS_PERSON_EXIT = "person_exit";
    public static final String ANALYTICS_SCAN_PHOTO = "scan_photo";
    public static final String ANALYTICS_SCAN_ALBUM = "scan_album";
    public static final String ANALYTICS_SCAN_COMMIT = "scan_commit";
    public static final String ANALYTICS_SCAN_BACK = "scan_back";
    public static final String ANALYTICS_SCAN_CHANGE = "scan_change";
    public static final String ANALYTICS_SCAN_LIST_LIKE = "scan_list_like";
    public static final String ANALYTICS_SCAN_LIST_UNLIKE = "scan_list_unlike";
    public static final String ANALYTICS_SIGNIN_REGISTER = "signin_register";
    public static final String ANALYTICS_SIGNIN_FORGET = "signin_forget";
    public static final String ANALYTICS_SIGNIN_QQ = "signin_qq";
    public static final String ANALYTICS_SIGNIN_WX = "signin_wx";
    public static final String ANALYTICS_ABOUTUS = "aboutus";
}
