/*
 * RecyclerView adapter showing one picture per row from a list of image id strings, each turned
 * into a URL by UIHelper.buildImageUrl and loaded into the row's ImageView. The class is also a
 * View.OnClickListener whose onClick only builds a join point from a statically prepared part and
 * passes it to the click-tracking aspect.
 */
package com.quanetro.ffce.business.investment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InvestmentIntroAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	
	private Context context;
	private ArrayList<String> items;

	public InvestmentIntroAdapter(Context context) {
		this.context = context;
		items = new ArrayList<String>();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
		return createIntroViewHolder(viewgroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		bindIntro((IntroViewHolder) holder, i);
	}
	
	public IntroViewHolder createIntroViewHolder(ViewGroup viewgroup, int i) {
		// A null parent means the item root's XML layout params are ignored and the layout
		// manager's defaults apply.
		View view = LayoutInflater.from(context).inflate(R.layout.item_investment_intro, null);
		return new IntroViewHolder(view);
	}

	public void bindIntro(IntroViewHolder holder, int i) {
		ImageLoaderHelper.displayImage(UIHelper.buildImageUrl(items.get(i)), holder.picImage);
	}
	
	/**
	 * Static initializers run in text order, so this null assignment runs before the static block
	 * below sets the real value; placing the block above this line would leave the field null.
	 */
	private static JoinPoint.StaticPart clickJoinPoint = null;
	
	static {
		initJoinPoints();
	}
	
	private static void initJoinPoints() {
		Factory factory = new Factory("InvestmentIntroAdapter.java", InvestmentIntroAdapter.class);
		clickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.investment.adapter.InvestmentIntroAdapter", "android.view.View", "v", "", "void"), 64);
	}
	
	class IntroViewHolder extends RecyclerView.ViewHolder {
		ImageView picImage;
		
		public IntroViewHolder(View itemView) {
			super(itemView);
			picImage = (ImageView) itemView.findViewById(R.id.item_investment_intro_pic);
		}
	}
	
	/**
	 * Null clears the list in place; any other list, empty included, is kept by reference.
	 */
	public void setItems(ArrayList<String> items) {
		if (items == null) {
			this.items.clear();
		} else {
			this.items = items;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
	
	@Override
	public void onClick(View v) {
		//要用AOP方式
		try {
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
			
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
		} catch (Throwable throwable) {
			// Any Throwable from the join point or the aspect is rethrown as is, checked
			// exceptions included, through the unchecked generic cast in rethrow.
			throw rethrow(throwable);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}

}
