/*
 * Makes blocking HTTP calls. fetchUrl issues a GET, while sendTraffic and postJson POST a JSON
 * body, and all three turn the response body into text through readStream. Most network and parse
 * failures are logged and reported as null or false rather than thrown. fetchUrl alone throws
 * NoNetworkException, when the host cannot be resolved or the socket fails. Each call opens its
 * own client or connection, so no state is shared between calls.
 */
package it.zalledor.freetomove.business;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for the HTTP communication.
 */
public class HttpHelper {

    /**
     * Reads the input stream by converting it in a string
     * 
     * @param urlStream
     *            the to-read stream
     * @return the stream string representation
     */
    final private static String readStream(InputStream urlStream) {
        // Decodes with the platform default charset through a 16 KB buffer.
        BufferedReader r = new BufferedReader(new InputStreamReader(urlStream), 16 * 1024);
        StringBuilder total = new StringBuilder();

        try {
            String line;
            while ((line = r.readLine()) != null) {
                // Line endings become "\n" and a newline is added after the last line, so "a\r\nb"
                // becomes "a\nb\n".
                total.append(line + "\n");
            }
        } catch (IOException ioe) {
            // On a read error the text gathered so far is still returned, not null.
            Log.e(HttpHelper.class.getName(), String.valueOf(ioe.getMessage()));
        } finally {
            try {
                // The stream is closed here in every case, so callers get it back already closed.
                urlStream.close();
            } catch (IOException e) {
                Log.e(HttpHelper.class.getName(), String.valueOf(e.getMessage()));
            }
        }

        return total.toString();
    }

    /**
     * Fetches the content of a certain url.
     * 
     * @param url
     *            the url to fetch
     * @return the content of the url being fetched
     * @throws NoNetworkException
     */
    static public String fetchUrl(String url) throws NoNetworkException {
        HttpClient httpClient = new DefaultHttpClient();
        // Stays null when there is no entity, or when a protocol or other I/O error is only
        // logged.
        String result = null;

        HttpGet httpGet = new HttpGet(url);
        HttpResponse response;

        try {
            response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream urlStream = entity.getContent();
                result = readStream(urlStream);
                urlStream.close();
            }
        } catch (ClientProtocolException e) {
            Log.e(HttpHelper.class.getName(), String.valueOf(e.getMessage()));
        } catch (UnknownHostException uhe) {
            // These two catches must stay before the IOException one, since both are its
            // subclasses and would otherwise be swallowed as a logged error.
            throw new NoNetworkException();
        } catch (SocketException se) {
            throw new NoNetworkException();
        } catch (IOException ioe) {
            Log.e(HttpHelper.class.getName(), String.valueOf(ioe.getMessage()));
        }

        return result;
    }
    
    /**
     * Sends the traffic parts to the server in JSON format.
     *
     * @param url the server URL.
     * @param parts the parts.
     * @return true if the server reports success, false otherwise.
     */
    static public boolean sendTraffic(String url, JSONObject parts) {
        HttpURLConnection connection = null;
        
        boolean result;
        String response = null;

        try {
            // Proxy.NO_PROXY bypasses any system proxy settings for this connection.
            connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // A chunk length of 0 asks for the default chunk size, so the body is sent without a
            // Content-Length.
            connection.setChunkedStreamingMode(0);
            connection.setRequestProperty("Content-type", "application/json");

            OutputStream out = new BufferedOutputStream(connection.getOutputStream());
            // The JSON text is encoded with the platform default charset.
            byte[] payload = parts.toString().getBytes();
            out.write(payload);
            out.flush();

            InputStream in = new BufferedInputStream(connection.getInputStream());
            response = HttpHelper.readStream(in);
        } catch (Exception ex) {
            // Any failure, including an HTTP error status raised by getInputStream, leaves
            // response null, so the method returns false.
            Log.e(HttpHelper.class.getName(), String.valueOf(ex.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (response == null) {
            return false;
        }

        JSONObject json;
        try {
            json = new JSONObject(response);
            // The body must be a JSON object holding a boolean SendTrafficResult; a missing or
            // non-boolean value lands in the catch and yields false.
            result = json.getBoolean("SendTrafficResult");
        } catch (JSONException e) {
            Log.e(HttpHelper.class.getName(), String.valueOf(e.getMessage()));
            e.printStackTrace();
            result = false;
        }

        return result;
    }
    
    /**
     * Http POST json method.
     *
     * @param url the url
     * @param json the json 
     * @return the response of the post request
     */
    static public JSONObject postJson(String url, JSONObject json) {
        HttpURLConnection connection = null;
        
        String response = null;
        
        try {
            connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setChunkedStreamingMode(0);
            connection.setRequestProperty("Content-type", "application/json");

            OutputStream out = new BufferedOutputStream(connection.getOutputStream());
            byte[] payload = json.toString().getBytes();
            out.write(payload);
            out.flush();

            InputStream in = new BufferedInputStream(connection.getInputStream());
            response = HttpHelper.readStream(in);
        } catch (Exception ex) {
            // Same request setup as sendTraffic, but any failure here gives null instead of false.
            Log.e(HttpHelper.class.getName(), String.valueOf(ex.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (response == null) {
            return null;
        }

        try {
            // Returns the parsed body as is; a body that is not a JSON object is logged and gives
            // null.
            return new JSONObject(response);
        } catch (JSONException e) {
            Log.e(HttpHelper.class.getName(), String.valueOf(e.getMessage()));
            e.printStackTrace();
        }

        return null;
    }
}
