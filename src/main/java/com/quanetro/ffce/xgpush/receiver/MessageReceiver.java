/*
 * Handles callbacks from the Tencent XG push library. When a notification is shown, it stores the
 * notification as a row through NotificationDao and broadcasts an update intent. It then reads the
 * "type" field of the custom JSON, switches a MessageSettings flag and notifies the
 * PushEventDispatcher listeners. When a notification is clicked, its custom JSON goes to a
 * PushRouter that is built lazily. A successful registration passes the token to StubHooks.
 */
package com.quanetro.ffce.xgpush.receiver;

import android.content.Context;
import android.content.Intent;

import com.quanetro.ffce.common.MessageSettings;
import com.quanetro.ffce.util.StubHooks;
import com.quanetro.ffce.xgpush.db.NotificationDao;
import com.quanetro.ffce.xgpush.db.NotificationEntry;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
	
	/**
	 * Built once per receiver instance. Every shown notification sends this same action, so
	 * receivers registered for it learn that a row was added.
	 */
	private Intent updateIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
	
	/**
	 * Created on the first click that carries custom content, then reused for later clicks on this
	 * receiver instance.
	 */
	private PushRouter pushStore;

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult result) {
		// Nothing is stored or broadcast when either argument is null.
		if (context == null || result == null) {
			return;
		}
		
		NotificationEntry entry = new NotificationEntry();
		entry.setMsgId(result.getMsgId());
		// The notification title is saved in the position column.
		entry.setPosition(result.getTitle());
		entry.setContent(result.getContent());
		entry.setNotificationActionType(result.getNotificationActionType());
		entry.setActivity(result.getActivity());
		// Uses the device's default time zone and locale and yields a 19-character "yyyy-MM-dd
		// HH:mm:ss" string.
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		String updateTime = dfs.format(calendar.getTime());
		entry.setUpdateTime(updateTime);
		// The insert finishes before the broadcast is sent, so a receiver that reloads on that
		// intent can already read the new row.
		NotificationDao.getInstance(context).insert(entry);
		context.sendBroadcast(updateIntent);
		
		// /handle custom content
		handleCustomContent(result.getCustomContent());
		
	}

	/**
	 * Null or empty input returns at once. A "type" of "system" sets the system flag and notifies
	 * action 0, "activity" sets the activity flag and notifies action 1, and any other type does
	 * nothing. Malformed JSON is caught and only printed.
	 */
	private void handleCustomContent(String customContentString){
		if(customContentString == null || customContentString.length() == 0){
			return;
		}

		try {
			JSONObject object = new JSONObject(customContentString);
			// isNull is true both when "type" is absent and when it holds JSON null, so both cases
			// stop here.
			if(object.isNull("type")){
				return;
			}
			String operateType = object.getString("type");
			if("system".equals(operateType)){
				MessageSettings.setSystemMsgOn(true);
				PushEventDispatcher.getInstance().notifyListeners(0);
			}else if("activity".equals(operateType)){
				MessageSettings.setActivityMsgOn(true);
				PushEventDispatcher.getInstance().notifyListeners(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// /反注册回调
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode != XGPushBaseReceiver.SUCCESS) {
			text = "反注册失败" + errorCode;
		}
	}

	// /设置标签回调
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}

	}

	// /删除标签回调
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}

	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see
	 * com.tencent.android.tpush.XGPushBaseReceiver#onNotifactionClickedResult(
	 * android .content.Context,
	 * com.tencent.android.tpush.XGPushClickedResult)
	 */
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Only the clicked and deleted action types set the text. Any other type leaves it empty.
		if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
			// 通知在通知栏被点击
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
			// 通知被清除
			text = "通知被清除 :" + message;
		}

		// 获取自定义key-value
		String customContentString = message.getCustomContent();
		if (customContentString != null && customContentString.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContentString);
				
				if(!obj.isNull("type")){
					String operateType = obj.getString("type");
				}
				// Needs the Context of this callback, so it is built here rather than in a
				// constructor.
				if (pushStore == null) {
					pushStore = new PushRouter(context);
				}
				if (pushStore != null) {
					// The raw JSON string is passed on, not the parsed object. When parsing throws
					// JSONException, this dispatch is skipped without any log.
					pushStore.dispatch(customContentString);
				}
			} catch (JSONException e) {
			}
		}

		// Runs whether or not custom content was present. The text is empty when the action type
		// matched neither case.
		StubHooks.reset(text);
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see
	 * com.tencent.android.tpush.XGPushBaseReceiver#onRegisterResult(android.
	 * content.Context, int,
	 * com.tencent.android.tpush.XGPushRegisterResult)
	 */
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Only a successful registration passes its token on.
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = message + "注册成功";
			StubHooks.reset("push token -- "+message.getToken());
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}

	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see
	 * com.tencent.android.tpush.XGPushBaseReceiver#onTextMessage(android.content
	 * .Context, com.tencent.android.tpush.XGPushTextMessage)
	 */
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContentString = message.getCustomContent();
		// The custom content is parsed only to read an optional "key" field. Parse errors are
		// printed and not rethrown.
		if (customContentString != null && customContentString.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContentString);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
	}

}
