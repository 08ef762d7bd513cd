/*
 * Drives the map's side drawer menu: every item's click goes to onClick, which closes the drawer,
 * opens feedback, switches among four display modes, or toggles one of four map overlays. Mode
 * changes go through setShowInfo. It reads per-floor store data from the hosting
 * GalvaLioMapActivity's storeDistributions, keyed by floorNo, and colors or marks stores on the
 * MapGLSurfaceView, or asks the activity to load that data. setMapAndDrawer must be called before
 * the first click, and refreshMenuState re-applies the checked mode and overlays each time it is
 * called.
 */
package com.quanetro.ffce.business.map3d.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.map3d.activity.GalvaLioMapActivity;
import com.quanetro.ffce.business.map3d.bean.DaoBean;
import com.quanetro.ffce.business.map3d.bean.StoreDistributeBean;
import com.quanetro.ffce.business.map3d.utils.DaoUtil;
import com.quanetro.ffce.business.map3d.utils.MapUtil;
import com.quanetro.ffce.ui.UIHelper;
import com.mirero.galvalio.map.engine.MapGLSurfaceView;
import com.mirero.galvalio.map.engine.Utils;

import java.util.ArrayList;
import java.util.List;

public class MapMenuView extends LinearLayout implements View.OnClickListener {
	/**
	 * 关闭 按钮
	 */
	private TextView closeTv;
	/**
	 * 默认模式
	 */
	private LinearLayout defaultLayout;
	private ImageView defaultIcon;
	private CheckedTextView defaultModeCtv;
	/**
	 * 招商模式
	 */
	private LinearLayout shopLayout;
	private ImageView shopIcon;
	private CheckedTextView shopModeCtv;
	/**
	 * 经营模式
	 */
	private LinearLayout busLayout;
	private ImageView busIcon;
	private CheckedTextView busModeCtv;
	/**
	 * 全景模式
	 */
	private LinearLayout quanjingLayout;
	private ImageView quanjingIcon;
	private CheckedTextView quanjingModeCtv;
	/**
	 * 交通设施
	 */
	private CheckedTextView trafficCtv;
	/**
	 * 配套设施
	 */
	private CheckedTextView serviceCtv;
	/**
	 * 方向标
	 */
	private CheckedTextView bearingCtv;
	/**
	 * 多经点位
	 */
	private CheckedTextView pointCtv;
	/**
	 * 项目反馈
	 */
	private RelativeLayout projectFeedbackLayout;
	/**
	 * 地图容器
	 */
	private MapGLSurfaceView mapSurface;
	private DrawerLayout drawerLayout;
	private GalvaLioMapActivity activity;
	/**
	 * Holds the last type passed to setShowInfo: 0 is default, 1 is business, 2 is shop and 3 is
	 * panorama.
	 */
	public int showInfoType = 0;

	/**
	 * One-shot flag for the empty-shop toast. The shop click and refreshMenuState set it, and
	 * setShopView clears it when it shows the toast. When the floor has no data yet, setShopView
	 * is not reached and the flag stays set.
	 */
	private boolean shopToastPending = false;

	public MapMenuView(Context context) {
		super(context);
		// The context must be a GalvaLioMapActivity; any other context throws ClassCastException
		// here.
		activity = ((GalvaLioMapActivity) context);
	}

	public MapMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = ((GalvaLioMapActivity) context);
	}

	/**
	 * Must be called before any click or refresh. onClick, setBearing, showPointMarks and
	 * setVrView use mapSurface directly, and the close click uses drawerLayout. Only
	 * clearStoreMarks checks mapSurface for null.
	 */
	public void setMapAndDrawer(MapGLSurfaceView map, DrawerLayout drawerLayout) {
		this.mapSurface = map;
		this.drawerLayout = drawerLayout;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
		// Must follow bindViews, because it calls methods on the fields that bindViews fills.
		bindClickListeners();
	}

	private void bindViews() {
		closeTv = (TextView) findViewById(R.id.close_tv);
		defaultLayout = (LinearLayout) findViewById(R.id.default_ll);
		defaultIcon = (ImageView) findViewById(R.id.default_iv);
		defaultModeCtv = (CheckedTextView) findViewById(R.id.default_tv);
		shopLayout = (LinearLayout) findViewById(R.id.shop_ll);
		shopIcon = (ImageView) findViewById(R.id.shop_iv);
		shopModeCtv = (CheckedTextView) findViewById(R.id.shop_tv);
		busLayout = (LinearLayout) findViewById(R.id.bus_ll);
		busIcon = (ImageView) findViewById(R.id.bus_iv);
		busModeCtv = (CheckedTextView) findViewById(R.id.bus_tv);
		quanjingLayout = (LinearLayout) findViewById(R.id.quanjing_ll);
		quanjingIcon = (ImageView) findViewById(R.id.quanjing_iv);
		quanjingModeCtv = (CheckedTextView) findViewById(R.id.quanjing_tv);
		trafficCtv = (CheckedTextView) findViewById(R.id.traffic_ctv);
		serviceCtv = (CheckedTextView) findViewById(R.id.service_ctv);
		bearingCtv = (CheckedTextView) findViewById(R.id.bearing_ctv);
		pointCtv = (CheckedTextView) findViewById(R.id.point_ctv);
		projectFeedbackLayout = (RelativeLayout) findViewById(R.id.project_feedback_rl);
	}

	private void bindClickListeners() {
		closeTv.setOnClickListener(this);
		defaultLayout.setOnClickListener(this);
		shopLayout.setOnClickListener(this);
		busLayout.setOnClickListener(this);
		quanjingLayout.setOnClickListener(this);
		trafficCtv.setOnClickListener(this);
		serviceCtv.setOnClickListener(this);
		bearingCtv.setOnClickListener(this);
		pointCtv.setOnClickListener(this);
		projectFeedbackLayout.setOnClickListener(this);
	}

	/**
	 * Each checkable overlay item first flips its own checked state and then passes the new state
	 * on, so the item and the map stay in step. For example, an unchecked traffic item becomes
	 * checked and MapUtil.setPoi(1, mapSurface, true) runs.
	 */
	@Override
	public void onClick(View v) {
		boolean checked;
		switch (v.getId()) {
		case R.id.close_tv:// 关闭地图导航
			drawerLayout.closeDrawers();
			break;
		case R.id.default_ll:
			setShowInfo(0);
			break;
		case R.id.bus_ll:// 查看经营信息
			setShowInfo(1);
			break;
		case R.id.shop_ll:
			// Set before setShowInfo so the shop path may show its empty-floor toast for this
			// click.
			shopToastPending = true;
			setShowInfo(2);
			break;
		case R.id.quanjing_ll:
			setShowInfo(3);
			break;
		case R.id.traffic_ctv:
			checked = !trafficCtv.isChecked();
			trafficCtv.setChecked(checked);
			MapUtil.setPoi(1, mapSurface, checked);
			break;
		case R.id.service_ctv:
			checked = !serviceCtv.isChecked();
			serviceCtv.setChecked(checked);
			MapUtil.setPoi(2, mapSurface, checked);
			break;
		case R.id.bearing_ctv:// 方向标
			checked = !bearingCtv.isChecked();
			bearingCtv.setChecked(checked);
			setBearing(checked);
			break;
		case R.id.point_ctv:
			checked = !pointCtv.isChecked();
			pointCtv.setChecked(checked);
			showPointMarks(checked, true);
			break;
		case R.id.project_feedback_rl:
			UIHelper.openMapProjectFeedback(activity, 23, activity.subjectId, activity.subjectName);
			drawerLayout.closeDrawers();
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the category 0 records for the activity's current floor name and adds or removes one
	 * 3D object per record. Each object is keyed by the record's BnId, so removal targets the same
	 * ids that were added. A null list does nothing.
	 */
	private void setBearing(boolean show) {
		List<DaoBean> daoBeanList = DaoUtil.getData(0, activity.floorName, activity.extraDataPath);
		if (daoBeanList != null) {
			for (DaoBean daoBean : daoBeanList) {
				if (show) {
					mapSurface.add3DObject(daoBean.getBnId(), daoBean.getArr(), activity.floorNo, 5.3F, 3355443);
				} else {
					mapSurface.remove3DObject(daoBean.getBnId());
				}
			}
		}
	}

	/**
	 * Works like setBearing but on category 1 records. When the list is null or empty, it shows a
	 * toast only if the caller asked for tips and is showing. refreshMenuState passes isTips as
	 * false, so a refresh stays silent.
	 */
	private void showPointMarks(boolean isShow, boolean isTips) {
		List<DaoBean> daoList = DaoUtil.getData(1, activity.floorName, activity.extraDataPath);
		if (daoList == null || daoList.size() == 0) {
			if (isTips && isShow) {
				Toast.makeText(activity, "此楼层无多经点位信息", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		for (DaoBean daoBean : daoList) {
			if (isShow) {
				mapSurface.add3DObject(daoBean.getBnId(), daoBean.getArr(), activity.floorNo, 5.0F,
						15084849);
			} else {
				mapSurface.remove3DObject(daoBean.getBnId());
			}
		}
	}

	/**
	 * Resets all four mode icons and checks to unselected and clears store marks. It then selects
	 * the item for the given type and draws that mode's store data, if the activity already holds
	 * data for floorNo. A type outside 0 to 3 leaves all four items unselected.
	 */
	public void setShowInfo(int type) {
		showInfoType = type;

		defaultIcon.setBackgroundResource(R.drawable.icon_map_default);
		shopIcon.setBackgroundResource(R.drawable.icon_map_shop);
		busIcon.setBackgroundResource(R.drawable.icon_map_business);
		quanjingIcon.setBackgroundResource(R.drawable.icon_map_quanjing);
		defaultModeCtv.setChecked(false);
		shopModeCtv.setChecked(false);
		busModeCtv.setChecked(false);
		quanjingModeCtv.setChecked(false);

		StoreDistributeBean.EntityBean entity = null;
		if (activity.storeDistributions.containsKey(activity.floorNo)) {
			entity = activity.storeDistributions.get(activity.floorNo);
		} else {
			// When there is no data for this floor, this requests a load and leaves entity null.
			// In that case the switch below only changes the icon and the check.
			activity.loadStoreDistribution(20);
		}
		// Clearing runs for every type, including default, so a mode switch never keeps the
		// previous mode's colors or marks.
		clearStoreMarks();
		switch (type) {
		case 0:
			defaultIcon.setBackgroundResource(R.drawable.icon_map_default_sele);
			defaultModeCtv.setChecked(true);
			break;
		case 2:// 招商信息
			shopIcon.setBackgroundResource(R.drawable.icon_map_shop_sele);
			shopModeCtv.setChecked(true);
			if (entity != null) {
				setShopView(entity.getManageStatus());
			}
			break;
		case 1:// 经营信息
			busIcon.setBackgroundResource(R.drawable.icon_map_business_sele);
			busModeCtv.setChecked(true);
			if (entity != null) {
				setBusView(entity.getBussinessTypes());
			}
			break;
		case 3:// 全景信息
			quanjingIcon.setBackgroundResource(R.drawable.icon_map_quanjing_sele);
			quanjingModeCtv.setChecked(true);
			// Panorama mode draws the shop status colors and adds the video marks on top of them.
			if (entity != null) {
				setShopView(entity.getManageStatus());
				setVrView(entity.getPanoVideos());
			}
			break;
		}
	}

	/**
	 * 当接收到响应时，从当前菜单选中的值，在更新视图
	 */
	public void refreshMenuState() {
		// Without data for the current floor, this only requests a load and returns, leaving the
		// menu and the map as they are.
		if (!activity.storeDistributions.containsKey(activity.floorNo)) {
			activity.loadStoreDistribution(20);
			return;
		}
		// setShowInfo unchecks all four mode items and then checks one. So normally only one of
		// these branches fires, and it redraws the mode that is already selected.
		if (defaultModeCtv.isChecked()) {
			setShowInfo(0);
		}
		if (busModeCtv.isChecked()) {
			setShowInfo(1);
		}
		if (shopModeCtv.isChecked()) {
			shopToastPending = true;
			setShowInfo(2);
		}
		if (quanjingModeCtv.isChecked()) {
			setShowInfo(3);
		}
		// Each overlay is re-sent with its current checked state, whether that state is on or off.
		if (trafficCtv.isChecked()) {
			MapUtil.setPoi(1, mapSurface, true);
		} else {
			MapUtil.setPoi(1, mapSurface, false);
		}
		if (serviceCtv.isChecked()) {
			MapUtil.setPoi(2, mapSurface, true);
		} else {
			MapUtil.setPoi(2, mapSurface, false);
		}
		setBearing(bearingCtv.isChecked());
		showPointMarks(pointCtv.isChecked(), false);
	}

	/**
	 * Hides the activity's shop, business and web view controls only when both buttons exist. It
	 * strips store marks and selected colors from the map only when mapSurface is set.
	 */
	private void clearStoreMarks() {
		if (activity != null && activity.busButton != null && activity.shopButton != null) {
			activity.shopButton.setVisibility(View.GONE);
			activity.busButton.setVisibility(View.GONE);
			activity.webViewLayout.setVisibility(View.GONE);
		}
		if (mapSurface != null) {
			mapSurface.removeStoresMark();
			mapSurface.clearSelectedStoresColor();
		}
	}

	/**
	 * Shows the business button, then colors each business type's store numbers with that type's
	 * color. A null list leaves only the button shown.
	 */
	private void setBusView(List<StoreDistributeBean.EntityBean.BussinessTypesBean> list) {
		if (activity != null && activity.busButton != null) {
			activity.busButton.setVisibility(View.VISIBLE);
		}
		if (list == null) {
			return;
		}
		for (StoreDistributeBean.EntityBean.BussinessTypesBean bean : list) {
			MapUtil.setStoresColor(bean.getColor(), bean.getStoreNos(), mapSurface);
		}
	}

	/**
	 * Colors stores by manage status and decides whether to show the toast. stroKong stays true
	 * unless some status with id 2 has at least one store number. For example, status id 1 with
	 * [A] and id 2 with [] colors A but keeps stroKong true, so a pending toast is shown and the
	 * flag is cleared.
	 */
	private void setShopView(List<StoreDistributeBean.EntityBean.ManageStatusBean> manaStatusList) {
		if (activity != null && activity.shopButton != null) {
			activity.shopButton.setVisibility(View.VISIBLE);
		}
		boolean stroKong = true;
		if (manaStatusList == null || manaStatusList.size() == 0) {
			if (shopToastPending) {
				Toast.makeText(activity, "此楼层无待租铺位信息", Toast.LENGTH_SHORT).show();
				shopToastPending = false;
			}
			return;
		}
		for (StoreDistributeBean.EntityBean.ManageStatusBean bean : manaStatusList) {
			MapUtil.setStoresColor(bean.getColor(), bean.getStoreNos(), mapSurface);
			if (bean.getId() == 2 && bean.getStoreNos() != null && bean.getStoreNos().size() > 0) {
				stroKong = false;
			}
		}
		if (stroKong && shopToastPending) {
			Toast.makeText(activity, "此楼层无待租铺位信息", Toast.LENGTH_SHORT).show();
			shopToastPending = false;
		}
	}

	/**
	 * Registers the video icon bitmap with the map under its file name, then marks the store of
	 * every panorama video with that icon. With a null or empty list, it shows a toast only while
	 * the activity's vrButton is GONE.
	 */
	private void setVrView(List<StoreDistributeBean.EntityBean.PanoVideosBean> panoVideos) {
		if (panoVideos != null && panoVideos.size() > 0) {
			List<String> storeNoList = new ArrayList<String>();
			List<String> nameList = new ArrayList<String>();
			Bitmap bitmap = Utils.getImageFromAssetsFile("icon_map_video.png");
			mapSurface.addBitmap(bitmap, "icon_map_video.png");
			for (StoreDistributeBean.EntityBean.PanoVideosBean bean : panoVideos) {
				storeNoList.add(bean.getStoreNo());
				nameList.add("icon_map_video.png");
			}
			mapSurface.setStoresMark(storeNoList, "icon_map_video.png", 200);
		} else {
			if (activity.vrButton.getVisibility() == View.GONE) {
				Toast.makeText(activity, "此楼层无全景信息", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
