package com.tortenex.ads.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the push-ads module's ad server (ValueBean.ADS_URL), which can't be had here: a
 * small HTTPS server on 127.0.0.1 that serves the files of one folder by request path, with a
 * certificate for the server's own host made by the JDK's keytool at the first start. Starting it
 * points the JVM's https proxy at a tunnel to it and has HTTPS trust that certificate, so the app's
 * URLs keep the server's own host and reach it.
 */
public class AdServer {

    // ads.xml, the icons, the screenshots and the APKs
    public static final File FILES = new File("stubs/adserver/files");

    private static final String HOST = "www.adserver.example";
    private static final char[] PASSWORD = "adserver".toCharArray();
    private static SSLContext tls;

    private final HttpsServer server;
    private final ServerSocket tunnel;

    public AdServer(final File root) throws Exception {
        SSLContext context = tls();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream os = exchange.getResponseBody();
                    os.write(body);
                    os.close();
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
        tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        daemon(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        connect(tunnel.accept());
                    }
                } catch (IOException closed) {
                    // stop() closed the tunnel
                }
            }
        });
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    // a certificate for HOST, made once, that both the server and the app's connections use
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            File store = File.createTempFile("adserver", ".p12");
            store.delete();
            store.deleteOnExit();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", HOST, "-keyalg", "RSA",
                    "-dname", "CN=" + HOST, "-ext", "san=dns:" + HOST, "-validity", "2",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(PASSWORD))
                    .inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(store);
            keys.load(in, PASSWORD);
            in.close();
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, PASSWORD);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        }
        return tls;
    }

    // answers the proxy's CONNECT request, then joins the connection to the HTTPS server
    private void connect(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        for (int last = 0, c; last != 0x0d0a0d0a && (c = in.read()) != -1; ) {
            last = last << 8 | c;
        }
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
        final Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
        daemon(new Pipe(client, target));
        daemon(new Pipe(target, client));
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }

    private static class Pipe implements Runnable {
        private final Socket from;
        private final Socket to;

        Pipe(Socket from, Socket to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public void run() {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
                to.shutdownOutput();
            } catch (IOException closed) {
                // the other side closed
            }
        }
    }

    public void stop() {
        server.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
