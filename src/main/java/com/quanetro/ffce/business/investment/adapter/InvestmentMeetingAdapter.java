/*
 * RecyclerView adapter for a list of information entries, each mapped by getItemViewType to one of
 * six view types from its form id and template id, and from there to one of three row layouts.
 * onBindViewHolder fills in the title, praise count, date and pictures for the layout's type, and
 * attaches a row click listener that reports the click, opens the detail screen and tracks it,
 * then passes a join point to the click-tracking aspect. The type numbers must agree across
 * getItemViewType, onCreateViewHolder and the bind branches, since a holder is created for a type
 * and later bound by its getItemViewType.
 */
package com.quanetro.ffce.business.investment.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.InvestmentReporter;
import com.quanetro.ffce.analytics.NewsTracker;
import com.quanetro.ffce.business.investment.bean.InvestmentResponseBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.ui.base.TypeBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/** 加盟目录页面-品牌新闻列表适配器 */
public class InvestmentMeetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
	
	private Context context;
	private ArrayList<InvestmentResponseBean.InformationEntry> entries;
	
	public InvestmentMeetingAdapter(Context context) {
		this.context = context;
		entries = new ArrayList<InvestmentResponseBean.InformationEntry>();
	}

	/**
	 * Types must match getItemViewType: 0, 3 and 5 use the full layout, 2 the two-picture layout,
	 * and 1, 4 and any other type the small layout.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int type) {
		// Type -1, returned for entries whose form or template is not matched, falls into the else
		// branch and gets the small layout.
		RecyclerView.ViewHolder viewholder = null;
		if (type == 0 || type == 3 || type == 5) {//视频、多图、普通
			View view = LayoutInflater.from(context).inflate(R.layout.item_investment_meeting, null);
			viewholder = new MeetingViewHolder(view);
		} else if (type == 2) {//二拼样式
			View view = LayoutInflater.from(context).inflate(R.layout.item_investment_meeting_two, null);
			viewholder = new GridViewHolder(view);
		} else {//小样式
			View view = LayoutInflater.from(context).inflate(R.layout.item_investment_meeting_s, null);
			viewholder = new SmallViewHolder(view);
		}
		return viewholder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, int i) {
		// getEntry gives null only for an empty list, and then getItemCount is 0, so no position
		// is bound.
		final InvestmentResponseBean.InformationEntry entry = getEntry(i);//对象数据
		//标题更新
		if (viewholder instanceof MeetingViewHolder) {//视频类型、多图类型、普通类型
			// Each case sets the visibility of both the picture-count text and the video layout
			// explicitly instead of relying on the layout's initial state.
			switch (viewholder.getItemViewType()) {//判断item的条目类型
				case 0:
					((MeetingViewHolder)viewholder).multiPicText.setVisibility(View.GONE);//多图数量指示隐藏
					((MeetingViewHolder)viewholder).videoLayout.setVisibility(View.GONE);
					// With no pictures nothing is loaded, and the ImageView keeps what it already
					// showed.
					if (entry.getPicList() != null && entry.getPicList().size() > 0)
						ImageLoaderHelper.displayImage(UIHelper.buildImageUrl(entry.getPicList().get(0)), ((MeetingViewHolder)viewholder).picImage);
					break;
				case 3:
					((MeetingViewHolder)viewholder).multiPicText.setText(entry.getImgSize() + "图");//图片数量指示
					((MeetingViewHolder)viewholder).multiPicText.setVisibility(View.VISIBLE);
					((MeetingViewHolder)viewholder).videoLayout.setVisibility(View.GONE);
					if (entry.getPicList() != null && entry.getPicList().size() > 0)
						ImageLoaderHelper.displayImage(UIHelper.buildImageUrl(entry.getPicList().get(0)), ((MeetingViewHolder)viewholder).picImage);
					break;
				case 5:
					((MeetingViewHolder)viewholder).multiPicText.setVisibility(View.GONE);
					((MeetingViewHolder)viewholder).videoLayout.setVisibility(View.VISIBLE);
					((MeetingViewHolder)viewholder).videoTimeText.setText(entry.getVideoTime()); //时间设置
					// Video rows take their cover from getVideoImg, not from the picture list.
					ImageLoaderHelper.displayImage(UIHelper.buildImageUrl(entry.getVideoImg()), ((MeetingViewHolder)viewholder).picImage);
					break;
			}
			// An empty title leaves the TextView's current text in place.
			if (!TextUtils.isEmpty(entry.getTitle()))
				((MeetingViewHolder)viewholder).titleText.setText(entry.getTitle());
			((MeetingViewHolder)viewholder).thumbText.setText(String.valueOf(entry.getPraise()));
			// Only the year-month-day part of the creation time is shown.
			final String f = DateFormatter.format("yyyy-MM-dd", entry.getCreatedTime());
			((MeetingViewHolder)viewholder).timeText.setText(f);
		} else if (viewholder instanceof GridViewHolder) {
			if (viewholder.getItemViewType() == 2) {//两个图的视图
				if (!TextUtils.isEmpty(entry.getTitle()))
					((GridViewHolder)viewholder).titleText.setText(entry.getTitle());
				((GridViewHolder)viewholder).thumbText.setText(String.valueOf(entry.getPraise()));
				final String f = DateFormatter.format("yyyy-MM-dd", entry.getCreatedTime());
				((GridViewHolder)viewholder).timeText.setText(f);
				// Each two-picture row has its own grid adapter, so this replaces only its pictures.
				((GridViewHolder)viewholder).pictureAdapter.setData(entry.getPicList(), entry);//适配器更新
			}
			((GridViewHolder)viewholder).thumbText.setText(String.valueOf(entry.getPraise()));
		} else if (viewholder instanceof SmallViewHolder) {
			// Type 1 hides the count and type 4 shows it as, say, "4图"; any other type bound here,
			// such as -1, leaves the count's visibility as it was.
			if (viewholder.getItemViewType() == 1)
				((SmallViewHolder)viewholder).numText.setVisibility(View.GONE);
			else if (viewholder.getItemViewType() == 4){//如果是多图的情况
				((SmallViewHolder)viewholder).numText.setVisibility(View.VISIBLE);
				((SmallViewHolder)viewholder).numText.setText(entry.getImgSize() + "图");
			}
			if (!TextUtils.isEmpty(entry.getTitle()))
				((SmallViewHolder)viewholder).titleText.setText(entry.getTitle());
			((SmallViewHolder)viewholder).thumbText.setText(String.valueOf(entry.getPraise()));
			final String f = DateFormatter.format("yyyy-MM-dd", entry.getCreatedTime());
			((SmallViewHolder)viewholder).timeText.setText(f);
			// Small rows show only the first picture of the list, and only when the list is
			// non-empty.
			if (entry.getPicList() != null && entry.getPicList().size() > 0)
				ImageLoaderHelper.displayImage(UIHelper.buildImageUrl(entry.getPicList().get(0)), ((SmallViewHolder)viewholder).picImage);
		}
		//item条目的点击事件
		viewholder.itemView.setOnClickListener(new View.OnClickListener() {
			// A new listener, with its own join-point part, is made on every bind and replaces the
			// row's previous one.
			private final JoinPoint.StaticPart clickJoinPoint = initJoinPoint();

			private JoinPoint.StaticPart initJoinPoint() {
				Factory factory = new Factory("InvestmentMeetingAdapter.java", getClass());
				return factory.makeSJP("method-execution",
						factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.investment.adapter.InvestmentMeetingAdapter$1", "android.view.View", "v", "", "void"), 130);
			}

			@Override
			public void onClick(View v) {
				try {
					JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
					try {
						InvestmentReporter.clickInvestmentNewsList(entry.getId() + "");
						// The adapter's context has to be an Activity and the entry's information
						// form has to be non-null with a numeric id, or this line throws; the
						// finally block still reports the click before the throwable is passed on.
						UIHelper.openInformationDetailWithNetCheck((Activity)context, Long.valueOf(entry.getInformationForm().getId()),
								entry.getId(), entry.getVideoTime(), entry.getVideoSize());
						// The click is tracked with the entry id, its title and the channel
						// "INVESTMENT".
						NewsTracker.trackClickNews(entry.getId() + "", entry.getTitle(), "INVESTMENT", "");
					} finally {
						//点击统计（AOP方式）
						ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
					}
				} catch (Throwable throwable) {
					throw rethrow(throwable);
				}
			}

			@SuppressWarnings("unchecked")
			private <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
				throw (T) throwable;
			}
		});
	}
	
	/** 定义视图类型为单一图片样式的ViewHolder */
	private class SmallViewHolder extends RecyclerView.ViewHolder {
		ImageView picImage;//封面图
		TextView numText;//多图数量
		TextView titleText;//标题
		TextView thumbText;//点赞数量
		TextView timeText;//时间
		
		public SmallViewHolder(View itemView) {
			super(itemView);
			picImage = (ImageView) itemView.findViewById(R.id.item_investment_meeting_s_pic);
			numText = (TextView) itemView.findViewById(R.id.item_investment_meeting_s_num);
			titleText = (TextView) itemView.findViewById(R.id.item_investment_meeting_s_title);
			thumbText = (TextView) itemView.findViewById(R.id.item_investment_meeting_s_thumb);
			timeText = (TextView) itemView.findViewById(R.id.item_investment_meeting_s_time);
		}
	}
	
	/** 定义视图类型为两拼样式的ViewHolder */
	private class GridViewHolder extends RecyclerView.ViewHolder {
		TextView titleText;//标题
		GridView gridView;//两拼的gridview
		/**
		 * The holder makes its own picture adapter and sets it on the grid once, in the
		 * constructor below, so a bind only feeds it new data.
		 */
		InvestmentMeetingType2Adapter pictureAdapter;//两拼图片的数据适配器
		TextView thumbText;//点赞数量
		TextView timeText;//时间
		
		public GridViewHolder(View itemView) {
			super(itemView);
			titleText = (TextView) itemView.findViewById(R.id.item_investment_meeting_title);
			gridView = (GridView) itemView.findViewById(R.id.item_investment_meeting_grid);
			thumbText = (TextView) itemView.findViewById(R.id.item_investment_meeting_thumb);
			timeText = (TextView) itemView.findViewById(R.id.item_investment_meeting_time);
			pictureAdapter = new InvestmentMeetingType2Adapter(context);
			gridView.setAdapter(pictureAdapter);
		}
	}
	
	/** 定义视图类型为视频、多图、普通的ViewHolder */
	private class MeetingViewHolder extends RecyclerView.ViewHolder {
		TextView titleText;//标题
		ImageView picImage;//封面图
		LinearLayout videoLayout;//视频布局
		TextView videoTimeText;//视频时间提示
		TextView multiPicText; //多图数量
		TextView thumbText;//点赞数量
		TextView timeText;//时间
		
		public MeetingViewHolder(View itemView) {
			super(itemView);
			// These title, praise and time ids are the same ones GridViewHolder uses, but here
			// they are found in the item_investment_meeting layout.
			titleText = (TextView) itemView.findViewById(R.id.item_investment_meeting_title);
			picImage = (ImageView) itemView.findViewById(R.id.item_investment_meeting_pic);
			videoLayout = (LinearLayout) itemView.findViewById(R.id.item_investment_meeting_vedio_layout);
			videoTimeText = (TextView) itemView.findViewById(R.id.item_investment_meeting_v_time);
			multiPicText = (TextView) itemView.findViewById(R.id.item_investment_meeting_mul_pic);
			thumbText = (TextView) itemView.findViewById(R.id.item_investment_meeting_thumb);
			timeText = (TextView) itemView.findViewById(R.id.item_investment_meeting_time);
		}
	}
	
	/** 设置或更新列表数据 */
	public void setEntries(ArrayList<InvestmentResponseBean.InformationEntry> entries) {
		// Null clears the list in place; a non-null list, even an empty one, is taken by
		// reference.
		if (entries == null) {
			this.entries.clear();
		} else {
			this.entries = entries;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return entries.size();
	}
	
	/** 通过下标返回item中的数据 */
	private InvestmentResponseBean.InformationEntry getEntry(int i) {
		// Returns null only when the list is empty; with entries present an index out of range
		// still throws.
		return entries.size() > 0 ? entries.get(i) : null;
	}
	
	/** 设置item的不同视图类型，根据getItemViewType可以获得 */
	@Override
	public int getItemViewType(int position) {
		// The type stays -1 when the entry or its form is null, or when the form and template ids
		// match no case.
		int type = -1;
		InvestmentResponseBean.InformationEntry entry = getEntry(position);
		if (entry != null) {
			TypeBean cateType = entry.getInformationForm();
			TypeBean tmpType = entry.getTemplate();
			if (cateType != null) {
				// The form id has to be a numeric string or parseInt throws; forms 101 and 102
				// also need a non-null template with a numeric id, while 103 ignores the template.
				// For example, form 102 with template 101 gives type 3, the full layout showing
				// the picture count; form 101 with template 103 gives 2, the two-picture layout;
				// form 103 gives 5 whatever the template.
				switch (Integer.parseInt(cateType.getId())) {
					case 101:// 图文
						if (Integer.parseInt(tmpType.getId()) == 101)
							type = 0;
						else if (Integer.parseInt(tmpType.getId()) == 102)
							type = 1;
						else if (Integer.parseInt(tmpType.getId()) == 103)
							type = 2;
						break;
					case 102: // 图片
						if (Integer.parseInt(tmpType.getId()) == 101)
							type = 3;
						else if (Integer.parseInt(tmpType.getId()) == 102)
							type = 4;
						break;
					case 103://视频
						type = 5;
						break;
				}
			}
		}
		return type;
	}
	
	@Override
	public void onClick(View v) {
		try {
			// This onClick only records the click through the aspect; row clicks are handled by
			// the listeners set in onBindViewHolder.
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
	
	/**
	 * This field is declared before the static block, so its null assignment runs first and
	 * initJoinPoints then sets the value that stays.
	 */
	private static JoinPoint.StaticPart clickJoinPoint = null;
	
	static {
		initJoinPoints();
	}
	
	private static void initJoinPoints() {
		Factory factory = new Factory("InvestmentMeetingAdapter.java", InvestmentMeetingAdapter.class);
		clickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.investment.adapter.InvestmentMeetingAdapter", "android.view.View", "v", "", "void"), 199);
	}
	
}
