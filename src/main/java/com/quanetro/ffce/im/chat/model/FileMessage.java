/*
 * Wraps a file chat element. One constructor builds an outgoing message from a local path, and
 * showMessage renders the file name as text in the bubble. save fetches the file bytes
 * asynchronously, writes them to the public Downloads directory and reports the outcome with a
 * toast.
 */
package com.quanetro.ffce.im.chat.model;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.im.chat.adapters.ChatAdapter;
import com.quanetro.ffce.im.chat.utils.FileUtil;
import com.tencent.TIMFileElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

public class FileMessage extends Message {


	public FileMessage(TIMMessage message){
		this.message = message;
	}


	/**
	 * 构造一个文件消息
	 * @param filePath 文件路径
	 */
	public FileMessage(String filePath){
		message = new TIMMessage();
			TIMFileElem e = new TIMFileElem();
			e.setPath(filePath);
			// Keeps the part after the last slash, e.g. /sdcard/docs/report.pdf gives report.pdf.
			// A path with no slash is used whole, since lastIndexOf returns -1.
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
			e.setFileName(fileName);
			message.addElement(e);
	}



	@Override
	public void showMessage(ChatAdapter.ChatViewHolder viewHolder, Context context) {
		clearView(viewHolder);
		TIMFileElem e = (TIMFileElem) message.getElement(0);
		TextView text = new TextView(MyApplication.getAppContext());
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		// White text on the sender's own bubble, black on other bubbles.
		text.setTextColor(MyApplication.getAppContext().getResources().getColor(isSelf() ? R.color.white:R.color.black));
		text.setText(e.getFileName());
		getBubbleView(viewHolder).addView(text);
		showStatus(viewHolder);
	}

	@Override
	public String getSummary() {
		return MyApplication.getAppContext().getString(R.string.summary_file);
	}

	@Override
	public void save() {
		if (message != null) {
			final TIMFileElem fileElem = (TIMFileElem) message.getElement(0);
			// The bytes arrive in a callback, so success or failure is only known there. Errors
			// are logged and show no toast.
			fileElem.getFile(new TIMValueCallBack<byte[]>() {
				@Override
				public void onError(int code, String desc) {
					Log.e("Message", "getFile failed. code: " + code + " errmsg: " + desc);
				}

				@Override
				public void onSuccess(byte[] data) {
					String fileName = fileElem.getFileName();
					// The stored name may contain slashes, so only its last segment is used as the
					// saved file name.
					String path[] = fileName.split("/");
					boolean result = FileUtil.saveFile(data, path[path.length-1], Environment.DIRECTORY_DOWNLOADS);
					if (result){
						Toast.makeText(MyApplication.getAppContext(),MyApplication.getAppContext().getString(R.string.save_succ),Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(MyApplication.getAppContext(),MyApplication.getAppContext().getString(R.string.save_fail),Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
}
