package c.a.d.a;

/**
 * Builds SQL text from a fixed part and a number.
 */
public class SqlBuilder {
    public static StringBuilder build(String sql) {
        return new StringBuilder(sql);
    }

    /** The fixed part followed by the number, e.g. {@code "_id=" , 5} gives {@code _id=5}. */
    public static String build(String sql, long value) {
        return sql + value;
    }
}
