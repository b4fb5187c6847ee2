/*
 * Reads and writes the SQLite database built by DatabaseHelper through two inner objects:
 * DemandQuery stores and lists offline loan demand rows, and SharedPrefsStore keeps string
 * key/value pairs. Both share the single database field. Each public operation opens a connection
 * with openReadable or openWritable, runs its statements and calls close, so no connection stays
 * open between calls. Nested calls, such as put calling getId and then insert, each open and close
 * on their own, and a later open replaces a connection an inner call has closed. The constructor
 * must finish before the demands and preferences fields can be used.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.selbetix.ubercms_bc_sdk.cmsdata.CmsSamastaCustomerData;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaDemandData;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalDatabase {
    /**
     * Shared by every method of both inner classes. It is null until the first open, and after
     * close it still refers to the closed connection, which the open methods detect through isOpen
     * and replace.
     */
    private SQLiteDatabase database;
    private DatabaseHelper helper;
    public SharedPrefsStore preferences;
    public DemandQuery demands;

    public class DemandQuery {
        private boolean active = false;
        private boolean pending = false;
        private final char quoteChar = '\"';
        private final char separatorChar = ',';

        public DemandQuery() {
        }

        /**
         * Returns one entry per distinct group name and code pair for the merchant and branch,
         * with only groupName and groupCode set. The branch comparison ignores case, so branch
         * "br01" matches a stored "BR01", while the merchant id must match exactly. A non-blank
         * filter keeps groups whose name starts with it: filter "Ra" becomes the pattern "Ra%",
         * and any % or _ it contains acts as a wildcard.
         */
        public List<SamastaDemandData> listGroups(String branchCode, String superMerchId, String filter) {
            List<SamastaDemandData> response = new ArrayList<>();
            LocalDatabase.this.openReadable();
            String selectQuery = "SELECT DISTINCT DEMANDS_COLUMN_GROUPNAME , DEMANDS_COLUMN_GROUPCODE FROM demands WHERE DEMANDS_COLUMN_SUPER_MERCHID = ? AND DEMANDS_COLUMN_BRANCHCODE = ? COLLATE NOCASE";
            List<String> selectionArgs = new ArrayList<>();
            // String.valueOf on a null argument yields the text "null", so a null merchant id or
            // branch code only matches rows storing that literal text.
            selectionArgs.add(String.valueOf(superMerchId));
            selectionArgs.add(String.valueOf(branchCode));
            if (AppUtils.isNotBlank(filter)) {
                selectQuery = selectQuery + " AND DEMANDS_COLUMN_GROUPNAME LIKE ? COLLATE NOCASE";
                selectionArgs.add(filter + "%");
            }
            AppUtils.log(selectQuery);
            // The argument list follows placeholder order: merchant id, branch code, then the
            // filter pattern when it was appended.
            Cursor cursor = LocalDatabase.this.database.rawQuery(selectQuery, selectionArgs.toArray(new String[0]));
            AppUtils.log("Count : " + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    SamastaDemandData groupData = new SamastaDemandData();
                    String groupName = cursor.getString(0);
                    // A blank name or code leaves that field unset, but the row is still added to
                    // the result.
                    if (AppUtils.isNotBlank(groupName)) {
                        groupData.setGroupName(groupName);
                    }
                    String groupCode = cursor.getString(1);
                    if (AppUtils.isNotBlank(groupCode)) {
                        groupData.setGroupCode(groupCode);
                    }
                    response.add(groupData);
                } while (cursor.moveToNext());
            }
            cursor.close();
            LocalDatabase.this.close();
            return response;
        }

        /**
         * Returns one entry per customer, each holding that customer's loan rows. Grouping depends
         * on the ORDER BY customer name and code, so removing it splits a customer across several entries.
         */
        public ArrayList<CmsSamastaCustomerData> listDemands(String branchCode, String groupCode, String superMerchId) {
            ArrayList<CmsSamastaCustomerData> customerDataList = new ArrayList<>();
            LocalDatabase.this.openReadable();
            String selectQuery = "SELECT *  FROM demands WHERE DEMANDS_COLUMN_SUPER_MERCHID = ? AND DEMANDS_COLUMN_BRANCHCODE = ? AND DEMANDS_COLUMN_GROUPCODE = ? ORDER BY DEMANDS_COLUMN_CUSTOMERNAME, DEMANDS_COLUMN_CUSTOMERCODE";
            AppUtils.log(selectQuery);
            Cursor cursor = LocalDatabase.this.database.rawQuery(selectQuery, new String[]{String.valueOf(superMerchId), String.valueOf(branchCode), String.valueOf(groupCode)});
            AppUtils.log("Count : " + cursor.getCount());
            if (cursor.moveToFirst()) {
                // Column positions are resolved once per query and reused for every row; SELECT *
                // returns every column of the table, so each lookup finds its column.
                int DEMANDS_COLUMN_BRANCHCODE = cursor.getColumnIndex("DEMANDS_COLUMN_BRANCHCODE");
                int DEMANDS_COLUMN_EMPLOYEECODE = cursor.getColumnIndex("DEMANDS_COLUMN_EMPLOYEECODE");
                int DEMANDS_COLUMN_GROUPCODE = cursor.getColumnIndex("DEMANDS_COLUMN_GROUPCODE");
                int DEMANDS_COLUMN_SUBVILLAGECODE = cursor.getColumnIndex("DEMANDS_COLUMN_SUBVILLAGECODE");
                int DEMANDS_COLUMN_CUSTOMERCODE = cursor.getColumnIndex("DEMANDS_COLUMN_CUSTOMERCODE");
                int DEMANDS_COLUMN_LOANACCOUNTNO = cursor.getColumnIndex("DEMANDS_COLUMN_LOANACCOUNTNO");
                int DEMANDS_COLUMN_LOANAPPLICATIONNO = cursor.getColumnIndex("DEMANDS_COLUMN_LOANAPPLICATIONNO");
                int DEMANDS_COLUMN_OVERDUEAMOUNT = cursor.getColumnIndex("DEMANDS_COLUMN_OVERDUEAMOUNT");
                int DEMANDS_COLUMN_EMIAMOUNT = cursor.getColumnIndex("DEMANDS_COLUMN_EMIAMOUNT");
                int DEMANDS_COLUMN_TOTALDEMANDAMOUNT = cursor.getColumnIndex("DEMANDS_COLUMN_TOTALDEMANDAMOUNT");
                int DEMANDS_COLUMN_EMINO = cursor.getColumnIndex("DEMANDS_COLUMN_EMINO");
                int DEMANDS_COLUMN_DUEDATE = cursor.getColumnIndex("DEMANDS_COLUMN_DUEDATE");
                int DEMANDS_COLUMN_EXPIRYDATE = cursor.getColumnIndex("DEMANDS_COLUMN_EXPIRYDATE");
                int DEMANDS_COLUMN_ACTIVEFLAG = cursor.getColumnIndex("DEMANDS_COLUMN_ACTIVEFLAG");
                int DEMANDS_COLUMN_TARGETUSERTYPE = cursor.getColumnIndex("DEMANDS_COLUMN_TARGETUSERTYPE");
                int DEMANDS_COLUMN_BATCHID = cursor.getColumnIndex("DEMANDS_COLUMN_BATCHID");
                int DEMANDS_COLUMN_UPLOADEDBY = cursor.getColumnIndex("DEMANDS_COLUMN_UPLOADEDBY");
                int DEMANDS_COLUMN_UPLOADEDTIMESTAMP = cursor.getColumnIndex("DEMANDS_COLUMN_UPLOADEDTIMESTAMP");
                int DEMANDS_COLUMN_UPLOADEDVIA = cursor.getColumnIndex("DEMANDS_COLUMN_UPLOADEDVIA");
                int DEMANDS_COLUMN_UPLOADEDREMARKS = cursor.getColumnIndex("DEMANDS_COLUMN_UPLOADEDREMARKS");
                int DEMANDS_COLUMN_BRANCHNAME = cursor.getColumnIndex("DEMANDS_COLUMN_BRANCHNAME");
                int DEMANDS_COLUMN_GROUPNAME = cursor.getColumnIndex("DEMANDS_COLUMN_GROUPNAME");
                int DEMANDS_COLUMN_CUSTOMERNAME = cursor.getColumnIndex("DEMANDS_COLUMN_CUSTOMERNAME");
                int DEMANDS_COLUMN_SUBVILLAGENAME = cursor.getColumnIndex("DEMANDS_COLUMN_SUBVILLAGENAME");
                int DEMANDS_COLUMN_REMARKS = cursor.getColumnIndex("DEMANDS_COLUMN_REMARKS");
                int DEMANDS_COLUMN_PRIMARY_ID = cursor.getColumnIndex("DEMANDS_COLUMN_PRIMARY_ID");
                int DEMANDS_COLUMN_AMOUNTTOBEPAID = cursor.getColumnIndex("DEMANDS_COLUMN_AMOUNTTOBEPAID");
                do {
                    CmsSamastaCustomerData demandResponse = new CmsSamastaCustomerData();
                    SamastaDemandData demandListData = new SamastaDemandData();
                    // Each blank text column is stored as an empty string rather than null on the
                    // loan object; the same pattern repeats for the fields below except the EMI
                    // number.
                    String branchcode = cursor.getString(DEMANDS_COLUMN_BRANCHCODE);
                    if (AppUtils.isNotBlank(branchcode)) {
                        demandListData.setBranchCode(branchcode);
                    } else {
                        demandListData.setBranchCode("");
                    }
                    String employeecode = cursor.getString(DEMANDS_COLUMN_EMPLOYEECODE);
                    if (AppUtils.isNotBlank(employeecode)) {
                        demandListData.setEmployeeCode(employeecode);
                    } else {
                        demandListData.setEmployeeCode("");
                    }
                    String groupcode = cursor.getString(DEMANDS_COLUMN_GROUPCODE);
                    if (AppUtils.isNotBlank(groupcode)) {
                        demandListData.setGroupCode(groupcode);
                    } else {
                        demandListData.setGroupCode("");
                    }
                    String subvillagecode = cursor.getString(DEMANDS_COLUMN_SUBVILLAGECODE);
                    if (AppUtils.isNotBlank(subvillagecode)) {
                        demandListData.setSubVillageCode(subvillagecode);
                    } else {
                        demandListData.setSubVillageCode("");
                    }
                    // The customer entry takes its code and name only when they are not blank,
                    // while the loan always gets a value, "" for blanks. The grouping check below
                    // compares the loan's value, so consecutive rows with blank codes join one
                    // entry.
                    String customercode = cursor.getString(DEMANDS_COLUMN_CUSTOMERCODE);
                    if (AppUtils.isNotBlank(customercode)) {
                        demandResponse.setCustomerCode(customercode);
                        demandListData.setCustomerCode(customercode);
                    } else {
                        demandListData.setCustomerCode("");
                    }
                    String loanaccountno = cursor.getString(DEMANDS_COLUMN_LOANACCOUNTNO);
                    if (AppUtils.isNotBlank(loanaccountno)) {
                        demandListData.setLoanAccountNo(loanaccountno);
                    } else {
                        demandListData.setLoanAccountNo("");
                    }
                    String loanapplicationno = cursor.getString(DEMANDS_COLUMN_LOANAPPLICATIONNO);
                    if (AppUtils.isNotBlank(loanapplicationno)) {
                        demandListData.setLoanApplicationNo(loanapplicationno);
                    } else {
                        demandListData.setLoanApplicationNo("");
                    }
                    // getDouble returns a primitive that is boxed here, so this value is never
                    // null and the amount is set for every row. The same holds for the EMI and
                    // total amounts and for the int columns read with getInt below.
                    Double overdue = cursor.getDouble(DEMANDS_COLUMN_OVERDUEAMOUNT);
                    if (overdue != null) {
                        demandListData.setOverdueAmount(overdue);
                    }
                    Double emiamount = cursor.getDouble(DEMANDS_COLUMN_EMIAMOUNT);
                    if (emiamount != null) {
                        demandListData.setEmiAmount(emiamount);
                    }
                    Double totaldemand = cursor.getDouble(DEMANDS_COLUMN_TOTALDEMANDAMOUNT);
                    if (totaldemand != null) {
                        demandListData.setTotalDemandAmount(totaldemand);
                    }
                    String emino = cursor.getString(DEMANDS_COLUMN_EMINO);
                    AppUtils.isNotBlank(emino);
                    // The EMI number is passed through as read, so a NULL column reaches setEmiNo
                    // as null.
                    demandListData.setEmiNo(emino);
                    String duedate = cursor.getString(DEMANDS_COLUMN_DUEDATE);
                    if (AppUtils.isNotBlank(duedate)) {
                        demandListData.setDueDate(duedate);
                    } else {
                        demandListData.setDueDate("");
                    }
                    String expirydate = cursor.getString(DEMANDS_COLUMN_EXPIRYDATE);
                    if (AppUtils.isNotBlank(expirydate)) {
                        demandListData.setExpiryDate(expirydate);
                    } else {
                        demandListData.setExpiryDate("");
                    }
                    Integer activeflag = cursor.getInt(DEMANDS_COLUMN_ACTIVEFLAG);
                    if (activeflag != null) {
                        demandListData.setActiveFlag(activeflag);
                    }
                    String targetusertype = cursor.getString(DEMANDS_COLUMN_TARGETUSERTYPE);
                    if (AppUtils.isNotBlank(targetusertype)) {
                        demandListData.setTargetUserType(targetusertype);
                    } else {
                        demandListData.setTargetUserType("");
                    }
                    String batchId = cursor.getString(DEMANDS_COLUMN_BATCHID);
                    if (AppUtils.isNotBlank(batchId)) {
                        demandListData.setBatchId(batchId);
                    } else {
                        demandListData.setBatchId("");
                    }
                    String uploadedby = cursor.getString(DEMANDS_COLUMN_UPLOADEDBY);
                    if (AppUtils.isNotBlank(uploadedby)) {
                        demandListData.setUploadedBy(uploadedby);
                    } else {
                        demandListData.setUploadedBy("");
                    }
                    String uploadedtimestamp = cursor.getString(DEMANDS_COLUMN_UPLOADEDTIMESTAMP);
                    if (AppUtils.isNotBlank(uploadedtimestamp)) {
                        demandListData.setUploadedTimestamp(uploadedtimestamp);
                    } else {
                        demandListData.setUploadedTimestamp("");
                    }
                    String uploadedvia = cursor.getString(DEMANDS_COLUMN_UPLOADEDVIA);
                    if (AppUtils.isNotBlank(uploadedvia)) {
                        demandListData.setUploadedVia(uploadedvia);
                    } else {
                        demandListData.setUploadedVia("");
                    }
                    String uploadedremarks = cursor.getString(DEMANDS_COLUMN_UPLOADEDREMARKS);
                    if (AppUtils.isNotBlank(uploadedremarks)) {
                        demandListData.setUploadedRemarks(uploadedremarks);
                    } else {
                        demandListData.setUploadedRemarks("");
                    }
                    String branchname = cursor.getString(DEMANDS_COLUMN_BRANCHNAME);
                    if (AppUtils.isNotBlank(branchname)) {
                        demandListData.setBranchName(branchname);
                    } else {
                        demandListData.setBranchName("");
                    }
                    String groupname = cursor.getString(DEMANDS_COLUMN_GROUPNAME);
                    if (AppUtils.isNotBlank(groupname)) {
                        demandListData.setGroupName(groupname);
                    } else {
                        demandListData.setGroupName("");
                    }
                    String customername = cursor.getString(DEMANDS_COLUMN_CUSTOMERNAME);
                    if (AppUtils.isNotBlank(customername)) {
                        demandResponse.setCustomerName(customername);
                        demandListData.setCustomerName(customername);
                    } else {
                        demandListData.setCustomerName("");
                    }
                    String subvillagename = cursor.getString(DEMANDS_COLUMN_SUBVILLAGENAME);
                    if (AppUtils.isNotBlank(subvillagename)) {
                        demandListData.setSubVillageName(subvillagename);
                    } else {
                        demandListData.setSubVillageName("");
                    }
                    String remarks = cursor.getString(DEMANDS_COLUMN_REMARKS);
                    if (AppUtils.isNotBlank(remarks)) {
                        demandListData.setRemarks(remarks);
                    } else {
                        demandListData.setRemarks("");
                    }
                    Integer primaryId = cursor.getInt(DEMANDS_COLUMN_PRIMARY_ID);
                    if (primaryId != null) {
                        demandListData.setPrimaryId(primaryId);
                    }
                    // The stored amount due fills both amountToBePaid and paidAmount, so a row due
                    // 500.0 starts with a paid amount of 500.0.
                    Double paidamount = cursor.getDouble(DEMANDS_COLUMN_AMOUNTTOBEPAID);
                    if (paidamount != null) {
                        demandListData.setAmountToBePaid(paidamount);
                        demandListData.setPaidAmount(paidamount);
                    }
                    // Each row gets a fresh one-loan list; it becomes the loan list of a new
                    // customer entry, or is dropped when the row joins the previous entry.
                    List<SamastaDemandData> demandListDataList = new ArrayList<>();
                    demandListDataList.add(demandListData);
                    // Rows are sorted by customer name and code; consecutive rows of the same customer share one entry
                    if (customerDataList.size() <= 0 || !java.util.Objects.equals(customerDataList.get(customerDataList.size() - 1).getLoanList().get(0).getCustomerCode(), demandListData.getCustomerCode())) {
                        // Example: codes A, A, B in that order give two entries, the first with
                        // two loans and the second with one.
                        demandResponse.setLoanList(demandListDataList);
                        customerDataList.add(demandResponse);
                    } else {
                        // Appends to the previous entry's list in place; that entry keeps the
                        // customer name and code of the first row in its run, and this row's
                        // demandResponse is discarded.
                        List<SamastaDemandData> loanList = customerDataList.get(customerDataList.size() - 1).getLoanList();
                        loanList.add(demandListData);
                        customerDataList.get(customerDataList.size() - 1).setLoanList(loanList);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            LocalDatabase.this.close();
            return customerDataList;
        }

        /**
         * Replaces one merchant's stored demands of a branch with the rows of the branch's demand
         * fetch: the group, customer, loan and amount columns that listGroups and listDemands read.
         */
        public void storeDemands(String branchCode, String superMerchId, List<SamastaDemandData> rows) {
            // Every row passed in is written while this one writable connection stays open, and
            // the finally block closes it even when a statement throws.
            LocalDatabase.this.openWritable();
            try {
                // Deleting first makes a repeat call replace the branch's rows rather than add to
                // them. No transaction wraps the delete and the inserts, so an exception partway
                // through leaves only the rows inserted before it. An empty list just clears the
                // branch.
                LocalDatabase.this.database.delete("demands", "DEMANDS_COLUMN_SUPER_MERCHID = ? AND DEMANDS_COLUMN_BRANCHCODE = ? COLLATE NOCASE",
                        new String[]{String.valueOf(superMerchId), String.valueOf(branchCode)});
                for (SamastaDemandData d : rows) {
                    // The merchant id comes from the argument and everything else from each row.
                    // Columns not listed here, such as due date or EMI amount, stay NULL, and
                    // listDemands then reads the text ones back as empty strings.
                    LocalDatabase.this.database.execSQL("INSERT INTO demands (DEMANDS_COLUMN_SUPER_MERCHID, DEMANDS_COLUMN_BRANCHCODE,"
                            + " DEMANDS_COLUMN_GROUPCODE, DEMANDS_COLUMN_GROUPNAME, DEMANDS_COLUMN_CUSTOMERCODE, DEMANDS_COLUMN_CUSTOMERNAME,"
                            + " DEMANDS_COLUMN_LOANACCOUNTNO, DEMANDS_COLUMN_TOTALDEMANDAMOUNT, DEMANDS_COLUMN_AMOUNTTOBEPAID)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            new Object[]{String.valueOf(superMerchId), d.getBranchCode(), d.getGroupCode(), d.getGroupName(),
                                    d.getCustomerCode(), d.getCustomerName(), d.getLoanAccountNo(), d.getTotalDemandAmount(),
                                    d.getAmountToBePaid()});
                }
            } finally {
                LocalDatabase.this.close();
            }
        }
    }

    /**
     * Key/value store on the sharedpreferences table. The table has no unique constraint on KEY,
     * so put keeps one row per key by choosing update or insert. Calling insert directly for an
     * existing key adds a second row, and getId and getValue then read whichever matching row the
     * query returns first.
     */
    public class SharedPrefsStore {
        public SharedPrefsStore() {
        }

        /**
         * Exceptions are swallowed, so a failed insert, such as one with a null value hitting the
         * NOT NULL column, leaves no row and reports nothing.
         */
        public void insert(String key, String value) {
            LocalDatabase.this.openWritable();
            try {
                ContentValues values = new ContentValues();
                values.put("KEY", key);
                values.put("VALUE", value);
                LocalDatabase.this.database.insert("sharedpreferences", null, values);
            } catch (Exception e) {
            }
            LocalDatabase.this.close();
        }

        /**
         * Returns the row id for the key, or -1 when no row matches or the query throws; put
         * treats -1 as "key absent".
         */
        public int getId(String key) {
            LocalDatabase.this.openReadable();
            int id = -1;
            try {
                Cursor cursor = LocalDatabase.this.database.rawQuery("SELECT  SHARED_PREF_KEY_ID FROM sharedpreferences WHERE KEY = ?", new String[]{String.valueOf(key)});
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(0);
                }
                cursor.close();
            } catch (Exception e) {
            }
            LocalDatabase.this.close();
            return id;
        }

        /**
         * Returns "" when no row matches or the query throws, so an absent key and a stored empty
         * value read the same.
         */
        public String getValue(String key) {
            LocalDatabase.this.openReadable();
            String value = "";
            Cursor cursor = null;
            try {
                Cursor result = LocalDatabase.this.database.rawQuery("SELECT  VALUE FROM sharedpreferences WHERE KEY = ?", new String[]{String.valueOf(key)});
                if (result.moveToFirst()) {
                    value = result.getString(0);
                }
                cursor = result;
            } catch (Exception e) {
            }
            if (cursor != null) {
                cursor.close();
            }
            LocalDatabase.this.close();
            return value;
        }

        /**
         * Inserts the key or overwrites its value. A value for which AppUtils.isNotBlank is false
         * is stored as "", keeping the NOT NULL column satisfied, so put("k", null) stores an
         * empty string. A key failing the same check is ignored and nothing is written.
         */
        public void put(String key, String value) {
            LocalDatabase.this.openWritable();
            try {
                if (!AppUtils.isNotBlank(value)) {
                    value = "";
                }
                if (AppUtils.isNotBlank(key)) {
                    // getId closes the connection this method opened; insert or update then
                    // reopens one through openWritable, because close left the database field
                    // pointing at a closed connection.
                    if (getId(key) == -1) {
                        insert(key, value);
                    } else {
                        update(key, value);
                    }
                }
            } catch (Exception e) {
            }
            LocalDatabase.this.close();
        }

        /**
         * Rewrites the value of every row with this key; when no row matches nothing changes, and
         * no row is inserted.
         */
        public void update(String key, String value) {
            LocalDatabase.this.openWritable();
            try {
                ContentValues values = new ContentValues();
                values.put("VALUE", value);
                LocalDatabase.this.database.update("sharedpreferences", values, "KEY = ?", new String[]{String.valueOf(key)});
            } catch (Exception e) {
            }
            LocalDatabase.this.close();
        }
    }

    /**
     * DatabaseHelper's constructor does not open the file; that happens on the first openReadable
     * or openWritable. If one of the caught errors is thrown, the fields not yet set stay null.
     */
    public LocalDatabase(Context context) {
        try {
            this.helper = new DatabaseHelper(context);
            this.preferences = new SharedPrefsStore();
            this.demands = new DemandQuery();
        } catch (SQLiteException | VerifyError e) {
        }
    }

    /**
     * Closes through the helper, which closes its open database. The field keeps the closed
     * object, so the next open call sees isOpen false and reopens.
     */
    public void close() {
        if (this.database != null && this.database.isOpen()) {
            this.helper.close();
        }
    }

    @SuppressLint({"NewApi"})
    public void openWritable() {
        // The condition reduces to database being non-null and open, so an open connection is
        // reused whichever open method created it. Failures are swallowed and leave database null
        // or closed.
        if ((this.database == null || this.database.isOpen()) && this.database != null) {
            return;
        }
        try {
            this.database = this.helper.getWritableDatabase();
        } catch (Exception e) {
        }
    }

    public void openReadable() {
        if ((this.database == null || this.database.isOpen()) && this.database != null) {
            return;
        }
        // Unlike openWritable, an exception from the helper propagates to the caller.
        this.database = this.helper.getReadableDatabase();
    }
}
