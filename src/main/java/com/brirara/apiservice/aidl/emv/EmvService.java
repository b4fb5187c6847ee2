/*
 * Declares the calls an EMV service offers: setters for config, keys, options, params and tags
 * that return an int, tag reads, state and version queries, lifecycle calls, and two start methods
 * that each take a Bundle and a callback object.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Bundle;
import android.os.IInterface;

public interface EmvService extends IInterface {
    void cancelTransaction();

    void close();

    int getState();

    int getTagValue(String tag);

    int getVersion();

    String readTag(String tag);

    int registerHandler(ProcessData processData);

    void reset();

    int setConfig(int type, String key, String value);

    int setKeys(int type, ProcessData processData);

    int setOption(int type, String name, boolean enabled);

    int setParam(int type, String value);

    boolean setEnabled(boolean enabled);

    int setTag(int type, String value);

    int startTransaction(Bundle bundle, EMVEventHandler handler);

    void startSearchCard(Bundle bundle, int option, SearchCardListener searchCardListener);
}
