/*
 * Resolves host names over an HTTP DNS endpoint and turns the reply into NetworkAnalysisData
 * records. queryHosts picks one of two request forms by encryptedMode: with it, an https query
 * carries the host list and token in clear; without it, an http query carries a host list
 * encrypted with AES or DES, and the reply is decrypted with the same key. Every failure path,
 * from a bad URL to a non-200 status or any exception, ends in an empty list. create builds the
 * keyed form with encryptedMode off, and lookup is the one-host case.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Tencent DNS 腾讯云服务
 *
 */
@NBSInstrumented
public final class TencentHttpDns implements DnsResolver {

    /**
     * Both endpoints are kept Base64-encoded and decoded once when the class loads; getServer
     * picks between them by encryptedMode.
     */
    public static final String PLAIN_SERVER_IP = new String(
            Base64.decode("MTE5LjI5LjI5Ljk4", Base64.NO_WRAP), StandardCharsets.UTF_8);
    public static final String ENCRYPTED_SERVER_IP = new String(
            Base64.decode("MTE5LjI5LjI5Ljk5", Base64.NO_WRAP), StandardCharsets.UTF_8);

    /**
     * token is used only by the encryptedMode request; appId, aesKey and desKey are used only by
     * the encrypted-query form, where useAes chooses the AES key over the DES key.
     */
    public String token;
    public String appId;
    public String aesKey;
    public String desKey;
    public boolean encryptedMode;
    public boolean useAes;
    /**
     * Used for both the connect and read timeouts, in milliseconds.
     */
    public int timeoutMillis = 2000;

    @Override
    public final int getPriority() {
        return 2;
    }

    @Override
    public final NetworkAnalysisData lookup(String host) {
        // Wraps the single host in a list and returns the first record, or null when nothing
        // parsed.
        List<NetworkAnalysisData> dns = queryHosts(Collections.singletonList(host));
        return dns != null && !dns.isEmpty() ? dns.get(0) : null;
    }

    @Override
    public final List<NetworkAnalysisData> queryHosts(List<String> hosts) {
        Logger3.d("TencentDns", ">> start load Tencent HttpDns");

        String httpQueryUrl = null;
        if (encryptedMode) {
            final String joinHosts = joinHosts(hosts);
            // An empty or null host list leaves the URL null, so no request is sent.
            if (!TextUtils.isEmpty(joinHosts)) {
                final StringBuilder builder = TextUtils2.newBuilder("https://")
                        .append(getServer()).append("/d?dn=")
                        .append(joinHosts)
                        .append("&token=");
                // ttl=1 is appended together with the token through EventReporter.appendParam.
                httpQueryUrl = EventReporter.appendParam(builder, token, "&ttl=1");
            }
        } else {
            final String value = joinHosts(hosts);
            try {
                // For a null or empty host list, joinHosts returns null and encrypt throws on it;
                // the catch logs this and the URL stays null.
                final String query = encrypt(value);
                // alg tells the server which cipher encrypted dn, so it must match useAes, which
                // also decides the decrypt path for the reply.
                final String encryptAlg = useAes ? "aes" : "des";
                httpQueryUrl = "http://" + getServer() + "/d?dn=" + query +
                        "&ttl=1&alg=" + encryptAlg + "&id=" + appId;
            } catch (Exception e) {
                Logger3.delegate.log(3, "TencentDns", "getHttpQueryUrl error!", e);
            }
        }

        // A URL that could not be built means no request and an empty list.
        if (httpQueryUrl == null) {
            return Collections.emptyList();
        }
        // keep the token out of the logs
        final String loggedUrl = TextUtils.isEmpty(token) ? httpQueryUrl : httpQueryUrl.replace(token, "***");
        Logger3.d("TencentDns", ">> request url:" + loggedUrl);

        HttpURLConnection urlConnection = null;
        try {
            final URL url = new URL(httpQueryUrl);
            // Only http and https URLs are opened; anything else is logged with the masked URL and
            // yields an empty list.
            if (!(url.getProtocol().equalsIgnoreCase("http") ||
                    url.getProtocol().equalsIgnoreCase("https"))) {
                Logger3.delegate.log(6, "TencentDns", "The url: <" + loggedUrl + "> is invalid.", null);
                return Collections.emptyList();
            }

            // The connection is wrapped by NBSInstrumentation before use and gets the same timeout
            // for connecting and reading.
            urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            urlConnection.setConnectTimeout(timeoutMillis);
            urlConnection.setReadTimeout(timeoutMillis);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // Only status 200 is read; any other code logs a failure and falls through to the
            // empty list at the end.
            if (urlConnection.getResponseCode() == 200) //http code
            {
                InputStream is = urlConnection.getInputStream();

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                try {
                    while ((len = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                } finally {
                    // Both streams are closed even if a read fails; the exception then reaches the
                    // outer catch.
                    bos.close();
                    is.close();
                }

                String responseData = bos.toString("UTF-8");
                // Only the encrypted-query form gets an encrypted reply, so decryption mirrors the
                // choice made when building the URL.
                if (!encryptedMode) {
                    responseData = decrypt(responseData);
                }
                Logger3.d("TencentDns", ">> response:" + responseData);
                return parseResponse(hosts, responseData);
            }
            Logger3.d("TencentDns", ">> response is failed !");
        } catch (Exception e) {
            // Any exception, including a decryption failure or a non-numeric ttl in parseRecord,
            // is logged and turned into an empty list.
            Logger3.delegate.log(3, "TencentDns", ">> response is failed with exception !", e);
            return Collections.emptyList();
        } finally {
            // The connection is released on every path, including the early returns inside the
            // try.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return Collections.emptyList();
    }

    /**
     * 创建 {@link TencentHttpDns}
     * <p>
     * 如果使用 AES 加密请求和解析结果, 请将 {@code key} 设置为 {@code aesKey}, 将 {@code desKey} 设置为空或空字符串.
     * <p>
     * 如果使用 DES 加密请求和解析结果, 请将 {@code aesKey} 设置为空或空字符串, 将  {@code desKey} 设置为 DES秘钥.
     *
     * @param id      appId
     * @param key     aes加密秘钥 (或者为 null)
     * @param desKey  des加密秘钥 (或者为 null)
     * @param timeout 请求超时时间
     * @return {@link TencentHttpDns}
     */
    public static TencentHttpDns create(String id, String key, String desKey, int timeout) {
        // The timeout is taken as milliseconds; 2000 stays only if the conversion throws.
        int millis = 2000;
        try {
            millis = (int) TimeUnit.MILLISECONDS.toMillis(timeout);
        } catch (Exception e) {
            Logger3.w("TencentDns", e.getMessage());
        }

        TencentHttpDns tencent = new TencentHttpDns();
        // encryptedMode is turned off, so queries from this instance use encrypted host lists; an
        // empty or null aesKey leaves useAes false, and DES with desKey is used.
        tencent.encryptedMode = false;
        tencent.appId = id;
        tencent.aesKey = key;
        tencent.desKey = desKey;
        tencent.timeoutMillis = millis;
        if (tencent.aesKey != null && tencent.aesKey.length() > 0) {
            tencent.useAes = true;
        }
        return tencent;
    }

    /**
     * 获取请求使用的服务地址
     */
    public final String getServer() {
        // Returns ENCRYPTED_SERVER_IP when encryptedMode is set, otherwise PLAIN_SERVER_IP;
        // parseRecord stores the same value as each record's server.
        return TextUtils.isEmpty(null) ?
                (encryptedMode ? ENCRYPTED_SERVER_IP : PLAIN_SERVER_IP)
                : null;
    }

    /**
     * 拼接域名
     *
     * @param hosts 域名列表
     * @return 拼接后的字符串
     */
    public final String joinHosts(List<String> hosts) {
        if (hosts == null || hosts.isEmpty()) {
            return null;
        }
        final StringBuilder joined = new StringBuilder();
        for (String host : hosts) {
            joined.append(",").append(host);
        }
        // Each host is prefixed with a comma and the first comma is dropped: [a.com, b.com] gives
        // ",a.com,b.com" and then "a.com,b.com".
        return joined.substring(1);
    }

    /**
     * 解析返回结果
     *
     * @param hosts 域名列表
     * @param data  返回的数据
     * @return 解析的结果
     */
    public final List<NetworkAnalysisData> parseResponse(List<String> hosts, String data) {
        if (data == null || data.length() == 0) {
            return Collections.emptyList();
        }
        final ArrayList<NetworkAnalysisData> dnsList = new ArrayList<>();
        // With one host, the whole body is that host's record; with several, each line must split
        // into exactly a host part and a record part, and lines that do not are skipped.
        if (hosts.size() == 1) {
            final NetworkAnalysisData dnsPodData = parseRecord(hosts.get(0), data);
            if (dnsPodData != null) {
                dnsList.add(dnsPodData);
            }
        } else {
            final String[] lines = data.split("\n");
            for (String line : lines) {
                final String[] strings = line.split(".:");
                if (strings.length == 2) {
                    final NetworkAnalysisData dnsPodData = parseRecord(strings[0], strings[1]);
                    if (dnsPodData != null) {
                        dnsList.add(dnsPodData);
                    }
                }
            }
        }
        return dnsList;
    }

    /**
     * 根据请求结果生成 {@link NetworkAnalysisData}
     *
     * @param host 查询 dns 的域名, 用来拼接到解析结果
     * @param value 请求结果
     * @return {@link NetworkAnalysisData}
     */
    public final NetworkAnalysisData parseRecord(String host, String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        final String[] split = value.split(",");
        // A record is "ips,ttl"; anything without exactly one comma is dropped, and an ips part of
        // "0" also yields no record.
        if (split.length != 2) {
            return null;
        }

        final String ips = split[0];
        final String ttl = split[1];
        if (ips == null || ips.equals("0")) {
            return null;
        }
        final NetworkAnalysisData.DnsResultBuilder builder = new NetworkAnalysisData.DnsResultBuilder(host);
        builder.type = 2;
        // parseInt throws NumberFormatException on a non-numeric ttl, which escapes to queryHosts
        // and empties the whole result.
        builder.setTtl(Integer.parseInt(ttl));
        builder.timestamp = System.currentTimeMillis();
        // Addresses are separated by semicolons: "x;y,60" gives ips [x, y] with ttl 60.
        builder.ips = Arrays.asList(split[0].split(";"));
        builder.server = getServer();
        return builder.build();
    }

    /**
     * 对请求数据进行加密
     *
     * @param value 加密的数据
     * @return 加密后返回的结果
     */
    public final String encrypt(String value) throws Exception {
        // AES/CBC uses a fresh random 16-byte IV on each call; the key is the UTF-8 bytes of
        // aesKey, which must be 16, 24 or 32 bytes long or init throws.
        if (useAes) {
            String key = this.aesKey;
            SecureRandom random = CryptoUtils.RANDOM;
            byte[] data = value.getBytes(StandardCharsets.UTF_8);
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] iv = new byte[16];
            CryptoUtils.RANDOM.nextBytes(iv);
            IvParameterSpec spec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), spec);
            byte[] encrypted = cipher.doFinal(data);
            // the IV is sent in front of the cipher text
            byte[] output = new byte[encrypted.length + 16];
            System.arraycopy(iv, 0, output, 0, 16);
            System.arraycopy(encrypted, 0, output, 16, encrypted.length);
            // For an 11-byte host list, padding gives 16 cipher bytes, so 32 bytes are encoded.
            return new String(ByteCodec.encode(output), StandardCharsets.UTF_8);
        }
        // DES/ECB takes no IV, so the same host list always encrypts to the same text; the key
        // bytes come from CryptoUtils.toKeyBytes.
        String key = this.desKey;
        SecureRandom random = CryptoUtils.RANDOM;
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CryptoUtils.toKeyBytes(key), "DES"));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        return new String(ByteCodec.encode(encrypted), StandardCharsets.UTF_8);
    }

    /**
     * 对返回数据进行解密
     *
     * @param value 返回的数据
     * @return 解密之后的数据
     */
    public final String decrypt(String value) throws Exception {
        if (useAes) {
            String key = this.aesKey;
            SecureRandom random = CryptoUtils.RANDOM;
            // Expects the layout encrypt produces, IV then ciphertext; data shorter than 16 bytes
            // makes the ciphertext length negative, and the array allocation throws.
            byte[] data = ByteCodec.decode(value);
            // the first 16 bytes are the IV
            byte[] iv = new byte[16];
            int length = data.length - 16;
            byte[] encrypted = new byte[length];
            System.arraycopy(data, 0, iv, 0, 16);
            System.arraycopy(data, 16, encrypted, 0, length);
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec spec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), spec);
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        // The DES reply is decoded with the same key derivation as encrypt, and doFinal throws on
        // wrong padding or a wrong key.
        String key = this.desKey;
        SecureRandom random = CryptoUtils.RANDOM;
        byte[] data = ByteCodec.decode(value);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CryptoUtils.toKeyBytes(key), "DES"));
        byte[] decrypted = cipher.doFinal(data);
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
