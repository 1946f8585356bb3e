// Stand-in for the content hosts that serve in-app message images, chat attachments and the invite posters: a
// JDK HTTP server on 127.0.0.1 that serves the files under stubs/cdn/files by name and answers 404 for any other path.
package cdn;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FileHost {
    private static final File ROOT = new File(System.getProperty("cdn.root", "stubs/cdn/files"));
    private static String baseUrl;

    /** Starts the one process-wide server on first use; returns its base url, ending in "/". */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    File file = new File(ROOT, exchange.getRequestURI().getPath().substring(1));
                    boolean found = file.isFile() && file.getParentFile().equals(ROOT)
                            && "GET".equals(exchange.getRequestMethod());
                    byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
                    exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            });
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return baseUrl;
    }
}
