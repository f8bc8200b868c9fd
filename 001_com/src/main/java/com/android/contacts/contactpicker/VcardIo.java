package com.android.contacts.contactpicker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.EntityIterator;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.provider.ContactsContract.RawContactsEntity;

import com.android.vcard.exception.VCardException;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Writes picked people as vCard 3.0 text, and reads a contact's rows as entities. */
public class VcardIo {
    private final Context mContext;

    public VcardIo(Context context) {
        mContext = context;
    }

    /** The raw contacts of one contact with their data rows; {@code selection} narrows the rows, or null. */
    public static EntityIterator createOneEntryCommon(String contactId, String selection, ContentResolver resolver)
            throws VCardException {
        String where = RawContacts.CONTACT_ID + "=?" + (selection == null ? "" : " AND (" + selection + ")");
        Cursor cursor = resolver.query(RawContactsEntity.CONTENT_URI, null, where, new String[] {contactId}, null);
        if (cursor == null) {
            throw new VCardException("No entities for contact " + contactId);
        }
        return RawContacts.newEntityIterator(cursor);
    }

    /** One vCard of the person's selected details; {@code categories} limits them (null: all). */
    public String createOneEntrybyPerson(Group.Person person, Set<String> categories) throws VCardException {
        if (person.getDisplayName() == null) {
            throw new VCardException("A person without a name");
        }
        StringBuilder sb = begin(person.getDisplayName(), "", person.getDisplayName());
        if (person.getDetailList() != null) {
            for (Group.DetailInfo d : person.getDetailList()) {
                if (d.bSelected && (categories == null || categories.contains(d.category))) {
                    property(sb, d);
                }
            }
        }
        return sb.append("END:VCARD\r\n").toString();
    }

    /** A company-directory person: the name and organisation, and only the numbers and e-mails picked. */
    public String buildVCardOnlySelected(Group.Person person) throws VCardException {
        Map<String, List<ContentValues>> map = person.getVCardValueMap();
        ContentValues name = first(map, StructuredName.CONTENT_ITEM_TYPE);
        if (name == null || name.getAsString(StructuredName.DISPLAY_NAME) == null) {
            throw new VCardException("A directory entry without a name");
        }
        StringBuilder sb = begin(name.getAsString(StructuredName.FAMILY_NAME),
                name.getAsString(StructuredName.GIVEN_NAME), name.getAsString(StructuredName.DISPLAY_NAME));
        ContentValues nick = first(map, Nickname.CONTENT_ITEM_TYPE);
        if (nick != null && nick.getAsString(Nickname.NAME) != null) {
            sb.append("NICKNAME:").append(escape(nick.getAsString(Nickname.NAME))).append("\r\n");
        }
        Set<String> picked = new HashSet<String>();
        if (person.getDetailList() != null) {
            for (Group.DetailInfo d : person.getDetailList()) {
                if (d.bSelected) {
                    picked.add(d.value);
                }
            }
        }
        for (ContentValues v : list(map, Phone.CONTENT_ITEM_TYPE)) {
            if (picked.contains(v.getAsString(Phone.NUMBER))) {
                sb.append("TEL;TYPE=").append(phoneType(v.getAsInteger(Phone.TYPE))).append(':')
                        .append(escape(v.getAsString(Phone.NUMBER))).append("\r\n");
            }
        }
        for (ContentValues v : list(map, Email.CONTENT_ITEM_TYPE)) {
            if (picked.contains(v.getAsString(Email.DATA))) {
                sb.append("EMAIL;TYPE=INTERNET:").append(escape(v.getAsString(Email.DATA))).append("\r\n");
            }
        }
        ContentValues org = first(map, Organization.CONTENT_ITEM_TYPE);
        if (org != null && org.getAsString(Organization.COMPANY) != null) {
            sb.append("ORG:").append(escape(org.getAsString(Organization.COMPANY)));
            if (org.getAsString(Organization.DEPARTMENT) != null) {
                sb.append(';').append(escape(org.getAsString(Organization.DEPARTMENT)));
            }
            sb.append("\r\n");
        }
        if (org != null && org.getAsString(Organization.TITLE) != null) {
            sb.append("TITLE:").append(escape(org.getAsString(Organization.TITLE))).append("\r\n");
        }
        return sb.append("END:VCARD\r\n").toString();
    }

    private static StringBuilder begin(String family, String given, String display) {
        return new StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\n")
                .append("N:").append(escape(family)).append(';').append(escape(given)).append(";;;\r\n")
                .append("FN:").append(escape(display)).append("\r\n");
    }

    private static void property(StringBuilder sb, Group.DetailInfo d) {
        String value = escape(d.value);
        if (Group.DetailInfo.CATEGORY_PHONE.equals(d.category)) {
            sb.append("TEL;TYPE=").append(phoneType(d.typeId)).append(':').append(value);
        } else if (Group.DetailInfo.CATEGORY_EMAIL.equals(d.category)) {
            sb.append("EMAIL;TYPE=INTERNET:").append(value);
        } else if (Group.DetailInfo.CATEGORY_ADDRESS.equals(d.category)) {
            sb.append("ADR:;;").append(value).append(";;;;");
        } else if (Group.DetailInfo.CATEGORY_ORGANIZATION.equals(d.category)) {
            sb.append("ORG:").append(value);
        } else if (Group.DetailInfo.CATEGORY_NOTES.equals(d.category)) {
            sb.append("NOTE:").append(value);
        } else if (Group.DetailInfo.CATEGORY_WEBSITE.equals(d.category)) {
            sb.append("URL:").append(value);
        } else if (Group.DetailInfo.CATEGORY_EVENT.equals(d.category)) {
            sb.append("BDAY:").append(value);
        } else {
            return;
        }
        sb.append("\r\n");
    }

    private static String phoneType(Integer type) {
        if (type == null) {
            return "VOICE";
        }
        switch (type) {
            case Phone.TYPE_HOME: return "HOME";
            case Phone.TYPE_MOBILE: return "CELL";
            case Phone.TYPE_WORK: return "WORK";
            default: return "VOICE";
        }
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,")
                .replace("\n", "\\n");
    }

    private static List<ContentValues> list(Map<String, List<ContentValues>> map, String kind) {
        List<ContentValues> values = map == null ? null : map.get(kind);
        return values == null ? java.util.Collections.<ContentValues>emptyList() : values;
    }

    private static ContentValues first(Map<String, List<ContentValues>> map, String kind) {
        List<ContentValues> values = list(map, kind);
        return values.isEmpty() ? null : values.get(0);
    }
}
