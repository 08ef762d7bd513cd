/*
 * Shows a swipeable list of information items in four layouts, chosen per row by the item's own
 * type value of 0 to 3. Android's list calls getItemViewType, and the value must stay within the
 * count of 4 that getViewTypeCount reports. generateView asks InfoViewFactory for a fresh view of
 * that type. fillValues then casts the view to the class that matches the same type and copies the
 * item's title, pictures, praise count and date into it. Views that are ListenerHolders get
 * right-only swiping, and their swipe action is reported to the OnItemSwipeListener together with
 * the row position.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.information.adapter.InfoViewFactory;
import com.quanetro.ffce.business.information.bean.InformationRespondedBean;
import com.quanetro.ffce.business.information.view.ListenerHolder;
import com.quanetro.ffce.business.information.view.ViewBigInfo;
import com.quanetro.ffce.business.information.view.ViewSmallInfo;
import com.quanetro.ffce.business.information.view.ViewThreeInfo;
import com.quanetro.ffce.business.information.view.ViewVideoInfo;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.ui.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends BaseSwipeAdapter {

    /**
     * Owned by the adapter, and only refilled through setItems, so a list that a caller later
     * changes does not alter what is shown.
     */
    private List<InformationRespondedBean.ResultBean> items;
    private Context context;
    /**
     * Called by fillValues without a null check, so a ListenerHolder row needs a non-null
     * listener.
     */
    private OnItemSwipeListener listener;

    public InformationAdapter(Context context, OnItemSwipeListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        InformationRespondedBean.ResultBean item = items.get(position);
        // The returned type is used as the view type and must be 0 to 3; the switch in fillValues
        // and the factory's choice of class both depend on it.
        return item.getItemType();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row layout uses the same swipe layout id.
        return R.id.swipelayout;
    }


    /**
     * Copies the given elements into the internal list rather than keeping the caller's list; a
     * null argument makes addAll throw.
     */
    public void setItems(List<InformationRespondedBean.ResultBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        View v = InfoViewFactory.createView(context, getItemViewType(position));
        // Only ListenerHolder views are looked up for a SwipeLayout, so these are the rows where
        // the cast on the next line runs.
        if(v instanceof ListenerHolder){
            SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(R.id.swipelayout);
            // Swiping is on, but the left swipe direction is turned off for these rows.
            swipeLayout.setSwipeEnabled(true);
            swipeLayout.setLeftSwipeEnabled(false);
        }
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        InformationRespondedBean.ResultBean bean = items.get(position);
        // Each case casts convertView to the class that the factory built for the same type, so a
        // mismatch fails with a ClassCastException.
        switch (getItemViewType(position)) {
            case 0:
                ViewSmallInfo viewSmallInfo = (ViewSmallInfo) convertView;
                viewSmallInfo.contentText.setText(bean.getTitle());
                // A 200-pixel-wide image URL is built from the first picture only.
                if (bean.getPics() != null && bean.getPics().size() > 0) {
                    //载入图片
                    String imageUrl = UIHelper.buildImageUrlWidth(bean.getPics().get(0).getUrl(), 200);
                    ImageLoaderHelper.displayImage(imageUrl, viewSmallInfo.picImage);
                } else {
                    // Clears the picture when there are none, so a reused view does not keep the
                    // previous item's image.
                    viewSmallInfo.picImage.setImageDrawable(null);
                }
                viewSmallInfo.praiseText.setText(UIHelper.formatCount(String.valueOf(bean.getPraise())));
                viewSmallInfo.dateText.setText(DateFormatter.format(bean.getCreatedTime()));

                //形式id为102且有图片时才展示数量
                viewSmallInfo.imageCountText.setVisibility(View.GONE);//先隐藏
                // The count shows only when the form id is 102 and imgSize is positive; for
                // example, imgSize 5 gives the text "5图".
                if (bean.getInformationForm() != null && bean.getInformationForm().getId() == 102 && bean.getImgSize() > 0) {
                    viewSmallInfo.imageCountText.setText(bean.getImgSize() + "图");
                    viewSmallInfo.imageCountText.setVisibility(View.VISIBLE);
                }

                break;
            case 1:
                ViewBigInfo viewBigInfo = (ViewBigInfo) convertView;
                viewBigInfo.contentText.setText(bean.getTitle());
                // Same flow as the small layout, but the picture URL is built 600 pixels wide.
                if (bean.getPics() != null && bean.getPics().size() > 0) {
                    //载入图片
                    String imageUrl = UIHelper.buildImageUrlWidth(bean.getPics().get(0).getUrl(), 600);
                    ImageLoaderHelper.displayImage(imageUrl, viewBigInfo.picImage);
                } else {
                    viewBigInfo.picImage.setImageDrawable(null);
                }
                viewBigInfo.praiseText.setText(UIHelper.formatCount(String.valueOf(bean.getPraise())));
                viewBigInfo.dateText.setText(DateFormatter.format(bean.getCreatedTime()));

                //形式id为102且有图片时才展示数量
                viewBigInfo.imageCountText.setVisibility(View.GONE);//先隐藏
                if (bean.getInformationForm() != null && bean.getInformationForm().getId() == 102 && bean.getImgSize() > 0) {
                    viewBigInfo.imageCountText.setText(bean.getImgSize() + "图");
                    viewBigInfo.imageCountText.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                ViewThreeInfo viewThreeInfo = (ViewThreeInfo) convertView;
                viewThreeInfo.titleText.setText(bean.getTitle());
                // Pictures load only when there are exactly three; with two or four, none of the
                // three image views is set here.
                if (bean.getPics() != null && bean.getPics().size() == 3) {
                    //载入图片
                    String imageUrl_0 = UIHelper.buildImageUrlWidth(bean.getPics().get(0).getUrl(), 200);
                    ImageLoaderHelper.displayImage(imageUrl_0, viewThreeInfo.pic1Image);
                    String imageUrl_1 = UIHelper.buildImageUrlWidth(bean.getPics().get(1).getUrl(), 200);
                    ImageLoaderHelper.displayImage(imageUrl_1, viewThreeInfo.pic2Image);
                    String imageUrl_2 = UIHelper.buildImageUrlWidth(bean.getPics().get(2).getUrl(), 200);
                    ImageLoaderHelper.displayImage(imageUrl_2, viewThreeInfo.pic3Image);
                }
                viewThreeInfo.praiseText.setText(UIHelper.formatCount(String.valueOf(bean.getPraise())));
                viewThreeInfo.dateText.setText(DateFormatter.format(bean.getCreatedTime()));

                break;
            case 3:
                ViewVideoInfo viewVideoInfo = (ViewVideoInfo) convertView;
                viewVideoInfo.videoContentText.setText(bean.getTitle());
                //加载图
                String videoImage = UIHelper.buildImageUrlWidth(bean.getVideoImg(), 600);
                ImageLoaderHelper.displayImage(videoImage, viewVideoInfo.videoPicView);
                viewVideoInfo.praiseText.setText(UIHelper.formatCount(String.valueOf(bean.getPraise())));
                viewVideoInfo.dateText.setText(DateFormatter.format(bean.getCreatedTime()));
                // Appending "" turns the video time into text for setText.
                viewVideoInfo.videoMinText.setText(bean.getVideoTime() + "");
                break;
        }

        // A new listener is set on every bind, so the position it captures always matches the
        // row's current item.
        if (convertView instanceof ListenerHolder) {
            ((ListenerHolder) convertView).setListener(new ListenerHolder.ItemSwipeListener() {
                @Override
                public void onActionClick(boolean isSwiped) {
                    listener.onSwipeStateChanged(position, isSwiped);
                }
            });
        }
    }


    public interface OnItemSwipeListener {
        void onSwipeStateChanged(int itemPos, boolean isSwipe);
    }
}
