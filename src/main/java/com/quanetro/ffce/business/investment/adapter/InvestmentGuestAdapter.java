/*
 * RecyclerView adapter listing guest entries, each row showing a name, a title text and a head
 * picture loaded at width 200 through one shared image loader that has an error bitmap as
 * fallback. setGuests swaps the data and refreshes the list. Each bind attaches a click listener
 * that reports the entry id, passes the row view and its current adapter position to an optional
 * ItemViewBinder, and finally hands a join point to the click-tracking aspect.
 */
package com.quanetro.ffce.business.investment.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.InvestmentReporter;
import com.quanetro.ffce.business.investment.ItemViewBinder;
import com.quanetro.ffce.business.investment.bean.InvestmentResponseBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoader2;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/** 加盟目录页面-嘉宾介绍列表的adapter */
public class InvestmentGuestAdapter extends RecyclerView.Adapter{
	
	private Context context;
	private ArrayList<InvestmentResponseBean.MerchantsGuestEntry> guests;//数据集合
	private ImageLoader2 imageLoader;
	private ItemViewBinder itemClickListener;

	public InvestmentGuestAdapter(Context context) {
		this.context = context;
		guests = new ArrayList<InvestmentResponseBean.MerchantsGuestEntry>();
		// Built once per adapter, so every row shares the same loader, fallback bitmap and quality
		// and replacement settings.
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(), R.drawable.image_error), true);
		imageLoader.setQuality(90);
		imageLoader.setAlwaysReplace(false); 
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
		return createGuestViewHolder(viewgroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		bindGuest((GuestViewHolder) holder, i);
	}
	
	public GuestViewHolder createGuestViewHolder(ViewGroup viewgroup, int i) {
		// Inflating with a null parent skips the root's layout params from the XML; the
		// RecyclerView's layout manager assigns default params instead.
		View view = LayoutInflater.from(context).inflate(R.layout.item_investment_guest, null);
		return new GuestViewHolder(view);
	}

	public void bindGuest(final GuestViewHolder holder, int i) {
		final InvestmentResponseBean.MerchantsGuestEntry entry = guests.get(i);
		holder.nameText.setText(entry.getRealName());
		holder.companyText.setText(entry.getTitle());
		// The third argument is a key of "icon_g" plus the picture id, so picture id 57 gives
		// "icon_g57".
		imageLoader.displayImage(UIHelper.buildImageUrlWidth(entry.getPicId(), 200), holder.headImage, "icon_g" + entry.getPicId());
		//点击事件
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			// Made once per listener, and so once per bind, describing this onClick as a
			// method-execution join point.
			private final JoinPoint.StaticPart clickJoinPoint = initJoinPoint();

			private JoinPoint.StaticPart initJoinPoint() {
				Factory factory = new Factory("InvestmentGuestAdapter.java", getClass());
				return factory.makeSJP("method-execution",
						factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.investment.adapter.InvestmentGuestAdapter$1", "android.view.View", "v", "", "void"), 63);
			}

			@Override
			public void onClick(View v) {
				try {
					JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
					try {
						InvestmentReporter.clickInvestmentContacterList(entry.getId() + "");
						if (itemClickListener != null) {
							// The position is read at click time rather than captured from i, so
							// it stays correct after items move; it is RecyclerView.NO_POSITION
							// (-1) while the holder has no adapter position.
							itemClickListener.bind(holder.itemView, holder.getAdapterPosition());
						}
					} finally {
						//点击统计（AOP方式）
						ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
					}
				} catch (Throwable throwable) {
					// The aspect call sits in the finally block, so the click is recorded even
					// when the reporter or the listener throws; the throwable is then passed on
					// unchanged.
					throw rethrow(throwable);
				}
			}

			@SuppressWarnings("unchecked")
			private <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
				// The unchecked cast lets any Throwable, checked ones included, leave onClick
				// without wrapping; the RuntimeException return type only lets callers write throw
				// rethrow(...).
				throw (T) throwable;
			}
		});
	}
	
	class GuestViewHolder extends  RecyclerView.ViewHolder {
		ImageView headImage;
		TextView nameText;
		TextView companyText;
		
		public GuestViewHolder(View itemView) {
			super(itemView);
			headImage = (ImageView) itemView.findViewById(R.id.item_investment_guest_head);
			nameText = (TextView) itemView.findViewById(R.id.item_investment_guest_name);
			companyText = (TextView) itemView.findViewById(R.id.item_investment_guest_company);
		}
	}
	
	/**
	 * Only null clears in place; a non-null list, even an empty one, replaces the current list by
	 * reference.
	 */
	public void setGuests(ArrayList<InvestmentResponseBean.MerchantsGuestEntry> entrys){
		if (entrys == null) {
			this.guests.clear();
		} else {
			this.guests = entrys;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return guests.size();
	}
	
	public InvestmentResponseBean.MerchantsGuestEntry getGuest(int i){
		// Null is returned only for an empty list; with a non-empty list an index out of range
		// still throws.
		return guests.size() > 0 ? guests.get(i) : null;
	}
	
	public void setOnItemClickListener(ItemViewBinder itemClickListener) {
		// The field is read inside each click, so a listener set after rows were bound still takes
		// effect.
		this.itemClickListener = itemClickListener;
	}

}
