/*
 * Moves a list of ResponseLoginState entries across a Parcel as one typed list, each entry rebuilt
 * through that type's CREATOR; a no-arg instance starts with an empty list, which writes a count
 * of zero and reads back empty.
 */
package com.teltario.socialnetwork.callback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CurrentLoginResponse implements Parcelable {

    public static final Parcelable.Creator<CurrentLoginResponse> CREATOR = new CurrentLoginResponseCreator();

    private ArrayList<ResponseLoginState> loginStates;

    public CurrentLoginResponse() {
        loginStates = new ArrayList<>();
    }
    
    public CurrentLoginResponse(Parcel in) {
        readFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        // A new list replaces any old one, so reading twice does not append entries.
        loginStates = new ArrayList<ResponseLoginState>();
        in.readTypedList(loginStates, ResponseLoginState.CREATOR);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(loginStates);
    }

}
