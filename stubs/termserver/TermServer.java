// Stand-in for the maker's More apps term server: serves, on loopback, the publisher search term kept in term.txt beside it.
package termserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class TermServer {

    public static HttpServer pokreni(int port, final File fajl) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/term", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] termin = Files.readAllBytes(fajl.toPath());
                exchange.sendResponseHeaders(200, termin.length);
                OutputStream out = exchange.getResponseBody();
                out.write(termin);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File fajl = new File(args.length > 1 ? args[1] : "stubs/termserver/term.txt");
        pokreni(port, fajl);
        System.out.println("Term server on http://127.0.0.1:" + port + "/term serving " + fajl);
    }
}
