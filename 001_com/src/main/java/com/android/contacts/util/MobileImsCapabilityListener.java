/*
 * Relays IMS capability changes for one SIM to registered callbacks. On each change, current
 * VoWiFi availability is queried from the ImsMmTelManager and passed, with this instance's sim
 * value, to every non-null callback. The callback list is static, so all instances share it: a
 * callback added through one instance is also notified by the others, each with its own sim value.
 */
package com.android.contacts.util;

import android.telephony.ims.ImsMmTelManager;
import android.telephony.ims.feature.MmTelFeature;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class MobileImsCapabilityListener extends ImsMmTelManager.CapabilityCallback {
    public static String TAG = "MobileImsCapabilityListener";
    /**
     * Shared by all instances and not checked for duplicates. A callback added twice is notified
     * twice, and removeListener drops only one occurrence.
     */
    public static ArrayList mListener = new ArrayList();
    public ImsMmTelManager mImsMmTelManager;
    public int mSim;

    public interface ImsConnectionStateCallack {
        void onImsConnectionStateChange(boolean vowifiAvailable, int sim);
    }

    @Override
    public void onCapabilitiesStatusChanged(MmTelFeature.MmTelCapabilities mmTelCapabilities) {
        if (PhoneCapabilityTester.IS_DEBUG) {
            Log.d(TAG, "onCapabilitiesStatusChanged");
        }
        // VoLTE: voice or video over LTE
        boolean isVolte = this.mImsMmTelManager.isAvailable(1, 0);
        // The combined LTE voice-or-video result only feeds the debug log; callbacks receive
        // VoWiFi availability alone.
        if (this.mImsMmTelManager.isAvailable(2, 0) || isVolte) {
            isVolte = true;
        }
        // VoWiFi: voice over IWLAN
        boolean isVowifi = this.mImsMmTelManager.isAvailable(1, 1);
        Iterator it = mListener.iterator();
        while (it.hasNext()) {
            ImsConnectionStateCallack imsConnectionStateCallack = (ImsConnectionStateCallack) it.next();
            if (imsConnectionStateCallack != null) {
                imsConnectionStateCallack.onImsConnectionStateChange(isVowifi, this.mSim);
            }
        }
        if (PhoneCapabilityTester.IS_DEBUG) {
            Log.d(TAG, "isVolte: " + isVolte + " isVowifi: " + isVowifi);
        }
    }

    public MobileImsCapabilityListener(ImsMmTelManager imsMmTelManager, int sim) {
        this.mImsMmTelManager = imsMmTelManager;
        this.mSim = sim;
    }

    public void addListener(ImsConnectionStateCallack imsConnectionStateCallack) {
        mListener.add(imsConnectionStateCallack);
    }

    public void removeListener(ImsConnectionStateCallack imsConnectionStateCallack) {
        mListener.remove(imsConnectionStateCallack);
    }
}
