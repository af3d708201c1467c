/*
 * Gson fills Content by field name, so a reply without that key leaves it null.
 */
package com.welbelia.fun.lease.leasedeclaration.model.bean;

public class LeaseDeclarationBean {
    private String Content;

    public String getContent() {
        return Content;
    }
}
