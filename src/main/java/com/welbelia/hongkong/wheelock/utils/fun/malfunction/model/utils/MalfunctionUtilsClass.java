/*
 * Sends one clerk malfunction call to the main server and returns the reply inside a SOAP
 * envelope. The arguments go both into a SoapObject set as the envelope's output and into
 * RequestArg pairs, which ServerRequest.post sends. The plain string reply is then wrapped as a
 * Response object, so callers can read it the way they would read a SOAP reply.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.utils;

import com.welbelia.hongkong.wheelock.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerRequest;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;

/**
 * Helpers of the clerk malfunction requests.
 */
public class MalfunctionUtilsClass {
    private static final String NAMESPACE = "http://tempuri.org/";

    /**
     * Calls the web service method (on this thread) with the named string arguments. The reply is
     * the envelope's bodyIn, a &lt;method&gt;Response object holding &lt;method&gt;Result; bodyIn
     * stays null when the server cannot be reached.
     */
    public static SoapSerializationEnvelope webserviceRequest(final String method, String[] names, String[] values) {
        SoapObject request = new SoapObject(NAMESPACE, method);
        // names and values are read pairwise by index, so values must be at least as long as
        // names; extra values are ignored.
        final RequestArg[] args = new RequestArg[names.length];
        for (int i = 0; i < names.length; i++) {
            request.addProperty(names[i], values[i]);
            args[i] = new RequestArg(names[i], values[i]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            String result = ServerRequest.post(MalfunctionModule.sBgServerOption, new HttpRequestable() {
                @Override
                public String getMethodName() {
                    return method;
                }

                @Override
                public RequestArg[] getHttpRequestArgs() {
                    return args;
                }

                @Override
                public String getTypeTag() {
                    return method;
                }
            }, ServerRequest.DEFAULT_TIMEOUT);
            // Example: method "GetList" gives a bodyIn named GetListResponse whose GetListResult
            // property holds the raw reply string.
            envelope.bodyIn = new SoapObject(NAMESPACE, method + "Response").addProperty(method + "Result", result);
        } catch (IOException e) {
            L.e(e, method);
        }
        return envelope;
    }
}
