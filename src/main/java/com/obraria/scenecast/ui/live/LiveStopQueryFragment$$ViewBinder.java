/*
 * ButterKnife binder for LiveStopQueryFragment: bind looks up four views by id inside source and
 * assigns them to the fragment's fields, and unbind sets those fields back to null.
 */
package com.obraria.scenecast.ui.live;

import android.view.View;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class LiveStopQueryFragment$$ViewBinder<T extends LiveStopQueryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent, so
    // the layout and the fields must stay in step.
    view = finder.findRequiredView(source, R.id.layout_fragment_live_stop_query, "field 'layout_fragment_live_stop_query'");
    target.layout_fragment_live_stop_query = view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = view;
    // The ids yes and no feed the fields yes_stop and no_stop, as the description strings say.
    view = finder.findRequiredView(source, R.id.yes, "field 'yes_stop'");
    target.yes_stop = view;
    view = finder.findRequiredView(source, R.id.no, "field 'no_stop'");
    target.no_stop = view;
  }

  @Override public void unbind(T target) {
    target.layout_fragment_live_stop_query = null;
    target.btn_cancel = null;
    target.yes_stop = null;
    target.no_stop = null;
  }
}
