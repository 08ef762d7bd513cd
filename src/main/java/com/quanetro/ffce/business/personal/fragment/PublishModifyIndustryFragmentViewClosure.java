package com.quanetro.ffce.business.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that forwards the captured arguments to the fragment's view inflation
public class PublishModifyIndustryFragmentViewClosure extends AroundClosure
{
  public PublishModifyIndustryFragmentViewClosure(Object[] args)
  {
    super(args);
  }

  /**
   * The state slots are, in order: fragment, inflater, container, saved-state bundle, join point.
   */
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return PublishModifyIndustryFragment.inflateFragmentView(((PublishModifyIndustryFragment)state[0]), ((LayoutInflater)state[1]), ((ViewGroup)state[2]), ((Bundle)state[3]), ((JoinPoint)state[4]));
  }
}
