/*
 * Shows a list of favorited brands, one row per BrandDataBean, and lets the user remove a brand
 * from favorites with a long press. getView fills each recycled row from the item at its position
 * and sets a long-click that opens a confirm dialog. Confirming calls deleteBrand, whose success
 * callback calls removeItem to drop the row and refresh the list. Plain clicks on a row or its
 * requirements area go to the listener given to setOnItemClickListener, with the row position as
 * the view tag. The Activity passed in must be a BaseActivity, because the confirm dialog is shown
 * through it.
 */
package com.quanetro.ffce.business.search.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.search.model.BrandDataBean;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseAdapter {

    /**
     * Marker type for click handlers meant for brand rows; it adds nothing to
     * View.OnClickListener.
     */
    public interface BrandClickListener extends View.OnClickListener {
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    final private class BrandHolder {
        public LinearLayout container;
        public ImageView picView;
        public TextView titleView;
        public TextView favoriteView;
        public TextView typeView;
        public TextView descriptionView;
        public TextView requirementsTitle;
        public RelativeLayout requirementsContainer;
    }

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Kept by reference as given to setItems; getView casts each element to BrandDataBean, so the
     * list must hold only those.
     */
    private List<?> items;
    private UIHelper imageHelper;
    private BrandClickListener clickListener;

    /**
     * Starts with an empty list, so getCount is 0 until setItems is called.
     */
    public BrandAdapter(Activity activity) {
        this.items = new ArrayList<Object>();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imageHelper = new UIHelper();
    }

    /**
     * A null list is ignored and the old items are kept. The list is not copied and nothing is
     * refreshed here, so the caller must call notifyDataSetChanged for the change to show.
     */
    public void setItems(List<?> items) {
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandHolder holder;
        // A new row is inflated only when no recycled view is offered; its holder is stored as the
        // tag and read back on reuse.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.search_brand_view_item, null);

            holder = new BrandHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.search_brand_content_container);
            holder.picView = (ImageView) convertView.findViewById(R.id.search_brand_pic);
            holder.titleView = (TextView) convertView.findViewById(R.id.search_brand_title);
            holder.favoriteView = (TextView) convertView.findViewById(R.id.brand_favorite);
            holder.typeView = (TextView) convertView.findViewById(R.id.brand_type);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.brand_description);
            holder.requirementsContainer = (RelativeLayout) convertView.findViewById(R.id.brand_requirement_container);
            holder.requirementsTitle = (TextView) convertView.findViewById(R.id.brand_requirements_title);
            convertView.setTag(holder);
        } else {
            holder = (BrandHolder) convertView.getTag();
        }

        final BrandDataBean brand = (BrandDataBean) this.getItem(position);

        // Builds the logo URL with a width of 120 and hands it to the shared image loader for this
        // row's image view.
        ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(brand.getLogo(), 120), holder.picView);

        // Title rule: both names give "A-B", only the English name gives "B", and neither gives
        // the unknown-name string resource.
        StringBuilder names = new StringBuilder();
        // 如果有中文
        if (!TextUtils.isEmpty(brand.getZhName())) {
            names.append(brand.getZhName());
            if (!TextUtils.isEmpty(brand.getEnName())) {
                names.append("-").append(brand.getEnName());
            }
        } else {
            if (!TextUtils.isEmpty(brand.getEnName())) {
                names.append(brand.getEnName());
            } else {
                names.append(this.activity.getResources().getString(R.string.string_unknown));
            }
        }
        holder.titleView.setText(names);

        // The favorite count is placed into a format string resource, so the resource decides the
        // wording.
        String favorite = String.format(this.activity.getResources().getString(R.string.string_favorite_number), brand.getFavCount());
        holder.favoriteView.setText(favorite);

        // A null or empty business type list makes get(0) throw; the catch hides the type view
        // with INVISIBLE, which keeps its space, and logs the error. VISIBLE is set on success
        // because a recycled row may have been hidden before.
        try {
            String typeName = brand.getBusinessTypeEntityList().get(0).getName();
            holder.typeView.setText(typeName);
            holder.typeView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            holder.typeView.setVisibility(View.INVISIBLE);
            Log.e("SearchBrandAdapter", "get business type error:" + e.toString());
        }

        holder.descriptionView.setText(brand.getDescription());

        String reqNum = String.format(this.activity.getResources().getString(R.string.string_brand_requirement_number), brand.getReqCount());
        holder.requirementsTitle.setText(reqNum);

        // A new long-click listener is set on every bind so it captures this row's brand, not the
        // brand the view showed before it was recycled.
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showDeleteConfirm(brand.getId());

                return true;
            }
        });

        // 点击事件监听
        if (this.clickListener != null) {
            // 标签ID为了定位
            holder.container.setTag(position);
            // Both the row and its requirements area carry the position as their tag, so one
            // shared listener can tell which row was clicked. With no listener set, neither tags
            // nor click handlers are set.
            holder.container.setOnClickListener(this.clickListener);

            holder.requirementsContainer.setTag(position);
            holder.requirementsContainer.setOnClickListener(clickListener);
        }

        return convertView;
    }

    /**
     * Casts the activity to BaseActivity, so the adapter must be built with one. Deletion runs
     * only when the dialog reports true.
     */
    private void showDeleteConfirm(final int id) {

        ((BaseActivity)this.activity).showConfirmDialog("取消", "删除", "提示", "确认删除此收藏品牌？", new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean which) {

                if (which) {
                    deleteBrand(id);
                }
            }
        });
    }

    /**
     * Asks the favorites API to update the brand with this id. On success it shows a toast and
     * removes the row; on error it only shows a toast and the list stays as it was.
     */
    private void deleteBrand(final int id) {

        UserApi.getInstance().updateFavorites(this.activity, "1", String.valueOf(id), new BooleanParser(this.activity, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();

                removeItem(id);
            }

            @Override
            protected void onError(int statusCode, String message) {
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Scans the items in order for the first one whose id matches, removes it by index and
     * refreshes the list.
     */
    private void removeItem(int id) {

        int position = 0;
        for (int i = 0; i < this.items.size(); i++) {
            BrandDataBean data = (BrandDataBean) getItem(i);

            if (data.getId() == id) {
                position = i;

                break;
            }
        }

        this.items.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * Rows already bound get the listener only when getView runs for them again.
     */
    public void setOnItemClickListener(BrandClickListener listener) {
        this.clickListener = listener;
    }
}
