package com.android.contacts.contactpicker.exchange;

import android.net.SSLCertificateSocketFactory;

import javax.net.ssl.SSLSocketFactory;

public class SSLUtils {

	/** Cached factory that verifies certificates and host names */
	private static SSLSocketFactory sSecureFactory;
	
	/** Cached factory that accepts any certificate */
	private static SSLSocketFactory sInsecureFactory;
    
	/**
	 * Gets the cached SSL socket factory, creating it on first use.
	 *
	 * @param insecure whether certificate checks should be skipped
	 * @return the SSL socket factory
	 */
	public final static synchronized SSLSocketFactory getSSLSocketFactory(boolean insecure) {
        if (insecure) {
            if (sInsecureFactory == null) {
                sInsecureFactory = SSLCertificateSocketFactory.getInsecure(0 /* No handshake timeout */,
                        null /* No session cache */);
            }
            return sInsecureFactory;
        } else {
            if (sSecureFactory == null) {
                sSecureFactory = SSLCertificateSocketFactory.getDefault(0 /* No handshake timeout */,
                        null /* No session cache */);
            }
            return sSecureFactory;
        }
    }
	
}
