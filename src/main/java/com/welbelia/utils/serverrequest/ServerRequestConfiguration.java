package com.welbelia.utils.serverrequest;

/**
 * Settings of {@link ServerRequest}: debug logging and the default server.
 */
public class ServerRequestConfiguration {
    final boolean mDebug;
    final ServerOption mServerOption;

    public ServerRequestConfiguration(boolean debug, ServerOption serverOption) {
        mDebug = debug;
        mServerOption = serverOption;
    }
}
