/*
 * Generated binder that finds the portal fragment's root view, the phone and Facebook sign-in
 * buttons and the terms link in the inflated view, and stores them untyped in the fragment's
 * fields. Each lookup throws if its id is missing, and unbind nulls all four fields so the
 * fragment drops its view references.
 */
package com.obraria.scenecast.ui.portal.pages;

import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

//Generated code from Butter Knife. Do not modify!
public class PortalFragment$$ViewBinder<T extends com.obraria.scenecast.ui.portal.pages.PortalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.portal_frag_root_view, "field 'portal_frag_root_view'");
    target.portal_frag_root_view = view;
    view = finder.findRequiredView(source, R.id.sign_in_with_phone, "field 'sign_in_with_phone'");
    target.sign_in_with_phone = view;
    view = finder.findRequiredView(source, R.id.sign_in_with_facebook, "field 'sign_in_with_facebook'");
    target.sign_in_with_facebook = view;
    view = finder.findRequiredView(source, R.id.service_privacy_term, "field 'service_privacy_term'");
    target.service_privacy_term = view;
  }

  @Override public void unbind(T target) {
    target.portal_frag_root_view = null;
    target.sign_in_with_phone = null;
    target.sign_in_with_facebook = null;
    target.service_privacy_term = null;
  }
}
