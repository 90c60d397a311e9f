/*
 * Fills the four view fields of a ConnectFacebookCheckFragment from its layout when
 * ButterKnife.bind runs, and sets them back to null on unbind.
 */
package com.obraria.scenecast.ui.main.navigationview;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class ConnectFacebookCheckFragment$$ViewBinder<T extends ConnectFacebookCheckFragment>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // findRequiredView throws if the id is absent, and the quoted text names the field in that
        // error. btn_yes and btn_no are found by the ids yes and no.
        target.layout_fragment_sign_out = finder.findRequiredView(source, R.id.layout_fragment_sign_out, "field 'layout_fragment_sign_out'");
        target.btn_cancel = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
        target.btn_yes = finder.findRequiredView(source, R.id.yes, "field 'btn_yes'");
        target.btn_no = finder.findRequiredView(source, R.id.no, "field 'btn_no'");
    }

    @Override
    public void unbind(T target)
    {
        target.layout_fragment_sign_out = null;
        target.btn_cancel = null;
        target.btn_yes = null;
        target.btn_no = null;
    }

    /**
     * ButterKnife creates this class by reflection, so it needs a public no-argument constructor.
     */
    public ConnectFacebookCheckFragment$$ViewBinder()
    {
    }
}
