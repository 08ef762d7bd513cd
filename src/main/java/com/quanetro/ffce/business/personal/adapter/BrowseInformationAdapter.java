/*
 * Binds browsing-history information entries into four row layouts chosen by each entry's item
 * type: small picture, big picture, three pictures and video. It plugs into GenericListAdapter
 * through createView, which gets views from InfoViewFactory, and bindView, which fills the view
 * for a position. Rows whose view implements ListenerHolder forward their action click to the
 * OnItemClickListener with the row position.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanetro.ffce.business.information.adapter.GenericListAdapter;
import com.quanetro.ffce.business.information.adapter.InfoViewFactory;
import com.quanetro.ffce.business.information.adapter.InfoViewHolder;
import com.quanetro.ffce.business.information.view.ListenerHolder;
import com.quanetro.ffce.business.information.view.ViewBigInfo;
import com.quanetro.ffce.business.information.view.ViewSmallInfo;
import com.quanetro.ffce.business.information.view.ViewThreeInfo;
import com.quanetro.ffce.business.information.view.ViewVideoInfo;
import com.quanetro.ffce.business.personal.model.BrowseHistoryInformationBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;

public class BrowseInformationAdapter extends GenericListAdapter {
    public BrowseInformationAdapter(Context context,OnItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Must cover every item type returned below; ListView expects types in 0..3 here, matching the
     * four cases in bindView.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The item type comes straight from the entry, so it must be 0, 1, 2 or 3.
        BrowseHistoryInformationBean.BrowsingInformationEntry entry = (BrowseHistoryInformationBean.BrowsingInformationEntry) getItem(position);

        return entry.getItemType();
    }

    /**
     * Hook called by GenericListAdapter when no recycled view of a type exists; the layout comes
     * from InfoViewFactory.
     */
    @Override
    protected View createView(LayoutInflater inflater, int viewType, ViewGroup parent) {
        return InfoViewFactory.createView(getContext(), getItemViewType(viewType));
    }

    @Override
    protected void bindView(final int position, Object object, InfoViewHolder holder, ViewGroup parent) {
        // object is the entry at this position, cast to the browsing-history type.
        BrowseHistoryInformationBean.BrowsingInformationEntry entry = (BrowseHistoryInformationBean.BrowsingInformationEntry) object;

        switch (getItemViewType(position)) {
            // The small layout loads the first picture at width 200 and shows the praise count
            // formatted by UIHelper and the creation date. Its pinned label is always hidden.
            case 0:
                ViewSmallInfo mviewSmallInfo = (ViewSmallInfo) holder.getItemView();
                mviewSmallInfo.contentText.setText(entry.getTitle());
                if(entry.getPicList() != null && entry.getPicList().size() > 0){
                    ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(entry.getPicList().get(0),200),mviewSmallInfo.picImage);
                }
                mviewSmallInfo.praiseText.setText(UIHelper.formatCount(String.valueOf(entry.getPraise())));
                mviewSmallInfo.dateText.setText(DateFormatter.format(entry.getCreatedTime()));
                mviewSmallInfo.topText.setVisibility(View.GONE);
                // The image count is hidden by default. It is shown as '<n>图' only when the
                // information form id is 102 and the image size is positive; for example, 5 gives
                // '5图'.
                mviewSmallInfo.imageCountText.setVisibility(View.GONE);
                if (entry.getInformationForm() != null) {
                    if (entry.getInformationForm().getId() == 102 && entry.getImgSize() != null && entry.getImgSize() > 0) {
                        mviewSmallInfo.imageCountText.setText(entry.getImgSize() + "图");
                        mviewSmallInfo.imageCountText.setVisibility(View.VISIBLE);
                    }
                }

                break;
            // The big layout mirrors the small one but loads the first picture at width 600.
            case 1:
                ViewBigInfo mviewBigInfo = (ViewBigInfo) holder.getItemView();
                mviewBigInfo.contentText.setText(entry.getTitle());
                if(entry.getPicList() != null && entry.getPicList().size() > 0){
                    ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(entry.getPicList().get(0),600),mviewBigInfo.picImage);
                }
                mviewBigInfo.praiseText.setText(UIHelper.formatCount(String.valueOf(entry.getPraise())));
                mviewBigInfo.dateText.setText(DateFormatter.format(entry.getCreatedTime()));
                mviewBigInfo.topText.setVisibility(View.GONE);
                mviewBigInfo.imageCountText.setVisibility(View.GONE);
                if (entry.getInformationForm() != null) {
                    if (entry.getInformationForm().getId() == 102 && entry.getImgSize() != null && entry.getImgSize() > 0) {
                        mviewBigInfo.imageCountText.setText(entry.getImgSize() + "图");
                        mviewBigInfo.imageCountText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                ViewThreeInfo mviewThreeInfo = (ViewThreeInfo) holder.getItemView();
                mviewThreeInfo.titleText.setText(entry.getTitle());
                // Pictures load only when there are exactly three; any other count leaves the
                // three image views untouched.
                if(entry.getPicList() != null && entry.getPicList().size() == 3){
                    ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(entry.getPicList().get(0),200),mviewThreeInfo.pic1Image);
                    ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(entry.getPicList().get(1),200),mviewThreeInfo.pic2Image);
                    ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(entry.getPicList().get(2),200),mviewThreeInfo.pic3Image);
                }
                mviewThreeInfo.praiseText.setText(UIHelper.formatCount(String.valueOf(entry.getPraise())));
                mviewThreeInfo.dateText.setText(DateFormatter.format(entry.getCreatedTime()));
                mviewThreeInfo.topText.setVisibility(View.GONE);

                break;
            case 3:
                // The video layout uses the cover image at width 200 and the entry's duration
                // text.
                ViewVideoInfo mviewVideoInfo = (ViewVideoInfo) holder.getItemView();
                mviewVideoInfo.videoContentText.setText(entry.getTitle());
                ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(entry.getVideoImg(),200),mviewVideoInfo.videoPicView);
                mviewVideoInfo.praiseText.setText(UIHelper.formatCount(String.valueOf(entry.getPraise())));
                mviewVideoInfo.dateText.setText(DateFormatter.format(entry.getCreatedTime()));
                mviewVideoInfo.topText.setVisibility(View.GONE);
                mviewVideoInfo.videoMinText.setText(entry.getVideoTime());
                break;

        }
        // The swipe listener's callback ignores the clicked flag and forwards only the position,
        // and only when a listener was supplied.
        if (holder.getItemView() instanceof ListenerHolder) {
            ((ListenerHolder) holder.getItemView())
                    .setListener(new ListenerHolder.ItemSwipeListener() {
                        @Override
                        public void onActionClick(boolean clicked) {
                            if (listener != null) {
                                listener.setItemOnClickListener(position);
                            }
                        }
                        
                    });
        }

    }



    /**
     * Receives row positions from action clicks; set by the constructor and may be null.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        public void setItemOnClickListener(int position);
    }
}
