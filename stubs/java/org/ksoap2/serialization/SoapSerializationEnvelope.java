// Stand-in for ksoap2-android (not served): an envelope of SoapObjects; dotNet marks the .NET (WCF) style.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
