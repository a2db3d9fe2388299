/*
 * Stand-in for the adult video API server, which can't be had here. Run it as
 *   java stubs/server/AdultApiServer.java PORT FOLDER
 * GET /videos/ID answers [{"json": {"details": ...}}] with the details object stored in
 * FOLDER/ID.json, and [] when there is no such file.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdultApiServer {

    public static void main(String[] args) throws Exception {
        Path folder = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/videos/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/videos/".length());
            Path file = folder.resolve(id + ".json");
            String body = "[]";
            if (id.matches("[\\w-]+") && Files.isRegularFile(file)) {
                body = "[{\"json\": {\"details\": " + Files.readString(file) + "}}]";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Adult API stand-in on http://localhost:" + args[0] + "/ serving " + folder);
    }
}
