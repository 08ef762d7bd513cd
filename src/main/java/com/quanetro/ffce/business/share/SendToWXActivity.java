/*
 * Lets the user share text, a fixed picture or a fixed web page through the WeChat SDK. onCreate
 * binds the views, clears the timeline checkbox, wires the three buttons to onClick, and creates
 * and registers the IWXAPI client that every share method uses. Each share wraps one media object
 * in a WXMediaMessage and then in a SendMessageToWX.Req with a time-stamped transaction tag. The
 * checkbox picks the timeline or the session scene. onResp shows the SDK's error string as a
 * toast.
 */
package com.quanetro.ffce.business.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URL;

public class SendToWXActivity extends TranslucentBarsActivity implements View.OnClickListener, IWXAPIEventHandler {

    private EditText textInput;
    private CheckBox timelineCheck;
    private TextView textButton, pictureButton, webPageButton;

    /**
     * Set in onCreate; the share methods rely on it being there, which holds because clicks are
     * handled only after onCreate returns.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();

        timelineCheck.setChecked(false);

        bindClickListeners();

        // createWXAPI builds the client for this app id, and registerApp registers the same id
        // before any share is sent.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_text:
                String text = textInput.getText().toString();
                // Empty input shows a toast asking for text and sends nothing; the break leaves
                // the switch early.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(this, "分享文字为空,请输入文字后分享", Toast.LENGTH_SHORT).show();
                    break;
                }
                shareText(text);
                break;
            case R.id.share_picture:
                sharePicture();
                break;

            case R.id.share_webPage:
                shareWebPage();
                break;
        }
    }

    private void shareText(String text) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The shared text also serves as the message description.
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // A checked box targets the timeline scene; an unchecked one targets a one-to-one session.
        req.scene = timelineCheck.isChecked() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(req);
    }


    private void sharePicture() {
        // The picture is fetched over the network, which Android refuses on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXImageObject imageObject = new WXImageObject();
                    // The image object refers to the picture by address, while the thumbnail below
                    // is downloaded and embedded as bytes.
                    imageObject.imagePath = "http://weixin.qq.com/zh_CN/htmledition/images/weixin/weixin_logo0d1938.png";

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;

                    // Downloads the full picture on this worker thread, scales it to a filtered
                    // 150 by 150 pixel thumbnail, and recycles the original because only the
                    // thumbnail is sent.
                    Bitmap originalBitmap = BitmapFactory.decodeStream(new URL("http://weixin.qq.com/zh_CN/htmledition/images/weixin/weixin_logo0d1938.png").openStream());
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(originalBitmap, 150, 150, true);
                    originalBitmap.recycle();

                    // Passing true makes toPngBytes recycle the thumbnail once it has been
                    // encoded.
                    msg.thumbData = BitmapUtils.toPngBytes(thumbBitmap, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = timelineCheck.isChecked() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

                    wxApi.sendReq(req);
                    // finish is called from the worker thread right after the request is handed to
                    // the SDK, so the activity closes only when a picture share gets this far.
                    SendToWXActivity.this.finish();
                } catch (Exception e) {
                    // Any failure, such as a download error, is only printed; the user sees no
                    // message and the activity stays open.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    private void shareWebPage() {

        // Shares a fixed address, title and description with the app logo as thumbnail; nothing is
        // fetched over the network, so this runs on the main thread.
        WXWebpageObject webPageObject = new WXWebpageObject();
        webPageObject.webpageUrl = "http://www.starmall.example";
        WXMediaMessage msg = new WXMediaMessage(webPageObject);
        msg.title = "星汇商业中心";
        msg.description = "星汇商业中心致力于打造全球商业信息智能共享平台，通过行业资源整合，创造商业共享经济新价值。";

        // Decoded from the app's resources, then recycled by toPngBytes after encoding.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
        msg.thumbData = BitmapUtils.toPngBytes(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = timelineCheck.isChecked() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type; for example, "text" at time 12345
        // gives "text12345", and a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void bindClickListeners() {
        textButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        webPageButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Tells the base activity which layout to inflate; bindViews depends on its ids.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_send_to_wx;
    }

    private void bindViews() {
        textInput = (EditText) findViewById(R.id.input_text);
        timelineCheck = (CheckBox) findViewById(R.id.is_timeline_cb);
        textButton = (TextView) findViewById(R.id.share_text);
        pictureButton = (TextView) findViewById(R.id.share_picture);
        webPageButton = (TextView) findViewById(R.id.share_webPage);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Every code falls through to default, so success and failure alike show the SDK's error
        // string as a long toast.
        String result = baseResp.errStr;

        switch (baseResp.errCode) {
            default:
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                break;
        }

    }
}
