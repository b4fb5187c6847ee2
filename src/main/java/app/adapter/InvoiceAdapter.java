/*
 * Shows a fixed number of invoice rows whose download control fetches a PDF and opens it in an
 * external viewer. A click starts a DownloadTask with a URL and a timestamped file name. The task
 * builds the target path in the background, hands the stream copy to FileDownloader, and once back
 * on the main thread passes the file to openPdf. FileDownloader deletes the file when the copy
 * fails, and openPdf acts only on a file that exists, so a failed download ends with nothing
 * opened and no message.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.R;

import app.utils.FontUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {


    /**
     * Used both to read resources and to start the viewer activity.
     */
    Context context;


    public InvoiceAdapter(Context context) {

        this.context=context;

    }


    public class InvoiceViewHolder extends RecyclerView.ViewHolder {


        LinearLayout rootLayout,downloadLayout;
        TextView messageText,dateText,remarkText,statusText;

        public InvoiceViewHolder(View itemView) {
            super(itemView);


            rootLayout=(LinearLayout)itemView.findViewById(R.id.rl);
            messageText=(TextView)itemView.findViewById(R.id.msg);
            dateText=(TextView)itemView.findViewById(R.id.date);
            remarkText=(TextView)itemView.findViewById(R.id.rem);
            statusText=(TextView)itemView.findViewById(R.id.status);
            downloadLayout=(LinearLayout)itemView.findViewById(R.id.download);



        }
    }

    @Override
    public InvoiceViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_custom,parent,false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new InvoiceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at eight and does not depend on any data; every row binds the
        // same way.
        return 8;

    }

    @Override
    public void onBindViewHolder(final InvoiceViewHolder holder, int i) {


        // Binding only wires the click; no text views are filled here, so rows show whatever the
        // layout holds.
        holder.downloadLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The file name is the app name plus the current milliseconds, e.g. a click at
                // 1700 ms gives "<app name>1700.pdf", so repeated downloads get distinct names.
                // Each click starts a new task.
                new DownloadTask().execute("https://maven.apache.org/maven-1.x/maven.pdf", context.getResources().getString(R.string.app_name)+System.currentTimeMillis() + ".pdf");

            }
        });



    }


    private class DownloadTask extends AsyncTask<String, Void, Void> {

        File downloadedFile;

        @Override
        protected Void doInBackground(String... params) {

            String downloadURL=params[0];
            String fileName=params[1];

            // The target directory is <external storage root>/<app name>/Invoice/.
            File fileDir = new File(Environment.getExternalStorageDirectory()+ "/"+context.getResources().getString(R.string.app_name)+"/Invoice/");

            if( !fileDir.exists())
            {
                // mkdirs also creates missing parents; its result is not checked, so a failure
                // shows up later as an IOException in the copy.
                fileDir.mkdirs();
            }

            // kept for onPostExecute, which opens the file
            downloadedFile = new File(fileDir,fileName);
            try {
                // createNewFile returns false if the file already exists; an IOException here is
                // only printed and the download still runs.
                downloadedFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileDownloader.download(downloadURL, downloadedFile);

            // Do not want to return anything
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // Runs on the main thread after doInBackground returns, which is where the viewer
            // activity is started.
            openPdf(downloadedFile);
        }

    }


    private void openPdf(File file) {

        // The downloader deletes the file on failure, so this check is what skips opening after a
        // failed download.
        if (file.exists()) {

            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".provider" and has to match a FileProvider
            // declared for the app, otherwise getUriForFile throws IllegalArgumentException.
            Uri URI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            intent1.setDataAndType(URI, "application/pdf");
            // Without this grant the viewer app cannot read the content URI.
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                context.startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                // Shown when no installed app handles application/pdf.
                Toast.makeText(context, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }

        }


    }



    /**
     * Every exception is printed and swallowed; on failure the destination file is deleted.
     */
    public static class FileDownloader {

        /**
         * Download the url stream to the destination file.
         */
        public static void download(String url, File file) {
            try {
                // Create an URL instance from the String
                URL downloadURL = new URL(url);
                // Create an HttpURLConnection instance
                HttpURLConnection con = (HttpURLConnection) downloadURL.openConnection();
                try {
                    // This will do the actual connection the remote url
                    con.connect();
                    // Use an inputStream to read the connection
                    InputStream input = con.getInputStream();
                    try {
                        // and a stream to write the file...
                        FileOutputStream newFileOutput = new FileOutputStream(file);
                        try {
                            // Now create a buffer of 1 MB and start writing the stream
                            byte[] buffer = new byte[1024 * 1024];
                            int byteRead;
                            con.getContentLength();

                            // now write out the file
                            while ((byteRead = input.read(buffer)) > 0) {
                                // Only the byteRead bytes filled by this read are written; read
                                // returns -1 at end of stream, which ends the loop.
                                newFileOutput.write(buffer, 0, byteRead);
                            }
                        } finally {
                            // The nested finally blocks close the file, then the input, then
                            // disconnect, so each resource is released even if an inner step
                            // throws.
                            newFileOutput.close();
                        }
                    } finally {
                        input.close();
                    }
                } finally {
                    con.disconnect();
                }
            } catch (FileNotFoundException e) {
                // FileNotFoundException and MalformedURLException are subclasses of IOException
                // caught first; all three paths print the error and delete the partial file.
                e.printStackTrace();
                file.delete();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                file.delete();
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            }
        }

    }

}
