/*
 * Shows a form for applying to join a project's or brand's team: the title names the target, and
 * the user types an application description. initComponents reads the "certify_project" and
 * "certify_type" arguments. The type's ordinal then decides how the title name is built, which
 * type value submit passes to the API (1 or 2), and which list the result dialog opens. Nothing is
 * sent unless the host CertifyBrandActivity's clearDraft returns true and the description is
 * non-empty.
 */
package com.quanetro.ffce.business.certify.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.CertifyApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.activity.CertifyBrandActivity;
import com.quanetro.ffce.business.certify.activity.MyCertifyBrandActivity;
import com.quanetro.ffce.business.certify.bean.BaseProjectBean;
import com.quanetro.ffce.business.certify.bean.CertifyMemberEntity;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;

import org.aspectj.lang.JoinPoint;

public class CertifyMemberFragment extends Fragment implements View.OnClickListener{
    private TextView titleView;
    private EditText contentInput;
    private TextView commitButton;

    /**
     * Created in each initComponents call. submit fills in the description and the user id just
     * before sending.
     */
    private CertifyMemberEntity memberEntity;
    private BaseActivity activity;

    /**
     * Both come from the fragment arguments and stay null when no arguments were set.
     */
    private BaseProjectBean project;
    private CertifyBrandActivity.CERTIFY_TYPE certifyType;

    private final String tag = "CertifyMemberFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_certify_member, container, false);
        bindViews(view);
        initComponents();
        return view;
    }

    // Entry point of the around-advice closure CertifyMemberFragmentClosure: builds the view as
    // onCreateView does.
    static final View inflateView(CertifyMemberFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.fragment_member_title);
        contentInput = (EditText) view.findViewById(R.id.fragment_member_content);
        commitButton = (TextView) view.findViewById(R.id.fragment_member_commit);
    }

    private void initComponents() {
        activity = (BaseActivity) getActivity();
        memberEntity = new CertifyMemberEntity();
        Bundle data = getArguments();
        if (data != null) {
            project = (BaseProjectBean) data.getSerializable("certify_project");
            certifyType = (CertifyBrandActivity.CERTIFY_TYPE) data.getSerializable("certify_type");
        }
        //设置标题
        StringBuilder name = new StringBuilder();
        // ordinal 4 is a project, ordinal 9 a brand
        switch (certifyType.ordinal()) {
            // Projects are named by their full name.
            case 4:
                name.append(project.getFullName());
                break;
            case 9:
                // Brands use the Chinese name when it is non-empty and fall back to the English
                // name otherwise.
                if (!TextUtils.isEmpty(project.getZhName())) {
                    name.append(project.getZhName());
                } else {
                    name.append(project.getEnName());
                }
                break;
        }
        // Names longer than 15 characters are cut to their first 14. A 20-character name becomes
        // 14 characters, while a name of exactly 15 is kept whole.
        if (name.length() > 15) {
            name = new StringBuilder(name.toString().substring(0, 14));
        }

        // The name is placed inside a font tag in the color #C22E26, between "申请" (apply for) and
        // "团队成员" (team member). Html.fromHtml parses the whole string, so any markup characters in
        // the name are read as HTML.
        Spanned text = Html.fromHtml("申请<font color=\"#C22E26\">"+ name +"</font>团队成员");
        titleView.setText(text);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_member_commit:
                submit();
                break;
        }
    }

    /**
     * This local CertifyBrandActivity shadows the activity field; the network calls below name the
     * field explicitly through CertifyMemberFragment.this.
     */
    private void submit() {
        CertifyBrandActivity activity = (CertifyBrandActivity) getActivity();
        if (activity.clearDraft()) {
            String applicationDesc = contentInput.getText().toString();
            // An empty description stops the submit with "请填写认证说明" (please fill in the
            // certification description).
            if (TextUtils.isEmpty(applicationDesc)) {
                Toast.makeText(getActivity(), "请填写认证说明", Toast.LENGTH_SHORT).show();
                return;
            }
            memberEntity.setApplicationDesc(applicationDesc);
            memberEntity.setUserId(MyApplication.getInstance().getUserId2());
            // Ordinal 4 sends type value 1 and ordinal 9 sends 2, both with the project's id. Any
            // other ordinal sends nothing and shows no message.
            switch (certifyType.ordinal()) {
                case 4:
                    CertifyApi.getInstance().submitCertifyMember(CertifyMemberFragment.this.activity, project.getId(), memberEntity,
                            1, new BooleanParser(CertifyMemberFragment.this.activity, BaseBean.class) {
                        @Override
                        public void onSuccess(BaseBean data) {
                            CertifyMemberFragment.this.activity.hiddenLoadingDialog();
                            showResultDialog("我的认证", "关闭", "您已成功提交申请信息，请耐心等待");
                        }

                        @Override
                        protected void onError(int errorCode, String message) {
                            CertifyMemberFragment.this.activity.hiddenLoadingDialog();
                            // Code 40114 shows "已经提交过申请" (already applied); every other code shows
                            // "认证失败" (certification failed).
                            if (errorCode == 40114) {
                                Toast.makeText(CertifyMemberFragment.this.activity, "已经提交过申请", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CertifyMemberFragment.this.activity, "认证失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
                case 9:
                    CertifyApi.getInstance().submitCertifyMember(CertifyMemberFragment.this.activity, project.getId(), memberEntity,
                            2, new BooleanParser(CertifyMemberFragment.this.activity, BaseBean.class) {
                        @Override
                        public void onSuccess(BaseBean data) {
                            CertifyMemberFragment.this.activity.hiddenLoadingDialog();
                            showResultDialog("我的认证", "关闭", "您已成功提交申请信息，请耐心等待");
                        }

                        @Override
                        protected void onError(int errorCode, String message) {
                            CertifyMemberFragment.this.activity.hiddenLoadingDialog();
                            if (errorCode == 40114) {
                                Toast.makeText(CertifyMemberFragment.this.activity, "已经提交过申请", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CertifyMemberFragment.this.activity, "认证失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
            }
        } else {
            Toast.makeText(activity, "请先完善补充信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both outcomes close the host activity. A true isSuccess only finishes it, while false first
     * opens MyCertifyBrandActivity.
     */
    private void showResultDialog(String cancelButton, String confirmButton, String message) {
        activity.showConfirmDialog(cancelButton, confirmButton, "提示", message, new AlertDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(boolean isSuccess) {
                if (isSuccess) {
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, MyCertifyBrandActivity.class);
                    // Ordinal 4 opens the project list; every other ordinal, including 9, opens
                    // the brand list.
                    intent.putExtra("type", certifyType.ordinal() == 4 ?
                            MyCertifyBrandActivity.MY_CERTIFY_TYPE.project : MyCertifyBrandActivity.MY_CERTIFY_TYPE.brand);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }
}
