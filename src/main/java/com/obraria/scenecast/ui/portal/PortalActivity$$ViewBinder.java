/*
 * Generated binder that finds the portal activity's pager and root view in the given source and
 * stores them in the activity's fields. bind throws if either id is missing from the layout, and
 * unbind clears both fields.
 */
package com.obraria.scenecast.ui.portal;

import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

//Generated code from Butter Knife. Do not modify!
public class PortalActivity$$ViewBinder<T extends com.obraria.scenecast.ui.portal.PortalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.root_activity_portal, "field 'mRoot_activity_portal'");
    target.mRoot_activity_portal = view;
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mRoot_activity_portal = null;
  }
}
