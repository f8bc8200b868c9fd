package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.PhoneNumberUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the platform's contacts provider (authority {@code com.android.contacts}), registered by the start
 * command and the tests. SQLite-backed: raw contacts, data rows of any mimetype, one aggregated contact per raw
 * contact (or the contact_id given), aggregation exceptions (joining and splitting), groups, the profile, phone
 * lookup, vCards, the {@code mimetypes} table, and the vendor columns {@code birthday} and {@code isSim}; the global
 * groups ({@code asus_global_groups}: title, ringtones; a member's group-membership row names the global group in
 * data2); smart dial ({@code people/smart-dial[-sort-by-alt]/<digits>}: the contacts a word of whose name starts
 * with those digits on the dial pad, by name or alternative name); directories (rows 0 and 1 built in, others
 * inserted, e.g. an Exchange account's GAL), raw contact entities, and the contacts' fast-scroll index
 * ({@code address_book_index_extras}). Changes notify observers of the authority.
 */
public class ContactsProvider extends ContentProvider {
    private static final String AUTHORITY = ContactsContract.AUTHORITY;
    private static final int CONTACTS = 1, CONTACTS_ID = 2, CONTACTS_LOOKUP = 3, CONTACTS_LOOKUP_ID = 4,
            CONTACTS_FILTER = 5, CONTACTS_VCARD = 6, CONTACTS_PHOTO = 7, RAW_CONTACTS = 10, RAW_CONTACTS_ID = 11,
            DATA = 20, DATA_ID = 21, PHONES = 22, PHONES_ID = 23, PHONES_FILTER = 24, EMAILS = 25, EMAILS_ID = 26,
            PHONE_LOOKUP = 30, SMART_DIAL = 31, SMART_DIAL_ALT = 32, GROUPS = 40, GROUPS_ID = 41, GROUPS_SUMMARY = 42,
            PROFILE = 50, PROFILE_RAW = 51, PROFILE_DATA = 52, PROFILE_VCARD = 53, AGGREGATION_EXCEPTIONS = 60,
            DIRECTORIES = 62, RAW_CONTACT_ENTITIES = 63, GLOBAL_GROUPS = 64, GLOBAL_GROUPS_ID = 65, MERGE_BY_NAME = 70,
            MERGE_BY_NUMBER = 71;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {"contacts", "contacts/#", "contacts/lookup/*", "contacts/lookup/*/#", "contacts/filter/*",
                "contacts/as_vcard/*", "contacts/#/photo", "raw_contacts", "raw_contacts/#", "data", "data/#",
                "data/phones", "data/phones/#", "data/phones/filter/*", "data/emails", "data/emails/#",
                "phone_lookup/*", "groups", "groups/#", "groups_summary", "profile", "profile/raw_contacts",
                "profile/data", "profile/as_vcard", "people/smart-dial/*", "people/smart-dial-sort-by-alt/*",
                "aggregation_exceptions", "directories", "raw_contact_entities", "merge_contacts_by_name",
                "merge_contacts_by_number", "asus_global_groups", "asus_global_groups/#"};
        int[] codes = {CONTACTS, CONTACTS_ID, CONTACTS_LOOKUP, CONTACTS_LOOKUP_ID, CONTACTS_FILTER, CONTACTS_VCARD,
                CONTACTS_PHOTO, RAW_CONTACTS, RAW_CONTACTS_ID, DATA, DATA_ID, PHONES, PHONES_ID, PHONES_FILTER,
                EMAILS, EMAILS_ID, PHONE_LOOKUP, GROUPS, GROUPS_ID, GROUPS_SUMMARY, PROFILE, PROFILE_RAW,
                PROFILE_DATA, PROFILE_VCARD, SMART_DIAL, SMART_DIAL_ALT, AGGREGATION_EXCEPTIONS, DIRECTORIES,
                RAW_CONTACT_ENTITIES, MERGE_BY_NAME, MERGE_BY_NUMBER, GLOBAL_GROUPS, GLOBAL_GROUPS_ID};
        for (int i = 0; i < paths.length; i++) {
            MATCHER.addURI(AUTHORITY, paths[i], codes[i]);
        }
    }

    private static final String DATA_COLUMNS = "data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, "
            + "data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT, data11 TEXT, data12 TEXT, data13 TEXT, "
            + "data14 TEXT, data15 BLOB";
    private static final String CONTACT_OF = "SELECT %s FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id "
            + "WHERE r.contact_id = c._id AND d.mimetype = '%s'";
    private static final String[] SCHEMA = {
            "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, starred INTEGER DEFAULT 0, "
                    + "times_contacted INTEGER DEFAULT 0, last_time_contacted INTEGER DEFAULT 0, custom_ringtone TEXT, "
                    + "send_to_voicemail INTEGER DEFAULT 0, pinned INTEGER DEFAULT 0, is_user_profile INTEGER DEFAULT 0, "
                    + "contact_last_updated_timestamp INTEGER)",
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_name TEXT, "
                    + "account_type TEXT, data_set TEXT, sourceid TEXT, version INTEGER DEFAULT 1, dirty INTEGER DEFAULT 1, "
                    + "deleted INTEGER DEFAULT 0, starred INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0, "
                    + "custom_ringtone TEXT, send_to_voicemail INTEGER DEFAULT 0, aggregation_mode INTEGER DEFAULT 0, "
                    + "display_name TEXT, display_name_alt TEXT, display_name_source INTEGER DEFAULT 0, "
                    + "phonetic_name TEXT, sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT, isSim INTEGER DEFAULT 0, "
                    + "is_user_profile INTEGER DEFAULT 0)",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT, "
                    + "is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0, data_version INTEGER DEFAULT 0, "
                    + DATA_COLUMNS + ", data_sync1 TEXT, data_sync2 TEXT, data_sync3 TEXT, data_sync4 TEXT)",
            "CREATE TABLE mimetypes (_id INTEGER PRIMARY KEY AUTOINCREMENT, mimetype TEXT UNIQUE)",
            "CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT, "
                    + "data_set TEXT, sourceid TEXT, title TEXT, notes TEXT, system_id TEXT, group_visible INTEGER DEFAULT 1, "
                    + "deleted INTEGER DEFAULT 0, should_sync INTEGER DEFAULT 1, favorites INTEGER DEFAULT 0, "
                    + "auto_add INTEGER DEFAULT 0, group_is_read_only INTEGER DEFAULT 0, dirty INTEGER DEFAULT 1, "
                    + "version INTEGER DEFAULT 1, sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT)",
            "CREATE TABLE asus_global_groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, sort INTEGER DEFAULT 0, "
                    + "system_id TEXT, global_group_ringtone TEXT, global_group_message_ringtone TEXT)",
            "CREATE VIEW view_contacts AS SELECT c._id AS _id, c._id AS contact_id, CAST(c._id AS TEXT) AS lookup, "
                    + "r.display_name AS display_name, r.display_name_alt AS display_name_alt, "
                    + "r.display_name_source AS display_name_source, r.phonetic_name AS phonetic_name, "
                    + "r.display_name AS sort_key, r.display_name_alt AS sort_key_alt, r._id AS name_raw_contact_id, "
                    + "c.starred AS starred, c.times_contacted AS times_contacted, "
                    + "c.last_time_contacted AS last_time_contacted, c.custom_ringtone AS custom_ringtone, "
                    + "c.send_to_voicemail AS send_to_voicemail, c.pinned AS pinned, c.is_user_profile AS is_user_profile, "
                    + "c.contact_last_updated_timestamp AS contact_last_updated_timestamp, "
                    + "1 AS in_visible_group, 1 AS in_default_directory, 0 AS contact_presence, "
                    + "NULL AS contact_status, NULL AS photo_file_id, "
                    + "EXISTS (" + String.format(CONTACT_OF, "1", Phone.CONTENT_ITEM_TYPE) + ") AS has_phone_number, "
                    + "(" + String.format(CONTACT_OF, "d._id", Photo.CONTENT_ITEM_TYPE) + " AND d.data15 IS NOT NULL LIMIT 1) AS photo_id, "
                    + "CASE WHEN EXISTS (" + String.format(CONTACT_OF, "1", Photo.CONTENT_ITEM_TYPE)
                    + " AND d.data15 IS NOT NULL) THEN 'content://" + AUTHORITY + "/contacts/' || c._id || '/photo' END AS photo_uri, "
                    + "CASE WHEN EXISTS (" + String.format(CONTACT_OF, "1", Photo.CONTENT_ITEM_TYPE)
                    + " AND d.data15 IS NOT NULL) THEN 'content://" + AUTHORITY + "/contacts/' || c._id || '/photo' END AS photo_thumb_uri, "
                    + "(" + String.format(CONTACT_OF, "d.data1", Event.CONTENT_ITEM_TYPE) + " AND d.data2 = "
                    + Event.TYPE_BIRTHDAY + " LIMIT 1) AS birthday, "
                    + "(SELECT MAX(isSim) FROM raw_contacts s WHERE s.contact_id = c._id) AS isSim "
                    + "FROM contacts c JOIN raw_contacts r ON r._id = (SELECT MIN(_id) FROM raw_contacts x "
                    + "WHERE x.contact_id = c._id AND x.deleted = 0)",
            "CREATE VIEW view_raw_contacts AS SELECT r.*, r.display_name AS sort_key, r.display_name_alt AS sort_key_alt "
                    + "FROM raw_contacts r WHERE r.deleted = 0",
            "CREATE VIEW view_data AS SELECT d.*, (SELECT _id FROM mimetypes m WHERE m.mimetype = d.mimetype) AS mimetype_id, "
                    + "r.contact_id AS contact_id, r.account_name AS account_name, "
                    + "r.account_type AS account_type, r.data_set AS data_set, r.sourceid AS sourceid, "
                    + "r.version AS version, r.dirty AS dirty, r.isSim AS isSim, r.is_user_profile AS is_user_profile, "
                    + "r.aggregation_mode AS aggregation_mode, r.phonetic_name AS phonetic_name, "
                    + "v.lookup AS lookup, v.display_name AS display_name, v.display_name_alt AS display_name_alt, "
                    + "v.sort_key AS sort_key, v.sort_key_alt AS sort_key_alt, v.starred AS starred, "
                    + "v.has_phone_number AS has_phone_number, v.photo_id AS photo_id, v.photo_uri AS photo_uri, "
                    + "v.photo_thumb_uri AS photo_thumb_uri, v.times_contacted AS times_contacted, "
                    + "v.last_time_contacted AS last_time_contacted, v.custom_ringtone AS custom_ringtone, "
                    + "v.send_to_voicemail AS send_to_voicemail, v.in_visible_group AS in_visible_group, "
                    + "v.name_raw_contact_id AS name_raw_contact_id, v.birthday AS birthday, v.pinned AS pinned, "
                    + "0 AS contact_presence, NULL AS group_sourceid "
                    + "FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id JOIN view_contacts v ON v._id = r.contact_id "
                    + "WHERE r.deleted = 0",
            "CREATE VIEW view_groups_summary AS SELECT g.*, (SELECT COUNT(DISTINCT r.contact_id) FROM data d "
                    + "JOIN raw_contacts r ON d.raw_contact_id = r._id WHERE d.mimetype = '"
                    + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
                    + "' AND d.data1 = g._id AND r.deleted = 0) AS summ_count FROM groups g WHERE g.deleted = 0",
            "CREATE TABLE directories (_id INTEGER PRIMARY KEY AUTOINCREMENT, packageName TEXT, authority TEXT, "
                    + "typeResourceId INTEGER, accountName TEXT, accountType TEXT, displayName TEXT, "
                    + "exportSupport INTEGER DEFAULT 0, shortcutSupport INTEGER DEFAULT 0, photoSupport INTEGER DEFAULT 0)",
            "INSERT INTO directories (_id, displayName) VALUES (0, 'Default'), (1, 'Local invisible')",
            "CREATE VIEW view_raw_contact_entities AS SELECT r._id AS _id, r.contact_id AS contact_id, "
                    + "r.account_name AS account_name, r.account_type AS account_type, r.data_set AS data_set, "
                    + "r.sourceid AS sourceid, r.version AS version, r.dirty AS dirty, r.deleted AS deleted, "
                    + "r.starred AS starred, r.is_user_profile AS is_user_profile, d._id AS data_id, d.mimetype AS mimetype, "
                    + "d.is_primary AS is_primary, d.is_super_primary AS is_super_primary, d.data_version AS data_version, "
                    + "d.data1 AS data1, d.data2 AS data2, d.data3 AS data3, d.data4 AS data4, d.data5 AS data5, "
                    + "d.data6 AS data6, d.data7 AS data7, d.data8 AS data8, d.data9 AS data9, d.data10 AS data10, "
                    + "d.data11 AS data11, d.data12 AS data12, d.data13 AS data13, d.data14 AS data14, d.data15 AS data15, "
                    + "d.data_sync1 AS data_sync1, d.data_sync2 AS data_sync2, d.data_sync3 AS data_sync3, "
                    + "d.data_sync4 AS data_sync4 "
                    + "FROM raw_contacts r LEFT JOIN data d ON d.raw_contact_id = r._id WHERE r.deleted = 0",
    };

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CONTACTS: return ContactsContract.Contacts.CONTENT_TYPE;
            case CONTACTS_ID: case CONTACTS_LOOKUP: case CONTACTS_LOOKUP_ID: case PROFILE: return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
            case RAW_CONTACTS: return ContactsContract.RawContacts.CONTENT_TYPE;
            case RAW_CONTACTS_ID: return ContactsContract.RawContacts.CONTENT_ITEM_TYPE;
            case PHONES: return Phone.CONTENT_TYPE;
            case DATA_ID: case PHONES_ID: case EMAILS_ID:
                try (Cursor c = query(uri, new String[] {"mimetype"}, null, null, null)) {
                    return c.moveToFirst() ? c.getString(0) : null;
                }
            case CONTACTS_VCARD: case PROFILE_VCARD: return ContactsContract.Contacts.CONTENT_VCARD_TYPE;
            default: return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        List<String> whereArgs = new ArrayList<>();
        int match = MATCHER.match(uri);
        boolean profile = match >= PROFILE && match <= PROFILE_VCARD;
        switch (match) {
            case CONTACTS: case CONTACTS_ID: case CONTACTS_LOOKUP: case CONTACTS_LOOKUP_ID: case CONTACTS_FILTER:
            case PROFILE:
                qb.setTables("view_contacts");
                if (match == CONTACTS_ID || match == CONTACTS_LOOKUP_ID) {
                    appendWhere(qb, whereArgs, "_id = ?", ContentUris.parseId(uri));
                } else if (match == CONTACTS_LOOKUP) {
                    appendWhere(qb, whereArgs, "lookup = ?", uri.getLastPathSegment());
                } else if (match == CONTACTS_FILTER) {
                    appendWhere(qb, whereArgs, "display_name LIKE ?", "%" + uri.getLastPathSegment() + "%");
                }
                break;
            case RAW_CONTACTS: case RAW_CONTACTS_ID: case PROFILE_RAW:
                qb.setTables("view_raw_contacts");
                if (match == RAW_CONTACTS_ID) {
                    appendWhere(qb, whereArgs, "_id = ?", ContentUris.parseId(uri));
                }
                break;
            case DATA: case DATA_ID: case PROFILE_DATA:
            case PHONES: case PHONES_ID: case PHONES_FILTER: case EMAILS: case EMAILS_ID:
                qb.setTables("view_data");
                if (match == DATA_ID || match == PHONES_ID || match == EMAILS_ID) {
                    appendWhere(qb, whereArgs, "_id = ?", ContentUris.parseId(uri));
                }
                if (match == PHONES || match == PHONES_ID || match == PHONES_FILTER) {
                    appendWhere(qb, whereArgs, "mimetype = ?", Phone.CONTENT_ITEM_TYPE);
                } else if (match == EMAILS || match == EMAILS_ID) {
                    appendWhere(qb, whereArgs, "mimetype = ?", Email.CONTENT_ITEM_TYPE);
                }
                if (match == PHONES_FILTER) {
                    String filter = "%" + uri.getLastPathSegment() + "%";
                    appendWhere(qb, whereArgs, "(display_name LIKE ? OR data1 LIKE ?)", filter, filter);
                }
                break;
            case PHONE_LOOKUP:
                return phoneLookup(uri.getLastPathSegment(), projection, sortOrder);
            case MERGE_BY_NAME: case MERGE_BY_NUMBER:
                return duplicates(match == MERGE_BY_NAME, args);
            case SMART_DIAL: case SMART_DIAL_ALT:
                qb.setTables("view_contacts");
                List<String> ids = smartDialIds(uri.getLastPathSegment());
                appendWhere(qb, whereArgs, "_id IN (" + placeholders(ids.size()) + ")", ids.toArray());
                if (sortOrder == null) {
                    sortOrder = match == SMART_DIAL ? "sort_key" : "sort_key_alt";
                }
                break;
            case RAW_CONTACT_ENTITIES:
                qb.setTables("view_raw_contact_entities");
                sortOrder = sortOrder == null ? "_id, data_id" : sortOrder;
                break;
            case DIRECTORIES:
                qb.setTables("directories");
                break;
            case GROUPS: case GROUPS_ID: case GROUPS_SUMMARY: case GLOBAL_GROUPS: case GLOBAL_GROUPS_ID:
                qb.setTables(match == GROUPS_SUMMARY ? "view_groups_summary" : match >= GLOBAL_GROUPS
                        ? "asus_global_groups" : "groups");
                if (match == GROUPS_ID || match == GLOBAL_GROUPS_ID) {
                    appendWhere(qb, whereArgs, "_id = ?", ContentUris.parseId(uri));
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (match < GROUPS || profile || match == RAW_CONTACT_ENTITIES) {
            qb.appendWhere("is_user_profile = " + (profile ? 1 : 0));
        } else {
            qb.appendWhere("1");
        }
        String limit = uri.getQueryParameter("limit");
        Cursor c = qb.query(db, projection, selection, concat(whereArgs, args), null, null, sortOrder, limit);
        c.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
        if (match == CONTACTS && "true".equals(uri.getQueryParameter("address_book_index_extras"))) {
            c.setExtras(addressBookIndex(c));
        }
        return c;
    }

    /** The fast-scroll index of a contacts cursor: the initials of the names in order, and how many each. */
    private static android.os.Bundle addressBookIndex(Cursor c) {
        java.util.LinkedHashMap<String, Integer> counts = new java.util.LinkedHashMap<>();
        int name = c.getColumnIndex("display_name");
        while (name >= 0 && c.moveToNext()) {
            String s = c.getString(name);
            String initial = s == null || s.isEmpty() ? "#" : s.substring(0, 1).toUpperCase(java.util.Locale.ROOT);
            counts.merge(Character.isLetter(initial.charAt(0)) ? initial : "#", 1, Integer::sum);
        }
        c.moveToPosition(-1);
        android.os.Bundle extras = new android.os.Bundle();
        extras.putStringArray("address_book_index_titles", counts.keySet().toArray(new String[0]));
        extras.putIntArray("address_book_index_counts", counts.values().stream().mapToInt(Integer::intValue).toArray());
        return extras;
    }

    /** Adds a condition of the query, its values taken as parameters. */
    private static void appendWhere(SQLiteQueryBuilder qb, List<String> whereArgs, String condition, Object... values) {
        qb.appendWhere(condition + " AND ");
        for (Object value : values) {
            whereArgs.add(String.valueOf(value));
        }
    }

    /** The arguments of the URI's conditions, then the caller's selection arguments. */
    private static String[] concat(List<String> whereArgs, String[] args) {
        List<String> all = new ArrayList<>(whereArgs);
        if (args != null) {
            all.addAll(Arrays.asList(args));
        }
        return all.toArray(new String[0]);
    }

    /** n parameters of an IN list: "?,?,…". */
    private static String placeholders(int n) {
        return String.join(",", Collections.nCopies(n, "?"));
    }

    /** The ids of the contacts a word of whose name, typed on the dial pad, starts with the digits. */
    private List<String> smartDialIds(String digits) {
        List<String> ids = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT _id, display_name FROM view_contacts WHERE display_name IS NOT NULL", null)) {
            while (c.moveToNext()) {
                String keys = PhoneNumberUtils.convertKeypadLettersToDigits(" " + c.getString(1));
                if (keys.replaceAll("\\s+", " ").contains(" " + digits)) {
                    ids.add(c.getString(0));
                }
            }
        }
        return ids;
    }

    /**
     * Raw contacts of different contacts in one account that share a name (or a phone number, ignoring spaces
     * and dashes): {@code _id} (the raw contact), display_name, the account, {@code data} (its numbers, comma-separated, by name; the shared one by number) and, by
     * number, {@code same_number}; a group's rows in a row. The selection arguments name account types left out.
     */
    private Cursor duplicates(boolean byName, String[] excludedTypes) {
        String excluded = excludedTypes == null || excludedTypes.length == 0 ? "''" : placeholders(excludedTypes.length);
        String number = "REPLACE(REPLACE(d.data1, ' ', ''), '-', '')";
        String rows = "FROM raw_contacts r JOIN data d ON d.raw_contact_id = r._id AND d.mimetype = '"
                + Phone.CONTENT_ITEM_TYPE + "' WHERE r.deleted = 0 AND r.is_user_profile = 0 AND IFNULL(r.account_type, '') NOT IN ("
                + excluded + ")";
        String sameAccount = "o.account_type IS r.account_type AND o.account_name IS r.account_name AND o.contact_id <> r.contact_id";
        String sql = byName
                ? "SELECT r._id AS _id, r.display_name AS display_name, r.account_name AS account_name, r.account_type AS "
                + "account_type, r.data_set AS data_set, GROUP_CONCAT(d.data1) AS data " + rows.replace("JOIN data", "LEFT JOIN data")
                + " AND EXISTS (SELECT 1 FROM raw_contacts o WHERE o.deleted = 0 AND o.is_user_profile = 0 AND "
                + "o.display_name = r.display_name AND " + sameAccount + ") GROUP BY r._id "
                + "ORDER BY r.account_type, r.account_name, r.display_name, r._id"
                : "SELECT r._id AS _id, r.display_name AS display_name, r.account_name AS account_name, r.account_type AS "
                + "account_type, r.data_set AS data_set, d.data1 AS data, " + number + " AS same_number " + rows
                + " AND EXISTS (SELECT 1 FROM data e JOIN raw_contacts o ON e.raw_contact_id = o._id WHERE e.mimetype = '"
                + Phone.CONTENT_ITEM_TYPE + "' AND o.deleted = 0 AND REPLACE(REPLACE(e.data1, ' ', ''), '-', '') = "
                + number + " AND " + sameAccount + ") ORDER BY r.account_type, r.account_name, same_number, r._id";
        Cursor c = db.rawQuery(sql, excludedTypes == null ? new String[0] : excludedTypes);
        c.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
        return c;
    }

    /** Contacts whose phone numbers match the number, as PhoneLookup columns. */
    private Cursor phoneLookup(String number, String[] projection, String sortOrder) {
        List<String> ids = new ArrayList<>();
        try (Cursor phones = db.rawQuery("SELECT _id, data1 FROM view_data WHERE mimetype = ? AND is_user_profile = 0",
                new String[] {Phone.CONTENT_ITEM_TYPE})) {
            while (phones.moveToNext()) {
                if (PhoneNumberUtils.compare(number, phones.getString(1))) {
                    ids.add(phones.getString(0));
                }
            }
        }
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("(SELECT contact_id AS _id, contact_id, lookup, display_name, display_name_alt, starred, "
                + "times_contacted, last_time_contacted, custom_ringtone, send_to_voicemail, in_visible_group, "
                + "has_phone_number, photo_id, photo_uri, photo_thumb_uri, data1 AS number, data2 AS type, "
                + "data3 AS label, data4 AS normalized_number, _id AS data_id FROM view_data WHERE _id IN ("
                + placeholders(ids.size()) + ") GROUP BY contact_id)");
        Cursor c = qb.query(db, projection, null, ids.toArray(new String[0]), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values = new ContentValues(values);
        long id;
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS: case PROFILE_RAW:
                int profile = MATCHER.match(uri) == PROFILE_RAW ? 1 : 0;
                values.put("is_user_profile", profile);
                if (!values.containsKey("contact_id")) {
                    ContentValues contact = new ContentValues();
                    contact.put("is_user_profile", profile);
                    if (values.containsKey("starred")) {
                        contact.put("starred", values.getAsInteger("starred"));
                    }
                    contact.put("contact_last_updated_timestamp", System.currentTimeMillis());
                    values.put("contact_id", db.insertOrThrow("contacts", null, contact));
                }
                id = db.insertOrThrow("raw_contacts", null, values);
                updateDisplayName(id);
                break;
            case DATA: case PROFILE_DATA:
                if (Phone.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype"))
                        && values.get(Phone.NORMALIZED_NUMBER) == null && values.getAsString(Phone.NUMBER) != null) {
                    values.put(Phone.NORMALIZED_NUMBER, PhoneNumberUtils.normalizeNumber(values.getAsString(Phone.NUMBER)));
                }
                db.execSQL("INSERT OR IGNORE INTO mimetypes (mimetype) VALUES (?)", new Object[] {values.getAsString("mimetype")});
                id = db.insertOrThrow("data", null, values);
                updateDisplayName(values.getAsLong("raw_contact_id"));
                break;
            case GROUPS: case GLOBAL_GROUPS:
                id = db.insertOrThrow(table(MATCHER.match(uri)), null, values);
                break;
            case DIRECTORIES:
                id = db.insertOrThrow("directories", null, values);
                getContext().getContentResolver().notifyChange(ContactsContract.Directory.CONTENT_URI, null, false);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        notifyChange();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int match = MATCHER.match(uri);
        if (match == AGGREGATION_EXCEPTIONS) {
            return aggregationException(values);
        }
        String table = table(match);
        List<String> whereArgs = new ArrayList<>();
        String where = where(uri, match, selection, whereArgs);
        int count = db.update(table, values, where, concat(whereArgs, args));
        if ("contacts".equals(table) && values.containsKey("starred")) {
            db.execSQL("UPDATE raw_contacts SET starred = (SELECT starred FROM contacts WHERE _id = contact_id)");
        } else if ("raw_contacts".equals(table) && values.containsKey("starred")) {
            db.execSQL("UPDATE contacts SET starred = (SELECT MAX(starred) FROM raw_contacts WHERE contact_id = contacts._id)");
        }
        updateAllDisplayNames();
        notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int match = MATCHER.match(uri);
        String table = table(match);
        List<String> whereArgs = new ArrayList<>();
        String where = where(uri, match, selection, whereArgs);
        int count = db.delete(table, where, concat(whereArgs, args));
        db.execSQL("DELETE FROM raw_contacts WHERE contact_id NOT IN (SELECT _id FROM contacts)");
        db.execSQL("DELETE FROM data WHERE raw_contact_id NOT IN (SELECT _id FROM raw_contacts)");
        db.execSQL("DELETE FROM contacts WHERE _id NOT IN (SELECT contact_id FROM raw_contacts)");
        updateAllDisplayNames();
        notifyChange();
        return count;
    }

    /** Keep-together moves the second raw contact into the first's contact; keep-separate gives it a contact of its own. */
    private int aggregationException(ContentValues values) {
        String[] ids = {values.getAsString(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1),
                values.getAsString(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2)};
        int type = values.getAsInteger(ContactsContract.AggregationExceptions.TYPE);
        String same = "SELECT COUNT(DISTINCT contact_id) FROM raw_contacts WHERE _id IN (?, ?)";
        boolean together = android.database.DatabaseUtils.longForQuery(db, same, ids) == 1;
        if (type == ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER && !together) {
            db.execSQL("UPDATE raw_contacts SET contact_id = (SELECT contact_id FROM raw_contacts WHERE _id = ?) "
                    + "WHERE _id = ?", ids);
        } else if (type == ContactsContract.AggregationExceptions.TYPE_KEEP_SEPARATE && together) {
            ContentValues contact = new ContentValues();
            contact.put("contact_last_updated_timestamp", System.currentTimeMillis());
            long contactId = db.insertOrThrow("contacts", null, contact);
            db.execSQL("UPDATE raw_contacts SET contact_id = ? WHERE _id = ?", new Object[] {contactId, ids[1]});
        } else {
            return 0;
        }
        db.execSQL("DELETE FROM contacts WHERE _id NOT IN (SELECT contact_id FROM raw_contacts)");
        notifyChange();
        return 1;
    }

    private static String table(int match) {
        switch (match) {
            case CONTACTS: case CONTACTS_ID: case PROFILE: return "contacts";
            case RAW_CONTACTS: case RAW_CONTACTS_ID: case PROFILE_RAW: return "raw_contacts";
            case DATA: case DATA_ID: case PHONES: case PHONES_ID: case EMAILS: case EMAILS_ID: case PROFILE_DATA: return "data";
            case GROUPS: case GROUPS_ID: return "groups";
            case GLOBAL_GROUPS: case GLOBAL_GROUPS_ID: return "asus_global_groups";
            default: throw new IllegalArgumentException("Unsupported URI code " + match);
        }
    }

    /** The URI's own condition and the selection; the condition's values go to whereArgs, before the selection's. */
    private static String where(Uri uri, int match, String selection, List<String> whereArgs) {
        String where = selection == null || selection.isEmpty() ? "1" : "(" + selection + ")";
        switch (match) {
            case CONTACTS: return where.replace("name_raw_contact_id",
                    "CAST((SELECT MIN(_id) FROM raw_contacts x WHERE x.contact_id = contacts._id AND x.deleted = 0) AS INTEGER)");
            case CONTACTS_ID: case RAW_CONTACTS_ID: case DATA_ID: case PHONES_ID: case EMAILS_ID: case GROUPS_ID:
            case GLOBAL_GROUPS_ID:
                whereArgs.add(String.valueOf(ContentUris.parseId(uri)));
                return "_id = ? AND " + where;
            case PHONES: case EMAILS:
                whereArgs.add(match == PHONES ? Phone.CONTENT_ITEM_TYPE : Email.CONTENT_ITEM_TYPE);
                return "mimetype = ? AND " + where;
            case PROFILE: case PROFILE_RAW: return where + " AND is_user_profile = 1";
            case PROFILE_DATA: return where + " AND raw_contact_id IN (SELECT _id FROM raw_contacts WHERE is_user_profile = 1)";
            default: return where;
        }
    }

    private void updateAllDisplayNames() {
        try (Cursor c = db.rawQuery("SELECT _id FROM raw_contacts", null)) {
            while (c.moveToNext()) {
                updateDisplayName(c.getLong(0));
            }
        }
    }

    /** The name row's display name, else given and family names, the organisation, a number or an address. */
    private void updateDisplayName(long rawContactId) {
        String name = null, alt = null;
        String[] kinds = {StructuredName.CONTENT_ITEM_TYPE, Organization.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE,
                Email.CONTENT_ITEM_TYPE};
        for (String kind : kinds) {
            try (Cursor c = db.rawQuery("SELECT data1, data2, data3 FROM data WHERE raw_contact_id = ? AND mimetype = ? "
                    + "ORDER BY is_primary DESC, _id LIMIT 1", new String[] {String.valueOf(rawContactId), kind})) {
                if (!c.moveToFirst()) {
                    continue;
                }
                String given = c.getString(1), family = c.getString(2);
                name = c.getString(0);
                if (kind.equals(StructuredName.CONTENT_ITEM_TYPE) && (given != null || family != null)) {
                    name = name != null ? name : join(given, family);
                    alt = family != null && given != null ? family + ", " + given : name;
                }
                if (name != null) {
                    break;
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("display_name_alt", alt != null ? alt : name);
        db.update("raw_contacts", values, "_id = ?", new String[] {String.valueOf(rawContactId)});
    }

    private static String join(String first, String second) {
        return first == null ? second : second == null ? first : first + " " + second;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null, false);
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null, false);
        getContext().getContentResolver().notifyChange(ContactsContract.Data.CONTENT_URI, null, false);
        getContext().getContentResolver().notifyChange(ContactsContract.RawContacts.CONTENT_URI, null, false);
    }

    /** A contact's photo, and vCards of a contact (by lookup key) or of the profile. */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        int match = MATCHER.match(uri);
        byte[] bytes;
        if (match == CONTACTS_PHOTO) {
            try (Cursor c = db.rawQuery("SELECT data15 FROM view_data WHERE contact_id = ? AND mimetype = ? "
                    + "AND data15 IS NOT NULL", new String[] {uri.getPathSegments().get(1), Photo.CONTENT_ITEM_TYPE})) {
                if (!c.moveToFirst()) {
                    throw new java.io.FileNotFoundException(uri.toString());
                }
                bytes = c.getBlob(0);
            }
        } else if (match == CONTACTS_VCARD || match == PROFILE_VCARD) {
            // a lookup key names one contact, the profile's own among them
            bytes = match == PROFILE_VCARD ? vcard("is_user_profile = 1") : vcard("lookup = ?", uri.getLastPathSegment());
        } else {
            throw new java.io.FileNotFoundException(uri.toString());
        }
        try {
            File file = File.createTempFile("contact", null, getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                    bytes.length);
        } catch (IOException e) {
            throw new java.io.FileNotFoundException(e.toString());
        }
    }

    private byte[] vcard(String contactWhere, String... args) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = db.rawQuery("SELECT mimetype, data1, data2, data3 FROM view_data WHERE " + contactWhere
                + " ORDER BY contact_id, _id", args)) {
            sb.append("BEGIN:VCARD\r\nVERSION:3.0\r\n");
            while (c.moveToNext()) {
                String kind = c.getString(0), value = c.getString(1);
                if (StructuredName.CONTENT_ITEM_TYPE.equals(kind)) {
                    sb.append("N:").append(emptyIfNull(c.getString(3))).append(';').append(emptyIfNull(c.getString(2))).append(";;;\r\n");
                    sb.append("FN:").append(emptyIfNull(value)).append("\r\n");
                } else if (Phone.CONTENT_ITEM_TYPE.equals(kind)) {
                    sb.append("TEL:").append(value).append("\r\n");
                } else if (Email.CONTENT_ITEM_TYPE.equals(kind)) {
                    sb.append("EMAIL:").append(value).append("\r\n");
                } else if (Organization.CONTENT_ITEM_TYPE.equals(kind)) {
                    sb.append("ORG:").append(value).append("\r\n");
                } else if (Event.CONTENT_ITEM_TYPE.equals(kind) && String.valueOf(Event.TYPE_BIRTHDAY).equals(c.getString(2))) {
                    sb.append("BDAY:").append(value).append("\r\n");
                }
            }
            sb.append("END:VCARD\r\n");
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
