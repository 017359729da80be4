/*
 * Stores the user record from login in one local SQLite table and reads it back, either whole or
 * one column at a time, keyed by StudentId or by the islogin value. Each method borrows the
 * connection from SylanixLoginDBHelper.open() and closes it before returning, so no handle stays
 * open between calls. savedUser inserts a new row with islogin set to "0". updateIsLoginByID later
 * changes that value, and getTheLoginedUser or getTheLoginedUserID then find the row by it.
 */
package com.sylanix.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sylanix.http.entity.SylanixUserInfoRsEntity;

/**
 * Every query and update below binds its values as selection arguments instead of joining them
 * into the SQL text; only the constant table name is concatenated.
 */
public class SylanixLoginDB {

    private static final String TABLE_NAME = "user_login_info";

    private SylanixLoginDBHelper helper;

    public SylanixLoginDB(SylanixLoginDBHelper helper) {
        this.helper = helper;
    }

    /**
     * Adds one row per call. The table has no unique constraint on StudentId, so saving the same
     * user twice leaves two rows, and the StudentId lookups and updates below then match both.
     * Returns true when insert gives back a row id and false when it reports -1.
     */
    public boolean savedUser(SylanixUserInfoRsEntity user) {
        boolean flag = false;
        SQLiteDatabase db = helper.open();

        ContentValues cv = new ContentValues();
        cv.put("AdvanceHour", user.AdvanceHour);
        cv.put("Phone", user.Phone);

        cv.put("IsPushAndroid", user.IsPushAndroid);
        cv.put("hastime3", user.hastime3);
        cv.put("TeacherId", user.TeacherId);
        cv.put("StudentName", user.StudentName);
        cv.put("GroupId", user.GroupId);
        cv.put("Photos", user.Photos);
        cv.put("URLaddress", user.URLaddress);
        // The entity field is studentId but the column is StudentId; getTheLoginedUser maps it
        // back the same way.
        cv.put("StudentId", user.studentId);
        cv.put("CostBalance", user.CostBalance);
        cv.put("Version", user.Version);
        cv.put("Stage3Time", user.Stage3Time);
        cv.put("TheDay", user.TheDay);
        cv.put("Stage2Time", user.Stage2Time);
        cv.put("ModeNam", user.ModeNam);
        cv.put("StudentLimit", user.StudentLimit);
        cv.put("SchoolName", user.SchoolName);
        cv.put("IDNumber", user.IDNumber);
        cv.put("IsPushIOS", user.IsPushIOS);
        cv.put("SchoolLimit", user.SchoolLimit);
        cv.put("SignTime", user.SignTime);
        cv.put("State", user.State);
        cv.put("IsLong", user.IsLong);
        cv.put("IsOpen", user.IsOpen);
        cv.put("OrderCount", user.OrderCount);
        cv.put("Gender", user.Gender);
        cv.put("LoginAccount", user.LoginAccount);
        cv.put("ModeId", user.ModeId);
        cv.put("CarType", user.CarType);

        cv.put("ForcedUpdate", user.ForcedUpdate);
        cv.put("hastime", user.hastime);
        cv.put("Signature", user.Signature);
        cv.put("SchoolCode", user.SchoolCode);

        // An empty or null time is left out of the row, so the column stays NULL instead of
        // holding an empty string.
        if (!TextUtils.isEmpty(user.NoOrderTime)) {
            cv.put("NoOrderTime", user.NoOrderTime);
        }
        if (!TextUtils.isEmpty(user.BeginOrderTime)) {
            cv.put("BeginOrderTime", user.BeginOrderTime);
        }
        // Each new row starts with islogin "0", whatever older rows for the same user hold.
        cv.put("islogin", "0");



        // Column keys above must match the names created in SylanixLoginDBHelper.createTable. An
        // unknown key makes insert fail and return -1.
        long res = db.insert(TABLE_NAME, null, cv);
        // Closing here is why helper.open() has to reopen on the next call.
        db.close();
        if (res != -1) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns a fresh entity filled from the rows whose islogin equals the argument. With no
     * match, no field is taken from the table. With several matches, each row overwrites the
     * previous one, so the last row the cursor yields wins.
     */
    public SylanixUserInfoRsEntity getTheLoginedUser(String islogin) {

        SQLiteDatabase db = helper.open();
        SylanixUserInfoRsEntity mLoginRsEntity = new SylanixUserInfoRsEntity();
        String sql = "select * from " + TABLE_NAME + " where islogin=?";

        // String.valueOf on a null String gives the text "null", so a null argument is bound as
        // that text and matches no ordinary row, instead of failing the bind.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(islogin)});
        while (cursor.moveToNext()) {
            mLoginRsEntity.AdvanceHour = cursor.getString(cursor.getColumnIndex("AdvanceHour"));
            mLoginRsEntity.Phone = cursor.getString(cursor.getColumnIndex("Phone"));

            mLoginRsEntity.IsPushAndroid = cursor.getString(cursor.getColumnIndex("IsPushAndroid"));
            mLoginRsEntity.hastime3 = cursor.getString(cursor.getColumnIndex("hastime3"));
            mLoginRsEntity.TeacherId = cursor.getString(cursor.getColumnIndex("TeacherId"));
            mLoginRsEntity.StudentName = cursor.getString(cursor.getColumnIndex("StudentName"));
            mLoginRsEntity.GroupId = cursor.getString(cursor.getColumnIndex("GroupId"));
            mLoginRsEntity.Photos = cursor.getString(cursor.getColumnIndex("Photos"));
            mLoginRsEntity.URLaddress = cursor.getString(cursor.getColumnIndex("URLaddress"));
            mLoginRsEntity.studentId = cursor.getString(cursor.getColumnIndex("StudentId"));
            mLoginRsEntity.CostBalance = cursor.getString(cursor.getColumnIndex("CostBalance"));
            mLoginRsEntity.Version = cursor.getString(cursor.getColumnIndex("Version"));
            mLoginRsEntity.Stage3Time = cursor.getString(cursor.getColumnIndex("Stage3Time"));
            mLoginRsEntity.TheDay = cursor.getString(cursor.getColumnIndex("TheDay"));

            mLoginRsEntity.Stage2Time = cursor.getString(cursor.getColumnIndex("Stage2Time"));

            mLoginRsEntity.ModeNam = cursor.getString(cursor.getColumnIndex("ModeNam"));
            mLoginRsEntity.StudentLimit = cursor.getString(cursor.getColumnIndex("StudentLimit"));
            mLoginRsEntity.SchoolName = cursor.getString(cursor.getColumnIndex("SchoolName"));
            mLoginRsEntity.IDNumber = cursor.getString(cursor.getColumnIndex("IDNumber"));
            mLoginRsEntity.IsPushIOS = cursor.getString(cursor.getColumnIndex("IsPushIOS"));
            mLoginRsEntity.SchoolLimit = cursor.getString(cursor.getColumnIndex("SchoolLimit"));
            mLoginRsEntity.SignTime = cursor.getString(cursor.getColumnIndex("SignTime"));

            mLoginRsEntity.State = cursor.getString(cursor.getColumnIndex("State"));
            mLoginRsEntity.IsLong = cursor.getString(cursor.getColumnIndex("IsLong"));
            mLoginRsEntity.IsOpen = cursor.getString(cursor.getColumnIndex("IsOpen"));
            mLoginRsEntity.OrderCount = cursor.getString(cursor.getColumnIndex("OrderCount"));
            mLoginRsEntity.Gender = cursor.getString(cursor.getColumnIndex("Gender"));
            mLoginRsEntity.LoginAccount = cursor.getString(cursor.getColumnIndex("LoginAccount"));
            mLoginRsEntity.ModeId = cursor.getString(cursor.getColumnIndex("ModeId"));
            mLoginRsEntity.CarType = cursor.getString(cursor.getColumnIndex("CarType"));

            mLoginRsEntity.ForcedUpdate = cursor.getString(cursor.getColumnIndex("ForcedUpdate"));
            mLoginRsEntity.hastime = cursor.getString(cursor.getColumnIndex("hastime"));
            mLoginRsEntity.Signature = cursor.getString(cursor.getColumnIndex("Signature"));
            mLoginRsEntity.SchoolCode = cursor.getString(cursor.getColumnIndex("SchoolCode"));

            // select * returns every column that createTable defines, so this check passes for
            // this schema, and the value read is NULL when savedUser skipped an empty time.
            if (cursor.getColumnIndex("NoOrderTime") != -1) {
                mLoginRsEntity.NoOrderTime = cursor.getString(cursor
                        .getColumnIndex("NoOrderTime"));
            }
            if (cursor.getColumnIndex("BeginOrderTime") != -1) {
                mLoginRsEntity.BeginOrderTime = cursor.getString(cursor.getColumnIndex("BeginOrderTime"));
            }


        }
        cursor.close();
        db.close();

        return mLoginRsEntity;
    }

    /**
     * Returns the islogin value stored for this StudentId, or null when no row matches. With
     * duplicate rows the last one read wins, but updateIsLoginByID changes every matching row, so
     * duplicates normally agree.
     */
    public String getTheLogined(String userID) {
        SQLiteDatabase db = helper.open();

        String islogined = null;
        String sql = "select islogin from " + TABLE_NAME + " where StudentId=?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userID)});
        while (cursor.moveToNext()) {
            islogined = cursor.getString(cursor.getColumnIndex("islogin"));
        }
        cursor.close();
        db.close();

        return islogined;
    }

    /**
     * Same lookup as getTheLogined, but for the Photos column, which updateHeaderUrlByStudentID
     * rewrites; returns null when the StudentId has no row.
     */
    public String getTheHeadUrl(String userID) {
        SQLiteDatabase db = helper.open();
        String islogined = null;
        String sql = "select Photos from " + TABLE_NAME + " where StudentId=?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userID)});
        while (cursor.moveToNext()) {
            islogined = cursor.getString(cursor.getColumnIndex("Photos"));
        }
        cursor.close();
        db.close();

        return islogined;
    }

    /**
     * Reverse of getTheLogined: finds the StudentId whose row carries the given islogin value, or
     * null if none does. If several rows hold that value, the StudentId of the last row read is
     * returned.
     */
    public String getTheLoginedUserID(String islogin) {
        SQLiteDatabase db = helper.open();
        String userID = null;
        String sql = "select StudentId from " + TABLE_NAME + " where islogin=?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(islogin)});
        while (cursor.moveToNext()) {
            userID = cursor.getString(cursor.getColumnIndex("StudentId"));
        }
        cursor.close();
        db.close();

        return userID;
    }

    /**
     * Sets islogin on every row with this StudentId. res is the number of rows changed, so a
     * StudentId with no row still returns true; read getTheLogined to learn whether a row was
     * there.
     */
    public boolean updateIsLoginByID(String studentId, String islogin) {
        ContentValues cv = new ContentValues();
        cv.put("islogin", islogin);
        boolean flag = false;
        SQLiteDatabase db = helper.open();
        int res = db.update(TABLE_NAME, cv, "StudentId=?",
                new String[]{String.valueOf(studentId)});
        db.close();
        if (res != -1) {
            flag = true;
        }
        return flag;
    }

    /**
     * Same pattern as updateIsLoginByID for StudentName. The row count in res again decides
     * nothing, so an unknown id returns true.
     */
    public boolean updateNameByID(String studentId, String studentName) {
        ContentValues cv = new ContentValues();
        cv.put("StudentName", studentName);
        boolean flag = false;
        SQLiteDatabase db = helper.open();
        int res = db.update(TABLE_NAME, cv, "StudentId=?",
                new String[]{String.valueOf(studentId)});
        db.close();
        if (res != -1) {
            flag = true;
        }
        return flag;
    }

    /**
     * Same single-column update for Gender, keyed by StudentId.
     */
    public boolean updateSexByID(String studentId, String gender) {
        ContentValues cv = new ContentValues();
        cv.put("Gender", gender);
        boolean flag = false;
        SQLiteDatabase db = helper.open();
        int res = db.update(TABLE_NAME, cv, "StudentId=?",
                new String[]{String.valueOf(studentId)});
        db.close();
        if (res != -1) {
            flag = true;
        }
        return flag;
    }

    /**
     * Same single-column update for Signature, keyed by StudentId.
     */
    public boolean updateSignatureByID(String studentId, String sign) {
        ContentValues cv = new ContentValues();
        cv.put("Signature", sign);
        boolean flag = false;
        SQLiteDatabase db = helper.open();
        int res = db.update(TABLE_NAME, cv, "StudentId=?",
                new String[]{String.valueOf(studentId)});
        db.close();
        if (res != -1) {
            flag = true;
        }
        return flag;
    }


    /**
     * Rewrites Photos, the column that getTheHeadUrl reads, for every row with this StudentId.
     */
    public boolean updateHeaderUrlByStudentID(String studentId, String headUrl) {
        ContentValues cv = new ContentValues();
        cv.put("Photos", headUrl);
        boolean flag = false;
        SQLiteDatabase db = helper.open();
        int res = db.update(TABLE_NAME, cv, "StudentId=?",
                new String[]{String.valueOf(studentId)});
        db.close();
        if (res != -1) {
            flag = true;
        }
        return flag;
    }
}
