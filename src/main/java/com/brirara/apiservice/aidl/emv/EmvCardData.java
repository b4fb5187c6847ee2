/*
 * Carries the card data of an EMV transaction across Binder as a Parcelable. writeToParcel writes
 * eight single-byte flags and eight byte arrays, interleaved in one fixed order, and CREATOR reads
 * them back through the setters in that same order. The two sequences must stay identical: a
 * Parcel has no field names, so one mismatch shifts every later value. Only four fields have
 * getters, and the others leave the object only through the parcel.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Parcel;
import android.os.Parcelable;

public class EmvCardData implements Parcelable {
    /**
     * Declared with the raw Creator type, so createFromParcel and newArray return Object and hand
     * the work to readFromParcel and newArrayOf. Binder code calls only the two overridden
     * methods.
     */
    public static final Parcelable.Creator<EmvCardData> CREATOR = new Parcelable.Creator() {
        public EmvCardData[] newArrayOf(int i) {
            return new EmvCardData[i];
        }

        // Starts from a default instance, so any field not read here would stay 0 or null.
        // createByteArray returns null where the writer wrote a null array.
        public EmvCardData readFromParcel(Parcel in) {
            EmvCardData data = new EmvCardData();
            data.setCardStatus(in.readByte());
            data.setResultCode(in.readByte());
            data.setTrack1(in.createByteArray());
            data.setCvmFlag(in.readByte());
            data.setPinFlag(in.readByte());
            data.setTrack2(in.createByteArray());
            data.setTagFlag(in.readByte());
            data.setTxnType(in.readByte());
            data.setPan(in.createByteArray());
            data.setExpiryFlag(in.readByte());
            data.setIccData(in.createByteArray());
            data.setServiceFlag(in.readByte());
            data.setEmvData(in.createByteArray());
            data.setTlvData(in.createByteArray());
            data.setRawData(in.createByteArray());
            data.setOutcomeData(in.createByteArray());
            return data;
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public Object[] newArray(int i) {
            return newArrayOf(i);
        }
    };
    static final byte[] EMPTY_BYTES = new byte[0];
    byte cardStatus;
    byte cvmFlag;
    byte[] emvData;
    byte expiryFlag;
    byte[] iccData;
    byte[] outcomeData;
    byte pinFlag;
    byte[] pan;
    byte[] rawData;
    byte resultCode;
    byte serviceFlag;
    byte tagFlag;
    byte[] tlvData;
    byte[] track1;
    byte[] track2;
    byte txnType;

    public byte getResultCode() {
        return this.resultCode;
    }

    public byte getTagFlag() {
        return this.tagFlag;
    }

    public byte getCardStatus() {
        return this.cardStatus;
    }

    public byte[] getOutcomeData() {
        return this.outcomeData;
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setResultCode(byte resultCode) {
        this.resultCode = resultCode;
    }

    public void setTagFlag(byte tagFlag) {
        this.tagFlag = tagFlag;
    }

    public void setCardStatus(byte cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCvmFlag(byte cvmFlag) {
        this.cvmFlag = cvmFlag;
    }

    public void setPinFlag(byte pinFlag) {
        this.pinFlag = pinFlag;
    }

    public void setTxnType(byte txnType) {
        this.txnType = txnType;
    }

    public void setExpiryFlag(byte expiryFlag) {
        this.expiryFlag = expiryFlag;
    }

    public void setServiceFlag(byte serviceFlag) {
        this.serviceFlag = serviceFlag;
    }

    public void setTrack1(byte[] track1) {
        this.track1 = track1;
    }

    public void setTrack2(byte[] track2) {
        this.track2 = track2;
    }

    public void setPan(byte[] pan) {
        this.pan = pan;
    }

    public void setIccData(byte[] iccData) {
        this.iccData = iccData;
    }

    public void setEmvData(byte[] emvData) {
        this.emvData = emvData;
    }

    public void setTlvData(byte[] tlvData) {
        this.tlvData = tlvData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public void setOutcomeData(byte[] outcomeData) {
        this.outcomeData = outcomeData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte(this.cardStatus);
        parcel.writeByte(this.resultCode);
        parcel.writeByteArray(this.track1);
        parcel.writeByte(this.cvmFlag);
        parcel.writeByte(this.pinFlag);
        parcel.writeByteArray(this.track2);
        parcel.writeByte(this.tagFlag);
        parcel.writeByte(this.txnType);
        parcel.writeByteArray(this.pan);
        parcel.writeByte(this.expiryFlag);
        parcel.writeByteArray(this.iccData);
        parcel.writeByte(this.serviceFlag);
        parcel.writeByteArray(this.emvData);
        parcel.writeByteArray(this.tlvData);
        parcel.writeByteArray(this.rawData);
        parcel.writeByteArray(this.outcomeData);
    }
}
