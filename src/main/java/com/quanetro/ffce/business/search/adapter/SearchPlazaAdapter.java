/*
 * Shows plazas grouped under regions in an expandable list: each parent row binds a
 * FavoritePlazaGroup and each child row a FavoritePlazaDataBean.EntityBean.DataBean. The base
 * adapter's create and bind hooks forward to the typed methods here. Child clicks go to an
 * external listener; when pageType is "favorite", a long press asks for confirmation, deletes the
 * favorite through UserApi, and on success removes the plaza from its group and then the group
 * once it is empty.
 */
package com.quanetro.ffce.business.search.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.search.model.FavoritePlazaDataBean;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.model.ExpandableListItem;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索,广场的列表适配器
 */
public class SearchPlazaAdapter extends ExpandableRecyclerAdapter {
    /**
     * Holds the list passed to the constructor; removeFavoriteFromList edits it and its groups
     * directly before calling the base adapter's remove and refresh methods.
     */
    private List<? extends ExpandableListItem> regions = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private OnChildItemClickListener childItemClickListener;
    /**
     * Only "favorite" enables long-press deletion; any other value, null included, clears the
     * long-click listener.
     */
    private String pageType;

    @Override
    public void bindChildViewHolder(ChildViewHolder holder, int position, Object childData) {
        bindPlazaResultViewHolder((PlazaResultViewHolder) holder, position, childData);
    }

    @Override
    public void bindParentViewHolder(ParentViewHolder holder, int position,
            ExpandableListItem parentListItem) {
        bindProvinceParentViewHolder((ProvinceParentViewHolder) holder, position, parentListItem);
    }

    @Override
    public ChildViewHolder createChildViewHolder(ViewGroup parent) {
        return createPlazaResultViewHolder(parent);
    }

    @Override
    public ParentViewHolder createParentViewHolder(ViewGroup parent) {
        return createProvinceViewHolder(parent);
    }

    public SearchPlazaAdapter(Activity context,@NonNull List<? extends ExpandableListItem> regions,String pageType) {
        super(regions);
        this.regions = regions;
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        this.pageType = pageType;
    }

    public ProvinceParentViewHolder createProvinceViewHolder(ViewGroup parent) {
        View provinceViewItem = inflater
                .inflate(R.layout.search_plaza_region_group, parent, false);
        return new ProvinceParentViewHolder(provinceViewItem);
    }

    public PlazaResultViewHolder createPlazaResultViewHolder(ViewGroup parent) {
        View plazaViewItem = inflater.inflate(R.layout.search_plaza_view_item, parent, false);
        return new PlazaResultViewHolder(plazaViewItem);
    }

    public void bindProvinceParentViewHolder(ProvinceParentViewHolder parent, int position,
            ExpandableListItem parentListItem) {
        // Every parent item must be a FavoritePlazaGroup and every child a DataBean, or these
        // casts throw.
        FavoritePlazaGroup provinceItem = (FavoritePlazaGroup) parentListItem;
        parent.bindRegion(provinceItem);
    }

    public void bindPlazaResultViewHolder(PlazaResultViewHolder child, final int position,
            Object childData) {

        final FavoritePlazaDataBean.EntityBean.DataBean data =
                (FavoritePlazaDataBean.EntityBean.DataBean) childData;
        child.bind(data);
        // Holders are recycled, so the long-click listener is set or cleared on every bind rather
        // than left over from an earlier row.
        if ("favorite".equals(pageType)) {
            child.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int plazaId = data.getId();
                    showDeleteConfirm(plazaId);

                    return true;
                }
            });
        } else {
            child.container.setOnLongClickListener(null);
        }
        // The tag holds the id value itself, so the one click listener can tell a tap on the whole
        // row from a tap on its requirements area by reading v.getTag().
        child.container.setTag(R.id.plaza_container);
        child.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // childItemClickListener must be set through setOnChildItemClickLitener before any
                // click; position is the one captured at bind time.
                childItemClickListener.onChildItemClick(v, data, position);
            }
        });
        child.requirementsContainer.setTag(R.id.plaza_req_container);
        child.requirementsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childItemClickListener.onChildItemClick(v, data, position);

            }
        });
    }

    private void showDeleteConfirm(final int id) {
        // Requires the activity given to the constructor to be a BaseActivity.
        BaseActivity context = (BaseActivity) activity;

        context.showConfirmDialog("取消", "删除", "提示", "确认删除此收藏项目？", new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isConfirmed) {
                if (isConfirmed) {
                    deleteFavorite(id);
                }
            }
        });
    }

    /**
     * Sends the plaza id as a string; only the success callback changes the local list, while an
     * error just shows a toast and leaves the row in place.
     */
    private void deleteFavorite(final int id) {
        //删除收藏
        UserApi.getInstance()
                .updateFavorites(activity, "2", String.valueOf(id), new BooleanParser(activity, BaseBean.class) {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        removeFavoriteFromList(id);
                    }

                    @Override
                    protected void onError(int errCode, String errMsg) {
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Scans groups in order for the child with this id, removes it from that group's list, then
     * tells the base adapter which parent and child went away. Example: groups [5] and [7, 9],
     * deleting 9: group 0 has no match and parentPos becomes 0; in group 1, j=1 matches, so
     * childPos=1, 9 is removed and parentPos=1; the loop ends, removeChild(1, 1) runs, and group 1
     * still holds [7], so refreshParent(1) follows.
     */
    private void removeFavoriteFromList(int id) {
        int childPos = 0;
        int parentPos = 0;
        boolean isFound = false;

        for (int i = 0; i < regions.size(); i++) {
            //判断收藏项目，移除item
            if (isFound) {
                break;
            }

            List<FavoritePlazaDataBean.EntityBean.DataBean> items =
                    ((FavoritePlazaGroup) regions.get(i)).getChildItemList();
            for (int j = 0; j < items.size(); j++) {
                FavoritePlazaDataBean.EntityBean.DataBean itemData = items.get(j);
                if (itemData.getId() == id) {
                    childPos = j;
                    isFound = true;
                    break;
                }
            }

            if (isFound) {
                items.remove(childPos);
            }
            parentPos = i;

        }
        removeChild(parentPos, childPos);
        //判断该区域是否还有收藏数据，移除所有item后，移除region
        List<FavoritePlazaDataBean.EntityBean.DataBean> items =
                ((FavoritePlazaGroup) regions.get(parentPos)).getChildItemList();

        // An emptied group is dropped from regions and from the base adapter at the same index;
        // otherwise only its parent row is refreshed.
        if (items == null || items.size() == 0) {
            regions.remove(parentPos);
            removeParent(parentPos);
        }else {
            refreshParent(parentPos);
        }

    }

    public void setOnChildItemClickLitener(OnChildItemClickListener childItemClickListener) {
        this.childItemClickListener = childItemClickListener;
    }

    public interface OnChildItemClickListener {
        public void onChildItemClick(View v, FavoritePlazaDataBean.EntityBean.DataBean data,
                int position);
    }
}
