/*
 * Joins paging state with the V2 contract; subclasses supply the method name, arguments and
 * description.
 */
package com.welbelia.utils.serverrequest;

public abstract class MultiPageRequesterV2 extends MutiPageRequester implements HttpRequestableV2 {
    public MultiPageRequesterV2(long page, String startTag) {
        super(page, startTag);
    }
}
