/*
 * Shows a list of event messages, each with an image, title, formatted update time and text, and
 * turns a tap on a message into navigation chosen by its category. getView binds a recycled row
 * through ViewHolder and shows a divider only above the first row. It shows a detail marker only
 * when the message has a URL. For overdue messages it shows an overlay and removes the tap
 * handler. Most click routes cast the adapter's context to Activity, so the adapter must be built
 * with an Activity.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.HostUrls;
import com.quanetro.ffce.business.personal.model.EventMsgBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.WebViewActivity;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventMessageAdapter extends BaseAdapter {
	private Context context;
	private List<EventMsgBean.PageBean.ResultBean> messages;
	private ImageLoader2 imageLoader;

	public EventMessageAdapter(Context context, List<EventMsgBean.PageBean.ResultBean> messages) {
		this.messages = new ArrayList<EventMsgBean.PageBean.ResultBean>();
		this.context = context;
		this.messages = messages;
		Bitmap loadBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_error);
		// The bitmap decoded from the image_error drawable is handed to ImageLoader2 together with
		// the quality and replace settings used for every row image.
		imageLoader = new ImageLoader2(loadBitmap, true);
		imageLoader.setQuality(8);
		imageLoader.setAlwaysReplace(false);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, though getMessage still expects a list for any position it
		// is asked for.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	public EventMsgBean.PageBean.ResultBean getMessage(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_event_message, null);
			viewHolder = new ViewHolder();
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			viewHolder.introduceTv = (TextView) convertView.findViewById(R.id.introduce_tv);
			viewHolder.lineView = convertView.findViewById(R.id.line_view);
			viewHolder.logoIv = (ImageView) convertView.findViewById(R.id.logo_iv);
			viewHolder.toDetailRl = (RelativeLayout) convertView.findViewById(R.id.to_detail_rl);
			viewHolder.overRl = (RelativeLayout) convertView.findViewById(R.id.over_rl);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on both branches because rows are recycled: a view first bound at position 0 would
		// otherwise keep its divider at other positions.
		if (position == 0) {
			viewHolder.lineView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.lineView.setVisibility(View.GONE);
		}
		final EventMsgBean.PageBean.ResultBean item = getMessage(position);
		// The image path becomes a URL asking for a 300-pixel width before it is loaded into the
		// logo view.
		String uri = UIHelper.buildImageUrlWidth(item.getImg(), 300);
		imageLoader.displayImage(uri, viewHolder.logoIv, "icon_s" + item.getImg());
		viewHolder.titleTv.setText(item.getTitle());
		viewHolder.timeTv.setText(DateFormatter.formatTime(item.getUpdatedTime()));
		viewHolder.introduceTv.setText(item.getContent());
		if (TextUtils.isEmpty(item.getUrl())) {
			viewHolder.toDetailRl.setVisibility(View.GONE);
		} else {
			viewHolder.toDetailRl.setVisibility(View.VISIBLE);
		}
		if (item.isOverdue()) {//已过期
			viewHolder.overRl.setVisibility(View.VISIBLE);
			// Clearing the listener matters for recycled views, which may still carry the handler
			// of a non-overdue message bound earlier.
			convertView.setOnClickListener(null);
		} else {
			viewHolder.overRl.setVisibility(View.GONE);
			convertView.setOnClickListener(new View.OnClickListener() {//详情跳转
				@Override
				public void onClick(View v) {
					// Categories 5 to 12 and 15 open native screens with the message's reference
					// id, and category 1 does nothing. Category 17 opens the message's own URL in
					// WebViewActivity, and 18 builds a URL from the auth data. Any other category
					// opens the URL as a plain web page.
					switch (item.getCategory()) {
						case 5:
							UrlNavigator.openProjectDetail((Activity) context, item.getReferenceId(), "");
							break;
						case 8:
							UrlNavigator.openMeetingProject((Activity) context, item.getReferenceId(), "0");
							break;
						case 6:
							UrlNavigator.openShopProject((Activity) context, item.getReferenceId(), "0");
							break;
						case 7:
							UrlNavigator.openIndustryProject((Activity) context, item.getReferenceId(), "0");
							break;
						case 9:
							UrlNavigator.openAdProject((Activity) context, item.getReferenceId(), "0");
							break;
						case 10:
							UrlNavigator.openBrandDetail((Activity) context, item.getReferenceId(), "");
							break;
						case 11:
							UrlNavigator.openBrandProxy((Activity) context, item.getReferenceId(), "0");
							break;
						case 12:
							UrlNavigator.openBrandExpansion((Activity) context, item.getReferenceId(), "0");
							break;
						case 15:
							UrlNavigator.openNewsDetail((Activity) context, item.getReferenceId());
							break;
						case 1:
							break;
						case 17:
							// Declared here and reassigned in case 18, since all cases of a switch
							// share one scope.
							Intent evaluationIntent = new Intent(context, WebViewActivity.class);
							evaluationIntent.putExtra("WebViewTitle", "");
							evaluationIntent.putExtra("WebViewUrl", item.getUrl());
							evaluationIntent.putExtra("showMsg", false);
							context.startActivity(evaluationIntent);
							break;
						case 18:
							String name = MyApplication.getInstance().getPersonalCenterHome().getEntity().getUser()
									.getSupplementAuthDetail().getUserAuthName();
							// An empty auth name becomes null, which the string concatenation
							// below writes as the text "null".
							if (name.equals(""))
								name = null;
							String authContent = item.getReferenceAuth();
							int kaType = 0;
							String referenceId = "";
							try {
								// kaType comes from the nested referenceAuth object and
								// referenceId from the top level. For
								// {"referenceId":"42","referenceAuth":{"kaType":21}} this gives
								// kaType 21 and id 42, so the kaBrand page with id=42 is built
								// below. A parse error, or a missing nested object, lands in the
								// catch with kaType still 0 and referenceId still empty.
								JSONObject json = new JSONObject(authContent);
								kaType = json.optJSONObject("referenceAuth").optInt("kaType");
								referenceId = json.optString("referenceId");
							} catch (Exception e) {
								e.printStackTrace();
							}
							String url = "";
							// Only kaType 20, 21 and 22 pick a page. Any other value, including
							// the 0 left by a parse failure, leaves url empty, and the web view is
							// still opened with it.
							if (kaType == 20) {
								url = HostUrls.getH5RootUrl() + "/kaSubject.html?id=" + referenceId + "&os=android&name=" + name;
							} else if (kaType == 21) {
								url = HostUrls.getH5RootUrl() + "/kaBrand.html?id=" + referenceId + "&os=android&name=" + name;
							} else if (kaType == 22) {
								url = HostUrls.getH5RootUrl() + "/kaNews.html?id=" + referenceId + "&os=android&name=" + name;
							}
							evaluationIntent = new Intent(context, WebViewActivity.class);
							evaluationIntent.putExtra("WebViewTitle", "");
							evaluationIntent.putExtra("WebViewUrl", url);
							evaluationIntent.putExtra("showMsg", false);
							context.startActivity(evaluationIntent);
							break;
						default:
							UrlNavigator.openPlainWebPage((Activity) context, "", item.getUrl());
							break;
					}
				}
			});
		}
		return convertView;
	}

	private final class ViewHolder {
		private TextView titleTv;
		private TextView timeTv;
		private TextView introduceTv;
		private ImageView logoIv;
		private View lineView;
		private RelativeLayout toDetailRl;
		private RelativeLayout overRl;
	}
}
