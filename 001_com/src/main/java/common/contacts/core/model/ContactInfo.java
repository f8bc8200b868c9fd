package common.contacts.core.model;

/** A contact already read, by name and number, that a copy can take instead of reading it again. */
public class ContactInfo {
    public String name;
    public String number;
}
