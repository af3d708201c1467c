package com.welbelia.utils.serverrequest;

/**
 * A web-service endpoint: its URL, the remote interface (contract) name and the master secret.
 */
public class ServerOption {
    private final String mUrl;
    private final String mRemoteInterface;
    private final String mMasterSecret;

    public ServerOption(String url, String remoteInterface, String masterSecret) {
        mUrl = url;
        mRemoteInterface = remoteInterface;
        mMasterSecret = masterSecret;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getRemoteInterface() {
        return mRemoteInterface;
    }

    public String getMasterSecret() {
        return mMasterSecret;
    }
}
