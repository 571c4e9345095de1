/*
 * The stub server's files (see StubServer): pictures (/img/NAME.png, a solid picture whose colour
 * comes from its name), videos (/v/download.do?id=, bytes made from the id), the about and
 * disclaimer pages, the offers' pages and the latest version.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class Files {
    static final int VIDEO_BYTES = 96 * 1024;

    static void register(HttpServer server, State state) {
        server.createContext("/img/", exchange -> send(exchange, 200, "image/png",
                png(exchange.getRequestURI().getPath().hashCode())));
        server.createContext("/upload/", exchange -> {
            byte[] file = state.uploads.get(exchange.getRequestURI().getPath().substring("/upload/".length()));
            send(exchange, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
        });
        server.createContext("/v/download.do", exchange -> {
            String id = StubServer.query(exchange.getRequestURI().getRawQuery()).get("id");
            if (id == null || id.isEmpty()) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            byte[] video = new byte[VIDEO_BYTES];
            // The bytes are random, so they are not a playable MP4 even though they are sent as
            // video/mp4; the same id always gives the same bytes.
            new Random(id.hashCode()).nextBytes(video);
            send(exchange, 200, "video/mp4", video);
        });
        server.createContext("/singlePage/show.do", exchange -> {
            String code = StubServer.query(exchange.getRequestURI().getRawQuery()).get("code");
            String page = code == null ? null : state.seed.getJSONObject("pages").getString(code);
            send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                    (page == null ? "" : page).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/version/privacy.html", exchange -> send(exchange, 200, "text/html; charset=utf-8",
                state.seed.getJSONObject("pages").getString("privacy").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/page/", exchange -> send(exchange, 200, "text/html; charset=utf-8",
                ("<html><body>" + exchange.getRequestURI().getPath() + "</body></html>").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/version.do", exchange -> {
            JSONObject version = state.seed.getJSONObject("version");
            send(exchange, 200, "text/plain; charset=utf-8", (version.getIntValue("code") + ","
                    + version.getString("name") + "," + version.getString("url")).getBytes(StandardCharsets.UTF_8));
        });
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    /** A 64 x 48 PNG of one colour. */
    static byte[] png(int seed) throws IOException {
        int w = 64, h = 48;
        byte[] rgb = {(byte) (seed >> 16), (byte) (seed >> 8), (byte) seed};
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                System.arraycopy(rgb, 0, raw, y * (1 + w * 3) + 1 + x * 3, 3);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        png.write(typeBytes);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
