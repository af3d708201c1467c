/*
 * Describes server requests for the malfunction to-do book as HttpRequestable objects. Each of the
 * four classes stores one id from its constructor and sends it as the single argument
 * AppMerchantId, under the shared method name in methodName, with a null type tag. Three of them
 * are plain requests. GetMultiMalfunctionToDoBookList instead extends MutiPageRequester and passes
 * a page size and a last timestamp to that superclass.
 */
package com.welbelia.fun.handover.staff.malfunctionToDoBook.view;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

public class MalfunctionToDoBookServerInterface {
    /**
     * Returned by getMethodName in all four request classes, so they all name the same server
     * method.
     */
    private static final String methodName = "GetEstateList";


    /**
     * Request with the same method name, argument key and type tag as the other classes in this
     * file.
     */
    public static class uploadMalfunctionToDoBook implements HttpRequestable {
        private String MalfunctionToDoBookId;

        public uploadMalfunctionToDoBook(String malfunctionToDoBookId) {
            this.MalfunctionToDoBookId = malfunctionToDoBookId;
        }

        @Override
        public String getMethodName() {
            return methodName;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Builds a new one-element array on each call; its value is the id given to the
            // constructor, which may be null.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", MalfunctionToDoBookId)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Request carrying the to-do book id as AppMerchantId.
     */
    public static class GetMalfunctionToDoBookList implements HttpRequestable {
        private String MalfunctionToDoBookId;

        public GetMalfunctionToDoBookList(String malfunctionToDoBookId) {
            this.MalfunctionToDoBookId = malfunctionToDoBookId;
        }

        @Override
        public String getMethodName() {
            return methodName;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", MalfunctionToDoBookId)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Request carrying the to-do book id as AppMerchantId, built the same way as the list request.
     */
    public static class GetMalfunctionToDoBookDetail implements HttpRequestable {
        private String MalfunctionToDoBookId;

        public GetMalfunctionToDoBookDetail(String malfunctionToDoBookId) {
            this.MalfunctionToDoBookId = malfunctionToDoBookId;
        }

        @Override
        public String getMethodName() {
            return methodName;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", MalfunctionToDoBookId)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Paged variant: the request arguments match the other classes, and paging state is held by
     * MutiPageRequester.
     */
    public static class GetMultiMalfunctionToDoBookList extends MutiPageRequester {
        private String MalfunctionToDoBookId;

        /**
         * Starts from a fixed initial timestamp string and a page size of 1.
         */
        public static GetMultiMalfunctionToDoBookList getInstance(String malfunctionToDoBookId) {
            return new GetMultiMalfunctionToDoBookList("2015-08-01T00:00:00", 1, malfunctionToDoBookId);
        }

        public GetMultiMalfunctionToDoBookList(String lastTimestamp, int pageSize, String malfunctionToDoBookId) {
            // The superclass takes the page size first and the timestamp second, the reverse of
            // this constructor's order; the int and String types keep the two from being swapped
            // by mistake.
            super(pageSize, lastTimestamp);
            this.MalfunctionToDoBookId = malfunctionToDoBookId;
        }

        @Override
        public String getMethodName() {
            return methodName;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", MalfunctionToDoBookId)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
