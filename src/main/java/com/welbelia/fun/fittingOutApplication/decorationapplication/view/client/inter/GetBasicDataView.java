/*
 * Callbacks for loading the decoration pages' base data, the property units and bank names.
 * Success delivers a list of BasicBean, and failure delivers a userAction flag.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.BasicBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

/**
 * Same base and bad-authority parents as the other views.
 */
public interface GetBasicDataView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * 显示获取产权单位，银行名称成功UI
     * 代表装修页面的基础数据，已获取
     */
    void showGetBasicDataSuccUi(List<BasicBean> basicBeanList);

    /**
     * 显示获取产权单位，银行名称失败UI
     * @param userAction
     */
    void showGetBasicDataFailUi(boolean userAction);
}
