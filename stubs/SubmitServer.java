// Stand-in for the study's server, which can't be had here. It takes the forms that
// BackgroundWorker posts to the server_url setting (http://localhost:8085/submit), appends each
// one as a CSV line to a file (submissions.csv, or the path given) and replies with the record's
// number and screen number. Run it without a build: java stubs/SubmitServer.java [file]

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SubmitServer {

    public static void main(String[] args) throws IOException {
        Path file = Path.of(args.length > 0 ? args[0] : "submissions.csv");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8085), 0);
        server.createContext("/submit", exchange -> {
            int status = 405;
            String reply = "Only POST is accepted";
            if (exchange.getRequestMethod().equals("POST")) {
                String body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Map<String, String> fields = new LinkedHashMap<>();
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
                List<String> cells = new ArrayList<>();
                for (String value : fields.values()) {
                    cells.add("\"" + value.replace("\"", "\"\"") + "\"");
                }
                Files.writeString(file, String.join(",", cells) + "\n", StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                long record = Files.readAllLines(file, StandardCharsets.UTF_8).size();
                status = 200;
                reply = "Record " + record + " saved for screen " + fields.get("screen");
            }
            byte[] bytes = (reply + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Taking forms at http://localhost:8085/submit, writing to " + file.toAbsolutePath());
    }
}
