/*
 * Builds the business-card bubble shown inside a chat message. The constructor inflates the card
 * layout and wires its views, fillData copies a parsed contact bean into them, and getView hands
 * the root to the caller for adding to a bubble. fillData must run before the card is tapped,
 * because the click handler reads the user id from the bean it stores. The visibility of the
 * company, department, verification icon and brand or project rows follows the bean's identity
 * type and auth level.
 */
package com.quanetro.ffce.im.chat.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoader2;
import com.quanetro.ffce.util.ImageLoaderHelper;

/**
 * 商务名片消息.
 * 
 *
 */
public class BusinessCardMessageView {
	
	/**
	 * Used to inflate the layout and, in the click handler, cast to Activity to start the detail
	 * screen, so callers must pass an Activity.
	 */
	private Context context;
	
	/** 商务名片的原始Json字符串 **/
	private String jsonStr;
	
	/** 商务名片的内容 **/
	private ImContactsDataBean detail;
	
	private ImageLoader2 bmpManager;
    
	private View rootView;

    private ImageView headIv;
    
    private TextView nameTv;
    
    private TextView departmentTv;
    
    private TextView roleTv;
    
    private TextView companayTv;
    
    private ImageView realAutIv;
    
    private LinearLayout userLl;
    
    private LinearLayout departmentLl;
    
    private LinearLayout brandProjectLl;
    
    private TextView brandTv;
    
    private TextView projectTv;
	
	/**
	 * Inflates the view tree at once, so getView returns a usable root even if fillData is never
	 * called.
	 */
	public BusinessCardMessageView (Context context, String jsonStr){
		this.context = context;
		this.jsonStr = jsonStr;
		bmpManager = new ImageLoader2(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.image_error),false);
		initView();
	}
	
	public void initView(){
        rootView = View.inflate(context, R.layout.im_bussiness_card_view_item, null);
        headIv = (ImageView) rootView.findViewById(R.id.contact_pic);
        nameTv = (TextView)rootView.findViewById(R.id.contact_name);
        departmentTv = (TextView) rootView.findViewById(R.id.contact_department);
        roleTv = (TextView) rootView.findViewById(R.id.contact_title);
        companayTv = (TextView) rootView.findViewById(R.id.contact_company);
        realAutIv = (ImageView) rootView.findViewById(R.id.real_authentication_iv);
        userLl = (LinearLayout) rootView.findViewById(R.id.user_ll);
        departmentLl = (LinearLayout) rootView.findViewById(R.id.department_ll);
        brandProjectLl = (LinearLayout) rootView.findViewById(R.id.brand_project_ll);
        brandTv = (TextView) rootView.findViewById(R.id.brand_tv);
        projectTv = (TextView) rootView.findViewById(R.id.project_tv);
        
        // Tapping the card opens the contact detail screen for the card's user with request code
        // 500, so the hosting Activity receives the result.
        rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开名片详情
				UIHelper.openContactDetailForResult((Activity) context, detail.getUser().getId().intValue(), 500);
			}
		});
	}
	
	/**
	 * A null bean, or one whose user or supplement auth detail is missing, leaves the views as
	 * inflated. Only the auth detail supplies the name, department, title and company texts.
	 */
	public void fillData (ImContactsDataBean detail){
		if(detail != null) {
			this.detail = detail;
			ImContactsDataBean.UserBean user = detail.getUser();
			if (user != null && user.getSupplementAuthDetail() != null){
				ImContactsDataBean.UserBean.SupplementAuthDetailBean dataBean = user.getSupplementAuthDetail();
				
				ImageLoaderHelper.displayCircle(UIHelper.buildImageUrlWidth(user.getPhotoId(),
						120), headIv);
				
				nameTv.setText(dataBean.getUserAuthName());
		        departmentTv.setText(dataBean.getAuthDep());
		        roleTv.setText(dataBean.getAuthTitle());
		        companayTv.setText(dataBean.getAuthCompanyName());
		        // Company and department start visible and are hidden below unless the identity
		        // type is above 1. For example, type 2 keeps them, while type 1 or null hides
		        // them.
		        companayTv.setVisibility(View.VISIBLE);
		        departmentLl.setVisibility(View.VISIBLE);
		        
		        if (dataBean.getIdentityType() != null && dataBean.getIdentityType().intValue() > 1){
		        	// 公司名称、部门信息显示
		        } else {
		        	// 公用名称、部门信息隐藏
		        	companayTv.setVisibility(View.GONE);
		        	departmentLl.setVisibility(View.GONE);
		        }
		        
		        // Level 6 shows only the verification icon. Levels 30 and 35 also show the brand
		        // row, and 20 and 25 show the project row, each filled with the category name or
		        // empty text when no category is set. Any other level changes none of these views.
		        int authLevel = dataBean.getAuthLevel();
		        switch (authLevel) {
		        case 6:
		        	realAutIv.setVisibility(View.VISIBLE);
		        	break;
		        case 30:
		        case 35:
		        	realAutIv.setVisibility(View.VISIBLE);
					brandProjectLl.setVisibility(View.VISIBLE);
					brandTv.setVisibility(View.VISIBLE);
					brandTv.setText(detail.getCategory()!=null?detail.getCategory().getName():"");
		        	break;
		        case 20:
		        case 25:
		        	realAutIv.setVisibility(View.VISIBLE);
					brandProjectLl.setVisibility(View.VISIBLE);
					projectTv.setVisibility(View.VISIBLE);
					projectTv.setText(detail.getCategory()!=null?detail.getCategory().getName():"");
		        	break;
		        }
			}
		}
	}
	
	public View getView(){
		return rootView;
	}
}
