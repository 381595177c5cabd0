/*
 * Shows a bottom-anchored, full-width share sheet and sends a web link to the platform the user
 * taps through the Umeng ShareAction API. getInstance keeps one dialog in static fields and builds
 * a new one whenever another activity asks for it. createDialog sets up the window and then wires
 * every button to ShareOnClick. The click handler maps button ids to platforms, and the
 * shareListener callbacks report each outcome with a toast and close the dialog. Both nested
 * classes read the static dialog and activity, so they act on whichever dialog was built last.
 */
package com.galvovex.typefacescan.ViewCenter.CustomView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.Constants;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class JackShareView extends Dialog {
    /**
     * Cached dialog and the activity it was built for, both set during createDialog.
     */
    private static JackShareView shareDialog;
    private static Activity mActivity;

    public static JackShareView getInstance(Activity context) {
        // Rebuilds when nothing is cached or a different activity is passed, so the dialog stays
        // bound to the activity it was created with. A repeat call from the same activity gets the
        // same instance back.
        if (shareDialog == null || mActivity != context) {
            shareDialog = createDialog(context);
        }
        return shareDialog;
    }

    private JackShareView(Activity context) {
        super(context);
    }

    public JackShareView(Activity context, int themeResId) {
        super(context, themeResId);
    }

    protected JackShareView(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private static JackShareView createDialog(Activity activity) {
        mActivity = activity;
        // 自定义样式dialog
        shareDialog = new JackShareView(activity, R.style.CustomShareDialog);
        // 点击外部dialog消失
        shareDialog.setCanceledOnTouchOutside(true);
        // dialog返回键监听取消
        shareDialog.setCancelable(true);
        // The content view must be set before initView runs, because findViewById looks up the
        // buttons in this layout.
        shareDialog.setContentView(R.layout.jack_share);
        // The gravity written here goes on the same attributes object that setAttributes applies
        // below, so it takes effect with the width and height.
        shareDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        Window window = shareDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        initView();
        return shareDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private static void initView(){
        addClickListener(new int[]{R.id.share_wx, R.id.share_friend, R.id.share_qq, R.id.share_zone, R.id.share_sina, R.id.share_cancle});
    }

    /**
     * Relies on shareDialog already holding the layout, and each id needs a matching view in it.
     * Every button gets its own ShareOnClick, which decides what to do from the clicked view's id.
     */
    public static void addClickListener(int[] ViewIds) {
        for (int id : ViewIds) {
            shareDialog.findViewById(id).setOnClickListener(new ShareOnClick());
        }
    }


    static class ShareOnClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Stays null for the cancel button or any unknown id, so the method returns without
            // sharing. The cancel button also dismisses the dialog before that return.
            SHARE_MEDIA platform = null;
            if(v.getId()==R.id.share_wx){
                platform = SHARE_MEDIA.WEIXIN;
            } else if(v.getId()==R.id.share_friend){
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            }else if(v.getId()==R.id.share_qq){
                platform = SHARE_MEDIA.QQ;
            }else if(v.getId()==R.id.share_zone){
                platform = SHARE_MEDIA.QZONE;
            }else if(v.getId()==R.id.share_sina){
                platform = SHARE_MEDIA.SINA;
            }else if(v.getId()==R.id.share_cancle){
                shareDialog.dismiss();
            }
            if(platform==null){
                return;
            }
            UMImage image = new UMImage(mActivity, R.mipmap.share_icon);
            image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
            UMImage thumb =  new UMImage(mActivity, R.mipmap.share_icon);
            thumb.compressStyle = UMImage.CompressStyle.SCALE;
            image.setThumb(thumb);
            image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

            // Only this web link is shared, with a fixed title and description and the scaled
            // thumb as its preview image.
            UMWeb web = new UMWeb(Constants.SHEAR_URL);
            web.setTitle("方正字库");//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription("设计大咖都在使用的APP");//描述

            new ShareAction(mActivity).setPlatform(platform)
                    .withMedia(web)
                    .setCallback(new shareListener())
                    .share();
        }
    }

    static class shareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        /**
         * Success, failure and cancel each show a toast and then close the dialog, while onStart
         * does nothing.
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            JackToastTools.createToastTools().ToastShow(mActivity, "分享成功");
            shareDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // An error whose message contains this code shows a client tip chosen only for the
            // WeChat and QQ platforms. Any other error shows a generic failure toast, and the
            // dialog is dismissed either way.
            if(throwable.getMessage() != null && throwable.getMessage().contains("2008")){
                String tips = null;
                if(share_media==SHARE_MEDIA.WEIXIN||share_media==SHARE_MEDIA.WEIXIN_CIRCLE){
                    tips = "请安装微信客户端";
                }else if((share_media==SHARE_MEDIA.QQ||share_media==SHARE_MEDIA.QZONE)){
                    tips = "请安装QQ客户端";
                }
                JackToastTools.createToastTools().ToastShow(mActivity, tips);
            }else {
                JackToastTools.createToastTools().ToastShow(mActivity, "分享失败");
            }
            shareDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            JackToastTools.createToastTools().ToastShow(mActivity, "分享取消");
            shareDialog.dismiss();
        }
    }
}
