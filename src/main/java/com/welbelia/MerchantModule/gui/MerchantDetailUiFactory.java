package com.welbelia.MerchantModule.gui;

public interface MerchantDetailUiFactory {
    int createContentLayoutId();

    /** null: no favourite, stamp, map, share or menu handling. */
    MerchantDetailCallBack createCallBack();

    String getDescColorString();
}
