package c.a.b.t;

/** A contact's name with the letter it is filed under, for sorting by letter then name. */
public class SortableContact {
    public final String name;
    public final char firstLetter;

    public SortableContact(String name) {
        this.name = name == null ? "" : name;
        this.firstLetter = this.name.isEmpty() ? ' ' : this.name.charAt(0);
    }
}
