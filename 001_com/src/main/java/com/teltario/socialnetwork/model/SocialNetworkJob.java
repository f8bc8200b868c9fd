/*
 * Describes a job posting and moves it across a Parcel as the base fields, then location, employer
 * and recruiter as nested parcelables, the category by enum name, start and end times, and eight
 * strings. writeToParcel and readFromParcel keep exactly this order, and any text sent as "NONE"
 * reads back as null. The no-arg constructor names the type after this class, and the String one
 * lets subtypes supply their own name.
 */
package com.teltario.socialnetwork.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.teltario.socialnetwork.model.user.SocialNetworkUser;

public class SocialNetworkJob extends SocialNetworkObject {

    public final static Creator<SocialNetworkJob> CREATOR = new SocialNetworkJobCreator();

    protected JobCategory mCategory;

    protected String mCompanyName;
    protected long mEndTime;
    protected SocialNetworkUser mEmployer;
    protected SocialNetworkUser mRecruiter;
    protected String mId;
    protected String mDescription;
    protected SocialNetworkLocation mLocation;
    protected String mPosition;
    protected long mStartTime;
    protected String mTitle;
    protected String mIndustry;
    protected String mSkills;
    protected String mRequirements;

    public enum JobCategory {
        NONE
    }

    public SocialNetworkJob() {
        super(SocialNetworkJob.class.getSimpleName());
    }

    public SocialNetworkJob(Parcel in) {
        // Java runs the base no-arg constructor first; the override below then reads every field,
        // including the base ones, so the type name comes from the parcel.
        this.readFromParcel(in);
    }

    public SocialNetworkJob(String typeName) {
        super(typeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);

        // Each nested object is read with this class's class loader, and a null written on the
        // other side reads back as null.
        this.mLocation = in.readParcelable(this.getClass().getClassLoader());
        this.mEmployer = in.readParcelable(this.getClass().getClassLoader());
        this.mRecruiter = in.readParcelable(this.getClass().getClassLoader());

        // valueOf needs the name of an existing constant; with only NONE defined, the written
        // value is always "NONE" and reads back as JobCategory.NONE, not null.
        this.mCategory = JobCategory.valueOf(in.readString());
        if (this.mCategory.equals("NONE")) {
            this.mCategory = null;
        }

        // Start is written before end here, the reverse of the event type, so the two must not be
        // swapped on either side.
        this.mStartTime = in.readLong();
        this.mEndTime = in.readLong();

        // Each string below must be non-null, since it is compared right after reading;
        // writeToParcel guarantees that by sending "NONE".
        this.mTitle = in.readString();
        if (this.mTitle.equals("NONE")) {
            this.mTitle = null;
        }

        this.mDescription = in.readString();
        if (this.mDescription.equals("NONE")) {
            this.mDescription = null;
        }

        this.mId = in.readString();
        if (this.mId.equals("NONE")) {
            this.mId = null;
        }

        this.mCompanyName = in.readString();
        if (this.mCompanyName.equals("NONE")) {
            this.mCompanyName = null;
        }

        this.mPosition = in.readString();
        if (this.mPosition.equals("NONE")) {
            this.mPosition = null;
        }

        this.mIndustry = in.readString();
        if (this.mIndustry.equals("NONE")) {
            this.mIndustry = null;
        }

        this.mSkills = in.readString();
        if (this.mSkills.equals("NONE")) {
            this.mSkills = null;
        }

        this.mRequirements = in.readString();
        if (this.mRequirements.equals("NONE")) {
            this.mRequirements = null;
        }

        // the detail type carries one more id string
        if (this.mTypeName.equals(DetailSocialNetworkJob.class.getSimpleName())) {
            // This overwrites the mId read above, and the value is kept as read, with no "NONE"
            // check.
            this.mId = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mLocation, 0);
        dest.writeParcelable(this.mEmployer, 0);
        dest.writeParcelable(this.mRecruiter, 0);

        // A category never set goes as "NONE", a name that readFromParcel accepts.
        dest.writeString(this.mCategory == null ? "NONE" : this.mCategory.name());

        dest.writeLong(this.mStartTime);
        dest.writeLong(this.mEndTime);

        // Null and empty both become "NONE" in the parcel; the fields stay as they are. Reading
        // turns "NONE" into null, so "" does not survive a round trip.
        dest.writeString(TextUtils.isEmpty(this.mTitle) ? "NONE" : this.mTitle);

        dest.writeString(TextUtils.isEmpty(this.mDescription) ? "NONE" : this.mDescription);

        dest.writeString(TextUtils.isEmpty(this.mId) ? "NONE" : this.mId);

        dest.writeString(TextUtils.isEmpty(this.mCompanyName) ? "NONE" : this.mCompanyName);

        dest.writeString(TextUtils.isEmpty(this.mPosition) ? "NONE" : this.mPosition);

        dest.writeString(TextUtils.isEmpty(this.mIndustry) ? "NONE" : this.mIndustry);

        dest.writeString(TextUtils.isEmpty(this.mSkills) ? "NONE" : this.mSkills);

        dest.writeString(TextUtils.isEmpty(this.mRequirements) ? "NONE" : this.mRequirements);
    }

}
