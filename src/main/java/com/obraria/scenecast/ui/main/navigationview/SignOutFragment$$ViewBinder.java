/*
 * Fills the four view fields of a SignOutFragment from its layout when ButterKnife.bind runs, and
 * sets them back to null on unbind.
 */
package com.obraria.scenecast.ui.main.navigationview;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class SignOutFragment$$ViewBinder<T extends SignOutFragment>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.layout_fragment_sign_out = finder.findRequiredView(source, R.id.layout_fragment_sign_out, "field 'layout_fragment_sign_out'");
        target.btn_cancel = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
        // yes_signout and no_signout are filled from the ids yes and no. findRequiredView throws,
        // naming the field, if either id is missing.
        target.yes_signout = finder.findRequiredView(source, R.id.yes, "field 'yes_signout'");
        target.no_signout = finder.findRequiredView(source, R.id.no, "field 'no_signout'");
    }

    @Override
    public void unbind(T target)
    {
        target.layout_fragment_sign_out = null;
        target.btn_cancel = null;
        target.yes_signout = null;
        target.no_signout = null;
    }

    /**
     * ButterKnife creates this class by reflection, so it needs a public no-argument constructor.
     */
    public SignOutFragment$$ViewBinder()
    {
    }
}
