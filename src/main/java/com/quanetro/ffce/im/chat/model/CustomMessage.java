/*
 * Renders and summarizes chat messages whose first element is a custom element. The ext bytes
 * carry a type prefix that picks which card view to build from the JSON in the data bytes, and the
 * card's root is added to the bubble. Two of the prefixes show the card in a wide layout without
 * avatars. For those, the class saves each panel's original layout params in a static weak map
 * before replacing them, and restores them on every redraw so recycled view holders do not inherit
 * the wide layout. getSummary maps the same prefixes to short list-preview strings.
 */
package com.quanetro.ffce.im.chat.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.business.personal.model.MyPlazaRequirementDataBean;
import com.quanetro.ffce.im.chat.adapters.ChatAdapter;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.StubHooks;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.WeakHashMap;

public class CustomMessage extends Message {

	/**
	 * Original layout params per panel view. Weak keys let entries disappear along with views that
	 * are no longer referenced elsewhere.
	 */
	private static final Map<View, ViewGroup.LayoutParams> panelParams = new WeakHashMap<View, ViewGroup.LayoutParams>();

	/**
	 * Records params only if none are stored, so calling needShow twice on the same holder keeps
	 * the true original rather than the replacement params set the first time.
	 */
	private static void keepParams(View panel){
		if(!panelParams.containsKey(panel)) panelParams.put(panel, panel.getLayoutParams());
	}

	/**
	 * Removing the entry means the next keepParams captures the panel's params afresh. A panel
	 * that was never saved is left untouched.
	 */
	private static void restoreParams(View panel){
		ViewGroup.LayoutParams params = panelParams.remove(panel);
		if(params != null) panel.setLayoutParams(params);
	}

	public CustomMessage(TIMMessage message){
		this.message = message;
	}

	/**
	 * The data string becomes the payload and desc becomes the ext, which showMessage and
	 * getSummary match by prefix to pick the card type.
	 */
	public CustomMessage(String data, String desc){
		message = new TIMMessage();
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
        elem.setExt(desc.getBytes());
		elem.setDesc("This is a custom element");
		message.addElement(elem);
	}


	@Override
	public void showMessage(ChatAdapter.ChatViewHolder viewHolder, Context context) {
		clearView(viewHolder);
		TIMCustomElem elem = (TIMCustomElem) message.getElement(0);

        try {
        	
        	// Both byte arrays are decoded as UTF-8. Any failure here or in JSON parsing falls to
        	// the catch, which skips showStatus.
        	String ext = new String(elem.getExt(),"UTF-8");
        	String data = new String(elem.getData(),"UTF-8");
        	StubHooks.reset("im json -- " + data);
            // Resetting to normal avatars, panel params and bubble backgrounds before branching is
            // needed because the holder may last have shown a wide web-need card.
            refreshShow(viewHolder);
        	if(ext!=null){
        		// Prefixes are tested in order with startsWith, so an ext made of a known prefix
        		// followed by extra text still matches. The SHOW_ prefixes begin differently from
        		// the plain ones, so they never collide. An ext that matches none leaves the
        		// bubble empty.
        		if(ext.startsWith("ZS_INTENTION_IDENTIFICATION_NEW")){
        			IntentionMessageView intentionMessageView = new IntentionMessageView(context, data);
        			View root = intentionMessageView.getView();
        			getBubbleView(viewHolder).addView(root);
        		} else if (ext.startsWith("ZS_NEED_BRAND_IDENTIFICATION_NEW")){
        			// 品牌诉求
        			BrandReuirementDetailDataBean dataBean = JSON.parseObject(data, BrandReuirementDetailDataBean.class);
        			NeedMessageView needMessageView = new NeedMessageView(context, data, NeedMessageView.NEED_TYPE.brand);
        			needMessageView.fillDataWithBrand(dataBean);
        			View root = needMessageView.getView();
	    			getBubbleView(viewHolder).addView(root);
        		} else if (ext.startsWith("ZS_NEED_PROJECT_IDENTIFICATION_NEW")){
        			// 项目诉求
        			MyPlazaRequirementDataBean.PageBean.ResultBean dataBean = JSON.parseObject(data,
        					MyPlazaRequirementDataBean.PageBean.ResultBean.class);
        			NeedMessageView needMessageView = new NeedMessageView(context, data, NeedMessageView.NEED_TYPE.project);
        			needMessageView.fillDataWithProject(dataBean);
        			View root = needMessageView.getView();
	    			getBubbleView(viewHolder).addView(root);
        		} else if (ext.startsWith("SHOW_ZS_NEED_BRAND_IDENTIFICATION_NEW")){
        			// 品牌诉求--->网页
        			BrandReuirementBeanForWeb dataBean = JSON.parseObject(data, BrandReuirementBeanForWeb.class);
        			NeedMessageViewForWeb needMessageView = new NeedMessageViewForWeb(context, data, NeedMessageViewForWeb.NEED_TYPE.brand);
        			needMessageView.fillDataWithBrand(dataBean);
        			View root = needMessageView.getView();
	    			getBubbleView(viewHolder).addView(root);
	    			// Only the two web-need variants switch to the wide layout.
	    			needShow(viewHolder);
        		} else if (ext.startsWith("SHOW_ZS_NEED_PROJECT_IDENTIFICATION_NEW")){
        			// 项目诉求---->网页
        			ProjectReuirementBeanForWeb dataBean = JSON.parseObject(data, ProjectReuirementBeanForWeb.class);
        			NeedMessageViewForWeb needMessageView = new NeedMessageViewForWeb(context, data, NeedMessageViewForWeb.NEED_TYPE.project);
        			needMessageView.fillDataWithProject(dataBean);
        			View root = needMessageView.getView();
	    			getBubbleView(viewHolder).addView(root);
	    			needShow(viewHolder);
        		}  else if (ext.startsWith("ZS_BUSINESS_IDENTIFICATION_NEW")){
        			// 商务名片
        			ImContactsDataBean dataBean = JSON.parseObject(data, ImContactsDataBean.class);
        			BusinessCardMessageView businessCardMessageView = new BusinessCardMessageView(context, data);
        			businessCardMessageView.fillData(dataBean);
        			View root = businessCardMessageView.getView();
	    			getBubbleView(viewHolder).addView(root);
        		}
        	}
        	showStatus(viewHolder);
        } catch (Exception e) {
        	 StubHooks.reset("im 失败了");
            e.printStackTrace();
        }
	}
	
	/**
	 * 选定的消息布局
	 * @param viewHolder
	 */
	private void needShow(ChatAdapter.ChatViewHolder viewHolder){
		viewHolder.leftAvatar.setVisibility(View.GONE);
		viewHolder.rightAvatar.setVisibility(View.GONE);
		// 配置外层布局参数
		 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		 params.bottomMargin= AreaFormatter.dip2px(MyApplication.getInstance(), 10.0F); 
		 params.topMargin= AreaFormatter.dip2px(MyApplication.getInstance(), 10.0F); 
		 params.leftMargin= AreaFormatter.dip2px(MyApplication.getInstance(), 20.0F); 
		 params.rightMargin= AreaFormatter.dip2px(MyApplication.getInstance(), 20.0F); 
		 keepParams(viewHolder.leftPanel);
		 keepParams(viewHolder.rightPanel);
		 viewHolder.leftPanel.setLayoutParams(params);
		 viewHolder.rightPanel.setLayoutParams(params);
		// 配置泡泡背景布局
		viewHolder.leftMessage.setBackgroundResource(R.drawable.bg_brand_home);
		viewHolder.rightMessage.setBackgroundResource(R.drawable.bg_brand_home);
	}
	
	
	
	private void refreshShow(ChatAdapter.ChatViewHolder viewHolder){
		viewHolder.leftAvatar.setVisibility(View.VISIBLE);
		viewHolder.rightAvatar.setVisibility(View.VISIBLE);
		restoreParams(viewHolder.leftPanel);
		restoreParams(viewHolder.rightPanel);
		// 配置泡泡背景布局
		viewHolder.leftMessage.setBackgroundResource(R.drawable.bg_msg_left);
		viewHolder.rightMessage.setBackgroundResource(R.drawable.bg_msg_right);
	}

	@Override
	public String getSummary() {
		// Appends one preview string per custom element whose ext matches a known prefix, and
		// continue jumps to the next element rather than out of the switch. Both need prefixes
		// share one string. Web-need prefixes, unknown prefixes and non-custom elements add
		// nothing, so a message with no elements yields an empty string.
		StringBuilder sb = new StringBuilder();
	    for(int i = 0; i < message.getElementCount(); ++i){
	        TIMElem elem = message.getElement(i);
	        TIMElemType elemType = elem.getType();
	        switch (elemType) {
		        case Custom:
		            TIMCustomElem customElem = (TIMCustomElem) elem;
		            String ext = new String(customElem.getExt(),Charset.forName("UTF-8"));
		            if(ext.startsWith("ZS_INTENTION_IDENTIFICATION_NEW")){
		            	sb.append(MyApplication.getInstance().getResources().getString(R.string.summary_intention));
		            	continue;
		            }
		            if(ext.startsWith("ZS_NEED_BRAND_IDENTIFICATION_NEW")){
		            	sb.append(MyApplication.getInstance().getResources().getString(R.string.summary_need));
		            	continue;
		            }
		            if(ext.startsWith("ZS_NEED_PROJECT_IDENTIFICATION_NEW")){
		            	sb.append(MyApplication.getInstance().getResources().getString(R.string.summary_need));
		            	continue;
		            }
		            
		            if(ext.startsWith("ZS_BUSINESS_IDENTIFICATION_NEW")){
		            	sb.append(MyApplication.getInstance().getResources().getString(R.string.summary_business));
		            	continue;
		            }
		        break;
	        default:
	          break;
	        }
	      }
		return sb.toString();
	}

	/**
	 * Does nothing for custom messages.
	 */
	@Override
	public void save() {
	}
}
