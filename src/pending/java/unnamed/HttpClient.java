/*
 * Sends a byte body as a JSON POST and reports network failures as negative codes in an
 * HttpResponseInfo instead of throwing. postRequest gets a configured connection from
 * createConnection, writes the body, reads the status and headers, and reads the body through
 * readResponse. Streams and the connection are closed in finally.
 */
package unnamed;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

@NBSInstrumented
public abstract class HttpClient {

   /**
    * Returns -100 for an empty URL or a null connection, and -105 when no HTTPS socket factory
    * could be made. On success it returns the server status with body and headers; otherwise it
    * returns a code chosen by exception type. A null msgByte throws NullPointerException at
    * msgByte.length, which none of the catches handle.
    */
   public static HttpResponseInfo postRequest(String urlPath, byte[] msgByte, Map<String, String> headers) {
      if (TextUtils.isEmpty(urlPath)) {
         return new HttpResponseInfo(-100, "", null);
      }

      // ConnectException sets no code of its own, so it leaves this at -103.
      int errorCode = -103;
      // stays -103 until the server has answered
      int responseCode = -103;
      Map<String, List<String>> headerFields = null;
      HttpURLConnection urlConnection = null;
      OutputStream outputStream = null;
      BufferedOutputStream out = null;

      try {
         try {
            // msgByte.length becomes the Content-Length header, so it must match the bytes written
            // below.
            urlConnection = createConnection(urlPath, msgByte.length, headers);
         } catch (NoSslSocketFactoryException e) {
            Logger2.error("HttpClient", "PostRequest(byte[]): No ssl socket factory set!");
            return new HttpResponseInfo(-105, "", null);
         }

         if (urlConnection == null) {
            return new HttpResponseInfo(-100, "", null);
         }

         outputStream = urlConnection.getOutputStream();
         out = new BufferedOutputStream(outputStream);
         out.write(msgByte);
         out.flush();
         // Waits for the server's status; from here on responseCode holds it, and the fallback
         // branch below reports it if a later step fails.
         responseCode = urlConnection.getResponseCode();
         headerFields = urlConnection.getHeaderFields();
         String contents = readResponse(urlConnection);
         return new HttpResponseInfo(responseCode, contents, headerFields);
      } catch (IOException e) {
         // Both SSL failures share -106.
         if (e instanceof SSLPeerUnverifiedException) {
            Logger2.error("HttpClient", "Certificate has not been verified,Request is restricted!");
            errorCode = -106;
         } else if (e instanceof SSLHandshakeException) {
            Logger2.error("HttpClient", "Chain validation failed,Certificate expired");
            errorCode = -106;
         } else if (e instanceof ConnectException) {
            Logger2.error("HttpClient", "Network is unreachable or Connection refused");
         } else if (e instanceof UnknownHostException) {
            Logger2.error("HttpClient", "No address associated with hostname");
            errorCode = -104;
         } else if (e instanceof SocketTimeoutException) {
            Logger2.error("HttpClient", "failed to connect to this address,pls check url: time out");
            errorCode = -102;
         } else if (e instanceof MalformedURLException) {
            Logger2.error("HttpClient", "Unknown protocol,pls check url");
            errorCode = -108;
         } else {
            String stackTrace = AndroidUtils.getStackTrace(e);
            Logger2.error("HttpClient", "events PostRequest(byte[]): Exception=" + stackTrace);
            // A write failure before the status was read leaves -103; a failure after it returns
            // the server's status with an empty body.
            errorCode = responseCode;
         }

         return new HttpResponseInfo(errorCode, "", headerFields);
      } catch (SecurityException e) {
         Logger2.error("HttpClient", "SecurityException with HttpClient. Please check INTERNET permission.");
         return new HttpResponseInfo(-101, "", headerFields);
      } finally {
         DnsDao.closeQuietly(out);
         DnsDao.closeQuietly(outputStream);
         DnsDao.disconnectQuietly(urlConnection);
      }
   }

   /**
    * Returns the body read through SystemProperties.readStream, or an empty string if reading
    * fails, and closes the stream either way. It can still throw IOException, because the catch
    * block itself calls getResponseCode.
    */
   public static String readResponse(HttpURLConnection urlConn) throws IOException {
      InputStream inputStream = null;

      try {
         inputStream = urlConn.getInputStream();
         return SystemProperties.readStream(inputStream);
      } catch (IOException e) {
         Object[] args = {urlConn.getResponseCode()};
         if (Logger2.config.isLoggable(5)) {
            Logger2.error("HttpClient", String.format("When Response Content From Connection inputStream operation exception!", args));
         }
         return "";
      } finally {
         DnsDao.closeQuietly(inputStream);
      }
   }

   /**
    * Returns null for an empty URL and throws NoSslSocketFactoryException when an HTTPS connection
    * gets no socket factory. Otherwise it returns a POST connection with output enabled that has
    * not been written to yet.
    */
   public static HttpURLConnection createConnection(String urlPath, int bodyLength, Map headers) throws IOException, NoSslSocketFactoryException {
      if (TextUtils.isEmpty(urlPath)) {
         Logger2.debug("HttpClient", "CreateConnection: invalid urlPath.");
         return null;
      } else {
         URL url = new URL(urlPath);
         HttpURLConnection urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
         if (urlConnection instanceof HttpsURLConnection) {
            SSLSocketFactory sslSocketFactory = null;

            // Each failure here is only logged and leaves the factory null, so the check below
            // turns it into NoSslSocketFactoryException.
            try {
               sslSocketFactory = SslSocketFactoryProvider.createSocketFactory(AndroidUtils.getContext());
            } catch (NoSuchAlgorithmException e) {
               Logger2.error("HttpClient", "getSocketFactory(): Algorithm Exception!");
            } catch (KeyStoreException e) {
               Logger2.error("HttpClient", "getSocketFactory(): Key Store exception");
            } catch (GeneralSecurityException e) {
               Logger2.error("HttpClient", "getSocketFactory(): General Security Exception");
            } catch (IOException e) {
               Logger2.error("HttpClient", "getSocketFactory(): IO Exception!");
            }

            if (sslSocketFactory == null) {
               throw new NoSslSocketFactoryException();
            }

            ((HttpsURLConnection)urlConnection).setSSLSocketFactory(sslSocketFactory);
            ((HttpsURLConnection)urlConnection).setHostnameVerifier(new HostnameVerifierImpl());
         }

         urlConnection.setRequestMethod("POST");
         // Both timeouts are 30000 ms, 30 seconds for connecting and for reading.
         urlConnection.setConnectTimeout(30000);
         urlConnection.setReadTimeout(30000);
         urlConnection.setDoOutput(true);
         urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
         urlConnection.setRequestProperty("Content-Length", String.valueOf(bodyLength));
         urlConnection.setRequestProperty("App-Ver", "1.0.4.300");
         urlConnection.setRequestProperty("Connection", "close");
         // Caller headers are applied after the fixed ones, and setRequestProperty replaces an
         // existing value, so a caller can override Content-Type or any other default. Entries
         // with a null or empty key are skipped.
         if (headers != null && headers.size() >= 1) {
            Set entries = headers.entrySet();
            Iterator iterator = entries.iterator();

            while(iterator.hasNext()) {
               Map.Entry header = (Map.Entry)iterator.next();
               String key = (String)header.getKey();
               if (key != null && !TextUtils.isEmpty(key)) {
                  urlConnection.setRequestProperty(key, (String)header.getValue());
               }
            }
         }

         return urlConnection;
      }
   }

   /**
    * Thrown when no SSL socket factory could be built for an HTTPS URL; postRequest maps it to
    * -105.
    */
   public static final class NoSslSocketFactoryException extends Exception {
      public NoSslSocketFactoryException() {
         super("No ssl socket factory set");
      }
   }
}
