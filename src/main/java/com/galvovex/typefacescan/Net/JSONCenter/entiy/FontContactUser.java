/*
 * Holds a signed-in user's reply data: token, ids, contact details and the list of collected
 * fonts. The constructor copies tag, message and error code from a parsed base, and the other
 * fields are filled through setters.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;

import java.util.ArrayList;

/**
 * 登录用户：凭证、账号信息与收藏的字体。
 */
public class FontContactUser extends FontContactBase {
    private String token;
    private String uid;
    private String uname;
    private String nickName;
    private String telephone;
    private String email;
    private ArrayList<TypefaceObject> collects;

    public FontContactUser(FontContactBase base) {
        setTag(base.getTag());
        setMessage(base.getMessage());
        setErrorCode(base.getErrorCode());
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * nickName and telephone are read only by toString; email is never read in this class.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ArrayList<TypefaceObject> getCollects() {
        return collects;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getCollects.
     */
    public void setCollects(ArrayList<TypefaceObject> collects) {
        this.collects = collects;
    }

    @Override
    public String toString() {
        // Leaves out token and email; collects prints through each element's own toString.
        return "FontContactUser{uid='" + uid + "', uname='" + uname + "', nickName='" + nickName
                + "', telephone='" + telephone + "', collects=" + collects + "}";
    }
}
