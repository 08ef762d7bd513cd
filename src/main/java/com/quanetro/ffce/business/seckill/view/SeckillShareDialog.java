/*
 * Builds a bottom action sheet that shares a web page to WeChat, either to a single chat or to the
 * moments feed, through the WeChat SDK. The constructor reads the display and registers the SDK
 * client. build() then inflates the sheet and creates the Dialog, and it must run before
 * setCancelable, setCanceledOnTouchOutside or setShareContent, because all three use that dialog.
 * setShareContent stores two sets of title, link and description and shows the sheet; each share
 * option sends one of the two sets.
 */
package com.quanetro.ffce.business.seckill.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.share.BitmapUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SeckillShareDialog {
    private Context context;

    private Display display;
    private Dialog dialog;
    private boolean cancelable = false;

    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private LinearLayout weixinLayout;
    private LinearLayout friendLayout;
    private TextView titleView;
    private TextView cancelView;

    private IWXAPI wxApi;

    private String title = "";
    private String webpageUrl = "";
    private String description = "";

    private String shareTitle = "";
    private String shareUrl = "";
    private String shareDescription = "";


    public SeckillShareDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        // The client is created and registered once per instance, before any sendReq call in
        // sendWebpage can use it.
        wxApi = WXAPIFactory.createWXAPI(MyApplication.getAppContext(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @SuppressWarnings("deprecation")
    public SeckillShareDialog build() {

        View view = LayoutInflater.from(context).inflate( R.layout.seckill_dialog_actionsheet_share, null);
        // 获取自定义Dialog布局中的控件
        view.setMinimumWidth(display.getWidth());
        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);

        weixinLayout = (LinearLayout) view.findViewById(R.id.ll_share_weixin);
        // The weixin entry sends the title, webpageUrl and description fields; the friend entry
        // below sends the share-prefixed fields.
        weixinLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendWebpage(false);
            }
        });

        friendLayout = (LinearLayout) view.findViewById(R.id.ll_share_friend);
        friendLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendWebpage(true);
            }
        });


        titleView = (TextView) view.findViewById(R.id.txt_title);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context,
                R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 设置相关位置
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero offsets, together with the view's minimum width set to the
        // display width, places the sheet flush along the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标

        dialogWindow.setAttributes(lp);

        return this;
    }

    public SeckillShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SeckillShareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * The first three values go to a single chat and the share-prefixed three go to the feed. The
     * dialog is shown only here, so the content is already set before either option can be tapped.
     */
    public void setShareContent(String title, String description, String webpageUrl,
                                String shareTitle, String shareUrl, String shareDescription) {
        this.description = description;
        this.title = title;
        this.webpageUrl = webpageUrl;

        this.shareDescription = shareDescription;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;

        dialog.show();
    }

    /**
     * Fills the message from the field set chosen by toFriend; the thumbnail is the app logo
     * encoded as PNG through BitmapUtils.
     */
    private void sendWebpage(boolean toFriend) {
        WXWebpageObject webPage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.thumbData = BitmapUtils.toPngBytes(BitmapFactory.decodeResource(
                MyApplication.getAppContext().getResources(), R.mipmap.icon_logo), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        if (toFriend) {
            webPage.webpageUrl = shareUrl;

            msg.title = shareTitle;
            msg.description = shareDescription;

            req.scene = 1; // 分享到朋友圈
        } else {
            webPage.webpageUrl = webpageUrl;

            msg.title = title;
            msg.description = description;
            req.scene = 0; // 分享给好友
        }

        wxApi.sendReq(req);
    }

    /**
     * Tags each request with the type followed by the current milliseconds, or only the
     * milliseconds when type is null; for example, "webpage" and 1234 give "webpage1234".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
