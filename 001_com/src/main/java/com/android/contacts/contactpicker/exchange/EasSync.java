/*
 * Builds and sends Exchange ActiveSync POST requests that carry WB-XML bodies. Each
 * sendHttpClientPost call makes a new DefaultHttpClient over one static connection pool.
 * makeUriString builds the target URI and setHeaders adds the authorization, protocol-version and
 * policy-key headers. The Basic auth string and the User/Device query suffix are built once from
 * mUserName and mPassword on the first makeUriString call and then reused. So the credentials must
 * be set before the first request, and later changes to them are not picked up. The URI scheme
 * comes from mSsl and mTrustSsl.
 */
package com.android.contacts.contactpicker.exchange;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Sends Exchange ActiveSync commands to the server over HTTP
 */
public class EasSync {
    static final String USER_AGENT = "Android/" + Build.VERSION.RELEASE + "-EAS-1.2";

    /**
     * Created lazily by getClientConnectionManager and shared by every instance of this class.
     */
    static ClientConnectionManager sClientConnectionManager = null;
    /**
     * Allows at most 8 pooled connections for any route, within the pool total of 25 set in
     * getClientConnectionManager.
     */
    static ConnPerRoute sConnPerRoute = new ConnPerRoute() {
        public int getMaxForRoute(HttpRoute route) {
            return 8;
        }
    };

    /**
     * Stays null until cacheAuthAndCmdString runs; nothing here resets it, so it keeps the first
     * credentials it saw.
     */
    String mAuthString = null;

    String mCmdString = null;

    protected boolean mSsl = true;
    protected boolean mTrustSsl = false;

    public String mHostAddress;
    public String mUserName;
    public String mPassword;
    public String mProtocolVersion =  "2.5";
    public Double mProtocolVersionDouble;

    public String mSecuritySyncKey;
    protected Object mSynchronizer = new Object();

    /**
     * The connect timeout is fixed at 20000 ms, while the timeout argument sets only the socket
     * read timeout in ms.
     */
    private HttpClient getHttpClient(int timeout) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, timeout);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        HttpClient client = new DefaultHttpClient(getClientConnectionManager(), params);
        return client;
    }

    private ClientConnectionManager getClientConnectionManager() {
        if (sClientConnectionManager == null) {
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(
                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(
                new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            // "httpts" is used for accounts that are set to trust all certificates
            SSLSocketFactory sf = new SSLSocketFactory(SSLUtils.getSSLSocketFactory(true));
            // The "httpts" scheme accepts any host name on port 443; makeUriString selects it when
            // both mSsl and mTrustSsl are true.
            sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
            registry.register(new Scheme("httpts", sf, 443));
            HttpParams params = new BasicHttpParams();
            params.setIntParameter(ConnManagerPNames.MAX_TOTAL_CONNECTIONS, 25);
            params.setParameter(ConnManagerPNames.MAX_CONNECTIONS_PER_ROUTE, sConnPerRoute);
            sClientConnectionManager = new ThreadSafeClientConnManager(params, registry);
        }
        return sClientConnectionManager;
    }

    /**
     * Posts a WB-XML command to the server with the default timeout
     *
     * @param cmd the command name
     * @param bytes the WB-XML body
     * @return the HTTP response
     * @throws IOException
     */
    protected HttpResponse sendHttpClientPost(String cmd, byte[] bytes) throws IOException {
        // Uses a 30000 ms read timeout.
        return sendHttpClientPost(cmd, new ByteArrayEntity(bytes), 30000);
    }

    protected HttpResponse sendHttpClientPost(String cmd, HttpEntity entity, int timeout)
            throws IOException {
        HttpClient client = getHttpClient(timeout);
        String us = makeUriString(cmd);
        HttpPost method = new HttpPost(URI.create(us));
        // setHeaders does not touch Content-Type, so this value survives the next call.
        method.setHeader("Content-Type", "application/vnd.ms-sync.wbxml");

        setHeaders(method);
        method.setEntity(entity);

        return client.execute(method);
    }

    private void cacheAuthAndCmdString() {
        // Calculate the authorization string; always in the form:
        // Authorization=Basic <base64 encoded login:password>
        String cs = mUserName + ':' + mPassword;
        // NO_WRAP keeps the encoding on one line, because a line break would split the header. For
        // example, user "a" and password "b" give "a:b", which becomes "Basic YTpi". getBytes uses
        // the platform default charset.
        mAuthString = "Basic " + Base64.encodeToString(cs.getBytes(), Base64.NO_WRAP);

        // For use in command string, user needs to be encoded
        String safeUserName = Uri.encode(mUserName);

        // Device id and device type are fixed
        mCmdString = "&User=" + safeUserName +
                 "&DeviceId=androidc" +  "259148960" +
                 "&DeviceType=Android";
    }

    String makeUriString(String cmd) throws IOException {
        // Cache the authentication string and the command string
        if (mAuthString == null || mCmdString == null) {
            cacheAuthAndCmdString();
        }
        String scheme = "http";
        if (mSsl) {
            scheme = "https";
            if (mTrustSsl) {
                scheme = "httpts";
            }
        }

        // Server URIs always append "Microsoft-Server-ActiveSync"
        String uriString = scheme + "://" + mHostAddress + "/Microsoft-Server-ActiveSync";
        // A null cmd gives the bare endpoint with no query string, and so without the User and
        // Device parameters.
        if (cmd != null) {
            uriString += "?Cmd=" + cmd + mCmdString;
        }
        return uriString;
    }

    /**
     * Must run after makeUriString, which fills mAuthString; before that the Authorization value
     * would be null.
     */
    void setHeaders(HttpRequestBase method) {
        method.setHeader("Authorization", mAuthString);
        method.setHeader("MS-ASProtocolVersion", mProtocolVersion);
        method.setHeader("Connection", "keep-alive");
        method.setHeader("User-Agent", USER_AGENT);
        // A null or empty security key is sent as "0".
        String key = "0";
        if (!TextUtils.isEmpty(mSecuritySyncKey)) {
            key = mSecuritySyncKey;
        }
        method.setHeader("X-MS-PolicyKey", key);
    }

    /**
     * Only the exact strings "2.5", "12.0" and "12.1" are accepted. Anything else, including null
     * or "12", throws IllegalArgumentException.
     */
    public static Double getProtocolVersionDouble(String protocolVersion) {
        if ("2.5".equals(protocolVersion)) {
            return 2.5;
        } else if ("12.0".equals(protocolVersion)) {
            return 12.0;
        } else if ("12.1".equals(protocolVersion)) {
            return 12.1;
        } else {
            throw new IllegalArgumentException("illegal protocol version");
        }
    }
}
