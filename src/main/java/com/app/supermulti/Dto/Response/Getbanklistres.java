/*
 * Maps a Gson reply under "MOBILE_APPLICATION" that carries the parent's name and mobile number,
 * the balance, and lists of bank accounts, payment gateways and charges. Getbanklistres wraps one
 * MobileApplication, which holds lists of the inner row types accountDetais, pgDetails and
 * chargeDetails. getAllResponse is the one method that does more than copy a field: it joins the
 * message, response, account list and balance into one line of text.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Getbanklistres {

    @Expose @SerializedName("MOBILE_APPLICATION") private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public void setMobileApplication(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }


    /**
     * A non-static inner class, like the row classes below. Each instance holds a reference to an
     * enclosing object, so creating one by hand needs outer.new MobileApplication().
     */
    public class MobileApplication {
        @Expose @SerializedName("currentBalance") private Float currentBalance;
        @Expose @SerializedName("Message") private String message;
        @Expose @SerializedName("parentMobile") private String parentMobile;
        @Expose @SerializedName("parentName") private String parentName;
        @Expose @SerializedName("response") private String response;

        private List<chargeDetails> chargeDetails = null;
        private List<pgDetails> pgDetails = null;


        /**
         * The spelling "accountDetais" is used alike in the SerializedName, the field, the type and the
         * lower-case getter getaccountDetais. Keep them in step.
         */
        @Expose @SerializedName("accountDetais") private List<accountDetais> accountDetais = null;


        /**
         * Builds one line by plain string concatenation, so any null part prints as the word null
         * instead of failing. For message "OK", response "1", no account list and a balance of
         * 12.5f, the result is "Message: OK  Response: 1    Acc Details: null  CurrentBal: 12.5".
         * The account list prints through List.toString, and accountDetais defines no toString, so
         * each row appears in Object's ClassName@hash form.
         */
        public String getAllResponse()
        {
            String result="Message: "+ getMessage()+"  "+ "Response: "+getResponse()+"    "+"Acc Details: "+getaccountDetais()+"  "+"CurrentBal: "+getCurrentBalance();

            return result;
        }


        /**
         * Returns the stored list itself, or null, so changes a caller makes to it show up in this
         * object.
         */
        public List<Getbanklistres.chargeDetails> getChargeDetails() {
            return chargeDetails;
        }


        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getMessage() {
            return message;
        }

        public String getParentMobile() {
            return parentMobile;
        }

        public String getParentName() {
            return parentName;
        }

        public List<Getbanklistres.pgDetails> getPgDetails() {
            return pgDetails;
        }

        public String getResponse() {
            return response;
        }

        public List<Getbanklistres.accountDetais> getaccountDetais() {
            return accountDetais;
        }

        public void setCurrentBalance(Float currentBalance) {
            this.currentBalance = currentBalance;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setParentMobile(String parentMobile) {
            this.parentMobile = parentMobile;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public void setaccountDetais(List<Getbanklistres.accountDetais> accountDetais) {
            this.accountDetais = accountDetais;
        }
    }


    /**
     * One bank-account row of the "accountDetais" list. Every value, including the account number
     * and IFSC code, is kept as a string exactly as received.
     */
    public class accountDetais {

        @Expose @SerializedName("accountHolderName") private String accountHolderName;
        @Expose @SerializedName("accountNumber") private String accountNumber;
        @Expose @SerializedName("bankName") private String bankName;
        @Expose @SerializedName("branchName") private String branchName;
        @Expose @SerializedName("ifscCode") private String ifscCode;
        @Expose @SerializedName("qrCode") private String qrCode;
        @Expose @SerializedName("qrStatus") private String qrStatus;

        public String getAccountHolderName() {
            return accountHolderName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getQrCode() {
            return qrCode;
        }

        public String getQrStatus() {
            return qrStatus;
        }

        public void setAccountHolderName(String accountHolderName) {
            this.accountHolderName = accountHolderName;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public void setIfscCode(String ifscCode) {
            this.ifscCode = ifscCode;
        }
    }


    /**
     * One payment-gateway row. "isActive" is a String, so Gson turns a JSON true into the text
     * "true", and any check on it must compare text.
     */
    public class pgDetails {

        @Expose @SerializedName("isActive") private String isActive;
        @Expose @SerializedName("pgName") private String pgName;
        /**
         * "recordId" appears in both pgDetails and chargeDetails. They are separate fields, each
         * read from its own row.
         */
        @Expose @SerializedName("recordId") private String recordId;

        public String getIsActive() {
            return isActive;
        }

        public String getPgName() {
            return pgName;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }
    }


    /**
     * One charge row. "charge" and "isFixed" are both Strings, so a JSON number such as 5 arrives
     * as the text "5" and must be parsed before any calculation.
     */
    public class chargeDetails {

        @Expose @SerializedName("charge") private String charge;
        @Expose @SerializedName("isFixed") private String isFixed;
        @Expose @SerializedName("mode") private String mode;
        @Expose @SerializedName("recordId") private String recordId;



        public String getCharge() {
            return charge;
        }

        public String getIsFixed() {
            return isFixed;
        }

        public String getMode() {
            return mode;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public void setIsFixed(String isFixed) {
            this.isFixed = isFixed;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }
    }

}
