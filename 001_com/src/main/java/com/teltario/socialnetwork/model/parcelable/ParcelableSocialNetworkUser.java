/*
 * Carries a social network user across an Android Parcel as one flat object, then turns it back
 * into a network-specific user model. The type name in mTypeName picks the network. writeToParcel
 * writes the base data, a common block and then one network block, and readFromParcel reads them
 * back in the same order, using readSubtypeData for the network block. Null strings travel as the
 * "NONE" marker and become null again on read; an unset gender or relationship comes back as
 * UNKNOWN. toSocialNetworkUser later uses the same type name to build the matching Detail user
 * from the restored fields.
 */
package com.teltario.socialnetwork.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltario.socialnetwork.model.SocialNetworkLocation;
import com.teltario.socialnetwork.model.SocialNetworkObject;
import com.teltario.socialnetwork.model.user.DetailFacebookUser;
import com.teltario.socialnetwork.model.user.DetailFacebookUser.AvatorSettings;
import com.teltario.socialnetwork.model.user.DetailFlickrUser;
import com.teltario.socialnetwork.model.user.DetailLinkedinUser;
import com.teltario.socialnetwork.model.user.DetailPicasaUser;
import com.teltario.socialnetwork.model.user.DetailPlurkUser;
import com.teltario.socialnetwork.model.user.DetailRenrenUser;
import com.teltario.socialnetwork.model.user.DetailSinaUser;
import com.teltario.socialnetwork.model.user.DetailTencentUser;
import com.teltario.socialnetwork.model.user.DetailTwitterUser;
import com.teltario.socialnetwork.model.user.FacebookUser;
import com.teltario.socialnetwork.model.user.FlickrUser;
import com.teltario.socialnetwork.model.user.LinkedinUser;
import com.teltario.socialnetwork.model.user.PicasaUser;
import com.teltario.socialnetwork.model.user.PlurkUser;
import com.teltario.socialnetwork.model.user.RenrenUser;
import com.teltario.socialnetwork.model.user.SinaUser;
import com.teltario.socialnetwork.model.user.SocialNetworkUser;
import com.teltario.socialnetwork.model.user.SocialNetworkUser.Gender;
import com.teltario.socialnetwork.model.user.SocialNetworkUser.Relation;
import com.teltario.socialnetwork.model.user.TencentUser;
import com.teltario.socialnetwork.model.user.TwitterUser;

/**
 * Holds the fields of all networks at once. Each network block reads and writes only its own
 * subset, so every other field keeps its default value after a parcel round trip.
 */
public class ParcelableSocialNetworkUser extends SocialNetworkObject {

	/**
	 * Static creator that the Android framework looks up by this exact name when it rebuilds
	 * instances from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ParcelableSocialNetworkUserCreator();

	/**
	 * Parcelled only for Detail type names, in the extra block after the network block. Plain type
	 * names leave it as it was.
	 */
	protected String mId;
	protected String givenName;
	protected String mBirthday;
	protected String mName;
	protected String familyName;
	/**
	 * Travels by enum name. A null value comes back as Gender.UNKNOWN, not null.
	 */
	protected Gender gender;
	/**
	 * Travels by enum name. A null value comes back as Relation.UNKNOWN, not null.
	 */
	protected Relation relationship;
	/**
	 * Part of the common block written for every type name, unlike location, which only the
	 * Facebook and Renren blocks carry.
	 */
	protected SocialNetworkLocation currentLocation;
	protected String privacy;
	/**
	 * Written as a nested parcelable, in the Facebook block only.
	 */
	protected SocialNetworkUser relatedUser;
	protected String email;
	protected String phone;
	protected String address;
	protected String hobbies;
	protected String mDescription;
	protected String birthplace;
	protected String company;
	protected String nickname;
	protected String avatar;
	protected int friendsCount;
	protected int groupsCount;
	/**
	 * Parcelled only for DetailFacebookUser, in its extra block ahead of mId.
	 */
	protected AvatorSettings avatorSettings;
	/**
	 * Neither this nor thumbUrl is part of any parcel block, so an instance built from a parcel
	 * holds null here.
	 */
	protected String avatarUrl;
	protected String thumbUrl;
	/**
	 * The Flickr and Picasa blocks carry this and the next two flags as ints, 1 for true and 0 for
	 * false.
	 */
	protected boolean verified;
	protected boolean showFriends;
	protected boolean showComments;
	protected String industry;
	protected String headline;
	protected String summary;
	protected String specialties;
	protected int contactCount;
	protected int followerCount;
	/**
	 * The only float in the layout, written with writeFloat in the Plurk block, so it must be read
	 * with readFloat.
	 */
	protected float score;
	protected int level;
	protected String hometown;
	protected String university;
	protected int followingCount;
	protected int statusCount;
	protected String profileUrl;
	protected int fansCount;
	protected int tweetCount;
	protected int favoriteCount;
	protected String mWebsiteUrl;
	/**
	 * Written only by the Facebook and Renren blocks, separately from currentLocation.
	 */
	protected SocialNetworkLocation location;

	/**
	 * Uses this class's own simple name as the type name. That name matches no network test, so
	 * such an instance writes no network block and toSocialNetworkUser returns null for it.
	 */
	public ParcelableSocialNetworkUser() {
		this(ParcelableSocialNetworkUser.class.getSimpleName());
	}

	/**
	 * Rebuilds an instance straight from a parcel. The parcel must have been written by
	 * writeToParcel, because every read depends on the exact write order.
	 */
	public ParcelableSocialNetworkUser(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * The typename must be the simple class name of a plain or Detail network user type. Only then
	 * is a network block written and a user returned by toSocialNetworkUser.
	 */
	public ParcelableSocialNetworkUser(String typename) {
		super(typename);
	}
	
	/**
	 * Copies the common block first, then the Facebook block strings, counts, location and related
	 * user, the two image URLs, the id and the avatar settings. For a plain FacebookUser parcel
	 * the id and avatar settings were never parcelled, so they keep their prior values.
	 */
	private DetailFacebookUser toFacebookUser() {
		DetailFacebookUser detail = new DetailFacebookUser();
		copyCommonFields(detail);
		detail.setFirstName(email);
		detail.setLastName(phone);
		detail.setLanguage(hobbies);
		detail.setEmail(address);
		detail.setDescription(mDescription);
		detail.setPhotoUrl(birthplace);
		detail.setProfileUrl(company);
		detail.setPrivacy(privacy);
		detail.setWebsite(nickname);
		detail.setAvatarUrl(avatar);
		detail.setFollowers(friendsCount);
		detail.setFollowing(groupsCount);
		detail.setLocation2(location);
		detail.setRelatedUser(relatedUser);
		detail.setPictureUrl(avatarUrl);
		detail.setThumbUrl(thumbUrl);
		detail.setId(mId);
		detail.setAvatorSettings(avatorSettings);
		return detail;
	}
	
	/**
	 * Follows the same pattern as toPicasaUser, mapping the three flags from the shared
	 * Flickr/Picasa layout plus the id.
	 */
	private DetailFlickrUser toFlickrUser() {
		DetailFlickrUser detail = new DetailFlickrUser();
		copyCommonFields(detail);
		detail.setOnline(verified);
		detail.setProtectedAccount(showFriends);
		detail.setVerified(showComments);
		detail.setId(mId);
		return detail;
	}
	
	/**
	 * Builds the LinkedIn detail from the common block, the six LinkedIn strings, the three counts
	 * and the id.
	 */
	private DetailLinkedinUser toLinkedinUser() {
		DetailLinkedinUser detail = new DetailLinkedinUser();
		copyCommonFields(detail);
		detail.setDescription(mDescription);
		detail.setHeadline(industry);
		detail.setIndustry(headline);
		detail.setSummary(summary);
		detail.setProfileUrl(company);
		detail.setSpecialties(specialties);
		detail.setConnections(contactCount);
		detail.setRecommendations(followerCount);
		detail.setFollowing(groupsCount);
		detail.setId(mId);
		return detail;
	}
	
	/**
	 * Same shape as toFlickrUser, differing only in the detail class built.
	 */
	private DetailPicasaUser toPicasaUser() {
		DetailPicasaUser detail = new DetailPicasaUser();
		copyCommonFields(detail);
		detail.setOnline(verified);
		detail.setProtectedAccount(showFriends);
		detail.setVerified(showComments);
		detail.setId(mId);
		return detail;
	}
	
	/**
	 * The karma values come from the float score and int level of the Plurk block, followed by the
	 * two counts.
	 */
	private DetailPlurkUser toPlurkUser() {
		DetailPlurkUser detail = new DetailPlurkUser();
		copyCommonFields(detail);
		detail.setKarma(score);
		detail.setKarmaRank(level);
		detail.setFollowers(friendsCount);
		detail.setConnections(contactCount);
		detail.setId(mId);
		return detail;
	}
	
	/**
	 * Uses location, which only the Facebook and Renren blocks carry, through setLocation3. This
	 * is separate from the common currentLocation set by copyCommonFields.
	 */
	private DetailRenrenUser toRenrenUser() {
		DetailRenrenUser detail = new DetailRenrenUser();
		copyCommonFields(detail);
		detail.setHeadline(industry);
		detail.setHometown(hometown);
		detail.setUniversity(university);
		detail.setProfileUrl(company);
		detail.setLocation3(location);
		detail.setId(mId);
		return detail;
	}
	
	/**
	 * Fills the Sina detail from the Sina block's string and two counts, then the id.
	 */
	private DetailSinaUser toSinaUser() {
		DetailSinaUser detail = new DetailSinaUser();
		copyCommonFields(detail);
		detail.setBio(profileUrl);
		detail.setFollowingCount(followingCount);
		detail.setStatusCount(statusCount);
		detail.setId(mId);
		return detail;
	}
	
	/**
	 * Fills the Tencent detail from the three Tencent ints and the id.
	 */
	private DetailTencentUser toTencentUser() {
		DetailTencentUser detail = new DetailTencentUser();
		copyCommonFields(detail);
		detail.setPoints(fansCount);
		detail.setLevel(tweetCount);
		detail.setExperience(favoriteCount);
		detail.setId(mId);
		return detail;
	}
	
	/**
	 * Fills the Twitter detail from the Twitter block's two strings and two counts, then the id.
	 */
	private DetailTwitterUser toTwitterUser() {
		DetailTwitterUser detail = new DetailTwitterUser();
		copyCommonFields(detail);
		detail.setDescription(mDescription);
		detail.setDeprecatedTag(mWebsiteUrl);
		detail.setFollowingCount(followingCount);
		detail.setStatusCount(statusCount);
		detail.setId(mId);
		return detail;
	}
	
	// Writes the network-specific fields; detail types append their extra block afterwards.
	private void writeSubtypeData(Parcel dest, int flags) {
		// Both the plain and the Detail name write the network block. The second call, with
		// isDetail true, runs only for the Detail name. For example, TwitterUser writes
		// description, website URL and two counts, while DetailTwitterUser writes those and then
		// mId. A name that matches no branch writes nothing after the common block.
		if (mTypeName.equals(FacebookUser.class.getSimpleName()) || mTypeName.equals(DetailFacebookUser.class.getSimpleName())) {
			writeFacebookData(dest, flags, false);
			if (mTypeName.equals(DetailFacebookUser.class.getSimpleName())) {
				writeFacebookData(dest, flags, true);
			}
		} else if (mTypeName.equals(FlickrUser.class.getSimpleName()) || mTypeName.equals(DetailFlickrUser.class.getSimpleName())) {
			writeFlickrData(dest, flags, false);
			if (mTypeName.equals(DetailFlickrUser.class.getSimpleName())) {
				writeFlickrData(dest, flags, true);
			}
		} else if (mTypeName.equals(LinkedinUser.class.getSimpleName()) || mTypeName.equals(DetailLinkedinUser.class.getSimpleName())) {
			writeLinkedinData(dest, flags, false);
			if (mTypeName.equals(DetailLinkedinUser.class.getSimpleName())) {
				writeLinkedinData(dest, flags, true);
			}
		} else if (mTypeName.equals(PicasaUser.class.getSimpleName()) || mTypeName.equals(DetailPicasaUser.class.getSimpleName())) {
			writePicasaData(dest, flags, false);
			if (mTypeName.equals(DetailPicasaUser.class.getSimpleName())) {
				writePicasaData(dest, flags, true);
			}
		} else if (mTypeName.equals(PlurkUser.class.getSimpleName()) || mTypeName.equals(DetailPlurkUser.class.getSimpleName())) {
			writePlurkData(dest, flags, false);
			if (mTypeName.equals(DetailPlurkUser.class.getSimpleName())) {
				writePlurkData(dest, flags, true);
			}
		} else if (mTypeName.equals(RenrenUser.class.getSimpleName()) || mTypeName.equals(DetailRenrenUser.class.getSimpleName())) {
			writeRenrenData(dest, flags, false);
			if (mTypeName.equals(DetailRenrenUser.class.getSimpleName())) {
				writeRenrenData(dest, flags, true);
			}
		} else if (mTypeName.equals(SinaUser.class.getSimpleName()) || mTypeName.equals(DetailSinaUser.class.getSimpleName())) {
			writeSinaData(dest, flags, false);
			if (mTypeName.equals(DetailSinaUser.class.getSimpleName())) {
				writeSinaData(dest, flags, true);
			}
		} else if (mTypeName.equals(TencentUser.class.getSimpleName()) || mTypeName.equals(DetailTencentUser.class.getSimpleName())) {
			writeTencentData(dest, flags, false);
			if (mTypeName.equals(DetailTencentUser.class.getSimpleName())) {
				writeTencentData(dest, flags, true);
			}
		} else if (mTypeName.equals(TwitterUser.class.getSimpleName()) || mTypeName.equals(DetailTwitterUser.class.getSimpleName())) {
			writeTwitterData(dest, flags, false);
			if (mTypeName.equals(DetailTwitterUser.class.getSimpleName())) {
				writeTwitterData(dest, flags, true);
			}
		}
	}
	
	/**
	 * With isDetail false it writes ten strings, two ints and two nested parcelables. With
	 * isDetail true it writes avatar settings, then the id. A null string field is set to "NONE"
	 * on this object before it is written, so the object still holds the marker after writing.
	 */
	private void writeFacebookData(Parcel dest, int flags, boolean isDetail) {
		if (!isDetail) {
			if (email == null) {
				email = "NONE";
			}
			dest.writeString(email);
			
			if (phone == null) {
				phone = "NONE";
			}
			dest.writeString(phone);
			
			if (hobbies == null) {
				hobbies = "NONE";
			}
			dest.writeString(hobbies);
			
			if (address == null) {
				address = "NONE";
			}
			dest.writeString(address);
			
			if (mDescription == null) {
				mDescription = "NONE";
			}
			dest.writeString(mDescription);
			
			if (birthplace == null) {
				birthplace = "NONE";
			}
			dest.writeString(birthplace);
			
			if (company == null) {
				company = "NONE";
			}
			dest.writeString(company);
			
			if (privacy == null) {
				privacy = "NONE";
			}
			dest.writeString(privacy);
			
			if (nickname == null) {
				nickname = "NONE";
			}
			dest.writeString(nickname);
			
			if (avatar == null) {
				avatar = "NONE";
			}
			dest.writeString(avatar);
			
			dest.writeInt(friendsCount);
			dest.writeInt(groupsCount);
			// writeParcelable writes a null entry for a null value, and readParcelable returns
			// null for it, so a missing location or related user needs no marker.
			dest.writeParcelable(location, 0);
			dest.writeParcelable(relatedUser, 0);
		} else {
			// Avatar settings come before the id here, and readFacebookData reads them in that
			// same order.
			dest.writeParcelable(avatorSettings, 0);
			
			if (mId == null) {
				mId = "NONE";
			}
			dest.writeString(mId);
		}
	}
	
	/**
	 * Mirrors writeFacebookData field for field. Any change to the order or count on one side must
	 * be made on the other, or every later read from the parcel is shifted.
	 */
	private void readFacebookData(Parcel source, boolean isDetail) {
		if (!isDetail) {
			email = source.readString();
			// The writer never stores null for these strings, so the equals call relies on a
			// non-null value. A match on the marker is turned back into null.
			if (email.equals("NONE")) {
				email = null;
			}
			
			phone = source.readString();
			if (phone.equals("NONE")) {
				phone = null;
			}
			
			hobbies = source.readString();
			if (hobbies.equals("NONE")) {
				hobbies = null;
			}
			
			address = source.readString();
			if (address.equals("NONE")) {
				address = null;
			}
			
			mDescription = source.readString();
			if (mDescription.equals("NONE")) {
				mDescription = null;
			}
			
			birthplace = source.readString();
			if (birthplace.equals("NONE")) {
				birthplace = null;
			}
			
			company = source.readString();
			if (company.equals("NONE")) {
				company = null;
			}
			
			privacy = source.readString();
			if (privacy.equals("NONE")) {
				privacy = null;
			}
			
			nickname = source.readString();
			if (nickname.equals("NONE")) {
				nickname = null;
			}
			
			avatar = source.readString();
			if (avatar.equals("NONE")) {
				avatar = null;
			}
			
			friendsCount = source.readInt();
			groupsCount = source.readInt();
			// Nested parcelables are loaded with this class's class loader, so their classes must
			// be visible to it.
			location = (SocialNetworkLocation) source.readParcelable(getClass().getClassLoader());
			relatedUser = (SocialNetworkUser) source.readParcelable(getClass().getClassLoader());
		} else {
			avatorSettings = (AvatorSettings) source.readParcelable(getClass().getClassLoader());
			
			mId = source.readString();
			if (mId.equals("NONE")) {
				mId = null;
			}
		}
	}
	
	/**
	 * Uses the same dispatch as writeSubtypeData and must stay in step with it. It relies on
	 * mTypeName matching the writer's value, because that value alone decides which block is read
	 * and whether the id block follows.
	 */
	private void readSubtypeData(Parcel source) {
		if (mTypeName.equals(FacebookUser.class.getSimpleName()) || mTypeName.equals(DetailFacebookUser.class.getSimpleName())) {
			readFacebookData(source, false);
			if (mTypeName.equals(DetailFacebookUser.class.getSimpleName())) {
				readFacebookData(source, true);
			}
		} else if (mTypeName.equals(FlickrUser.class.getSimpleName()) || mTypeName.equals(DetailFlickrUser.class.getSimpleName())) {
			readFlickrData(source, false);
			if (mTypeName.equals(DetailFlickrUser.class.getSimpleName())) {
				readFlickrData(source, true);
			}
		} else if (mTypeName.equals(LinkedinUser.class.getSimpleName()) || mTypeName.equals(DetailLinkedinUser.class.getSimpleName())) {
			readLinkedinData(source, false);
			if (mTypeName.equals(DetailLinkedinUser.class.getSimpleName())) {
				readLinkedinData(source, true);
			}
		} else if (mTypeName.equals(PicasaUser.class.getSimpleName()) || mTypeName.equals(DetailPicasaUser.class.getSimpleName())) {
			readPicasaData(source, false);
			if (mTypeName.equals(DetailPicasaUser.class.getSimpleName())) {
				readPicasaData(source, true);
			}
		} else if (mTypeName.equals(PlurkUser.class.getSimpleName()) || mTypeName.equals(DetailPlurkUser.class.getSimpleName())) {
			readPlurkData(source, false);
			if (mTypeName.equals(DetailPlurkUser.class.getSimpleName())) {
				readPlurkData(source, true);
			}
		} else if (mTypeName.equals(RenrenUser.class.getSimpleName()) || mTypeName.equals(DetailRenrenUser.class.getSimpleName())) {
			readRenrenData(source, false);
			if (mTypeName.equals(DetailRenrenUser.class.getSimpleName())) {
				readRenrenData(source, true);
			}
		} else if (mTypeName.equals(SinaUser.class.getSimpleName()) || mTypeName.equals(DetailSinaUser.class.getSimpleName())) {
			readSinaData(source, false);
			if (mTypeName.equals(DetailSinaUser.class.getSimpleName())) {
				readSinaData(source, true);
			}
		} else if (mTypeName.equals(TencentUser.class.getSimpleName()) || mTypeName.equals(DetailTencentUser.class.getSimpleName())) {
			readTencentData(source, false);
			if (mTypeName.equals(DetailTencentUser.class.getSimpleName())) {
				readTencentData(source, true);
			}
		} else if (mTypeName.equals(TwitterUser.class.getSimpleName()) || mTypeName.equals(DetailTwitterUser.class.getSimpleName())) {
			readTwitterData(source, false);
			if (mTypeName.equals(DetailTwitterUser.class.getSimpleName())) {
				readTwitterData(source, true);
			}
		}
	}
	
	/**
	 * Three flags, each as an int: true writes 1 and false writes 0.
	 */
	private void writeFlickrData(Parcel dest, int flags, boolean isDetail) {
		if (!isDetail) {
			if (verified) {
				dest.writeInt(1);
			} else {
				dest.writeInt(0);
			}
			
			if (showFriends) {
				dest.writeInt(1);
			} else {
				dest.writeInt(0);
			}
			
			if (showComments) {
				dest.writeInt(1);
			} else {
				dest.writeInt(0);
			}
		} else {
			if (mId == null) {
				mId = "NONE";
			}
			dest.writeString(mId);
		}
	}
	
	/**
	 * Any positive int reads as true, so 1 gives true and 0 gives false.
	 */
	private void readFlickrData(Parcel source, boolean isDetail) {
		if (!isDetail) {
			if (source.readInt() > 0) {
				verified = true;
			} else {
				verified = false;
			}
			
			if (source.readInt() > 0) {
				showFriends = true;
			} else {
				showFriends = false;
			}
			
			if (source.readInt() > 0) {
				showComments = true;
			} else {
				showComments = false;
			}
		} else {
			// This branch runs only for DetailFlickrUser, after the three flags have been read.
			mId = source.readString();
			if (mId.equals("NONE")) {
				mId = null;
			}
		}
	}
	
	/**
	 * Writes six strings followed by three ints, in the order contacts, followers, groups.
	 */
	private void writeLinkedinData(Parcel dest, int flags, boolean isDetail) {
		if (!isDetail) {
			if (mDescription == null) {
				mDescription = "NONE";
			}
			dest.writeString(mDescription);
			
			if (industry == null) {
				industry = "NONE";
			}
			dest.writeString(industry);
			
			if (headline == null) {
				headline = "NONE";
			}
			dest.writeString(headline);
			
			if (summary == null) {
				summary = "NONE";
			}
			dest.writeString(summary);
			
			if (company == null) {
				company = "NONE";
			}
			dest.writeString(company);
			
			if (specialties == null) {
				specialties = "NONE";
			}
			dest.writeString(specialties);
			
			dest.writeInt(contactCount);
			dest.writeInt(followerCount);
			dest.writeInt(groupsCount);
		} else {
			if (mId == null) {
				mId = "NONE";
			}
			dest.writeString(mId);
		}
	}
	
	/**
	 * Reads back the six strings, then the three ints, in the exact order writeLinkedinData used.
	 */
	private void readLinkedinData(Parcel source, boolean isDetail) {
		if (!isDetail) {
			mDescription = source.readString();
			if (mDescription.equals("NONE")) {
				mDescription = null;
			}
			
			industry = source.readString();
			if (industry.equals("NONE")) {
				industry = null;
			}
			
			headline = source.readString();
			if (headline.equals("NONE")) {
				headline = null;
			}
			
			summary = source.readString();
			if (summary.equals("NONE")) {
				summary = null;
			}
			
			company = source.readString();
			if (company.equals("NONE")) {
				company = null;
			}
			
			specialties = source.readString();
			if (specialties.equals("NONE")) {
				specialties = null;
			}
			
			contactCount = source.readInt();
			followerCount = source.readInt();
			groupsCount = source.readInt();
		} else {
			mId = source.readString();
			if (mId.equals("NONE")) {
				mId = null;
			}
		}
	}
	
	/**
	 * Copies the seven common-block fields into the target. Every to* builder calls this before
	 * setting its own fields, and a null target is skipped.
	 */
	private void copyCommonFields(SocialNetworkUser user) {
		if (user != null) {
			user.setAlias(givenName);
			user.setNickname(familyName);
			user.setBirthday(mBirthday);
			user.setName(mName);
			user.setGender(gender);
			user.setRelation(relationship);
			user.setLocation(currentLocation);
		}
	}
	
	/**
	 * Same layout as writeFlickrData: three int flags, then the id only for the Detail name.
	 */
	private void writePicasaData(Parcel dest, int flags, boolean isDetail) {
		if (!isDetail) {
			if (verified) {
				dest.writeInt(1);
			} else {
				dest.writeInt(0);	
			}
			
			if (showFriends) {
				dest.writeInt(1);
			} else {
				dest.writeInt(0);	
			}
			
			if (showComments) {
				dest.writeInt(1);
			} else {
				dest.writeInt(0);	
			}
		} else {
			if (mId == null) {
				mId = "NONE";
			}
			dest.writeString(mId);
		}
	}
	
	/**
	 * Same layout as readFlickrData: any positive int reads as true.
	 */
	private void readPicasaData(Parcel source, boolean isDetail) {
		if (!isDetail) {
			if (source.readInt() > 0) {
				verified = true;
			} else {
				verified = false;
			}
			
			if (source.readInt() > 0) {
				showFriends = true;
			} else {
				showFriends = false;
			}
			
			if (source.readInt() > 0) {
				showComments = true;
			} else {
				showComments = false;
			}
		} else {
			mId = source.readString();
			if (mId.equals("NONE")) {
				mId = null;
			}
		}
	}
	
	/**
	 * Writes a float and then three ints. The first read must be readFloat, or the remaining
	 * values are misaligned.
	 */
	private void writePlurkData(Parcel dest, int flags, boolean isDetail) {
		if (!isDetail) {
			dest.writeFloat(score);
			dest.writeInt(level);
			dest.writeInt(friendsCount);
			dest.writeInt(contactCount);
		} else {
			if (mId == null) {
				mId = "NONE";
			}
			dest.writeString(mId);
		}
	}
	
	/**
	 * Reads score, level and the two counts in the same order writePlurkData wrote them.
	 */
	private void readPlurkData(Parcel source, boolean isDetail) {
		if (!isDetail) {
			score = source.readFloat();
			level = source.readInt();
			friendsCount = source.readInt();
			contactCount = source.readInt();
		} else {
			mId = source.readString();
			if (mId.equals("NONE")) {
				mId = null;
			}
		}
	}
	
	/**
	 * Writes four strings and then the location parcelable.
	 */
	private void writeRenrenData(Parcel dest, int flags, boolean isDetail) {
		if (!isDetail) {
			if (industry == null) {
				industry = "NONE";
			}
			dest.writeString(industry);
			
			if (hometown == null) {
				hometown = "NONE";
			}
			dest.writeString(hometown);
			
			if (university == null) {
				university = "NONE";
			}
			dest.writeString(university);
			
			if (company == null) {
				company = "NONE";
			}
			dest.writeString(company);
			
			dest.writeParcelable(location, 0);
		} else {
			if (mId == null) {
				mId = "NONE";
			}
			dest.writeString(mId);
		}
	}
	
	/**
	 * Reads the four strings and the location in the order writeRenrenData wrote them.
	 */
	private void readRenrenData(Parcel source, boolean isDetail) {
		if (!isDetail) {
			industry = source.readString();
			if (industry.equals("NONE")) {
				industry = null;
			}
			
			hometown = source.readString();
			if (hometown.equals("NONE")) {
				hometown = null;
			}
			
			university = source.readString();
			if (university.equals("NONE")) {
				university = null;
			}
			
			company = source.readString();
			if (company.equals("NONE")) {
				company = null;
			}
			
			location = (SocialNetworkLocation) source.readParcelable(getClass().getClassLoader());
		} else {
			mId = source.readString();
			if (mId.equals("NONE")) {
				mId = null;
			}
		}
	}
	
	/**
	 * Writes one string followed by the following and status counts.
	 */
	private void writeSinaData(Parcel dest, int flags, boolean isDetail) {
		if (!isDetail) {
			if (profileUrl == null) {
				profileUrl = "NONE";
			}
			dest.writeString(profileUrl);
			
			dest.writeInt(followingCount);
			dest.writeInt(statusCount);
		} else {
			if (mId == null) {
				mId = "NONE";
			}
			dest.writeString(mId);
		}
	}
	
	/**
	 * Reads the Sina string and its two counts in write order.
	 */
	private void readSinaData(Parcel source, boolean isDetail) {
		if (!isDetail) {
			profileUrl = source.readString();
			if (profileUrl.equals("NONE")) {
				profileUrl = null;
			}
			
			followingCount = source.readInt();
			statusCount = source.readInt();
		} else {
			mId = source.readString();
			if (mId.equals("NONE")) {
				mId = null;
			}
		}
	}
	
	/**
	 * Writes only ints, so no field here is replaced by the marker.
	 */
	private void writeTencentData(Parcel dest, int flags, boolean isDetail) {
		if (!isDetail) {
			dest.writeInt(fansCount);
			dest.writeInt(tweetCount);
			dest.writeInt(favoriteCount);	
		} else {
			if (mId == null) {
				mId = "NONE";
			}
			dest.writeString(mId);
		}
	}
	
	/**
	 * Reads the three Tencent ints in write order.
	 */
	private void readTencentData(Parcel source, boolean isDetail) {
		if (!isDetail) {
			fansCount = source.readInt();
			tweetCount = source.readInt();
			favoriteCount = source.readInt();	
		} else {
			mId = source.readString();
			if (mId.equals("NONE")) {
				mId = null;
			}
		}
	}
	
	/**
	 * Writes two strings, then the following and status counts.
	 */
	private void writeTwitterData(Parcel dest, int flags, boolean isDetail) {
		if (!isDetail) {
			if (mDescription == null) {
				mDescription = "NONE";
			}
			dest.writeString(mDescription);
			
			if (mWebsiteUrl == null) {
				mWebsiteUrl = "NONE";
			}
			dest.writeString(mWebsiteUrl);
			
			dest.writeInt(followingCount);
			dest.writeInt(statusCount);
		} else {
			if (mId == null) {
				mId = "NONE";
			}
			dest.writeString(mId);
		}
	}
	
	/**
	 * Reads the two Twitter strings and the two counts in write order.
	 */
	private void readTwitterData(Parcel source, boolean isDetail) {
		if (!isDetail) {
			mDescription = source.readString();
			if (mDescription.equals("NONE")) {
				mDescription = null;
			}
			
			mWebsiteUrl = source.readString();
			if (mWebsiteUrl.equals("NONE")) {
				mWebsiteUrl = null;
			}
			
			followingCount = source.readInt();
			statusCount = source.readInt();
		} else {
			mId = source.readString();
			if (mId.equals("NONE")) {
				mId = null;
			}
		}
	}
	
	/**
	 * Picks the builder with the same name tests as the parcel code, and both plain and Detail
	 * names produce a Detail object. It returns null when mTypeName is null or names no known
	 * network. For example, "SinaUser" returns a DetailSinaUser whose id is whatever mId holds,
	 * which is null after reading a plain Sina parcel.
	 */
	public SocialNetworkUser toSocialNetworkUser() {
		if (mTypeName != null) {
			if (mTypeName.equals(FacebookUser.class.getSimpleName()) || mTypeName.equals(DetailFacebookUser.class.getSimpleName())) {
				return toFacebookUser();
			} else if (mTypeName.equals(FlickrUser.class.getSimpleName()) || mTypeName.equals(DetailFlickrUser.class.getSimpleName())) {
				return toFlickrUser();
			} else if (mTypeName.equals(LinkedinUser.class.getSimpleName()) || mTypeName.equals(DetailLinkedinUser.class.getSimpleName())) {
				return toLinkedinUser();
			} else if (mTypeName.equals(PicasaUser.class.getSimpleName()) || mTypeName.equals(DetailPicasaUser.class.getSimpleName())) {
				return toPicasaUser();
			} else if (mTypeName.equals(PlurkUser.class.getSimpleName()) || mTypeName.equals(DetailPlurkUser.class.getSimpleName())) {
				return toPlurkUser();
			} else if (mTypeName.equals(RenrenUser.class.getSimpleName()) || mTypeName.equals(DetailRenrenUser.class.getSimpleName())) {
				return toRenrenUser();
			} else if (mTypeName.equals(SinaUser.class.getSimpleName()) || mTypeName.equals(DetailSinaUser.class.getSimpleName())) {
				return toSinaUser();
			} else if (mTypeName.equals(TencentUser.class.getSimpleName()) || mTypeName.equals(DetailTencentUser.class.getSimpleName())) {
				return toTencentUser();
			} else if (mTypeName.equals(TwitterUser.class.getSimpleName()) || mTypeName.equals(DetailTwitterUser.class.getSimpleName())) {
				return toTwitterUser();
			}
		}
		return null;
	}

	@Override
	public void readFromParcel(Parcel source) {
		// Base data comes first because writeToParcel writes it first. It also runs before
		// readSubtypeData, which branches on mTypeName.
		super.readFromParcel(source);
		
		// Each common string is read back and the marker is turned into null. writeToParcel never
		// writes null for these fields, so the equals call has a string to test.
		givenName = source.readString();
		if (givenName.equals("NONE")) {
			givenName = null;
		}
		
		familyName = source.readString();
		if (familyName.equals("NONE")) {
			familyName = null;
		}
		
		mBirthday = source.readString();
		if (mBirthday.equals("NONE")) {
			mBirthday = null;
		}
		
		mName = source.readString();
		if (mName.equals("NONE")) {
			mName = null;
		}
		
		// The marker maps to UNKNOWN rather than null. Any other string must be a Gender constant
		// name, since Enum.valueOf throws IllegalArgumentException for an unknown name.
		String genderName = source.readString();
		if (genderName.equals("NONE")) {
			genderName = Gender.UNKNOWN.name();
		}
		gender = Gender.valueOf(genderName);
		
		// Decoded the same way as gender: the marker becomes Relation.UNKNOWN, and any other
		// string must be a Relation constant name.
		String relationshipName = source.readString();
		if (relationshipName.equals("NONE")) {
			relationshipName = Relation.UNKNOWN.name();
		}
		relationship = Relation.valueOf(relationshipName);
		
		// Reads the common-block location, which comes after the two enum names and before the
		// network block, matching the write order.
		currentLocation = source.readParcelable(getClass().getClassLoader());
		
		// Reads the network block last, as writeToParcel writes it.
		readSubtypeData(source);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base-class data goes first, and readFromParcel reads it first as well.
		super.writeToParcel(dest, flags);
		
		// Null strings are written as the "NONE" marker and restored to null on read.
		dest.writeString(givenName == null ? "NONE" : givenName);
		
		dest.writeString(familyName == null ? "NONE" : familyName);
		
		dest.writeString(mBirthday == null ? "NONE" : mBirthday);
		
		dest.writeString(mName == null ? "NONE" : mName);
		
		// gender and relationship are written by name, or as the "NONE" marker when they are not
		// set.
		dest.writeString(gender == null ? "NONE" : gender.name());
		
		dest.writeString(relationship == null ? "NONE" : relationship.name());
		
		// Written for every type name, even when no network block follows.
		dest.writeParcelable(currentLocation, 0);
		
		// Writes the network block last. Its layout is chosen by mTypeName, so the reader must see
		// the same type name.
		writeSubtypeData(dest, flags);
	}
}
