/*
 * Downloads one file over HTTP on a background thread and writes it into
 * MainActivity.layoutImageFolder, named after the last path segment of the URL. A non-200 response
 * or any exception is only logged; nothing is returned or rethrown. The streams and the connection
 * are closed in the finally block whatever the outcome.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Looper;
import android.util.Log;

import com.drameno.proinspector.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class FileDownloadRunnable implements Runnable {

    private final String url;
    public FileDownloadRunnable(String strUrl) {
        this.url = strUrl;
    }

    @Override
    public void run() {
        Looper.prepare();
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            final URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 90000 ms, so 90 seconds each for connecting and for reading.
            connection.setConnectTimeout(90000);
            connection.setReadTimeout(90000);
            connection.setInstanceFollowRedirects(true);
            // getResponseCode sends the request. Only 200 leads to a file being written; any other
            // code is logged and nothing is saved.
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.i("responseCode: ", String.valueOf(responseCode));
            } else {
                final String strName = this.url;
                // A URL ending in ".../plans/floor1.png" gives the file name "/floor1.png", which
                // is appended to the folder path.
                String strFileName = "/" + strName.substring(strName.lastIndexOf('/') + 1);
                File publicDirectory = new File(MainActivity.layoutImageFolder + strFileName);
                input = connection.getInputStream();
                // FileOutputStream truncates an existing file of the same name, so a repeat
                // download overwrites it.
                output = new FileOutputStream(publicDirectory);
                // Copies in 1024-byte chunks. read returns -1 at the end of the stream, and only
                // the count bytes actually read from each chunk are written.
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
            }
        } catch (Exception e) {
            Log.i("downloadFile: ", e.toString());
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                Log.i("Stream Closing Error: ", e.toString());
            }
        }
        // Nothing posts to this Looper, so it is quit before the loop starts; the loop then returns
        // at once and the thread ends instead of waiting forever.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
