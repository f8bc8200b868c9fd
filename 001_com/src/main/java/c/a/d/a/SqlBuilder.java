package c.a.d.a;

import android.util.Log;

/** Log lines and SQL text put together from parts. */
public class SqlBuilder {
    /** Logs "message id" under the tag. */
    public static void logMessage(String message, int id, String tag) {
        Log.d(tag, message + id);
    }

    public static StringBuilder build(String sql) {
        return new StringBuilder(sql);
    }

    /** The fixed part followed by the number, e.g. {@code "_id=" , 5} gives {@code _id=5}. */
    public static String build(String sql, long value) {
        return sql + value;
    }
}
