package com.teltario.abcdatasdk.b;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;

/** Reads what the account store hands out: the last known locations of each provider. */
public class AccountInfoHelper {
    private final Context context;

    public AccountInfoHelper(Context context) {
        this.context = context;
    }

    ArrayList<Location> lastLocations() {
        ArrayList<Location> list = new ArrayList<>();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return list;
        for (String provider : lm.getProviders(true)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) list.add(l);
            } catch (SecurityException e) {
                // no location permission: nothing to list
            }
        }
        return list;
    }
}
