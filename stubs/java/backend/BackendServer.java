/*
 * Stand-in for the app's REST backend (the "tiketux" shuttle API with its "daytrans" parcel part,
 * the WL link-login host and the payment page), which cannot be had here. A small JDK HTTP server
 * on 127.0.0.1:8765 answering the paths of com.veltanix.android.api.ApiService from the seed data
 * in stubs/backend.json (system property backend.data overrides the path, backend.port the port),
 * state in memory.
 * The work is done by Backend; this class is the HTTP side: start, reset, request parameters,
 * routing and replies.
 */
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {

    public static final int PORT = Integer.getInteger("backend.port", 8765);

    private static HttpServer server;
    /** True when the port was already served by another copy of this class (another class loader). */
    private static boolean elsewhere;
    private static Backend backend;

    private BackendServer() {
    }

    /**
     * Starts the server once; later calls do nothing. The server's thread is a daemon, so it does
     * not keep the JVM alive.
     */
    public static synchronized void start() {
        if (server != null || elsewhere) {
            return;
        }
        backend = new Backend();
        try {
            HttpServer created = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            created.createContext("/", BackendServer::handle);
            // The dispatcher thread inherits daemon status from the thread that starts the server.
            Thread starter = new Thread(created::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = created;
        } catch (BindException e) {
            // A Robolectric sandbox loads its own copy of this class: the first copy serves.
            elsewhere = true;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /**
     * Reloads the seed data, dropping everything stored since.
     */
    public static synchronized void reset() {
        start();
        if (!elsewhere) {
            backend = new Backend();
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/_reset").openConnection();
            connection.setRequestMethod("POST");
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not reset", e);
        }
    }

    /**
     * What the stand-in holds under a top-level key of its data (e.g. "device", "push_diterima",
     * "inbox"), as the host sees it: read over HTTP, so it works whichever copy of this class serves.
     */
    public static JsonElement state(String key) {
        start();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/_state?key=" + key).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not answer", e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        int status = 200;
        Object reply;
        try {
            synchronized (BackendServer.class) {
                reply = route(path, params, base, exchange);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = Backend.tiketux("ERROR", "Kesalahan server: " + e, null);
        }
        if (reply == null) {
            status = 404;
            reply = Backend.tiketux("ERROR", "Tidak ditemukan: /" + path, null);
        } else if (reply instanceof Integer) {
            // A status of its own (the signed channel list when the signature is wrong).
            status = (Integer) reply;
            reply = Backend.tiketux("ERROR", "Signature OAuth tidak valid", null);
        }
        byte[] body;
        if (reply instanceof byte[]) {
            body = (byte[]) reply;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else if (reply instanceof String) {
            body = ((String) reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            body = new GsonBuilder().disableHtmlEscaping().create().toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A JSON value, a page (String), a PNG (byte[]), an HTTP status (Integer) or null (no such path).
     */
    private static Object route(String path, Map<String, String> p, String base, HttpExchange exchange) {
        Backend b = backend;
        if (path.endsWith("payment/channel.json")) {
            String url = base.substring(0, base.length() - 1).toLowerCase() + exchange.getRequestURI().getRawPath();
            return b.signedChannels(exchange.getRequestMethod(), url, p, base);
        }
        if (path.startsWith("img/")) {
            return Backend.image(path);
        }
        if (path.startsWith("page/")) {
            return b.halaman(path.substring("page/".length()));
        }
        switch (path) {
            case "cabang": return b.cabang();
            case "jurusan": return b.jurusan(p.get("id_cabang"));
            case "jadwal": return b.jadwal(p.get("tgl_berangkat"), p.get("id_cabang"), p.get("id_jurusan"));
            case "reservasi/notifikasi": return b.notifikasi(p.get("tgl_berangkat"), p.get("id_produk"), p.get("id_cabang"));
            case "kursi": return b.kursi(p.get("tgl_berangkat"), p.get("id_produk"), p.get("id_outlet_pickup"), p.get("id_outlet_dropoff"));
            case "reservasi": return b.reservasi(p, base);
            case "payment/channel": return b.paymentChannel(p.get("tipe"), base);
            case "voucher/cek": return b.cekVoucher(p);
            case "voucher": return b.vouchers(p.get("phone"));
            case "login": return b.login(p.get("phone"), p.get("token"));
            case "register": return b.register(p.get("nama"), p.get("no_telp"), p.get("email"));
            case "wl/verify": return b.verify(exchange.getRequestHeaders().getFirst("Authorization"), p.get("code"));
            case "syarat-ketentuan": return b.syaratKetentuan();
            case "device": return b.device(p);
            case "booking/riwayat": return b.riwayat(p.get("phone"));
            case "booking/detail": return b.detailBooking(p.get("kode_booking"));
            case "bayar": return b.halamanBayar(p.get("kode_booking"), base);
            case "bayar/selesai": return b.bayar(p.get("kode_booking"));
            case "inbox": return b.inbox(p.get("phone"), base);
            case "inbox/baca": return b.bacaInbox(p.get("push_id"));
            case "push/terima": return b.terimaPush(p);
            case "paket": return b.paket(p.get("phone"));
            case "paket/detail": return b.paketDetail(p.get("phone"), p.get("no_tiket"));
            case "paket/outlet": return b.outletPaket();
            case "paket/harga": return b.hargaPaket(p);
            case "paket/layanan": return b.layananPaket();
            case "alamat": return "POST".equals(exchange.getRequestMethod()) ? b.simpanAlamat(p) : b.alamat(p.get("phone"));
            case "_state": return b.state(p.get("key"));
            case "_reset":
                backend = new Backend();
                return Backend.tiketux("OK", "Data awal dimuat ulang", null);
            default: return null;
        }
    }

    /**
     * Query parameters plus the body's: form fields, or the members of a JSON object as text.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && !body.isEmpty()) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> member : json.entrySet()) {
                if (!member.getValue().isJsonNull()) {
                    params.put(member.getKey(), member.getValue().getAsString());
                }
            }
        } else {
            decode(body, params);
        }
        return params;
    }

    private static void decode(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
