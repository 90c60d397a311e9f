/*
 * Binds the seven annotated view fields of PortalIntro1Fragment to views found by id in the
 * inflated layout, and clears them again. bind must run on a freshly inflated view before the
 * fragment touches any of these fields. unbind nulls every one, so the fragment keeps no views
 * after teardown.
 */
package com.obraria.scenecast.ui.portal.pages;

import butterknife.ButterKnife;

import com.obraria.scenecast.R;

public class PortalIntro1Fragment$$ViewBinder<T extends com.obraria.scenecast.ui.portal.pages.PortalIntro1Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which fails when the id is absent from source,
   * and is then cast to the field's declared type. mRLSignupFacebook stays a plain View, so it
   * skips the cast.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mDigitsButton = finder.castView(finder.findRequiredView(source, R.id.digit_auth_button, "field 'mDigitsButton'"), R.id.digit_auth_button, "field 'mDigitsButton'");
    target.mRLSignupFacebook = finder.findRequiredView(source, R.id.layout_signup_with_facebook, "field 'mRLSignupFacebook'");
    target.mIntro_text = finder.castView(finder.findRequiredView(source, R.id.intro_text, "field 'mIntro_text'"), R.id.intro_text, "field 'mIntro_text'");
    target.imageView_intro = finder.castView(finder.findRequiredView(source, R.id.imageView_intro, "field 'imageView_intro'"), R.id.imageView_intro, "field 'imageView_intro'");
    target.carousel_pint_1 = finder.castView(finder.findRequiredView(source, R.id.carousel_pint_1, "field 'carousel_pint_1'"), R.id.carousel_pint_1, "field 'carousel_pint_1'");
    target.carousel_pint_2 = finder.castView(finder.findRequiredView(source, R.id.carousel_pint_2, "field 'carousel_pint_2'"), R.id.carousel_pint_2, "field 'carousel_pint_2'");
    target.carousel_pint_3 = finder.castView(finder.findRequiredView(source, R.id.carousel_pint_3, "field 'carousel_pint_3'"), R.id.carousel_pint_3, "field 'carousel_pint_3'");
  }

  @Override public void unbind(T target) {
    target.mDigitsButton = null;
    target.mRLSignupFacebook = null;
    target.mIntro_text = null;
    target.imageView_intro = null;
    target.carousel_pint_1 = null;
    target.carousel_pint_2 = null;
    target.carousel_pint_3 = null;
  }
}
