/*
 * Turns a declaration id into a server request: the argument keeps the id, and newRequest builds a
 * GetOtherInfo FunRequest on the LeaseDeclarationModule with no user, sending the id under the
 * Type key.
 */
package com.welbelia.fun.lease.leasedeclaration.model;

import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.fun.lease.leasedeclaration.LeaseDeclarationModule;
import com.welbelia.utils.serverrequest.HttpRequestable;

/**
 * The lease rules text: GetOtherInfo of the declaration's Type.
 */
public class LeaseDeclarationServerInterface {
    public static class GetLeaseDeclarationDetailArg {
        private final String mId;

        public GetLeaseDeclarationDetailArg(String id) {
            mId = id;
        }

        HttpRequestable newRequest() {
            return new FunRequest(LeaseDeclarationModule.getInstance(), "GetOtherInfo", null, false).put("Type", mId);
        }
    }
}
