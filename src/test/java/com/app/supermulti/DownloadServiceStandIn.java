/*
 * Stand-in for the phone's download service behind DownloadManager (a host service; Robolectric's own shadow records
 * requests and never fetches them). A Robolectric shadow, registered for every test in robolectric.properties: an
 * enqueued request is fetched from its address into its destination on a worker thread, marked successful or failed,
 * and its completion (ACTION_DOWNLOAD_COMPLETE) delivered to the receivers listening for it; query answers each
 * download's status, local address and media type.
 */
package com.app.supermulti;

import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

@Implements(DownloadManager.class)
public class DownloadServiceStandIn {
    private static final AtomicLong ids = new AtomicLong();
    /** id -> status, local address, media type. */
    private final Map<Long, Object[]> downloads = new ConcurrentHashMap<>();

    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        ShadowDownloadManager.ShadowRequest r = Shadow.extract(request);
        long id = ids.incrementAndGet();
        Uri to = r.getDestination();
        String type = r.getMimeType() == null ? null : r.getMimeType().toString();
        downloads.put(id, new Object[]{DownloadManager.STATUS_RUNNING, null, type});
        new Thread(() -> {
            Object[] done = {DownloadManager.STATUS_FAILED, null, type};
            try (InputStream in = new URL(r.getUri().toString()).openStream()) {
                File file = new File(to.getPath());
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                done = new Object[]{DownloadManager.STATUS_SUCCESSFUL, Uri.fromFile(file).toString(), type};
            } catch (Exception e) {
                // a refused or missing address: the download fails
            }
            downloads.put(id, done);
            new Handler(Looper.getMainLooper()).post(() -> complete(id));
        }).start();
        return id;
    }

    /**
     * The completion broadcast, handed to each receiver with the Context it registered on, as the phone does (an
     * Activity's receiver gets the Activity; Robolectric's own delivery hands its base context).
     */
    private static void complete(long id) {
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        for (ShadowApplication.Wrapper w : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(done.getAction())) {
                Context registeredOn = w.context instanceof ContextWrapper ? w.context
                        : ReflectionHelpers.callInstanceMethod(w.context, "getOuterContext");
                w.broadcastReceiver.onReceive(registeredOn, done);
            }
        }
    }

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        MatrixCursor rows = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_MEDIA_TYPE});
        long[] wanted = ((ShadowDownloadManager.ShadowQuery) Shadow.extract(query)).getIds();
        for (long id : wanted == null ? downloads.keySet().stream().mapToLong(Long::longValue).toArray() : wanted) {
            Object[] d = downloads.get(id);
            if (d != null) rows.addRow(new Object[]{id, d[0], d[1], d[2]});
        }
        return rows;
    }
}
