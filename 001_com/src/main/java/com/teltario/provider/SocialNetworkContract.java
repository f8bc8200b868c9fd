package com.teltario.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SocialNetworkContract {

    public static final Uri AUTHORITY_URI = Uri.parse("content://com.teltario.socialnetwork");

    /**
     * Empty base that passes BaseColumns' _ID and _COUNT names on to Users, StreamItems and Media.
     */
    public static class SocialNetworkData implements BaseColumns
    {

    }

    /**
     * This class is for users who are social login from your devices database
     */
    public static final class Users extends SocialNetworkData
    {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "users");
        public static final Uri DETAIL_CONTENT_URI = Uri.withAppendedPath(CONTENT_URI, "detail_info");
    }

    /**
     * This class is for user information  in your devices database
     */
    public static final class UserData implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "user_data");

        // photo for this user
        public static final class Cover {
            public static final Uri CONTENT_COVER_URI = Uri.withAppendedPath(CONTENT_URI, "cover");
        }

        // photo uri for this user
        public static final class RecentPhoto {
            public static final Uri CONTENT_RECENTPHOTO_URI = Uri.withAppendedPath(CONTENT_URI, "recent_photo");
        }
    }

    /**
     * This class is for stream information from the social database.
     */
    public static final class StreamItems extends SocialNetworkData {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "stream_items");
        public static final Uri DETAIL_CONTENT_URI = Uri.withAppendedPath(CONTENT_URI, "detail_info");
    }

    /**
     * This class is for stream item data from the social database.
     */
    public static final class StreamItemData implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "stream_item_data");
    }

    public static final class Media extends SocialNetworkData
    {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "media");
        public static final Uri DETAIL_CONTENT_URI = Uri.withAppendedPath(CONTENT_URI, "detail_info");
    }
}
