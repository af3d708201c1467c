package com.welbelia.MerchantModule.model.bean;

/**
 * The reply to a visit record (DoVisit).
 */
public class StatisticsResultBean {
}
