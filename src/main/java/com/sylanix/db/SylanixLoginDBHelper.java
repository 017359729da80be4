/*
 * Defines the single user_login_info table in sylanix.db and hands out a writable connection.
 * SQLiteOpenHelper calls onCreate on the first open, onUpgrade when the stored version is below
 * DATABASE_VERSION, and onDowngrade when it is above. All three end in createTable. The latter two
 * drop the table first, so any saved login rows are lost on a version change.
 */
package com.sylanix.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylanix.http.mapinfo.L;

/**
 * Owns the schema of sylanix.db. It keeps one cached connection that SylanixLoginDB reuses.
 */
public class SylanixLoginDBHelper extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "sylanix.db";

    /**
     * Raising this above 3 runs onUpgrade on existing databases, which drops and rebuilds the
     * table and discards the saved user rows.
     */
    private static int DATABASE_VERSION = 3;
    private static final String TABLE_NAME = "user_login_info";

    /**
     * Connection returned by open(); null until the first call, and left closed after each
     * SylanixLoginDB method.
     */
    private SQLiteDatabase db = null;


    public SylanixLoginDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Reopens when the cached connection is missing or closed. This is needed because SylanixLoginDB
     * closes it after each operation.
     */
    public SQLiteDatabase open() throws SQLException {
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        L.e("DBHelper", "onCreate!!!!");


        createTable(db);
    }

    /**
     * The bracketed names here are the keys that SylanixLoginDB reads and writes, so renaming one
     * means changing both files. The declared types only set SQLite column affinity, so text can
     * still be stored in the INTEGER columns.
     */
    private void createTable(SQLiteDatabase db) {

        // IF NOT EXISTS makes a repeated call a no-op. id is the only key, so rows may repeat any
        // StudentId.
        String sql = "CREATE TABLE IF NOT EXISTS [user_login_info] (" +
                "[id] INTEGER PRIMARY KEY AUTOINCREMENT," +
                "[AdvanceHour] INTEGER , " +
                "[Phone] VARCHAR(128), " +
                "[IsPushAndroid] INTEGER, " +
                "[hastime3] INTEGER, " +
                "[TeacherId] INTEGER," +
                "[StudentName] INTEGER," +
                "[GroupId] VARCHAR(128)," +
                "[Photos] VARCHAR(128), " +
                "[URLaddress] VARCHAR(128), " +
                "[StudentId] VARCHAR(128), " +
                "[CostBalance] VARCHAR(128), " +
                "[Version] VARCHAR(128), " +
                "[Stage3Time] VARCHAR(128), " +
                "[TheDay] VARCHAR(128), " +
                "[Stage2Time] VARCHAR(128), " +
                "[ModeNam] VARCHAR(128), " + "[StudentLimit] VARCHAR(128), " +
                "[SchoolName] VARCHAR(128), " +
                "[IDNumber] VARCHAR(128), " +
                "[IsPushIOS] VARCHAR ," +
                "[SchoolLimit] VARCHAR(128), " +
                "[SignTime] VARCHAR ," +
                "[State] VARCHAR(128), " +
                "[IsLong] VARCHAR ," +
                "[IsOpen] VARCHAR(128), " +
                "[OrderCount] VARCHAR ," +
                "[Gender] VARCHAR(128), " +
                "[LoginAccount] VARCHAR ," +
                "[ModeId] VARCHAR(128), " +
                "[CarType] VARCHAR ," +
                "[ForcedUpdate] VARCHAR(128), " +
                "[hastime] VARCHAR ," +
                "[Signature] VARCHAR(128), " +
                "[NoOrderTime] VARCHAR(128), " +
                "[BeginOrderTime] VARCHAR(128), " +
                "[SchoolCode] VARCHAR(128), " +
                "[islogin] VARCHAR " +
                ")";
        L.e("DBHelper", "createTable!!!!" + sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The drop must come before createTable, because with IF NOT EXISTS an old table would
        // otherwise survive with its old columns.
        db.execSQL("DROP TABLE IF EXISTS [user_login_info]");
        L.e("DBHelper", "onUpgrade ===" + oldVersion + "==new version==" + newVersion + "*************************");

        createTable(db);

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //数据库版本从高到低执行此操作

        db.execSQL("DROP TABLE IF EXISTS [user_login_info]");
        // Goes through onCreate rather than createTable directly, so a downgrade rebuilds the
        // table exactly as a fresh install does.
        onCreate(db);
    }
}
