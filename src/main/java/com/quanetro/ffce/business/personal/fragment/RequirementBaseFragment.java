/*
 * Declares the two hooks each requirement fragment must provide for its host: reacting to loaded
 * projects and opening the contact page.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.app.Fragment;

import com.quanetro.ffce.business.personal.model.ProjectResultBean;

import java.util.ArrayList;

public abstract class RequirementBaseFragment extends Fragment {
    public abstract void onProjectsLoaded(ArrayList<ProjectResultBean.EntityBean> projects);

    public abstract void openContactPage();
}
