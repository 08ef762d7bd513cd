/*
 * Shows the form for one identity type passed in as the "type" argument and, after the user
 * confirms a warning dialog, submits that type to the server and leaves the screen on success.
 * newInstance stores the type, onCreate reads it back, and setupViews inflates the matching
 * ViewStub and wires the submit button to the dialog. The dialog's answer comes back through
 * onConfirm, which sends the request through UserApi2 with a loading dialog shown until the
 * callback hides it. On success navigateAfterSuccess reloads personal-center data, opens either
 * the pending destination held by NavigationManager or the main screen, and finishes the activity.
 */
package com.quanetro.ffce.business.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.SuccessBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;

import org.aspectj.lang.JoinPoint;

public class IdentityFragment extends Fragment implements AlertDialogFragment.OnConfirmListener {
    private TextView submitView;
    private ViewStub stubView;
    private AlertDialogFragment confirmDialog;
    /**
     * 0 means no type: setupViews inflates no stub and onConfirm refuses to submit.
     */
    private Integer identityType = 0;

    public static IdentityFragment newInstance(Integer type) {
        IdentityFragment fragment = new IdentityFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "type" key reads as 0.
        identityType = getArguments().getInt("type", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_identity, container, false);
        setupViews(rootView);
        return rootView;
    }

    // Entry point of the around-advice closure IdentityFragmentClosure: builds the view as
    // onCreateView does.
    static final View inflateView(IdentityFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    private void setupViews(View rootView) {
        // With type 0 the method returns before any stub inflates or the submit listener is set.
        if (identityType == 0) {
            return;
        }

        // Types 1, 2, 3 and 6 pick the personal, brand, project and third-party stubs.
        switch (identityType) {
            case 1:
                stubView = (ViewStub) rootView.findViewById(R.id.personal_vs);
                break;
            case 2:
                stubView = (ViewStub) rootView.findViewById(R.id.brand_vs);
                break;
            case 3:
                stubView = (ViewStub) rootView.findViewById(R.id.project_vs);
                break;
            case 6:
                stubView = (ViewStub) rootView.findViewById(R.id.third_party_vs);
                break;
        }
        // A ViewStub can be inflated only once; setupViews runs once per onCreateView, on a
        // freshly inflated layout.
        stubView.inflate();

        submitView = (TextView) rootView.findViewById(R.id.submit_tv);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });
    }

    private void showConfirmDialog() {
        // Built once and reused, so the listener, title, content and button texts are set only on
        // the first show.
        if (confirmDialog == null) {
            confirmDialog = new AlertDialogFragment();
            confirmDialog.setOnConfirmListener(this);
            confirmDialog.setTitleAndContent("提示信息", "身份选定后，将不可更改");
            confirmDialog.setButtonTexts(getResources().getString(R.string.cancel), getResources().getString(R.string.string_btn_true2));
        }
        // Shown through the activity's framework FragmentManager rather than this support
        // Fragment's own manager.
        confirmDialog.show(getActivity().getFragmentManager(), "date");
    }

    @Override
    public void onConfirm(boolean isConfirmed) {
        // A cancelled dialog does nothing.
        if (isConfirmed) {
            if (identityType == 0) {
                Toast.makeText(getActivity(), "身份选择失败，请重试", Toast.LENGTH_SHORT).show();
                return;
            }

            ((BaseActivity) getActivity()).showLoadingDialog(MyApplication.getInstance().getResources()
                    .getString(R.string.string_register_or_login_submit), true);
            // The type is sent as its decimal string, so 2 becomes "2"; the loading dialog shown
            // just before is hidden in both onError and handleSuccess.
            UserApi2.getInstance().submitIdentityType(getActivity(), identityType + "", new OkHttpCallback(MyApplication.getAppContext(), SuccessBean.class) {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    handleSuccess((SuccessBean) baseBean);
                }

                @Override
                protected void onError(int code, String msg) {
                    ((BaseActivity) getActivity()).hiddenLoadingDialog();
                    Toast.makeText(getActivity(), "身份选择失败，请重试", Toast.LENGTH_SHORT).show();
                }

                public void handleSuccess(SuccessBean bean) {
                    ((BaseActivity) getActivity()).hiddenLoadingDialog();
                    // A response reaching onSuccess is not enough: only isEntity() true counts as
                    // success and navigates, while false shows the same failure toast as onError.
                    if (bean.isEntity()) {
                        Toast.makeText(getActivity(), "身份选择成功", Toast.LENGTH_SHORT).show();
                        navigateAfterSuccess();
                    } else {
                        Toast.makeText(getActivity(), "身份选择失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void navigateAfterSuccess() {
        // Starts reloading personal-center data before navigating away.
        new UIHelper.PersonalCenterLoader(MyApplication.getInstance(), true, null).load();
        // Both the pending activity and the pending intent must be set for the stored action to
        // run; if either is null the user goes to the main screen with "home".
        if (NavigationManager.getInstance().pendingActivity == null || NavigationManager.getInstance().pendingIntent == null) {
            UIHelper.openMainWithChangeType(getActivity(), "home");
        } else {
            NavigationManager.getInstance().runPendingAction();
        }
        // Runs on both branches, so the host activity closes whichever screen opens next.
        getActivity().finish();
    }
}
