/*
 * Binds the home fragment's view fields to views in a layout tree and releases them again, through
 * ButterKnife's ViewBinder contract. bind looks up each id in the source with the finder's
 * required lookup, then casts the result to the field's declared type. unbind sets the same 27
 * fields back to null. The two methods must stay in step: a field added to bind but not to unbind
 * keeps its view after the layout is gone, and one added only to unbind is never filled.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.page;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.mtr.shops.R;

/**
 * The type parameter is bounded by HomeFragment, so every field written here must be reachable
 * from this package; HomeFragment declares them package-private for that reason.
 */
public class HomeFragment$$ViewBinder<T extends com.welbelia.hongkong.wheelock.savannah.fun.main.view.page.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills the target's fields from source in a fixed order; a missing id makes the required lookup
   * fail at bind time instead of leaving a null field for later code to trip over.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; each pair of lines overwrites it, so it only ever
    // holds the view for the field being set.
    View view;
    // The description string passed with each id is used only in the finder's error text, so it
    // names the field that could not be filled.
    view = finder.findRequiredView(source, R.id.ConstraintLayout_main_fragment_home, "field 'mConstraintLayout'");
    target.mConstraintLayout = finder.castView(view, R.id.ConstraintLayout_main_fragment_home, "field 'mConstraintLayout'");
    view = finder.findRequiredView(source, R.id.mainUpIv_main_fragment_home, "field 'mainUpIv'");
    target.mainUpIv = finder.castView(view, R.id.mainUpIv_main_fragment_home, "field 'mainUpIv'");
    view = finder.findRequiredView(source, R.id.WorkShopTv_main_fragment_home, "field 'mWorkShopTv'");
    target.mWorkShopTv = finder.castView(view, R.id.WorkShopTv_main_fragment_home, "field 'mWorkShopTv'");
    // mSwitchMenuView is declared as a plain View, so the looked-up view is assigned directly
    // without a cast.
    view = finder.findRequiredView(source, R.id.SwitchMenuView, "field 'mSwitchMenuView'");
    target.mSwitchMenuView = view;
    view = finder.findRequiredView(source, R.id.PropertyManagementTv, "field 'mPropertyManagementTv'");
    target.mPropertyManagementTv = finder.castView(view, R.id.PropertyManagementTv, "field 'mPropertyManagementTv'");
    view = finder.findRequiredView(source, R.id.estatesInfoChiTv_main_fragment_home, "field 'mEstatesInfoChiTv'");
    target.mEstatesInfoChiTv = finder.castView(view, R.id.estatesInfoChiTv_main_fragment_home, "field 'mEstatesInfoChiTv'");
    view = finder.findRequiredView(source, R.id.clubhouseBookingChiTv_main_fragment_home, "field 'mClubhouseBookingChiTv'");
    target.mClubhouseBookingChiTv = finder.castView(view, R.id.clubhouseBookingChiTv_main_fragment_home, "field 'mClubhouseBookingChiTv'");
    view = finder.findRequiredView(source, R.id.easyLivingLl_main_fragment_home, "field 'mEasyLivingLl'");
    target.mEasyLivingLl = finder.castView(view, R.id.easyLivingLl_main_fragment_home, "field 'mEasyLivingLl'");
    view = finder.findRequiredView(source, R.id.easyLivingChiTv_main_fragment_home, "field 'mEasyLivingChiTv'");
    target.mEasyLivingChiTv = finder.castView(view, R.id.easyLivingChiTv_main_fragment_home, "field 'mEasyLivingChiTv'");
    view = finder.findRequiredView(source, R.id.goShopLl_main_fragment_home, "field 'mGoShopLl'");
    target.mGoShopLl = finder.castView(view, R.id.goShopLl_main_fragment_home, "field 'mGoShopLl'");
    view = finder.findRequiredView(source, R.id.goShopChiTv_main_fragment_home, "field 'mGoShopChiTv'");
    target.mGoShopChiTv = finder.castView(view, R.id.goShopChiTv_main_fragment_home, "field 'mGoShopChiTv'");
    view = finder.findRequiredView(source, R.id.d1ShopLl_main_fragment_home, "field 'mD1ShopLl'");
    target.mD1ShopLl = finder.castView(view, R.id.d1ShopLl_main_fragment_home, "field 'mD1ShopLl'");
    view = finder.findRequiredView(source, R.id.d1ShopChiTv_main_fragment_home, "field 'mD1ShopChiTv'");
    target.mD1ShopChiTv = finder.castView(view, R.id.d1ShopChiTv_main_fragment_home, "field 'mD1ShopChiTv'");
    view = finder.findRequiredView(source, R.id.serviceLl_main_fragment_home, "field 'mServiceLl'");
    target.mServiceLl = finder.castView(view, R.id.serviceLl_main_fragment_home, "field 'mServiceLl'");
    view = finder.findRequiredView(source, R.id.serviceChiTv_main_fragment_home, "field 'mServiceChiTv'");
    target.mServiceChiTv = finder.castView(view, R.id.serviceChiTv_main_fragment_home, "field 'mServiceChiTv'");
    // These ids come from the left-menu layout but are searched in the same source, so that tree
    // must contain the menu views as well as the home views.
    view = finder.findRequiredView(source, R.id.HandoverAppointmentTv_main_fragment_left_menu, "field 'mHandoverAppointmentTv'");
    target.mHandoverAppointmentTv = finder.castView(view, R.id.HandoverAppointmentTv_main_fragment_left_menu, "field 'mHandoverAppointmentTv'");
    view = finder.findRequiredView(source, R.id.FollowUpListTv_main_fragment_left_menu, "field 'mFollowUpListTv'");
    target.mFollowUpListTv = finder.castView(view, R.id.FollowUpListTv_main_fragment_left_menu, "field 'mFollowUpListTv'");
    // mMenuLayout is found under a generic fragment id rather than a home-specific one; renaming
    // that id in the layout breaks this lookup.
    view = finder.findRequiredView(source, R.id.ll_main_fragment, "field 'mMenuLayout'");
    target.mMenuLayout = finder.castView(view, R.id.ll_main_fragment, "field 'mMenuLayout'");
    view = finder.findRequiredView(source, R.id.HandoverAppointmentCv_main_fragment_left_menu, "field 'mHandoverAppointmentCv'");
    target.mHandoverAppointmentCv = finder.castView(view, R.id.HandoverAppointmentCv_main_fragment_left_menu, "field 'mHandoverAppointmentCv'");
    view = finder.findRequiredView(source, R.id.FollowUpListCv_main_fragment_left_menu, "field 'mFollowUpListCv'");
    target.mFollowUpListCv = finder.castView(view, R.id.FollowUpListCv_main_fragment_left_menu, "field 'mFollowUpListCv'");
    view = finder.findRequiredView(source, R.id.clubhouseBookingCv_main_fragment_home, "field 'mClubhouseBookingCv'");
    target.mClubhouseBookingCv = finder.castView(view, R.id.clubhouseBookingCv_main_fragment_home, "field 'mClubhouseBookingCv'");
    view = finder.findRequiredView(source, R.id.estatesInfoCv_main_fragment_home, "field 'mEstatesInfoCv'");
    target.mEstatesInfoCv = finder.castView(view, R.id.estatesInfoCv_main_fragment_home, "field 'mEstatesInfoCv'");
    view = finder.findRequiredView(source, R.id.VisitorParkingCv_main_fragment_home, "field 'mVisitorParkingCv'");
    target.mVisitorParkingCv = finder.castView(view, R.id.VisitorParkingCv_main_fragment_home, "field 'mVisitorParkingCv'");
    view = finder.findRequiredView(source, R.id.InterestClassLl_main_fragment_home, "field 'mInterestClassLl'");
    target.mInterestClassLl = finder.castView(view, R.id.InterestClassLl_main_fragment_home, "field 'mInterestClassLl'");
    view = finder.findRequiredView(source, R.id.BikeParkingCv_main_fragment_home, "field 'mBikeParkingCv'");
    target.mBikeParkingCv = finder.castView(view, R.id.BikeParkingCv_main_fragment_home, "field 'mBikeParkingCv'");
    view = finder.findRequiredView(source, R.id.Borrow_ReturnLl_main_fragment_home, "field 'mBorrowReturnLl'");
    target.mBorrowReturnLl = finder.castView(view, R.id.Borrow_ReturnLl_main_fragment_home, "field 'mBorrowReturnLl'");
    // This id carries a layout-home suffix rather than the fragment-home suffix used by its
    // neighbours, and it must match the resource exactly.
    view = finder.findRequiredView(source, R.id.CarLiftIv_main_layout_home, "field 'mCarLiftIv'");
    target.mCarLiftIv = finder.castView(view, R.id.CarLiftIv_main_layout_home, "field 'mCarLiftIv'");
  }

  /**
   * Clears every bound field so the target no longer references views from a destroyed hierarchy;
   * it must be called only after bind.
   */
  @Override
  public void unbind(T target) {
    target.mConstraintLayout = null;
    target.mainUpIv = null;
    target.mWorkShopTv = null;
    target.mSwitchMenuView = null;
    target.mPropertyManagementTv = null;
    target.mEstatesInfoChiTv = null;
    target.mClubhouseBookingChiTv = null;
    target.mEasyLivingLl = null;
    target.mEasyLivingChiTv = null;
    target.mGoShopLl = null;
    target.mGoShopChiTv = null;
    target.mD1ShopLl = null;
    target.mD1ShopChiTv = null;
    target.mServiceLl = null;
    target.mServiceChiTv = null;
    target.mHandoverAppointmentTv = null;
    target.mFollowUpListTv = null;
    target.mMenuLayout = null;
    target.mHandoverAppointmentCv = null;
    target.mFollowUpListCv = null;
    target.mClubhouseBookingCv = null;
    target.mEstatesInfoCv = null;
    target.mVisitorParkingCv = null;
    target.mInterestClassLl = null;
    target.mBikeParkingCv = null;
    target.mBorrowReturnLl = null;
    target.mCarLiftIv = null;
  }
}
