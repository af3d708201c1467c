// Stand-in for ksoap2-android (not served): a SOAP envelope: bodyOut is the request object, bodyIn the parsed
// response (filled by the app's own HTTP transport).
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
