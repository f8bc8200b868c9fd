package lib.util.common.collect;

import java.util.Iterator;

public class IteratorUtils {
    /** The items, comma-separated. */
    public static String join(Iterator<Long> iterator) {
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            sb.append(sb.length() > 0 ? ", " : "").append(iterator.next());
        }
        return sb.toString();
    }
}
