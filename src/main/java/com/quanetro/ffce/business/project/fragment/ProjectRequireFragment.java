/*
 * Shows a project's requirements as a list inside one page of a pager. The root view is inflated
 * once, registered with the pager at its position, and reused whenever the view is created again.
 * Once the activity exists, the list and adapter are wired up and one request fetches the
 * requirements for the static project id of ProjectDetailActivity. On success the result goes to
 * the adapter and to the host activity's requirements field; on failure a toast is shown.
 */
package com.quanetro.ffce.business.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.ProjectApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.information.bean.InfoBaseBean;
import com.quanetro.ffce.business.information.fragment.InformationBaseFragment;
import com.quanetro.ffce.business.information.view.WrapChildFragmentHigthViewPager;
import com.quanetro.ffce.business.personal.model.ProjectRequirementBean;
import com.quanetro.ffce.business.personal.model.RequRequestBean;
import com.quanetro.ffce.business.project.activity.ProjectDetailActivity;
import com.quanetro.ffce.business.project.adapter.ProjectRequireAdapter;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.view.MyListView;

import java.util.ArrayList;

public class ProjectRequireFragment extends InformationBaseFragment {

    private View rootView;
    private MyListView listView;
    private ProjectRequireAdapter adapter;
    /**
     * Starts empty so the adapter has a list to bind before the network reply arrives; later
     * results are passed to the adapter directly and never added here.
     */
    private ArrayList<ProjectRequirementBean.Requirement> requirements = new ArrayList<>();
    private int position;
    private InfoBaseBean infoBean;
    private WrapChildFragmentHigthViewPager viewPager;

    public ProjectRequireFragment() {
    }

    /**
     * Arguments live only in fields, not in a Bundle, so a fragment rebuilt by the system through
     * the empty constructor has position 0, no info bean and no pager.
     */
    public ProjectRequireFragment(int position, InfoBaseBean infoBean, WrapChildFragmentHigthViewPager viewPager) {
        this.position = position;
        this.infoBean = infoBean;
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused; detach it from any previous parent first.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.brank_require_fragment_layout, container, false);
            // Without a pager, as after such a rebuild, the view is still created but not
            // registered with any pager.
            if (viewPager != null)
                viewPager.putChildView(rootView, position);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Placed here rather than in onCreateView, so the list setup and data load repeat each
        // time the activity is created, while the view itself is reused.
        initJoinPoints();
    }

    private void initJoinPoints() {
        listView = (MyListView) rootView.findViewById(R.id.contactsListView);
        listView.setDividerHeight(0);
        adapter = new ProjectRequireAdapter(getActivity());

        adapter.setRequirements(requirements);
        listView.setAdapter(adapter);
        loadRequirements();
    }

    private void loadRequirements() {
        RequRequestBean requBean = new RequRequestBean();
        // One page of up to 500 entries is requested, so everything loads in a single call with no
        // paging.
        requBean.setPageSize("500");
        requBean.setStatus("1");
        requBean.setPageNo(1);

        // ProjectDetailActivity.projectId must already be set when this runs, and the host
        // activity must be a ProjectDetailActivity for the cast in the callback.
        ProjectApi.getInstance().submitRequirement(getActivity(), ProjectDetailActivity.projectId, requBean, new OkHttpCallback(getActivity(), ProjectRequirementBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {

                bindRequirements((ProjectRequirementBean) bean);
            }

            public void bindRequirements(ProjectRequirementBean bean) {
                if(bean.getPage() != null) {
                    ProjectRequireFragment.this.adapter.setRequirements(bean.getPage().getResult());
                    // The reply can arrive after the fragment is detached, when getActivity
                    // returns null, so the activity's copy is only stored while attached.
                    if (ProjectRequireFragment.this.getActivity() != null)
                        ((ProjectDetailActivity) ProjectRequireFragment.this.getActivity()).requirements = bean.getPage().getResult();
                } else {
                    // A reply without a page clears the list instead of keeping earlier rows.
                    ProjectRequireFragment.this.adapter.setRequirements(null);
                }

            }

            @Override
            protected void onError(int state, String msg) {
                super.onError(state, msg);
                // The same detach check applies here, because the toast needs a live activity as
                // its context.
                if (ProjectRequireFragment.this.getActivity() != null) {
                    Toast.makeText(ProjectRequireFragment.this.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Entry point of the around-advice closure ProjectRequireViewClosure: builds the view as
    // onCreateView does.
    static View inflateRootView(ProjectRequireFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
