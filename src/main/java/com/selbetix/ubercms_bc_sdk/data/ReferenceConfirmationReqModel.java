package com.selbetix.ubercms_bc_sdk.data;

import java.util.List;

/**
 * Confirmation body for a reference: the notes counted, the counts of fake notes found and the
 * photos of mutilated and fake notes. The two note lists are stored by reference, so later changes
 * to the caller's lists show up here.
 */
public class ReferenceConfirmationReqModel {
    private String fingpayTransactionId;
    private String referenceId;
    private DenominationsDetails denominations;
    private List<String> mutilatedNotesList;
    private DenominationsBreakdown fakeNotesdenominations;

    public void setFakeNotesdenominations(DenominationsBreakdown fakeNotesdenominations) {
        this.fakeNotesdenominations = fakeNotesdenominations;
    }

    public void setDenominations(DenominationsDetails denominations) {
        this.denominations = denominations;
    }

    public void setFakeNotesList(List<String> fakeNotesList) {
        this.fakeNotesList = fakeNotesList;
    }

    /**
     * This field is declared after setFakeNotesList, which is valid in Java. Field order in the
     * source does not affect the setter.
     */
    private List<String> fakeNotesList;
    private String mobileNumber;


    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMutilatedNotesList(List<String> mutilatedNotesList) {
        this.mutilatedNotesList = mutilatedNotesList;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    @Override
    public String toString() {
        return "ReferenceConfirmationReqModel{" +
                "fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", referenceId='" + referenceId + '\'' +
                ", denominations=" + denominations +
                ", mutilatedNotesList=" + mutilatedNotesList +
                ", fakeNotesdenominations=" + fakeNotesdenominations +
                ", fakeNotesList=" + fakeNotesList +
                ", mobileNumber='" + mobileNumber + '\'' +
                '}';
    }
}
