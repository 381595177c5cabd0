/*
 * Gson fills the public field directly; it stays null when absent.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

/**
 * 识别图片上传的回复（Gson 按字段名读取）：identity_url 是轮询识别结果的地址。
 */
public class FontContactUploadIdentify extends FontContactBase {
    public String identity_url;
}
