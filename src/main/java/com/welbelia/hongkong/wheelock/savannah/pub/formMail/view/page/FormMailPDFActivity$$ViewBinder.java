/*
 * Binds and releases FormMailPDFActivity's mViewAnimator for ButterKnife. bind finds the required
 * view by id on the source and casts it into the field, and unbind sets the field back to null.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.formMail.view.page;

import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.mtr.shops.R;

public class FormMailPDFActivity$$ViewBinder<T extends FormMailPDFActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.viewAnimator_announce_fragment_detail, "field 'mViewAnimator'");
        target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_announce_fragment_detail, "field 'mViewAnimator'");
    }

    @Override
    public void unbind(T target) {
        target.mViewAnimator = null;
    }
}
