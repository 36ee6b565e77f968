/*
 * Stand-in for every outside server the app talks to (its backends, the stats host, YouTube pages and
 * Data API, the suggestion service, the lyrics site, movie sites, media hosts). None of them can be
 * reached here, so this one small server answers for all of them on 127.0.0.1.
 *
 * The setting that points the app at it: start() sets the JVM's standard proxy properties
 * (http.proxyHost / https.proxyHost = 127.0.0.1 and the port), so every HTTP client in the process
 * (OkHttp, HttpURLConnection, xUtils, jsoup, Glide, ExoPlayer) sends its requests here, whatever host
 * or address the code names; the code's host constants stay as they are and no request leaves the
 * machine. HTTPS requests arrive as CONNECT tunnels: the server ends TLS itself with a certificate
 * made for the asked host and signed by a CA made at start, which start() makes the JVM's trust store.
 */
package stub.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.ExtendedSSLSession;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIServerName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedKeyManager;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class StubServer {

    /** One HTTP request as the handlers see it. */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Form fields of a urlencoded or multipart body, beside the query. */
        public final Map<String, String> form = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        /** A parameter from the form body or the query string, or "" when absent. */
        public String param(String name) {
            String v = form.get(name);
            if (v == null) v = query.get(name);
            return v == null ? "" : v;
        }

        public String header(String name) {
            String v = headers.get(name.toLowerCase(Locale.ROOT));
            return v == null ? "" : v;
        }
    }

    public static class Response {
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        public byte[] body = new byte[0];
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** When set, the body stops at its half until this answers: true sends the rest, false cuts the connection. */
        public Callable<Boolean> holdHalf;

        public static Response text(String type, String text) {
            Response r = new Response();
            r.contentType = type;
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Response json(String json) {
            return text("application/json; charset=utf-8", json);
        }

        public static Response status(int status) {
            Response r = text("text/plain", status == 404 ? "not found" : "error");
            r.status = status;
            return r;
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static StubServer running;

    private final Handler handler;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private ServerSocket serverSocket;
    private KeyPair caKeys;
    private X509Certificate caCert;
    private final Map<String, Object[]> hostCerts = new ConcurrentHashMap<>();
    private SSLContext tls;
    private HostKeyManager keyManager;

    public StubServer(Handler handler) {
        this.handler = handler;
    }

    /** Starts the server with the app's routes once per JVM and points the JVM's clients at it. */
    public static synchronized StubServer startDefault() throws Exception {
        if (running == null) {
            running = new StubServer(new Routes());
            running.start();
        }
        return running;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void start() throws Exception {
        makeCa();
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        String port = String.valueOf(serverSocket.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        pool.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket s = serverSocket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    // ---- TLS: a CA made at start, trusted by the JVM, and one certificate per asked host ----

    private void makeCa() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        caKeys = gen.generateKeyPair();
        X500Name name = new X500Name("CN=Stub Server CA");
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(System.currentTimeMillis() - 86400000L), new Date(System.currentTimeMillis() + 3650L * 86400000L),
                name, caKeys.getPublic());
        b.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        caCert = new JcaX509CertificateConverter().getCertificate(
                b.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stub-ca", caCert);
        File file = File.createTempFile("stub-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            trust.store(out, "stubstub".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stubstub");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // Clients that took the JVM's default TLS context before this start keep it: the default
        // becomes one that trusts this CA too.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        keyManager = new HostKeyManager();
        tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(new KeyManager[]{keyManager}, null, null);
    }

    private Object[] certFor(String host) {
        return hostCerts.computeIfAbsent(host, h -> {
            try {
                KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
                gen.initialize(2048);
                KeyPair keys = gen.generateKeyPair();
                boolean ip = h.matches("[0-9.]+");
                JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(
                        new X500Name("CN=Stub Server CA"), BigInteger.valueOf(System.nanoTime()),
                        new Date(System.currentTimeMillis() - 86400000L),
                        new Date(System.currentTimeMillis() + 3650L * 86400000L),
                        new X500Name("CN=" + h), keys.getPublic());
                b.addExtension(Extension.subjectAlternativeName, false,
                        new GeneralNames(new GeneralName(ip ? GeneralName.iPAddress : GeneralName.dNSName, h)));
                X509Certificate cert = new JcaX509CertificateConverter().getCertificate(
                        b.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
                return new Object[]{keys.getPrivate(), new X509Certificate[]{cert, caCert}};
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Picks the certificate by the host the client names (SNI), else by the CONNECT target. */
    private class HostKeyManager extends X509ExtendedKeyManager {
        final ThreadLocal<String> connectHost = new ThreadLocal<>();

        private String hostOf(javax.net.ssl.SSLSession session) {
            if (session instanceof ExtendedSSLSession) {
                for (SNIServerName n : ((ExtendedSSLSession) session).getRequestedServerNames()) {
                    if (n instanceof SNIHostName) return ((SNIHostName) n).getAsciiName();
                }
            }
            return connectHost.get();
        }

        @Override
        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            String h = hostOf(((SSLSocket) socket).getHandshakeSession());
            certFor(h);
            return h;
        }

        @Override
        public String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine engine) {
            String h = hostOf(engine.getHandshakeSession());
            certFor(h);
            return h;
        }

        @Override
        public X509Certificate[] getCertificateChain(String alias) {
            return (X509Certificate[]) certFor(alias)[1];
        }

        @Override
        public PrivateKey getPrivateKey(String alias) {
            return (PrivateKey) certFor(alias)[0];
        }

        @Override
        public String[] getClientAliases(String keyType, Principal[] issuers) {
            return null;
        }

        @Override
        public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
            return null;
        }

        @Override
        public String[] getServerAliases(String keyType, Principal[] issuers) {
            return null;
        }
    }

    // ---- HTTP ----

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            if (line == null) return;
            if (line.startsWith("CONNECT ")) {
                String target = line.split(" ")[1];
                String host = target.substring(0, target.lastIndexOf(':'));
                while (!readLine(in).isEmpty()) {
                    // the tunnel's own headers are not needed
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                keyManager.connectHost.set(host);
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, in, true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                InputStream sin = new BufferedInputStream(ssl.getInputStream());
                String first = readLine(sin);
                while (first != null && handle(first, sin, ssl.getOutputStream(), "https", host)) {
                    first = readLine(sin);
                }
                ssl.close();
            } else {
                while (line != null && handle(line, in, out, "http", null)) {
                    line = readLine(in);
                }
            }
        } catch (Exception e) {
            // a client that went away mid-request
        }
    }

    /** Serves one request; returns whether the connection stays open for another. */
    private boolean handle(String requestLine, InputStream in, OutputStream out, String scheme, String tunnelHost)
            throws IOException {
        if (requestLine.isEmpty()) return false;
        String[] parts = requestLine.split(" ");
        Request req = new Request();
        req.method = parts[0];
        String target = parts.length > 1 ? parts[1] : "/";
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0) req.headers.put(line.substring(0, c).trim().toLowerCase(Locale.ROOT), line.substring(c + 1).trim());
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            String rest = target.substring(target.indexOf("://") + 3);
            int slash = rest.indexOf('/');
            req.host = slash < 0 ? rest : rest.substring(0, slash);
            target = slash < 0 ? "/" : rest.substring(slash);
        } else {
            req.host = tunnelHost != null ? tunnelHost : req.header("host");
        }
        int colon = req.host.indexOf(':');
        if (colon > 0) req.host = req.host.substring(0, colon);
        int q = target.indexOf('?');
        // URLDecoder turns a "+" in the path into a space here, whereas RFC 3986 gives "+" no
        // special meaning in a URL path, so a path holding a literal plus reaches the handlers
        // changed.
        req.path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), "UTF-8");
        if (q >= 0) parseForm(target.substring(q + 1), req.query);
        req.body = readBody(in, req);
        String type = req.header("content-type");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(req.body, StandardCharsets.UTF_8), req.form);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(req, type);
        }
        Response resp;
        try {
            resp = handler.handle(req);
            if (resp == null) resp = Response.status(404);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Response.status(500);
        }
        writeResponse(out, req, resp);
        // Only "Connection: close" ends the loop, so an HTTP/1.0 request without a keep-alive
        // header keeps its connection open here. Under HTTP/1.0, a connection closes after each
        // response by default.
        return !"close".equalsIgnoreCase(req.header("connection"));
    }

    private static void writeResponse(OutputStream out, Request req, Response resp) throws IOException {
        byte[] body = resp.body;
        int status = resp.status;
        String range = req.header("range");
        StringBuilder head = new StringBuilder();
        if (status == 200 && range.startsWith("bytes=") && body.length > 0) {
            String[] se = range.substring(6).split("-", -1);
            // A suffix range such as "bytes=-500" has an empty start, which is read here as 0, so
            // bytes 0 to 500 are sent. RFC 9110 asks for the last 500 bytes of the body instead.
            long start = se[0].isEmpty() ? 0 : Long.parseLong(se[0]);
            long end = se.length > 1 && !se[1].isEmpty() ? Long.parseLong(se[1]) : body.length - 1;
            end = Math.min(end, body.length - 1);
            if (start > end) {
                head.append("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */").append(body.length)
                        .append("\r\nContent-Length: 0\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                return;
            }
            byte[] part = new byte[(int) (end - start + 1)];
            System.arraycopy(body, (int) start, part, 0, part.length);
            head.append("HTTP/1.1 206 Partial Content\r\nContent-Range: bytes ").append(start).append('-')
                    .append(end).append('/').append(body.length).append("\r\n");
            body = part;
        } else {
            head.append("HTTP/1.1 ").append(status).append(status == 200 ? " OK" : " Status").append("\r\n");
        }
        head.append("Content-Type: ").append(resp.contentType).append("\r\n");
        head.append("Accept-Ranges: bytes\r\n");
        for (Map.Entry<String, String> h : resp.headers.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        boolean noBody = "HEAD".equals(req.method);
        head.append("Content-Length: ").append(body.length).append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!noBody && resp.holdHalf != null && body.length > 1) {
            int half = body.length / 2;
            out.write(body, 0, half);
            out.flush();
            boolean rest;
            try {
                rest = resp.holdHalf.call();
            } catch (Exception e) {
                rest = false;
            }
            if (!rest) throw new IOException("connection cut");
            out.write(body, half, body.length - half);
        } else if (!noBody) {
            out.write(body);
        }
        out.flush();
    }

    private static byte[] readBody(InputStream in, Request req) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(req.header("transfer-encoding"))) {
            while (true) {
                String size = readLine(in);
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    // Only one line is read after the zero-size chunk. If a chunked body carries
                    // trailer fields, which RFC 9112 allows, those lines are left in the stream
                    // and read as the next request line.
                    readLine(in);
                    break;
                }
                buf.write(readN(in, n));
                readLine(in);
            }
        } else if (!req.header("content-length").isEmpty()) {
            buf.write(readN(in, Integer.parseInt(req.header("content-length"))));
        }
        return buf.toByteArray();
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) throw new IOException("short body");
            off += r;
        }
        return b;
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(e < 0 ? pair : pair.substring(0, e), "UTF-8");
                String v = e < 0 ? "" : URLDecoder.decode(pair.substring(e + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception ignored) {
                into.put(pair, "");
            }
        }
    }

    /** Keeps the text fields of a multipart body; file parts are kept under their field name as text. */
    private static void parseMultipart(Request req, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String all = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String value = part.substring(sep + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            req.form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') buf.write(c);
        }
        if (c == -1 && buf.size() == 0) return null;
        return buf.toString("ISO-8859-1");
    }
}
