/*
 * Adds a readable method description to the request contract.
 */
package com.welbelia.utils.serverrequest;

public interface HttpRequestableV2 extends HttpRequestable {
    String getMethodDescription();
}
