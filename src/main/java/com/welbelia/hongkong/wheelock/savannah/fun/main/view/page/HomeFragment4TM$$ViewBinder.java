/*
 * ButterKnife binder for HomeFragment4TM: bind looks up four required views by id in the source
 * and casts them into the fragment's package-private fields, and unbind sets those fields back to
 * null.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.mtr.shops.R;

public class HomeFragment4TM$$ViewBinder<T extends HomeFragment4TM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent from the source view, so
    // every id here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.main_recycleview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.main_recycleview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor'");
    target.tvFloor = (TextView) finder.castView(view, R.id.tv_floor, "field 'tvFloor'");
    view = finder.findRequiredView(source, R.id.tv_building, "field 'tvBuilding'");
    target.tvBuilding = (TextView) finder.castView(view, R.id.tv_building, "field 'tvBuilding'");
    view = finder.findRequiredView(source, R.id.tv_unit_name, "field 'tvUnitName'");
    target.tvUnitName = (TextView) finder.castView(view, R.id.tv_unit_name, "field 'tvUnitName'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in the fragment's onDestroyView; after it, the fields are
    // null.
    target.recyclerView = null;
    target.tvFloor = null;
    target.tvBuilding = null;
    target.tvUnitName = null;
  }
}
