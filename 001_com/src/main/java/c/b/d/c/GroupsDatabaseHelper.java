package c.b.d.c;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The global-groups database: one row per group across all accounts, with the ids of the account groups it joins
 * ({@code group_raw_id_collect}, comma separated), its member count, sort position and ringtones.
 */
public class GroupsDatabaseHelper extends SQLiteOpenHelper {
    private static GroupsDatabaseHelper sInstance;

    public static synchronized GroupsDatabaseHelper getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new GroupsDatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private final Context mContext;

    private GroupsDatabaseHelper(Context context) {
        super(context, "asus_groups.db", null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE asus_global_groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
                + "sort INTEGER DEFAULT 0, group_raw_id_collect TEXT, summ_count INTEGER DEFAULT 0, "
                + "system_id TEXT, group_is_read_only INTEGER DEFAULT 0, is_frequent INTEGER DEFAULT 0, "
                + "global_group_ringtone TEXT, global_group_message_ringtone TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
