/*
 * Runnable that downloads the bytes at val$imgUrl with HttpURLConnection and hands them to
 * val$imageCommunicator as a Base64 string, or null on any failure. It prepares a Looper on the
 * running thread first, so any Handler built inside the callback binds to this thread's queue. It
 * then enters Looper.loop(), which keeps the thread processing messages. Looper.prepare() throws
 * if the thread already has a Looper, so this must run on a thread without one.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class InspectionWebServices$25
    implements Runnable
{

    public final InspectionWebServices.ImageCommunicator val$imageCommunicator;
    public final String val$imgUrl;

    public InspectionWebServices$25(String imgUrl, InspectionWebServices.ImageCommunicator imagecommunicator)
    {
        val$imgUrl = imgUrl;
        val$imageCommunicator = imagecommunicator;
    }

    @Override
    public void run()
    {
        InspectionWebServices.ImageCommunicator imagecommunicator;
        HttpURLConnection httpurlconnection;
        imagecommunicator = val$imageCommunicator;
        Looper.prepare();
        httpurlconnection = null;
        try
        {
            URL url;
            int j;
            ByteArrayOutputStream bytearrayoutputstream;
            BufferedInputStream bufferedinputstream;
            url = new URL(val$imgUrl);
            httpurlconnection = (HttpURLConnection)url.openConnection();
            // Both timeouts are in milliseconds, 90 seconds each, and they are set again on the
            // redirected connection.
            httpurlconnection.setConnectTimeout(90000);
            httpurlconnection.setReadTimeout(90000);
            httpurlconnection.setInstanceFollowRedirects(true);
            j = httpurlconnection.getResponseCode();
            // HttpURLConnection does not follow redirects that switch between http and https, even
            // with instance redirects on. A 301 or 302 still seen here is therefore followed once
            // by hand.
            if(j == 301 || j == 302) {
                String s1 = httpurlconnection.getHeaderField("Location");
                // Without a Location header, the original connection is kept and its body is read
                // as it is.
                if(s1 != null && !s1.isEmpty())
                {
                    httpurlconnection.disconnect();
                    httpurlconnection = (HttpURLConnection)(new URL(s1)).openConnection();
                    httpurlconnection.setConnectTimeout(90000);
                    httpurlconnection.setReadTimeout(90000);
                    httpurlconnection.setInstanceFollowRedirects(true);
                }
            }

            // getInputStream throws for HTTP error statuses, which routes that case to the catch
            // and a null result.
            bufferedinputstream = new BufferedInputStream(httpurlconnection.getInputStream());
            bytearrayoutputstream = new ByteArrayOutputStream();
            byte abyte0[] = new byte[1024];
            int i;
            // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
            while((i = bufferedinputstream.read(abyte0)) != -1)
                bytearrayoutputstream.write(abyte0, 0, i);
            // Flag 0 is Base64.DEFAULT, so the encoded string contains line breaks.
            imagecommunicator.onImageToBase64(Base64.encodeToString(bytearrayoutputstream.toByteArray(), 0));
            bufferedinputstream.close();
        }
        catch(Exception exception)
        {
            Log.i("ImageDownloadError", exception.toString());
            // Failures are only logged and reported as null; the communicator decides what a
            // missing image means.
            imagecommunicator.onImageToBase64(null);
        }
        finally
        {
            // Runs on both success and failure, so the last opened connection is always
            // disconnected.
            if(httpurlconnection != null)
                httpurlconnection.disconnect();
        }
        // loop() blocks until this Looper is quit, so the line after it runs only then.
        Looper.loop();
        Looper.myLooper().quit();
    }
}
