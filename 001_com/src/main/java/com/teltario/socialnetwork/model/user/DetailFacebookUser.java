package com.teltario.socialnetwork.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltario.socialnetwork.ParcelCreator;

/** A {@link FacebookUser} with the details of its profile; its type name marks the detail layout. */
public class DetailFacebookUser extends FacebookUser {

    protected String pictureUrl;
    protected String thumbUrl;
    protected AvatorSettings avatorSettings;

    /** The user's avatar settings, carried as a parcelable of its own. */
    public static class AvatorSettings implements Parcelable {
        public static final Parcelable.Creator<AvatorSettings> CREATOR =
                new ParcelCreator<AvatorSettings>(in -> new AvatorSettings(), AvatorSettings[]::new) {};

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    public DetailFacebookUser() {
        super(DetailFacebookUser.class.getSimpleName());
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setAvatorSettings(AvatorSettings avatorSettings) {
        this.avatorSettings = avatorSettings;
    }
}
