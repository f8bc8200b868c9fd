package lib.contacts.common;

import java.util.List;

/**
 * An entry that can absorb another entry holding the same thing.
 */
public interface Collapsible<T> {
    boolean shouldCollapseWith(T t);

    boolean collapseWith(T t);

    /** Collapses each entry of the list into the first earlier entry that takes it, and drops it from the list. */
    static <T extends Collapsible<T>> void collapseList(List<T> list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(i).collapseWith(list.get(j))) {
                    list.remove(j);
                }
            }
        }
    }
}
