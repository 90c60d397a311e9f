/*
 * Fills the five view fields of an EditNameFragment from its layout when ButterKnife.bind runs,
 * and sets them back to null on unbind.
 */
package com.obraria.scenecast.ui.main.navigationview;

import android.widget.EditText;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class EditNameFragment$$ViewBinder<T extends EditNameFragment>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // findRequiredView throws if the id is missing from the layout, and the quoted text names
        // the field.
        target.layout_fragment_sign_out = finder.findRequiredView(source, R.id.layout_fragment_sign_out, "field 'layout_fragment_sign_out'");
        target.btn_cancel = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
        // castView casts the found view to the field's type, EditText. It throws, naming the
        // field, if the view is of another type.
        target.editTxt_new_user_name = finder.castView(finder.findRequiredView(source, R.id.editTxt_new_user_name, "field 'editTxt_new_user_name'"), R.id.editTxt_new_user_name, "field 'editTxt_new_user_name'");
        target.btn_yes = finder.findRequiredView(source, R.id.yes, "field 'btn_yes'");
        target.btn_no = finder.findRequiredView(source, R.id.no, "field 'btn_no'");
    }

    @Override
    public void unbind(T target)
    {
        target.layout_fragment_sign_out = null;
        target.btn_cancel = null;
        target.editTxt_new_user_name = null;
        target.btn_yes = null;
        target.btn_no = null;
    }
}
