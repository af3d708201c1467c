/*
 * Builds a SOAP 1.1 envelope from an HttpRequestable, posts it over HttpURLConnection and returns
 * the text of the method's Result element. A process-wide singleton holds the configuration given
 * to init, which supplies the default server and the debug flag. createBuilder returns a per-call
 * Builder, and its start runs post on an RxJava io thread and delivers success or failure to the
 * listener on the Android main thread. init must come before start unless the builder has its own
 * server option, because start otherwise reads the configured server. post and resolveUrl are
 * static and can be used without the singleton.
 */
package com.welbelia.utils.serverrequest;

import android.content.Context;
import android.util.Base64;

import com.welbelia.utils.resource.L;

import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * SOAP 1.1 client of the WCF-style web services. Setting the system property
 * "welbelia.server.url" (e.g. "http://127.0.0.1:8099") sends every request to that
 * scheme://host[:port], keeping the path of the server's URL.
 */
public class ServerRequest {
    public static final int DEFAULT_TIMEOUT = 20000;
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final ServerRequest sInstance = new ServerRequest();
    /**
     * Null until init is called; ifHasInited reports exactly that.
     */
    private ServerRequestConfiguration mConfiguration;

    public static ServerRequest getInstance() {
        return sInstance;
    }

    public boolean ifHasInited() {
        return mConfiguration != null;
    }

    public void init(ServerRequestConfiguration configuration) {
        mConfiguration = configuration;
    }

    public Builder createBuilder(Context context, HttpRequestable requestable) {
        // The context is not used; each call gets a fresh builder tied to this instance.
        return new Builder(requestable);
    }

    /**
     * Posts the request and returns the text of its &lt;MethodResult&gt; element.
     */
    public static String post(ServerOption option, HttpRequestable requestable, int timeout) throws IOException {
        String method = requestable.getMethodName();
        // The call becomes an element named after the method, in the fixed namespace, inside the
        // SOAP body.
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><")
                .append(method).append(" xmlns=\"").append(NAMESPACE).append("\">");
        RequestArg[] args = requestable.getHttpRequestArgs();
        if (args != null) for (RequestArg arg : args) {
            Object v = arg.getValue();
            // byte[] values are sent as Base64 without line breaks, null as an empty element, and
            // anything else via toString; for example, argument ("id", 42) becomes <id>42</id>.
            String text = v == null ? "" : v instanceof byte[] ? Base64.encodeToString((byte[]) v, Base64.NO_WRAP) : v.toString();
            body.append('<').append(arg.getName()).append('>').append(escape(text))
                    .append("</").append(arg.getName()).append('>');
        }
        body.append("</").append(method).append("></soap:Body></soap:Envelope>");

        // The override is applied here, so every post honours the system property.
        HttpURLConnection c = (HttpURLConnection) new URL(resolveUrl(option.getUrl())).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // SOAPAction is quoted and built as namespace + contract name + "/" + method, which
            // tells the service which operation to run.
            c.setRequestProperty("SOAPAction", "\"" + NAMESPACE + option.getRemoteInterface() + "/" + method + "\"");
            OutputStream out = c.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including SOAP faults that come back as 500, becomes an
            // IOException carrying the code.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + c.getResponseCode() + " for " + method);
            InputStream in = c.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The whole reply is buffered before parsing.
            for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
            in.close();
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            // Lookup by any namespace and local name finds the element whatever prefix the server
            // uses; for method GetUser it looks for GetUserResult.
            NodeList result = f.newDocumentBuilder().parse(new ByteArrayInputStream(reply.toByteArray()))
                    .getElementsByTagNameNS("*", method + "Result");
            if (result.getLength() == 0) throw new IOException("No " + method + "Result in the reply");
            // Only the first match is used; getTextContent joins all text beneath it, so a JSON
            // string result comes back unchanged.
            return result.item(0).getTextContent();
        } catch (IOException e) {
            // IOExceptions pass through unchanged, and other failures such as parser errors are
            // wrapped, so callers only need to catch IOException.
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            // Disconnecting in finally releases the connection on every path, success or failure.
            c.disconnect();
        }
    }

    public static String resolveUrl(String url) {
        String base = System.getProperty("welbelia.server.url");
        if (base == null || base.isEmpty()) return url;
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return base + (path < 0 ? "" : url.substring(path));
    }

    private static String escape(String s) {
        // Ampersands are replaced first so the entities added afterwards are not escaped a second
        // time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * requestTag is the requestable's type tag, which lets one listener tell its calls apart.
     */
    public interface OnReceiveHttpResultListener {
        void OnReceiveSuccHttpResult(String requestTag, String response);

        void OnReceiveFailHttpResult(String requestTag, String response);
    }

    /**
     * An inner, non-static class, so start can read the singleton's configuration.
     */
    public class Builder {
        private final HttpRequestable mRequestable;
        private ServerOption mServerOption;
        private boolean mDebug;
        private OnReceiveHttpResultListener mListener;

        Builder(HttpRequestable requestable) {
            mRequestable = requestable;
        }

        public Builder setServerOption(ServerOption serverOption) {
            mServerOption = serverOption;
            return this;
        }

        /**
         * Callers pass only null (no progress dialog); none is ever shown.
         */
        public Builder setTranProgressDialogSerReqListener(Object listener) {
            return this;
        }

        public Builder setDebugMode() {
            mDebug = true;
            return this;
        }

        public Builder setOnReceiveHttpResultListener(OnReceiveHttpResultListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Sends the request off the main thread; the listener hears of it on the main thread.
         */
        public void start() {
            // A server set on the builder takes precedence over the configured default.
            final ServerOption option = mServerOption != null ? mServerOption : mConfiguration.mServerOption;
            // Debug logging is on when either the builder or the configuration asks for it.
            final boolean debug = mDebug || mConfiguration != null && mConfiguration.mDebug;
            final String tag = mRequestable.getTypeTag();
            // fromCallable defers post until subscription, subscribeOn moves the network work to
            // the io scheduler, and observeOn brings both callbacks back to the main thread.
            Observable.fromCallable(() -> post(option, mRequestable, DEFAULT_TIMEOUT))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (debug) L.d(mRequestable.getMethodName() + " <- " + result);
                        if (mListener != null) mListener.OnReceiveSuccHttpResult(tag, result);
                    }, e -> {
                        if (debug) L.d(mRequestable.getMethodName() + " failed: " + e);
                        // On failure the listener gets the exception message, and valueOf turns a
                        // null message into "null".
                        if (mListener != null) mListener.OnReceiveFailHttpResult(tag, String.valueOf(e.getMessage()));
                    });
        }
    }
}
