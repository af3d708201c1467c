/*
 * Declares a bean type with no fields or methods.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean;

public class ApplicationReviewBean {

}
