/*
 * Receives the result that the WeChat SDK delivers to this activity and turns it into app
 * behaviour. onCreate builds an API object, registers the app id and hands the launching intent to
 * the SDK with this activity as the handler, so the SDK answers through onReq or onResp. onResp
 * forwards an auth code to the WeChatLoginHelper singleton or shows a share toast, and finishes
 * the activity for each handled outcome.
 */
package com.quanetro.ffce.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.login.WeChatLoginHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Passing the launching intent is what produces the onReq or onResp callback on this
        // handler.
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// Response type 1 is read as an auth result and cast to SendAuth.Resp, and type 2 as a
			// share result. Any other type reaches the empty default, and the activity is not
			// finished.
			switch (resp.getType()) {
			    case 1:
			        String code = ((SendAuth.Resp) resp).code;
			        // A loginType of 2 sends the code to the bind flow. Any other value, for
			        // example 1, passes it to onWeChatCodeReceived as a login.
			        if(WeChatLoginHelper.getInstance().loginType == 2) {
			            WeChatLoginHelper.getInstance().notifyBindSuccess(code);
			            finish();
			        }else{
			            WeChatLoginHelper.getInstance().onWeChatCodeReceived(code);
			            finish();
			        }
			        break;
			    case 2:
			        Toast.makeText(this, MyApplication.getInstance().getResources().getString(R.string.string_share_success), Toast.LENGTH_SHORT).show();
			        finish();
			        break;
			    default:
			}
			
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = MyApplication.getInstance().getResources().getString(R.string.string_share_error);
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			finish();
			break;
		// Any other error code shows nothing and leaves the activity open.
		default:
			break;
		}

	}
}
