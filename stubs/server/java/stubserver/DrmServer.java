package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the DRM library's licence server and media server.
 * POST /drm/license: always refuses (403), whatever the request says.
 * GET /drm/media/{asset id}: a 16 KiB protected media file for that asset (the native stand-in's format:
 * "SENC" + 12-digit asset id, then bytes derived from the id), with Range support.
 */
public final class DrmServer {
    static final int MEDIA_SIZE = 16 * 1024;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private DrmServer() {}

    public static void register(HttpServer server) {
        server.createContext("/drm/license", DrmServer::license);
        server.createContext("/drm/media/", DrmServer::media);
    }

    private static void license(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        send(ex, 403, "Licence refused\n");
    }

    private static void media(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/drm/media/".length()).replaceFirst("\\..*$", "");
        if (!id.matches("\\d{1,12}")) {
            send(ex, 404, "No such asset\n");
            return;
        }
        byte[] body = new byte[MEDIA_SIZE];
        // Every asset id gives exactly 16 KiB of seeded pseudo-random bytes after the 16-byte
        // header, and the same id always gives the same bytes. A real media server sends the
        // asset's own file, of its own length; this body is not playable video even though it is
        // sent as video/mp4.
        new Random(Long.parseLong(id)).nextBytes(body);
        System.arraycopy(String.format("SENC%012d", Long.parseLong(id)).getBytes(StandardCharsets.US_ASCII), 0, body, 0, 16);
        long start = 0, end = MEDIA_SIZE - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        boolean partial = m != null && m.matches();
        if (partial) {
            start = Long.parseLong(m.group(1));
            end = m.group(2).isEmpty() ? end : Math.min(end, Long.parseLong(m.group(2)));
            if (start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + MEDIA_SIZE);
                send(ex, 416, "");
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + MEDIA_SIZE);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        int length = (int) (end - start + 1);
        ex.sendResponseHeaders(partial ? 206 : 200, length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, (int) start, length);
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
