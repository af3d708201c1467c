package com.welbelia.MerchantModule.bean;

/**
 * The result of a write request (ResultType, ResultMessage).
 */
public class ServerResultTypeBean {
}
