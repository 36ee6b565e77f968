/*
 * Singleton HTTP downloader handed to the NewPipe extractor: it opens HTTPS connections, reads the
 * whole body as text and wraps status, message, headers, body and final URL in a Response. Both
 * get overloads go through fetchResponse, which sends a plain GET with a shared cookie string and
 * USER_AGENT; execute handles the extractor's Request with any method, headers and body.
 * fetchResponse turns failures into InterruptedIOException when caused by interruption,
 * ReCaptchaException on status 429, or IOException; execute also maps 429 to ReCaptchaException
 * and -1 to IOException, but returns a body-less Response for other statuses. Cookies are static
 * and synchronized, so setCookies affects every later GET from any thread.
 */
package com.music.vozee.newplayer;

import android.util.Log;

import com.music.vozee.newplayer.util.ExtractorHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;
import org.schabi.newpipe.extractor.localization.Localization;

public class Downloader extends org.schabi.newpipe.extractor.downloader.Downloader {
    public Localization mlocalization;
    private static  Downloader instance;
    /**
     * Shared across all GET requests; while empty, fetchResponse sends no Cookie header.
     */
    private static String mCookies = "";
    /**
     * Sent by fetchResponse; execute uses USER_AGENTs through setDefaultHeaders instead.
     */
    public static final String USER_AGENT =
            "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:43.0) Gecko/20100101 Firefox/43.0";
    private static final String USER_AGENTs =
            "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0";

    private Downloader(){

    }
    /**
     * Creates the single instance on first call, taking the class lock only while instance is
     * still null.
     */
    public static Downloader getInstance(){
        if (instance ==null){
            synchronized (Downloader.class){
                if (instance ==null){
                    instance =new Downloader();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the class together with getCookies, so a reader sees the latest stored
     * string.
     */
    public  synchronized static void setCookies(String cookies) {
        mCookies = cookies;
    }

    public  synchronized static String getCookies() {
        return mCookies;
    }

    @Override
    public Response get(String url, @Nullable Localization localization)
            throws IOException, ReCaptchaException {

        // The cast requires an https URL, otherwise ClassCastException is thrown; the localization
        // argument is not used by this overload.
        HttpsURLConnection connection = (HttpsURLConnection) (new URL(url)).openConnection();
        connection.setHostnameVerifier(DO_NOT_VERIFY);

        return fetchResponse(connection);
    }

    @Override
    public Response get(String url) throws IOException, ReCaptchaException {
        HttpsURLConnection connection = (HttpsURLConnection) (new URL(url)).openConnection();
        connection.setHostnameVerifier(DO_NOT_VERIFY);

        return fetchResponse(connection);
    }

    /**
     * Sent as Accept-Language by setDefaultHeaders, so only execute requests carry it.
     */
    private static final String DEFAULT_HTTP_ACCEPT_LANGUAGE = "en";

    /**
     * Installs a TLS socket factory as the default for HTTPS connections,
     * backed by the platform's trusted certificates.
     */
    public static void trustAllHosts() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers and trust managers make init use the platform defaults; only the
            // random source is supplied.
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hostname check delegated to the platform's default verifier.
    public final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Performs a GET request on the given connection and reads the whole body.
     */
    private static Response fetchResponse(HttpsURLConnection connection)
            throws IOException, ReCaptchaException {

        final String TAG = "Downloader";
        final String REQUEST_PROP_USER_AGENT = "User-Agent";
        final String REQUEST_PROP_COOKIE = "Cookie";

        final String DEV_NULL = "dl()";

        // Preallocates 1048576 chars (2 MiB of char storage) for the body.
        StringBuilder response = new WeakReference<>(
                new StringBuilder(1048576)).get();

        BufferedReader in = null;

        try {
            // 30 * 1000 = 30000 ms, so connect and read each time out after 30 seconds.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty(REQUEST_PROP_USER_AGENT, USER_AGENT);
            // The Cookie header is added only when setCookies has stored a non-empty string.
            if (getCookies().length() > 0) connection.setRequestProperty(REQUEST_PROP_COOKIE, getCookies());

            String line;

            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // readLine strips line terminators, so the body is the lines joined without newlines;
            // for example a body of a, newline, b becomes ab.
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
            // Reached only if getInputStream succeeded, which HttpURLConnection refuses for
            // statuses of 400 and above, so those codes go to the catch block.
            int rCode = connection.getResponseCode();
            String rMessage = connection.getResponseMessage();
            Map<String, List<String>> rHead = connection.getHeaderFields();
            String rUrl = connection.getURL().toString();


            return new Response(rCode, rMessage, rHead, response.toString(), rUrl);
        } catch (Exception e) {
            Log.e(TAG, DEV_NULL + " ----- Exception thrown → " +
                    e.getClass().getName());

            // Interruption is checked first so a cancelled extraction is not reported as a network
            // or captcha error.
            if (ExtractorHelper.isInterruptedCaused(e))
                throw new InterruptedIOException(e.getMessage());

            Log.d(TAG, DEV_NULL + " ----- getResponseCode → " +
                   + connection.getResponseCode());

            // Status 429 (too many requests) is reported as ReCaptchaException with an empty URL.
            if (connection.getResponseCode() == 429)
                throw new ReCaptchaException("reCaptcha Challenge requested dl2" + e.getMessage(),"");

            connection.getHeaderFields();
            // Any other failure keeps the original exception as cause and carries status code and
            // message, for example 404 Not Found.
            throw new IOException(
                    connection.getResponseCode() + " " + connection.getResponseMessage(),
                    e);
        } finally {

            // Closes the reader on success and failure alike; it stays null if getInputStream
            // threw.
            if (in != null) in.close();
        }
    }

    /**
     * Applied by execute before the request's own headers, so a header the extractor sends with
     * the same name replaces these defaults.
     */
    private void setDefaultHeaders(final URLConnection connection) {
        connection.setRequestProperty("User-Agent", USER_AGENTs);
        connection.setRequestProperty("Accept-Language", DEFAULT_HTTP_ACCEPT_LANGUAGE);
    }

    /**
     * do a dl by input parameters
     */
    @Override
    public Response execute(@Nonnull Request request)
            throws IOException, ReCaptchaException {

        final String httpMethod = request.httpMethod();
        final String url = request.url();
        final Map<String, List<String>> requestHeaders = request.headers();
        final byte[] dataToSend = request.dataToSend();
        final Localization localization = request.localization();

        HttpsURLConnection connection = null;
        OutputStream out = null;
        InputStreamReader reader = null;

        // Unlike get, this path sets neither DO_NOT_VERIFY nor the cookie string; the cast again
        // requires an https URL.
        connection = (HttpsURLConnection) (new URL(url)).openConnection();
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(30 * 1000);
        connection.setRequestMethod(httpMethod);

        // adding default headers
        setDefaultHeaders(connection);

        // Set the request headers that were sent by NewPipe Extractor.
        for (final Map.Entry<String, List<String>> pair : requestHeaders.entrySet()) {
            final String headerName = pair.getKey();
            final List<String> headerValueList = pair.getValue();

            // For several values the header is first set to null to replace any default, then
            // every value is added in list order; an empty list leaves the header untouched.
            if (headerValueList.size() > 1) {
                connection.setRequestProperty(headerName, null);
                for (final String headerValue : headerValueList) {
                    connection.addRequestProperty(headerName, headerValue);
                }
            } else if (headerValueList.size() == 1) {
                connection.setRequestProperty(headerName, headerValueList.get(0));
            }
        }

        try {
            // A body is written only when it has at least one byte, with Content-Length set to its
            // size, for example 12 bytes gives 12.
            if (dataToSend != null && dataToSend.length > 0) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Length",
                        "" + dataToSend.length);

                out = connection.getOutputStream();
                out.write(dataToSend);
            }

            InputStream in = connection.getInputStream();
            StringBuilder builder = new StringBuilder();
            reader = new InputStreamReader(in);
            // Reads in 32 * 1024 = 32768-char chunks and appends only the num chars actually read,
            // so, unlike fetchResponse, the body keeps its line breaks.
            char[] buffer = new char[32 * 1024];
            int num;
            while ((num = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, num);
            }

            int rCode = connection.getResponseCode();
            String rMessage = connection.getResponseMessage();
            Map<String, List<String>> rHead = connection.getHeaderFields();
            String rUrl = connection.getURL().toString();

            return new Response(rCode, rMessage, rHead, builder.toString(), rUrl);

        } catch (Exception e) {

            // getResponseCode yields -1 when no valid HTTP status line was received, which is
            // treated as a transport failure below.
            int rCode = connection.getResponseCode();
            if (rCode == 429) {
                throw new ReCaptchaException("reCaptcha Challenge requested execute" + e.getMessage(), url);


            } else if (rCode == -1) {
                throw new IOException("Error occurred while fetching the content", e);

            } else {
                // Other statuses, such as 404, come back as a normal Response with a null body, so
                // callers must check the code rather than rely on an exception.
                String rUrl = connection.getURL().toString();
                return new Response(rCode, connection.getResponseMessage(), connection.getHeaderFields(), null, rUrl);
            }
        } finally {
            // Both streams are closed whether the request returned or threw.
            if (out != null) out.close();
            if (reader != null) reader.close();
        }
    }

}
