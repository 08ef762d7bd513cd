/*
 * Builds a bottom-anchored action sheet dialog. Rows are collected as ActionSheetItem entries and
 * only turned into views when the dialog is shown. Calls are chained. The constructor reads the
 * default display. initView must run before setCancelable, setCanceledOnTouchOutside or show,
 * because it creates the Dialog they use. addItem or addItems then queue rows, and show builds the
 * row views and opens the dialog. Tapping a row passes its 1-based position to that row's listener
 * and dismisses the dialog.
 */
package com.quanetro.ffce.business.seckill.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.model.model_detail.StoreDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title, txt_cancel;
	private LinearLayout lLayout_content;
	private ScrollView sLayout_content;
	private boolean flag = false;
	private Display display;
	/**
	 * Queued rows in the order they were added; stays null until the first addItem or addItems
	 * call.
	 */
	private List<ActionSheetItem> items;

	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public ActionSheetDialog initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.seckill_dialog_actionsheet, null);
		// Makes the content at least as wide as the display so the sheet spans the screen.
		view.setMinimumWidth(display.getWidth());
		sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Together with the zero x and y offsets below, this pins the dialog window to the
		// bottom-left corner.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Appends one row whose title and subtitle become its two texts; the list is created on first
	 * use.
	 */
	public ActionSheetDialog addItem(String title, String subtitle, SheetItemColor color, OnItemClickListener listener) {
		if (items == null) {
			items = new ArrayList<ActionSheetDialog.ActionSheetItem>();
		}
		items.add(new ActionSheetItem(title, subtitle, color, listener));
		return this;
	}

	/**
	 * 添加集合
	 */
	public ActionSheetDialog addItems(List<StoreDetailBean.EntityBean.ContactEntryListBean> contacts, OnItemClickListener listener) {
		if (items == null) {
			items = new ArrayList<ActionSheetDialog.ActionSheetItem>();
		}
		// contacts must be non-null. Each contact becomes one Blue row: the title is position and
		// name joined by a space, the subtitle is the mobile, and every row shares the same
		// listener.
		for (int i = 0; i < contacts.size(); i++) {
			items.add(new ActionSheetItem(contacts.get(i).getPosition() + " " + contacts.get(i).getName(),contacts.get(i).getMobile(), SheetItemColor.Blue, listener));
		}

		return this;
	}

	private void addItemViews() {
		if (items != null && items.size() > 0) {
			int size = items.size();
			// With seven or more rows the scroll area is capped at half the display height, e.g.
			// 960 px on a 1920 px tall display. Fewer rows keep the layout's own height.
			if(size>=7){
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content
						.getLayoutParams();
				params.height = display.getHeight() / 2;
				sLayout_content.setLayoutParams(params);
			}
			// Counting from 1 lets i serve two uses: it is the 1-based position passed to the
			// listener, and comparing it with size skips the divider after the last row.
			for (int i = 1; i <= size; i++) {

				ActionSheetItem item = items.get(i - 1);
				String name = item.title;
				String number = item.subtitle;
				SheetItemColor color = item.color;
				OnItemClickListener listener = item.listener;
				LinearLayout ll = new LinearLayout(context);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setGravity(Gravity.CENTER_HORIZONTAL);
				TextView textView = new TextView(context);
				textView.setText(name);
				// Converts the h7 dimension from pixels back to a whole size for setTextSize,
				// whose default unit is sp. For example, 42 px at density 3.0 gives 14.0 + 0.5,
				// which truncates to 14.
				textView.setTextSize( (int) (context.getResources().getDimensionPixelSize(R.dimen.h7) / context.getResources().getDisplayMetrics().density + 0.5f));
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(context.getResources().getColor(R.color.color_text_dark));
				TextView numbertextview = new TextView(context);
				numbertextview.setText(number);
				numbertextview.setTextSize( (int) (context.getResources().getDimensionPixelSize(R.dimen.h7) / context.getResources().getDisplayMetrics().density + 0.5f));
				numbertextview.setTextColor(context.getResources().getColor(R.color.color_text_dark));
				LinearLayout.LayoutParams listps = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f));
				LinearLayout.LayoutParams tvps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int) (60 * context.getResources().getDisplayMetrics().density + 0.5f));
				LinearLayout.LayoutParams tvps2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) (60 * context.getResources().getDisplayMetrics().density + 0.5f));
				ll.setLayoutParams(listps);
				numbertextview.setLayoutParams(tvps2);
				textView.setLayoutParams(tvps);
				// Copies i into a final local so each click listener captures its own row's
				// position.
				final int index = i;
				ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onClick(index);
						dialog.dismiss();
					}
				});
				ll.addView(textView);
				ll.addView(numbertextview);
				lLayout_content.addView(ll);
				// 最后一项之后不加分隔线
				if (i != size) {
					View gapView = new View(context);
					// A full-width divider 1 px high placed between rows.
					gapView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
					gapView.setBackgroundColor(context.getResources().getColor(R.color.background_gray2));
					lLayout_content.addView(gapView);
				}
			}
		}
	}

	public void show() {
		// Row views are built here rather than in addItem, so every item queued before show is
		// included.
		addItemViews();
		dialog.show();
	}

	public class ActionSheetItem {

		String title;
		String subtitle;
		SheetItemColor color;
		OnItemClickListener listener;

		public ActionSheetItem(String title, String subtitle, SheetItemColor color, OnItemClickListener listener ) {
			this.title = title;
			this.subtitle = subtitle;
			this.color = color;
			this.listener = listener;
		}
	}

	public interface OnItemClickListener {
		/**
		 * which is the row's 1-based position, in the order the items were added.
		 */
		void onClick(int which);
	}

	public enum SheetItemColor {
		/**
		 * Each constant carries a hex color string read through getName. setName changes it on the
		 * shared constant, so the change is seen wherever that constant is used.
		 */
		Black("#333333"), Blue("#037BFF"), Red("#FD4A2E");

		private String name;

		private SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
