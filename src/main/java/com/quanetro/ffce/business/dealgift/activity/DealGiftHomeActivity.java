/*
 * Shows an intro page for the gift exchange, with a background sized from the screen width and
 * three tappable views. Each tap first reports its own analytics event, then opens the rules page,
 * moves on to the detail screen, or places a call from the top bar button.
 */
package com.quanetro.ffce.business.dealgift.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.TransactionFeedbackReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DealGiftHomeActivity extends TranslucentBarsActivity implements View.OnClickListener {

	private TopBarView topBar;
	private LinearLayout dealRuleLayout;
	private TextView nextText;
	private ImageView bgImage;
	private RelativeLayout rootLayout;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_deal_gift_home;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		bindClickListeners();
		
		TransactionFeedbackReporter.showTransactionFeedbackTwo();
	}
	
	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_bar);
		
		dealRuleLayout = (LinearLayout) findViewById(R.id.deal_rule_ll);
		nextText = (TextView) findViewById(R.id.next_tv);
		bgImage = (ImageView) findViewById(R.id.bg_iv);
		rootLayout = (RelativeLayout) findViewById(R.id.rl);

		int screenWidth = MyApplication.getInstance().getScreenWidth();
		// The background and the root layout share one height, 1608/1000 of the screen width (1736
		// px on a 1080 px screen), so the root is exactly as tall as the image.
		int height = screenWidth * 1608 / 1000;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, height);
		bgImage.setLayoutParams(params);
		
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		rootLayout.setLayoutParams(params1);
	}

	private void bindClickListeners() {
		dealRuleLayout.setOnClickListener(this);
		nextText.setOnClickListener(this);
		topBar.rightTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Reported in finally so every click, including ids with no case, reaches the analytics
		// aspect.
		JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
		try {
			switch (view.getId()) {
				case R.id.deal_rule_ll:
					TransactionFeedbackReporter.clickTransactionFeedbackTwoRule();
					UrlNavigator.openTradeGift(this);
					break;
				case R.id.next_tv:
					TransactionFeedbackReporter.clickTransactionFeedbackTwoTakePart();
					// The detail screen does its own data loading; nothing is passed from here.
					UIHelper.openDealGiftDetail(DealGiftHomeActivity.this);
					break;
				case R.id.topbar_right_tv:
					TransactionFeedbackReporter.clickTransactionFeedbackTwoCall();
					toMakeCall();
					break;
				default:
					break;
			}
		}finally {
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
		}
	}

	// Join point reported to the click analytics aspect
	private static JoinPoint.StaticPart onClickJoinPoint = null;

	static {
		// The static block comes after the field's null initializer, so initStaticPart's value is
		// the one kept; if the two were swapped, the field would end up null.
		initStaticPart();
	}

	private static void initStaticPart() {
		Factory factory = new Factory("DealGiftHomeActivity.java", DealGiftHomeActivity.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.dealgift.activity.DealGiftHomeActivity", "android.view.View", "v", "", "void"), 77);
	}


}
