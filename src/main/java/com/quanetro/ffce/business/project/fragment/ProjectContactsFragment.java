/*
 * Shows a project's contacts in one page of a parent pager. The root view is inflated once and
 * cached, then reused across view recreation. The first inflation also registers the view with the
 * parent pager at this fragment's position. onActivityCreated binds the list and requests the
 * contacts for the project id held by ProjectDetailActivity. The response replaces the contact
 * list and pushes it into the adapter, and a failed request shows a toast.
 */
package com.quanetro.ffce.business.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.BrandApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.brand.adapter.BrandContactsAdapter;
import com.quanetro.ffce.business.brand.bean.BrandContactsRequestBean;
import com.quanetro.ffce.business.brand.bean.BrandContactsResponseBean;
import com.quanetro.ffce.business.information.bean.InfoBaseBean;
import com.quanetro.ffce.business.information.fragment.InformationBaseFragment;
import com.quanetro.ffce.business.information.view.WrapChildFragmentHigthViewPager;
import com.quanetro.ffce.business.personal.model.BrandRequirementBean;
import com.quanetro.ffce.business.project.activity.ProjectDetailActivity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.view.MyListView;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ProjectContactsFragment extends InformationBaseFragment {
    /**
     * Kept for the fragment's whole lifetime, so later createView calls return the same view
     * instead of inflating again.
     */
    private View rootView;
    private MyListView listView;
    private BrandContactsAdapter contactsAdapter;
    private ArrayList<BrandRequirementBean.ResultBean> requirements = new ArrayList<BrandRequirementBean.ResultBean>();
    private List<BrandContactsResponseBean.UserInfo> contacts = new ArrayList<>();
    private int position;
    private InfoBaseBean infoBean;
    private WrapChildFragmentHigthViewPager parentPager;

    /**
     * With this constructor, position is 0 and parentPager is null, so the view is not registered
     * with any pager.
     */
    public ProjectContactsFragment() {
    }

    /**
     * These values are kept only in fields, not in the arguments bundle, so a fragment rebuilt
     * through the no-argument constructor does not have them.
     */
    public ProjectContactsFragment(int position, InfoBaseBean infoBean, WrapChildFragmentHigthViewPager parentPager) {
        this.position = position;
        this.infoBean = infoBean;
        this.parentPager = parentPager;
    }

    private static JoinPoint.StaticPart onCreateViewStaticPart = null;

    private static void initJoinPoints() {
        Factory fact = new Factory("ProjectContactsFragment.java", ProjectContactsFragment.class);
        // The same onCreateView join-point descriptor pattern, built once in the static
        // initializer.
        onCreateViewStaticPart = fact.makeSJP(JoinPoint.METHOD_EXECUTION, fact.makeMethodSig("1", "onCreateView", "com.quanetro.ffce.business.project.fragment.ProjectContactsFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 55);
    }

    static {
        initJoinPoints();
    }

    /**
     * 通过切面统计页面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] closureArgs = {this, inflater, container, savedInstanceState, joinPoint};
            // The closure array holds the fragment followed by createView's other arguments in its
            // parameter order, and the aspect's return value is the view shown.
            return (View) aspectj.fragmentOnCreateViewMethod(new ProjectContactsViewClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw ProjectContactsFragment.<RuntimeException>rethrow(throwable);
        }
    }

    static final View createView(ProjectContactsFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint thisJoinPoint) {

        // Only the first call inflates and registers the view with the parent pager at this
        // fragment's position.
        if (fragment.rootView == null) {
            fragment.rootView = inflater.inflate(R.layout.brank_contacts_fragment_layout, container, false);
            if (fragment.parentPager != null)
                fragment.parentPager.putChildView(fragment.rootView, fragment.position);
        }
        // A reused view may still be attached to its previous container, and adding a view that
        // has a parent throws IllegalStateException, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) fragment.rootView.getParent();
        if (parent != null) {
            parent.removeView(fragment.rootView);
        }

        return fragment.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after createView, so rootView is set; each call builds a new adapter and reloads
        // the contacts.
        initViews();
    }

    private void initViews() {
        listView = (MyListView) rootView.findViewById(R.id.contactsListView);
        listView.setDividerHeight(0);
        // The adapter starts with the current contacts list, and the project id is read from
        // ProjectDetailActivity's static field at call time.
        contactsAdapter = new BrandContactsAdapter(getActivity(), contacts, ProjectDetailActivity.projectId);
        listView.setAdapter(contactsAdapter);

        loadContacts();
    }

    /**
     * 查询项目联系人
     */
    private void loadContacts() {
        BrandContactsRequestBean dto = new BrandContactsRequestBean();
        dto.setCategoryType("1");
        dto.setIsInclude("1");
        BrandApi.getInstance().submitBrandContacts(getActivity(), ProjectDetailActivity.projectId, dto, new OkHttpCallback(getActivity(), BrandContactsResponseBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleContacts((BrandContactsResponseBean) bean);
            }

            public void handleContacts(BrandContactsResponseBean bean) {
                String data = bean.data;
                // The response list replaces the field's reference, so the adapter, which still
                // holds the old list, is updated through setUsers.
                ProjectContactsFragment.this.contacts = bean.getEntity();
                // The adapter is created in initViews, so it may still be null if no view has been
                // set up.
                if (ProjectContactsFragment.this.contactsAdapter != null) {
                    ProjectContactsFragment.this.contactsAdapter.setUsers(ProjectContactsFragment.this.contacts);
                }
            }

            @Override
            protected void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // The response can arrive after the fragment is detached, when getActivity returns
                // null and no toast can be shown.
                if (ProjectContactsFragment.this.getActivity() != null) {
                    Toast.makeText(ProjectContactsFragment.this.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
