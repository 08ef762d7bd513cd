/*
 * Adapts a list of ShowBean news items into rows with a rounded picture, title, first tag,
 * reference name and formatted update time. getView reuses rows through a ShowViewHolder kept in
 * the view's tag. Each row's click records a tracking event and opens that item's news detail
 * page.
 */
package com.quanetro.ffce.business.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.DevelopersHomeTracker;
import com.quanetro.ffce.business.brand.bean.ShowBean;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态Adapter
 */
public class ProjectShowAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list, but the constructor overwrites it with the caller's list, which may
	 * be null; getCount treats null as zero rows.
	 */
	private List<ShowBean> shows=new ArrayList<>();


@Override
public Object getItem(int position) {
		return getShow(position);
		}

	private LayoutInflater inflater;
	
	private Context context;

	public ProjectShowAdapter(Context context,List<ShowBean> shows) {
		this.shows=shows;
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return shows==null?0:shows.size();
	}

	public ShowBean getShow(int position) {
		return shows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShowViewHolder holder=null;
		if (convertView==null){
			convertView=inflater.inflate(R.layout.item_brand_show_view,null);
			holder=new ShowViewHolder();
			holder.imageView=convertView.findViewById(R.id.image);
			holder.titleView=convertView.findViewById(R.id.title_tv);
			holder.tagView1=convertView.findViewById(R.id.show_tv1);
			holder.tagView2=convertView.findViewById(R.id.show_tv2);
			holder.timeView=convertView.findViewById(R.id.show_time_tv);
			convertView.setTag(holder);
		}else {
			holder= (ShowViewHolder) convertView.getTag();
		}
		final ShowBean show=getShow(position);
		// Requests the picture at width 150 and displays it with rounded corners.
		ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(show.getPicId(),150),holder.imageView);
		holder.titleView.setText(show.getTitle());
        List<String> tagNames = show.getTagNames();
        // Only the first tag is shown; with no tag the text is cleared.
        if(tagNames != null && tagNames.size()>0){
            holder.tagView1.setText(tagNames.get(0));
        }else{
            holder.tagView1.setText("");
        }
		holder.tagView2.setText(show.getReferenceName());
		// Shows the update time as rendered by DateFormatter.
		holder.timeView.setText(DateFormatter.format(show.getUpdatedTime()));

		// Set again on each bind, so a recycled row opens its current item. The id goes as a
		// string to both the tracker and the navigator, and the cast requires the context to be an
		// Activity.
		convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DevelopersHomeTracker.trackDeveloperNewsClick(show.getId()+"");
				UrlNavigator.openNewsDetail((Activity) context, show.getId()+"");
            }
        });

		return convertView;
	}

	private final class ShowViewHolder{
		public ImageView imageView;
		public TextView titleView;
		public TextView tagView1;
		public TextView tagView2;
		public TextView timeView;
	}
}
