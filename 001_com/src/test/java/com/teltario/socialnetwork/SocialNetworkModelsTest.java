package com.teltario.socialnetwork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.contacts.util.PhoneCapabilityTester;
import com.teltario.socialnetwork.callback.CurrentLoginResponse;
import com.teltario.socialnetwork.callback.ResponseBoolean;
import com.teltario.socialnetwork.callback.ResponseLoginState;
import com.teltario.socialnetwork.callback.ResponsePostId;
import com.teltario.socialnetwork.constants.Coordinate;
import com.teltario.socialnetwork.constants.SocialNetworkSource;
import com.teltario.socialnetwork.model.SocialNetworkEvent;
import com.teltario.socialnetwork.model.SocialNetworkJob;
import com.teltario.socialnetwork.model.SocialNetworkLocation;
import com.teltario.socialnetwork.model.SocialNetworkMessage;
import com.teltario.socialnetwork.model.SocialNetworkObject;
import com.teltario.socialnetwork.model.SocialNetworkPage;
import com.teltario.socialnetwork.model.SocialNetworkRestaurant;
import com.teltario.socialnetwork.model.SocialNetworkSourceException;
import com.teltario.socialnetwork.model.album.RenrenAlbum;
import com.teltario.socialnetwork.model.album.SocialNetworkAlbum;
import com.teltario.socialnetwork.model.comment.FacebookComment;
import com.teltario.socialnetwork.model.comment.FlickrComment;
import com.teltario.socialnetwork.model.comment.LinkedinComment;
import com.teltario.socialnetwork.model.comment.PicasaComment;
import com.teltario.socialnetwork.model.comment.PlurkComment;
import com.teltario.socialnetwork.model.comment.SocialNetworkComment;
import com.teltario.socialnetwork.model.media.RenrenPhoto;
import com.teltario.socialnetwork.model.media.SocialNetworkMedia;
import com.teltario.socialnetwork.model.media.SocialNetworkPhoto;
import com.teltario.socialnetwork.model.notification.SocialNetworkNotification;
import com.teltario.socialnetwork.model.parcelable.ParcelableSocialNetworkMessage;
import com.teltario.socialnetwork.model.parcelable.ParcelableSocialNetworkUser;
import com.teltario.socialnetwork.model.user.FacebookUser;
import com.teltario.socialnetwork.model.user.FlickrUser;
import com.teltario.socialnetwork.model.user.LinkedinUser;
import com.teltario.socialnetwork.model.user.PicasaUser;
import com.teltario.socialnetwork.model.user.PlurkUser;
import com.teltario.socialnetwork.model.user.RenrenUser;
import com.teltario.socialnetwork.model.user.SinaUser;
import com.teltario.socialnetwork.model.user.SocialNetworkUser;
import com.teltario.socialnetwork.model.user.TencentUser;
import com.teltario.socialnetwork.model.user.TwitterUser;
import com.teltario.socialnetwork.parameter.BaseTimeLimitation;
import com.teltario.socialnetwork.parameter.limitation.CommentTimeLimitation;
import com.teltario.socialnetwork.parameter.limitation.PhotoTimeLimitation;
import com.teltario.socialnetwork.parameter.limitation.StreamTimeLimitation;
import com.teltario.socialnetwork.parameter.limitation.UserListTimeLimitation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SocialNetworkModelsTest {
    private static final Class<?>[] MODELS = {
            CurrentLoginResponse.class, ResponseBoolean.class, ResponseLoginState.class, ResponsePostId.class,
            Coordinate.class, SocialNetworkObject.class, SocialNetworkEvent.class, SocialNetworkJob.class,
            SocialNetworkLocation.class, SocialNetworkMessage.class, SocialNetworkPage.class,
            SocialNetworkRestaurant.class, SocialNetworkAlbum.class, RenrenAlbum.class, SocialNetworkComment.class,
            FacebookComment.class, FlickrComment.class, PicasaComment.class, LinkedinComment.class,
            PlurkComment.class, SocialNetworkMedia.class, SocialNetworkPhoto.class, RenrenPhoto.class,
            SocialNetworkNotification.class, ParcelableSocialNetworkMessage.class, ParcelableSocialNetworkUser.class,
            SocialNetworkUser.class, FacebookUser.class, FlickrUser.class, LinkedinUser.class, PicasaUser.class,
            PlurkUser.class, RenrenUser.class, SinaUser.class, TencentUser.class, TwitterUser.class,
            BaseTimeLimitation.class, CommentTimeLimitation.class, PhotoTimeLimitation.class,
            StreamTimeLimitation.class, UserListTimeLimitation.class};
    private static final String[] NETWORKS =
            {"Facebook", "Flickr", "Linkedin", "Picasa", "Plurk", "Renren", "Sina", "Tencent", "Twitter"};
    private static final int END = 0x5EED;

    private int counter;

    /**
     * Each model, every field set (nested users are Facebook users), goes through a Parcel and back through its
     * creator: the copy is of the creator's class, reads exactly what was written, and writes the same bytes.
     */
    @Test
    public void everyModelComesBackFromItsCreator() throws Exception {
        Map<String, Parcelable> samples = new LinkedHashMap<>();
        for (Class<?> c : MODELS) {
            samples.put(c.getSimpleName(), (Parcelable) fill(create(c), 0));
        }
        for (String n : NETWORKS) {
            samples.put("ParcelableSocialNetworkUser of Detail" + n + "User",
                    (Parcelable) fill(new ParcelableSocialNetworkUser("Detail" + n + "User"), 0));
        }
        for (Map.Entry<String, Parcelable> e : samples.entrySet()) {
            String name = e.getKey();
            Parcelable model = e.getValue();
            byte[] written = marshall(model);
            Parcel in = Parcel.obtain();
            in.unmarshall(written, 0, written.length);
            in.setDataPosition(0);
            Field creator = model.getClass().getField("CREATOR");
            Object copy = ((Parcelable.Creator<?>) creator.get(null)).createFromParcel(in);
            assertEquals(name, creator.getDeclaringClass(), copy.getClass());
            assertEquals(name + " reads what it writes", END, in.readInt());
            assertArrayEquals(name, written, marshall((Parcelable) copy));
            if (name.contains(" of ")) {
                assertEquals(name, name.split(" of ")[1],
                        ((ParcelableSocialNetworkUser) copy).toSocialNetworkUser().getClass().getSimpleName());
            }
        }
    }

    /** A job whose category was never set is written to a Parcel, and its creator reads back all of it. */
    @Test
    public void aJobWithoutCategoryGoesThroughAParcel() {
        byte[] written = marshall(new SocialNetworkJob());
        Parcel in = Parcel.obtain();
        in.unmarshall(written, 0, written.length);
        in.setDataPosition(0);
        SocialNetworkJob.CREATOR.createFromParcel(in);
        assertEquals(END, in.readInt());
    }

    /** Writing a user to a Parcel leaves its unset fields as they were. */
    @Test
    public void writingAUserToAParcelLeavesItAsItWas() throws Exception {
        TwitterUser user = new TwitterUser();
        marshall(user);
        assertEquals(null, field(user, "alias"));

        ParcelableSocialNetworkUser unset = new ParcelableSocialNetworkUser("TwitterUser");
        marshall(unset);
        assertEquals(null, field(unset, "givenName"));
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f.get(o);
                }
            }
        }
    }

    /** The SKU table: CN, KDDI (Japan) and ATT devices turn their sources off, other devices none. */
    @Test
    public void skuTurnsSourcesOff() throws Exception {
        assertArrayEquals(new int[] {1, 4, 16, 128}, disabledSources(PhoneCapabilityTester.SKU_PROPERTY, "CN"));
        assertArrayEquals(new int[] {1, 4, 16, 128}, disabledSources("ro.product.name", "cn_phone"));
        assertArrayEquals(new int[] {64, 32}, disabledSources("ro.carrier", "KDDI"));
        assertArrayEquals(new int[] {4, 32, 64}, disabledSources(PhoneCapabilityTester.SKU_PROPERTY, "att"));
        assertArrayEquals(new int[0], disabledSources(PhoneCapabilityTester.SKU_PROPERTY, "WW"));
    }

    @Test
    public void sourceErrorNamesTheSourceInBinary() {
        j error = new j() {
            public int getErrorCode() {
                return 403;
            }

            public String getErrorMessage() {
                return "denied";
            }
        };
        assertEquals("login : Wrong Source { 10000 } in home, Error Code: 403, denied",
                new SocialNetworkSourceException("login", 16, "home", error).getMessage());
    }

    /** Sets one system property and reads the table from a fresh copy of SocialNetworkSource (its static start). */
    private static int[] disabledSources(String property, String value) throws Exception {
        ShadowSystemProperties.override(property, value);
        String name = SocialNetworkSource.class.getName();
        ClassLoader parent = SocialNetworkSource.class.getClassLoader();
        byte[] code;
        try (InputStream s = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
            code = s.readAllBytes();
        }
        ClassLoader fresh = new ClassLoader(parent) {
            {
                defineClass(name, code, 0, code.length);
            }
        };
        int[] sources = (int[]) Class.forName(name, true, fresh).getField("SKU_DISABLE_SOURCES").get(null);
        ShadowSystemProperties.override(property, "");
        return sources;
    }

    private static byte[] marshall(Parcelable model) {
        Parcel out = Parcel.obtain();
        model.writeToParcel(out, 0);
        out.writeInt(END);
        byte[] bytes = out.marshall();
        out.recycle();
        return bytes;
    }

    private static Object create(Class<?> c) throws Exception {
        for (Constructor<?> k : c.getDeclaredConstructors()) {
            if (k.getParameterCount() == 0) {
                k.setAccessible(true);
                return k.newInstance();
            }
        }
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object unsafe = f.get(null);
        return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, c);
    }

    /** Gives each field of the object (but its type name) a distinct value; nesting stops at depth 2. */
    private Object fill(Object o, int depth) throws Exception {
        for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0 || f.getName().equals("mTypeName")) {
                    continue;
                }
                Object v = value(f.getType(), f.getName(), depth);
                if (v != null) {
                    f.setAccessible(true);
                    f.set(o, v);
                }
            }
        }
        return o;
    }

    private Object value(Class<?> t, String name, int depth) throws Exception {
        int n = ++counter;
        if (t == String.class) return name + n;
        if (t == int.class) return n;
        if (t == long.class) return n * 1000L;
        if (t == float.class) return n + 0.5f;
        if (t == double.class) return n + 0.25;
        if (t == boolean.class) return true;
        if (t.isEnum()) return t.getEnumConstants()[t.getEnumConstants().length - 1];
        if (depth > 1) return null;
        if (t == ArrayList.class) {
            return new ArrayList<>(Collections.singletonList(fill(create(ResponseLoginState.class), depth + 1)));
        }
        if (t == SocialNetworkUser.class) return fill(new FacebookUser(), depth + 1);
        if (Parcelable.class.isAssignableFrom(t)) return fill(create(t), depth + 1);
        return null;
    }
}
