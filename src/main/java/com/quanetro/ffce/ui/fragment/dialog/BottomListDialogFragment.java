/*
 * Shows a titled list of options taken from a ListDialogData, with one option marked as selected,
 * in a dialog with no title bar that closes on an outside touch. setDialogData must run before the
 * view is built, because onCreateView goes straight to initViews, which reads the title, options
 * and selected index from that object. Picking a row records its position in the data, reports it
 * to the inherited item listener and closes the dialog. Tapping the empty area also closes it.
 */
package com.quanetro.ffce.ui.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanetro.ffce.R;

/**
 * 从底部升起的列表对话框
 */
public class BottomListDialogFragment extends BaseDialogFragment2 implements View.OnClickListener {

    private ListView listView;

    private TextView titleView;

    private ListDialogAdapter adapter;

    private ListDialogData dialogData;

    public void setDialogData(ListDialogData dialogData) {
        this.dialogData = dialogData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.dialog_list, container);
        initViews(v);

        return v;
    }

    private void initViews(View v) {
        View view = v.findViewById(R.id.empty_view);
        // The empty_view area serves as a dismiss target, handled by the single case in onClick.
        view.setOnClickListener(this);

        titleView = (TextView) v.findViewById(R.id.title_name_tv);
        titleView.setText(dialogData.getTitle());
        listView = (ListView) v.findViewById(R.id.dialog_lv);
        adapter = new ListDialogAdapter(getActivity(), dialogData.getOptions(), dialogData.getSelectedIndex());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    // The position is written back into dialogData only when a listener is
                    // present, so with no listener the stored selection keeps its old value, yet
                    // the dialog still closes below.
                    dialogData.setSelectedIndex(position);
                    itemClickListener.onItemClick(index, position, dialogData.getOptions().get(position));
                }
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view:
                dismiss();
                break;
        }
    }

    // Entry point of the around-advice closure BottomListDialogClosure: builds the view as
    // onCreateView does.
    static View createDialogView(BottomListDialogFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
