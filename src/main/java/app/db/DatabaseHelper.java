/*
 * Creates the app's local SQLite file with three tables: a key/value table, a manufacturer table
 * and a demands table. SQLiteOpenHelper calls onCreate the first time the file is opened, and
 * onUpgrade when the stored version is below the one given to the constructor; here the upgrade
 * path drops everything and reuses onCreate.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Matches the KEY and VALUE column names of the sharedpreferences table created in onCreate.
     */
    public static final String[] columns = {"KEY", "VALUE"};

    public DatabaseHelper(Context context) {
        // Version 1 is the schema version; raising it makes the helper run onUpgrade on devices
        // holding an older file.
        super(context, "fingpay_microatm", null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        // KEY and VALUE are NOT NULL, so an insert with a null value fails; SharedPrefsStore.put
        // turns blank values into an empty string before they reach this table.
        db.execSQL("create table sharedpreferences(SHARED_PREF_KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,KEY text not null, VALUE text not null);");
        db.execSQL("create table MICROATM_MANUFACTURER(MICROATM_MANUFACTURER_KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,MICROATM_MANUFACTURER_COLUMN_ID INTEGER, MICROATM_MANUFACTURER_COLUMN_NAME TEXT );");
        // Offline loan demands that LocalDatabase.DemandQuery lists by merchant, branch and group.
        db.execSQL("create table demands(DEMANDS_COLUMN_PRIMARY_ID INTEGER PRIMARY KEY AUTOINCREMENT, DEMANDS_COLUMN_SUPER_MERCHID TEXT,"
                + " DEMANDS_COLUMN_BRANCHCODE TEXT, DEMANDS_COLUMN_BRANCHNAME TEXT, DEMANDS_COLUMN_EMPLOYEECODE TEXT,"
                + " DEMANDS_COLUMN_GROUPCODE TEXT, DEMANDS_COLUMN_GROUPNAME TEXT, DEMANDS_COLUMN_SUBVILLAGECODE TEXT,"
                + " DEMANDS_COLUMN_SUBVILLAGENAME TEXT, DEMANDS_COLUMN_CUSTOMERCODE TEXT, DEMANDS_COLUMN_CUSTOMERNAME TEXT,"
                + " DEMANDS_COLUMN_LOANACCOUNTNO TEXT, DEMANDS_COLUMN_LOANAPPLICATIONNO TEXT, DEMANDS_COLUMN_OVERDUEAMOUNT REAL,"
                + " DEMANDS_COLUMN_EMIAMOUNT REAL, DEMANDS_COLUMN_TOTALDEMANDAMOUNT REAL, DEMANDS_COLUMN_AMOUNTTOBEPAID REAL,"
                + " DEMANDS_COLUMN_EMINO TEXT, DEMANDS_COLUMN_DUEDATE TEXT, DEMANDS_COLUMN_EXPIRYDATE TEXT, DEMANDS_COLUMN_ACTIVEFLAG INTEGER,"
                + " DEMANDS_COLUMN_TARGETUSERTYPE TEXT, DEMANDS_COLUMN_BATCHID TEXT, DEMANDS_COLUMN_UPLOADEDBY TEXT,"
                + " DEMANDS_COLUMN_UPLOADEDTIMESTAMP TEXT, DEMANDS_COLUMN_UPLOADEDVIA TEXT, DEMANDS_COLUMN_UPLOADEDREMARKS TEXT,"
                + " DEMANDS_COLUMN_REMARKS TEXT);");
    }

    /**
     * Any upgrade drops the tables and rebuilds them empty, so stored key/value pairs and
     * manufacturer rows do not survive it.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS sharedpreferences");
        db.execSQL("DROP TABLE IF EXISTS MICROATM_MANUFACTURER");
        db.execSQL("DROP TABLE IF EXISTS demands");
        // Rebuilding through onCreate keeps the upgraded schema identical to a fresh install.
        onCreate(db);
    }
}
