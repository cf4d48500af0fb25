/*
 * Part of the stand-in for the app's REST backend (see BackendServer): the data, loaded from the
 * seed file, and every answer, computed from that data, the request and what earlier requests
 * stored (users, devices, bookings, vouchers used, inbox reads, push receipts, addresses).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class Backend {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DAY_ID = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The seed data, changed in place by the requests that store something. */
    private final JsonObject db;

    Backend() {
        String path = System.getProperty("backend.data", "stubs/backend.json");
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("seed data " + path, e);
        }
    }

    /** A request the backend refuses; its message is the "pesan" of the answer. */
    private static final class Ditolak extends RuntimeException {
        Ditolak(String pesan) {
            super(pesan);
        }
    }

    /* ===== Outlets, routes, schedules, seats ===== */

    JsonObject cabang() {
        JsonArray outlets = list("cabang");
        return outlets.size() == 0 ? tiketux("ZERO_RESULT", "Tidak ada outlet", null) : tiketux("OK", "OK", outlets);
    }

    JsonObject jurusan(String idCabang) {
        JsonArray result = new JsonArray();
        for (JsonObject route : objects(list("rute"))) {
            JsonObject tujuan = outlet(s(route, "tujuan"));
            if (s(route, "asal").equals(idCabang) && tujuan != null) {
                result.add(tujuan);
            }
        }
        return result.size() == 0 ? tiketux("ZERO_RESULT", "Tidak ada jurusan dari outlet ini", null) : tiketux("OK", "OK", result);
    }

    JsonObject jadwal(String tglBerangkat, String idCabang, String idJurusan) {
        LocalDate day = date(tglBerangkat);
        JsonObject route = null;
        for (JsonObject r : objects(list("rute"))) {
            if (s(r, "asal").equals(idCabang) && s(r, "tujuan").equals(idJurusan)) {
                route = r;
            }
        }
        if (day == null || route == null) {
            return tiketux("ZERO_RESULT", "Jadwal tidak ditemukan", null);
        }
        if (day.isBefore(LocalDate.now())) {
            return tiketux("ZERO_RESULT", "Tanggal keberangkatan sudah lewat", null);
        }
        JsonArray result = new JsonArray();
        for (JsonObject jadwal : objects(route.get("jadwal"))) {
            int seats = seats(jadwal).size();
            int taken = taken(s(jadwal, "id_produk"), day).size();
            result.add(obj("id_produk", s(jadwal, "id_produk"), "kode_produk", s(jadwal, "id_produk").replace("-", ""),
                    "rute", "<b>" + s(outlet(idCabang), "nama") + "</b> - <b>" + s(outlet(idJurusan), "nama") + "</b>",
                    "jam_berangkat", s(jadwal, "jam_berangkat"), "id_layanan", s(jadwal, "layanan"),
                    "nama_layanan", s(layanan(jadwal), "nama"), "tgl_berangkat_induk", day.format(DAY),
                    "is_jadwal_dioperasikan", "1", "is_waktu_verify", "0", "estimasi_waktu_tempuh", s(jadwal, "estimasi"),
                    "tarif", n(jadwal, "tarif"), "sisa_kursi", seats - taken, "kursi_terisi", taken,
                    "promo", jadwal.has("promo") ? jadwal.get("promo").deepCopy() : new JsonArray()));
        }
        return tiketux("OK", "OK", result);
    }

    JsonObject notifikasi(String tglBerangkat, String idProduk, String idCabang) {
        LocalDate day = date(tglBerangkat);
        JsonObject[] found = schedule(idProduk);
        JsonObject outlet = outlet(idCabang);
        if (day == null || found == null || outlet == null) {
            return tiketux("ERROR", "Jadwal tidak ditemukan", null);
        }
        String text = "Anda hanya dapat berangkat dari " + s(outlet, "nama") + " (" + s(outlet, "alamat") + ") pada tanggal "
                + day.format(DAY_ID) + " jam " + s(found[1], "jam_berangkat") + " WIB.\n\n" + s(db, "pemberitahuan");
        return tiketux("OK", "OK", new JsonPrimitive(text));
    }

    /**
     * Every cell "row_col" of the vehicle's layout: "s" driver, "x"/"kx" gaps, "p" free seat, "b"
     * seat taken by a booking (with that booking's data).
     */
    JsonObject kursi(String tglBerangkat, String idProduk, String idOutletPickup, String idOutletDropoff) {
        LocalDate day = date(tglBerangkat);
        JsonObject[] found = schedule(idProduk);
        if (day == null || found == null) {
            return tiketux("ERROR", "Jadwal tidak ditemukan", null);
        }
        JsonObject jadwal = found[1];
        JsonObject layout = layout(jadwal);
        JsonArray rows = layout.getAsJsonArray("kursi");
        Map<String, JsonObject[]> taken = taken(idProduk, day);
        JsonObject peta = new JsonObject();
        for (int r = 0; r < rows.size(); r++) {
            JsonArray row = rows.get(r).getAsJsonArray();
            for (int c = 0; c < row.size(); c++) {
                String cell = row.get(c).getAsString();
                boolean seat = isSeat(cell);
                JsonObject[] t = seat ? taken.get(cell) : null;
                JsonObject promo = seat ? promo(jadwal, cell) : null;
                peta.add(r + "_" + c, obj("status", !seat ? cell : t == null ? "p" : "b", "label", seat ? cell : "",
                        "tglberangkat", day.format(DAY), "idproduk", idProduk, "idoutletpickup", nz(idOutletPickup), "dek", "1",
                        "notiket", t == null ? "" : s(t[1], "no_tiket"), "kodebooking", t == null ? "" : s(t[0], "kode_booking"),
                        "nama", t == null ? "" : s(t[1], "nama"), "istransit", "0", "iscetaktiket", "0",
                        "jenispembayaran", t == null ? "" : s(t[0], "jenis_pembayaran"), "isboarding", "0",
                        "waktupesan", t == null ? "" : s(t[0], "waktu_pesan"),
                        "kodepromo", promo == null ? "" : s(promo, "kode_promo"), "namapromo", promo == null ? "" : s(promo, "nama_promo"),
                        "nominal", promo == null ? 0 : n(promo, "nominal"), "isagenverified", 0, "issmoking", 0));
            }
        }
        return tiketux("OK", "OK", obj("baris", rows.size(), "kolom", n(layout, "kolom"), "petalayout", peta));
    }

    /* ===== Bookings ===== */

    JsonObject reservasi(Map<String, String> p, String base) {
        try {
            LocalDate day = date(p.get("tglberangkat"));
            JsonObject[] found = schedule(p.get("idproduk"));
            if (day == null || found == null || !s(found[0], "asal").equals(p.get("idoutletpickup"))
                    || !s(found[0], "tujuan").equals(p.get("idoutletdropoff"))) {
                throw new Ditolak("Jadwal tidak ditemukan");
            }
            if (day.isBefore(LocalDate.now())) {
                throw new Ditolak("Tanggal keberangkatan sudah lewat");
            }
            String phone = nz(p.get("telppemesan"));
            if (phone.isEmpty()) {
                throw new Ditolak("Nomor telepon pemesan wajib diisi");
            }
            JsonObject jadwal = found[1];
            List<String> seats = seatList(jadwal, p.get("nomorkursi"));
            Map<String, JsonObject[]> taken = taken(s(jadwal, "id_produk"), day);
            for (String seat : seats) {
                if (taken.containsKey(seat)) {
                    throw new Ditolak("Kursi " + seat + " sudah dipesan, silakan pilih kursi lain");
                }
            }
            int fare = fare(jadwal, seats);
            String kodeVoucher = nz(p.get("kodepotongan")).isEmpty() ? nz(p.get("kodevoucher")) : nz(p.get("kodepotongan"));
            int discount = kodeVoucher.isEmpty() ? 0 : discount(kodeVoucher, phone, "tiket", fare);
            JsonObject channel = null;
            int admin = 0;
            if (fare - discount > 0) {
                channel = channel(p.get("payment"));
                if (channel == null) {
                    throw new Ditolak(nz(p.get("payment")).isEmpty() ? "Metode pembayaran belum dipilih" : "Metode pembayaran tidak dikenal");
                }
                admin = s(channel, "type_admin_fee").equals("Percent")
                        ? (int) Math.round(fare * channel.get("admin_fee").getAsDouble() / 100) : channel.get("admin_fee").getAsInt();
            }
            boolean paid = channel == null;
            LocalDateTime now = LocalDateTime.now();
            String kode = "AO" + now.format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%03d", list("booking").size() + 1);
            String[] names = nz(p.get("namapenumpang")).split("\\s*,\\s*");
            JsonArray penumpang = new JsonArray();
            for (int i = 0; i < seats.size(); i++) {
                int harga = seatPrice(jadwal, seats.get(i));
                int share = discount / seats.size() + (i == 0 ? discount % seats.size() : 0);
                penumpang.add(obj("no_tiket", kode + "-" + (i + 1), "nama", i < names.length && !names[i].isEmpty() ? names[i] : nz(p.get("namapemesan")),
                        "no_kursi", seats.get(i), "harga", harga, "discount", share, "harga_total", harga - share + (i == 0 ? admin : 0)));
            }
            JsonObject booking = obj("kode_booking", kode, "status", paid ? "PAID" : "BOOKED", "phone", phone,
                    "nama_pemesan", nz(p.get("namapemesan")), "email", nz(p.get("emailpemesan")), "id_produk", s(jadwal, "id_produk"),
                    "tgl_berangkat", day.format(DAY), "jam_berangkat", s(jadwal, "jam_berangkat"),
                    "asal", s(found[0], "asal"), "tujuan", s(found[0], "tujuan"),
                    "payment_channel", paid ? "" : s(channel, "code"), "jenis_pembayaran", paid ? "Voucher" : s(channel, "name"),
                    "kode_pembayaran", paid ? "" : s(channel, "prefix").isEmpty() ? kode : s(channel, "prefix") + kode.replaceAll("\\D", ""),
                    "batas_pembayaran", paid ? "" : now.plusMinutes(n(db, "batas_pembayaran_menit")).format(TIME),
                    "waktu_pesan", now.format(TIME), "waktu_bayar", paid ? now.format(TIME) : "",
                    "payment_url", paid ? "" : base + "bayar?kode_booking=" + kode, "kode_potongan", kodeVoucher, "biaya_admin", admin,
                    "sales_channel", nz(p.get("saleschannel")), "area_jemput", nz(p.get("areajemput")), "alamat_jemput", nz(p.get("alamatjemput")),
                    "area_antar", nz(p.get("areaantar")), "alamat_antar", nz(p.get("alamatantar")), "maskapai", nz(p.get("maskapai")),
                    "terminal", nz(p.get("terminal")), "jam_landing", nz(p.get("jamlanding")), "penumpang", penumpang);
            list("booking").add(booking);
            if (!kodeVoucher.isEmpty()) {
                listOf("voucher_terpakai", phone).add(s(voucher(kodeVoucher), "kode_potongan"));
            }
            notifyBooking(booking);
            JsonArray tickets = new JsonArray();
            for (JsonObject ticket : objects(penumpang)) {
                tickets.add(s(ticket, "no_tiket"));
            }
            return tiketux("OK", "Reservasi berhasil", obj("noTiket", tickets, "kodeBooking", kode,
                    "kodePembayaran", s(booking, "kode_pembayaran"), "batasPembayaran", s(booking, "batas_pembayaran"),
                    "paymentUrl", s(booking, "payment_url"), "paymentData", paymentData(booking)));
        } catch (Ditolak e) {
            return tiketux("ERROR", e.getMessage(), null);
        }
    }

    JsonObject riwayat(String phone) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject booking : bookings()) {
            if (s(booking, "phone").equals(phone)) {
                mine.add(booking);
            }
        }
        if (mine.isEmpty()) {
            return tiketux("ZERO_RESULT", "Belum ada riwayat pemesanan", null);
        }
        mine.sort(Comparator.comparing((JsonObject b) -> s(b, "waktu_pesan")).reversed());
        JsonArray result = new JsonArray();
        for (JsonObject b : mine) {
            result.add(obj("kode_booking", s(b, "kode_booking"), "status", s(b, "status"),
                    "outlet_asal", s(outlet(s(b, "asal")), "nama"), "outlet_tujuan", s(outlet(s(b, "tujuan")), "nama"),
                    "tgl_berangkat", s(b, "tgl_berangkat"), "jam_berangkat", s(b, "jam_berangkat"), "waktu_pesan", s(b, "waktu_pesan")));
        }
        return tiketux("OK", "OK", result);
    }

    JsonObject detailBooking(String kodeBooking) {
        JsonObject b = booking(kodeBooking);
        if (b == null) {
            return tiketux("ZERO_RESULT", "Kode booking tidak ditemukan", null);
        }
        boolean paid = s(b, "status").equals("PAID");
        JsonArray detail = new JsonArray();
        for (JsonObject t : objects(b.get("penumpang"))) {
            detail.add(obj("outlet_asal", s(outlet(s(b, "asal")), "nama"), "outlet_tujuan", s(outlet(s(b, "tujuan")), "nama"),
                    "tgl_berangkat", s(b, "tgl_berangkat"), "jam_berangkat", s(b, "jam_berangkat"), "kode_jadwal", s(b, "id_produk"),
                    "kode_pembayaran", s(b, "kode_pembayaran"), "batas_pembayaran", s(b, "batas_pembayaran"),
                    "jenis_pembayaran", s(b, "jenis_pembayaran"), "payment_channel", s(b, "payment_channel"),
                    "payment_url", s(b, "payment_url"), "waktu_pesan", s(b, "waktu_pesan"), "waktu_bayar", s(b, "waktu_bayar"),
                    "sales_channel", s(b, "sales_channel"), "harga", n(t, "harga"), "discount", n(t, "discount"),
                    "harga_total", n(t, "harga_total"), "biaya_jemput", 0, "biaya_antar", 0, "is_mutasi", 0,
                    "otp", paid ? String.format("%06d", Math.abs(s(b, "kode_booking").hashCode()) % 1000000) : "",
                    "area_jemput", s(b, "area_jemput"), "nama_area_jemput", s(b, "area_jemput"), "alamat_jemput", s(b, "alamat_jemput"),
                    "area_antar", s(b, "area_antar"), "nama_area_antar", s(b, "area_antar"), "alamat_antar", s(b, "alamat_antar"),
                    "maskapai", s(b, "maskapai"), "nama_maskapai", s(b, "maskapai"), "terminal", s(b, "terminal"),
                    "jam_landing", s(b, "jam_landing"),
                    "penumpang", obj("no_tiket", s(t, "no_tiket"), "nama", s(t, "nama"), "no_kursi", s(t, "no_kursi"))));
        }
        return tiketux("OK", "OK", obj("kode_booking", s(b, "kode_booking"), "kode_bayar", s(b, "kode_pembayaran"),
                "status", s(b, "status"), "paymentData", paymentData(b), "detail_tiket", detail));
    }

    /** The payment page that payment_url opens. */
    String halamanBayar(String kodeBooking, String base) {
        JsonObject b = booking(kodeBooking);
        if (b == null) {
            return page("Pembayaran", "<p>Kode booking tidak ditemukan.</p>");
        }
        if (!s(b, "status").equals("BOOKED")) {
            return page("Pembayaran", "<p>Pesanan " + s(b, "kode_booking") + " berstatus " + s(b, "status") + ".</p>");
        }
        return page("Pembayaran " + s(b, "kode_booking"), "<p>Metode: " + s(b, "jenis_pembayaran") + "<br>Kode pembayaran: "
                + s(b, "kode_pembayaran") + "<br>Total: " + rupiah(total(b)) + "<br>Batas pembayaran: " + s(b, "batas_pembayaran")
                + "</p><form method='post' action='" + base + "bayar/selesai'><input type='hidden' name='kode_booking' value='"
                + s(b, "kode_booking") + "'><button type='submit'>Bayar</button></form>");
    }

    /** Pays a booked (unpaid, not expired) booking. */
    String bayar(String kodeBooking) {
        JsonObject b = booking(kodeBooking);
        if (b == null || !s(b, "status").equals("BOOKED")) {
            return page("Pembayaran", "<p>Pesanan tidak dapat dibayar.</p>");
        }
        b.addProperty("status", "PAID");
        b.addProperty("waktu_bayar", LocalDateTime.now().format(TIME));
        notifyBooking(b);
        return page("Pembayaran berhasil", "<p>Pembayaran pesanan " + s(b, "kode_booking") + " sebesar " + rupiah(total(b)) + " berhasil.</p>");
    }

    /* ===== Payment channels and vouchers ===== */

    JsonObject paymentChannel(String tipe, String base) {
        List<JsonObject> channels = new ArrayList<>();
        for (JsonObject channel : objects(list("payment_channel"))) {
            if (tipe == null || channel.getAsJsonArray("tipe").contains(new JsonPrimitive(Integer.parseInt(tipe)))) {
                JsonObject copy = channel.deepCopy();
                copy.addProperty("image", abs(base, s(channel, "image_v2")));
                copy.addProperty("image_v2", abs(base, s(channel, "image_v2")));
                channels.add(copy);
            }
        }
        // Callers group rows by comparing neighbours, so channels of one group come together (groups
        // in the order they first appear in the data).
        List<String> groups = new ArrayList<>();
        channels.forEach(c -> groups.add(s(c, "group")));
        channels.sort(Comparator.comparing(c -> groups.indexOf(s(c, "group"))));
        JsonArray result = new JsonArray();
        channels.forEach(result::add);
        return result.size() == 0 ? tiketux("ZERO_RESULT", "Tidak ada metode pembayaran", result) : tiketux("OK", "OK", result);
    }

    /**
     * The channel list behind an OAuth 1.0 (HMAC-SHA1) signed URL; HTTP 401 when the signature,
     * consumer key or timestamp does not hold.
     */
    Object signedChannels(String method, String url, Map<String, String> p, String base) {
        JsonObject oauth = db.getAsJsonObject("oauth");
        try {
            String signature = p.get("oauth_signature");
            long age = Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(p.get("oauth_timestamp")));
            if (signature == null || age > 600 || !s(oauth, "consumer_key").equals(p.get("oauth_consumer_key"))
                    || !"HMAC-SHA1".equals(p.get("oauth_signature_method"))) {
                return 401;
            }
            TreeMap<String, String> signed = new TreeMap<>(p);
            signed.remove("oauth_signature");
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : signed.entrySet()) {
                query.append(query.length() > 0 ? "&" : "").append(encode(param.getKey())).append('=').append(encode(param.getValue()));
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((encode(s(oauth, "consumer_secret")) + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] expected = mac.doFinal((method + "&" + encode(url) + "&" + encode(query.toString())).getBytes(StandardCharsets.UTF_8));
            if (!MessageDigest.isEqual(Base64.getEncoder().encodeToString(expected).getBytes(StandardCharsets.UTF_8),
                    signature.getBytes(StandardCharsets.UTF_8))) {
                return 401;
            }
        } catch (NumberFormatException | GeneralSecurityException e) {
            return 401;
        }
        return paymentChannel(p.get("tipe"), base);
    }

    JsonObject cekVoucher(Map<String, String> p) {
        try {
            JsonObject[] found = schedule(p.get("id_produk"));
            if (found == null) {
                throw new Ditolak("Jadwal tidak ditemukan");
            }
            int fare = fare(found[1], seatList(found[1], p.get("no_kursi")));
            int discount = discount(p.get("kode_voucher"), nz(p.get("phone")), "tiket", fare);
            JsonObject voucher = voucher(p.get("kode_voucher"));
            return tiketux("OK", "Voucher dapat digunakan", obj("kode_potongan", s(voucher, "kode_potongan"),
                    "jenis_potongan", s(voucher, "jenis_potongan"), "nilai_potongan", String.valueOf(discount), "total_bayar", fare - discount));
        } catch (Ditolak e) {
            return tiketux("Error", e.getMessage(), null);
        }
    }

    /** Every voucher with its state for the user, and the ones the user can still use, by kind. */
    JsonObject vouchers(String phone) {
        JsonArray all = new JsonArray();
        JsonArray tiket = new JsonArray();
        JsonArray paket = new JsonArray();
        for (JsonObject voucher : objects(list("voucher"))) {
            JsonObject item = voucher.deepCopy();
            boolean used = used(nz(phone), s(voucher, "kode_potongan"));
            boolean expired = expired(voucher);
            item.addProperty("status", used ? "Sudah digunakan" : expired ? "Kedaluwarsa" : "Belum digunakan");
            all.add(item);
            if (!used && !expired) {
                (s(voucher, "kategori").equals("tiket") ? tiket : paket).add(item);
            }
        }
        return tiketux("OK", "OK", obj("all_voucher", all, "voucher_tiket", tiket, "voucher_paket", paket));
    }

    /* ===== Users, devices, terms ===== */

    /** Login: a known phone answers its profile, an unknown one an empty name (to register). */
    JsonObject login(String phone, String token) {
        if (nz(phone).isEmpty() || nz(token).isEmpty()) {
            return tiketux("ERROR", "Nomor telepon dan token wajib diisi", null);
        }
        JsonObject user = user(phone);
        if (user != null) {
            user.addProperty("token", token);
        }
        return tiketux("OK", "OK", obj("nama", user == null ? "" : s(user, "nama"), "no_telp", phone, "email", user == null ? "" : s(user, "email")));
    }

    JsonObject register(String nama, String noTelp, String email) {
        if (nz(nama).isEmpty() || nz(noTelp).isEmpty() || nz(email).isEmpty()) {
            return tiketux("ERROR", "Nama, nomor telepon dan email wajib diisi", null);
        }
        JsonObject user = user(noTelp);
        if (user == null) {
            user = new JsonObject();
            list("user").add(user);
        }
        user.addProperty("nama", nama);
        user.addProperty("no_telp", noTelp);
        user.addProperty("email", email);
        return tiketux("OK", "Registrasi berhasil", obj("nama", nama, "no_telp", noTelp, "email", email));
    }

    /** Link login: 200 with the user, 404 with the phone when it has no profile, 403 otherwise. */
    JsonObject verify(String wlAuth, String code) {
        JsonObject wl = db.getAsJsonObject("wl");
        JsonObject codes = wl.getAsJsonObject("kode");
        if (!s(wl, "auth").equals(wlAuth)) {
            return obj("code", 403, "message", "Akses ditolak");
        }
        if (code == null || !codes.has(code)) {
            return obj("code", 403, "message", "Kode login tidak valid");
        }
        String phone = s(codes, code);
        JsonObject user = user(phone);
        if (user == null) {
            return obj("code", 404, "message", "Nomor belum terdaftar", "telp", phone);
        }
        return obj("code", 200, "message", "OK", "telp", phone,
                "result", obj("nama", s(user, "nama"), "no_telp", phone, "email", s(user, "email")));
    }

    JsonObject syaratKetentuan() {
        return tiketux("OK", "OK", new JsonPrimitive(s(db, "syarat_ketentuan")));
    }

    JsonObject device(Map<String, String> p) {
        list("device").add(obj("fcm_token", nz(p.get("fcm_token")), "device_model", nz(p.get("device_model")),
                "imei", nz(p.get("imei")), "phone", nz(p.get("phone")), "waktu", LocalDateTime.now().format(TIME)));
        return tiketux("OK", "Perangkat terdaftar", null);
    }

    /* ===== Inbox and push ===== */

    JsonObject inbox(String phone, String base) {
        List<JsonObject> messages = objects(listOf("inbox", nz(phone)));
        if (messages.isEmpty()) {
            return tiketux("ZERO_RESULT", "Belum ada pesan", null);
        }
        messages.sort(Comparator.comparing((JsonObject m) -> s(m, "receive_date")).reversed());
        JsonArray result = new JsonArray();
        int unread = 0;
        for (JsonObject message : messages) {
            JsonObject item = message.deepCopy();
            item.addProperty("images", abs(base, s(message, "images")));
            result.add(item);
            unread += s(message, "status").equals("Unread") ? 1 : 0;
        }
        JsonObject reply = tiketux("OK", "OK", result);
        JsonObject inner = reply.getAsJsonObject("tiketux");
        inner.addProperty("total_unread", unread);
        inner.addProperty("page", 1);
        inner.addProperty("total_page", 1);
        return reply;
    }

    JsonObject bacaInbox(String pushId) {
        for (Map.Entry<String, JsonElement> phone : map("inbox").entrySet()) {
            for (JsonObject message : objects(phone.getValue())) {
                if (s(message, "push_id").equals(pushId)) {
                    if (s(message, "status").equals("Unread")) {
                        message.addProperty("status", "Read");
                        message.addProperty("read_date", LocalDateTime.now().format(TIME));
                    }
                    return tiketux("OK", "OK", null);
                }
            }
        }
        return tiketux("ERROR", "Pesan tidak ditemukan", null);
    }

    JsonObject terimaPush(Map<String, String> p) {
        list("push_diterima").add(obj("push_id", nz(p.get("push_id")), "phone", nz(p.get("phone")), "token", nz(p.get("token")),
                "message", nz(p.get("message")), "keterangan", nz(p.get("keterangan")), "waktu", LocalDateTime.now().format(TIME)));
        return tiketux("OK", "OK", null);
    }

    /* ===== Parcels and addresses ===== */

    JsonObject paket(String phone) {
        JsonArray result = new JsonArray();
        for (JsonObject paket : objects(list("paket"))) {
            if (s(paket, "phone").equals(phone)) {
                String status = "";
                for (JsonObject step : objects(paket.get("status"))) {
                    status = s(step, "Waktu").isEmpty() ? status : s(step, "status");
                }
                result.add(obj("no_tiket", s(paket, "no_tiket"), "nama_pengirim", s(paket, "nama_pengirim"),
                        "nama_penerima", s(paket, "nama_penerima"), "kota_pengirim", s(paket, "kota_pengirim"),
                        "kota_penerima", s(paket, "kota_penerima"), "status", status));
            }
        }
        return tiketux(result.size() == 0 ? "ZERO_RESULT" : "OK", result.size() == 0 ? "Belum ada paket" : "OK", result);
    }

    JsonObject paketDetail(String phone, String noTiket) {
        JsonArray result = new JsonArray();
        for (JsonObject paket : objects(list("paket"))) {
            if (s(paket, "phone").equals(phone) && s(paket, "no_tiket").equals(noTiket)) {
                result.add(paket);
            }
        }
        return tiketux(result.size() == 0 ? "ZERO_RESULT" : "OK", result.size() == 0 ? "Paket tidak ditemukan" : "OK", result);
    }

    JsonObject outletPaket() {
        JsonArray result = new JsonArray();
        for (JsonObject outlet : objects(list("cabang"))) {
            if (s(outlet, "flag_aktif").equals("1")) {
                JsonObject item = outlet.deepCopy();
                item.addProperty("flag_aktif", 1);
                result.add(item);
            }
        }
        return tiketux("OK", "OK", result);
    }

    JsonObject layananPaket() {
        return daytrans("OK", "OK", list("layanan_paket"));
    }

    /** Price from the distance between the two points, the weight and the service. */
    JsonObject hargaPaket(Map<String, String> p) {
        try {
            double[] point;
            try {
                point = new double[]{Double.parseDouble(p.get("lat_pengirim")), Double.parseDouble(p.get("lng_pengirim")),
                        Double.parseDouble(p.get("lat_penerima")), Double.parseDouble(p.get("lng_penerima"))};
            } catch (NullPointerException | NumberFormatException e) {
                throw new Ditolak("Lokasi pengirim dan penerima wajib diisi");
            }
            JsonObject layanan = null;
            for (JsonObject l : objects(list("layanan_paket"))) {
                if (s(l, "kode_layanan").equals(p.get("kode_layanan"))) {
                    layanan = l;
                }
            }
            if (layanan == null) {
                throw new Ditolak("Jenis layanan tidak dikenal");
            }
            int berat;
            try {
                berat = Integer.parseInt(p.get("berat"));
            } catch (NumberFormatException e) {
                throw new Ditolak("Berat paket wajib diisi");
            }
            if (berat < n(layanan, "berat_min") || berat > n(layanan, "berat_max")) {
                throw new Ditolak("Berat untuk " + s(layanan, "jenis_layanan") + " " + n(layanan, "berat_min") + "-" + n(layanan, "berat_max") + " kg");
            }
            double lat1 = Math.toRadians(point[0]);
            double lat2 = Math.toRadians(point[2]);
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(point[3] - point[1]) / 2), 2);
            double km = 2 * 6371 * Math.asin(Math.sqrt(h));
            int harga = (int) Math.round((n(layanan, "tarif_dasar") + n(layanan, "tarif_kg") * berat + n(layanan, "tarif_km") * km) / 100) * 100;
            JsonObject biaya = db.getAsJsonObject("biaya_paket");
            return daytrans("OK", "OK", obj("harga_paket", harga, "charge_antar", "1".equals(p.get("diantar")) ? n(biaya, "antar") : 0,
                    "charge_jemput", "1".equals(p.get("dijemput")) ? n(biaya, "jemput") : 0, "jarak", Math.round(km * 10) / 10.0));
        } catch (Ditolak e) {
            return daytrans("ERROR", e.getMessage(), null);
        }
    }

    JsonObject simpanAlamat(Map<String, String> p) {
        if (nz(p.get("phone")).isEmpty() || nz(p.get("label")).isEmpty() || nz(p.get("alamat")).isEmpty()) {
            return daytrans("ERROR", "Data alamat belum lengkap", null);
        }
        JsonObject alamat = obj("label", nz(p.get("label")), "alamat", nz(p.get("alamat")), "keterangan", nz(p.get("keterangan")),
                "lat", nz(p.get("lat")), "lon", nz(p.get("lon")));
        listOf("alamat", nz(p.get("phone"))).add(alamat);
        return daytrans("OK", "Alamat tersimpan", alamat);
    }

    JsonObject alamat(String phone) {
        JsonArray result = listOf("alamat", nz(phone)).deepCopy();
        return daytrans(result.size() == 0 ? "ZERO_RESULT" : "OK", result.size() == 0 ? "Belum ada alamat" : "OK", result);
    }

    /**
     * The web pages the remote config links to (/page/name; the event page gets the user's phone
     * appended to its name). Terms, payment guides and outlets are built from their data.
     */
    String halaman(String name) {
        if (name.equals("syarat_ketentuan")) {
            return page("Syarat & Ketentuan", s(db, "syarat_ketentuan"));
        }
        StringBuilder body = new StringBuilder();
        if (name.equals("payment_method")) {
            for (JsonObject channel : objects(list("payment_channel"))) {
                body.append("<h4>").append(s(channel, "name")).append("</h4>").append(s(channel, "manual"));
            }
            return page("Cara Pembayaran", body.toString());
        }
        if (name.equals("nearby")) {
            for (JsonObject outlet : objects(list("cabang"))) {
                body.append("<p><b>").append(s(outlet, "nama")).append("</b> (").append(s(outlet, "kota")).append(")<br>")
                        .append(s(outlet, "alamat")).append("<br>Telp. ").append(s(outlet, "telpon")).append("</p>");
            }
            return page("Outlet Terdekat", body.toString());
        }
        for (Map.Entry<String, JsonElement> entry : map("halaman").entrySet()) {
            if (name.startsWith(entry.getKey())) {
                return page(s(entry.getValue().getAsJsonObject(), "judul"), s(entry.getValue().getAsJsonObject(), "isi"));
            }
        }
        return null;
    }

    /** Placeholder art for the image paths in the data: a square of one colour per path. */
    static byte[] image(String path) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, path.hashCode() & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A copy of what the data holds under a top-level key (JSON null when absent), for the host to check. */
    JsonElement state(String key) {
        JsonElement value = db.get(nz(key));
        return value == null ? JsonNull.INSTANCE : value.deepCopy();
    }

    /* ===== Helpers ===== */

    /** Finds a schedule: {route, schedule}, or null. */
    private JsonObject[] schedule(String idProduk) {
        for (JsonObject route : objects(list("rute"))) {
            for (JsonObject jadwal : objects(route.get("jadwal"))) {
                if (s(jadwal, "id_produk").equals(idProduk)) {
                    return new JsonObject[]{route, jadwal};
                }
            }
        }
        return null;
    }

    private JsonObject layanan(JsonObject jadwal) {
        return map("layanan").getAsJsonObject(s(jadwal, "layanan"));
    }

    private JsonObject layout(JsonObject jadwal) {
        return map("layout").getAsJsonObject(s(layanan(jadwal), "layout"));
    }

    private static boolean isSeat(String cell) {
        return !cell.equals("s") && !cell.equals("x") && !cell.equals("kx");
    }

    private List<String> seats(JsonObject jadwal) {
        List<String> seats = new ArrayList<>();
        for (JsonElement row : layout(jadwal).getAsJsonArray("kursi")) {
            for (JsonElement cell : row.getAsJsonArray()) {
                if (isSeat(cell.getAsString())) {
                    seats.add(cell.getAsString());
                }
            }
        }
        return seats;
    }

    /** The seat labels of "3,4,7", each checked against the layout. */
    private List<String> seatList(JsonObject jadwal, String labels) {
        List<String> chosen = new ArrayList<>();
        for (String label : nz(labels).split("\\s*,\\s*")) {
            if (!label.isEmpty()) {
                if (!seats(jadwal).contains(label) || chosen.contains(label)) {
                    throw new Ditolak("Kursi " + label + " tidak tersedia");
                }
                chosen.add(label);
            }
        }
        if (chosen.isEmpty()) {
            throw new Ditolak("Kursi belum dipilih");
        }
        return chosen;
    }

    /** Seats of a departure held by a booked or paid booking: label -> {booking, passenger}. */
    private Map<String, JsonObject[]> taken(String idProduk, LocalDate day) {
        Map<String, JsonObject[]> taken = new HashMap<>();
        for (JsonObject booking : bookings()) {
            if (!s(booking, "status").equals("CANCELLED") && s(booking, "id_produk").equals(idProduk)
                    && s(booking, "tgl_berangkat").equals(day.format(DAY))) {
                for (JsonObject ticket : objects(booking.get("penumpang"))) {
                    taken.put(s(ticket, "no_kursi"), new JsonObject[]{booking, ticket});
                }
            }
        }
        return taken;
    }

    /** The first promo of the schedule that covers the seat ("SEMUA" or a list of labels). */
    private static JsonObject promo(JsonObject jadwal, String label) {
        for (JsonObject promo : objects(jadwal.get("promo"))) {
            if (s(promo, "kursi").equalsIgnoreCase("SEMUA") || Arrays.asList(s(promo, "kursi").split("\\s*,\\s*")).contains(label)) {
                return promo;
            }
        }
        return null;
    }

    private static int seatPrice(JsonObject jadwal, String label) {
        JsonObject promo = promo(jadwal, label);
        return n(jadwal, "tarif") - (promo == null ? 0 : n(promo, "nominal"));
    }

    private static int fare(JsonObject jadwal, List<String> seats) {
        int fare = 0;
        for (String seat : seats) {
            fare += seatPrice(jadwal, seat);
        }
        return fare;
    }

    /** Every booking; a booked one past its payment deadline is cancelled first. */
    private List<JsonObject> bookings() {
        List<JsonObject> bookings = objects(list("booking"));
        String now = LocalDateTime.now().format(TIME);
        for (JsonObject booking : bookings) {
            if (s(booking, "status").equals("BOOKED") && !s(booking, "batas_pembayaran").isEmpty()
                    && s(booking, "batas_pembayaran").compareTo(now) < 0) {
                booking.addProperty("status", "CANCELLED");
            }
        }
        return bookings;
    }

    private JsonObject booking(String kodeBooking) {
        for (JsonObject booking : bookings()) {
            if (s(booking, "kode_booking").equalsIgnoreCase(nz(kodeBooking))) {
                return booking;
            }
        }
        return null;
    }

    private static int total(JsonObject booking) {
        int total = 0;
        for (JsonObject ticket : objects(booking.get("penumpang"))) {
            total += n(ticket, "harga_total");
        }
        return total;
    }

    /** What the payment page is posted: present only while the booking waits for payment. */
    private static JsonObject paymentData(JsonObject booking) {
        if (!s(booking, "status").equals("BOOKED") || s(booking, "payment_url").isEmpty()) {
            return new JsonObject();
        }
        return obj("kode_booking", s(booking, "kode_booking"), "kode_pembayaran", s(booking, "kode_pembayaran"),
                "jumlah", String.valueOf(total(booking)), "metode", s(booking, "payment_channel"));
    }

    /** An inbox message about a booking, in the booker's inbox. */
    private void notifyBooking(JsonObject b) {
        boolean paid = s(b, "status").equals("PAID");
        String trip = s(outlet(s(b, "asal")), "nama") + " - " + s(outlet(s(b, "tujuan")), "nama") + ", "
                + s(b, "tgl_berangkat") + " " + s(b, "jam_berangkat");
        listOf("inbox", s(b, "phone")).add(obj("push_id", "RSV-" + s(b, "kode_booking") + "-" + s(b, "status"),
                "title", (paid ? "Tiket " : "Reservasi ") + s(b, "kode_booking"), "push_type", "reservation",
                "message", paid ? "Pesanan " + s(b, "kode_booking") + " (" + trip + ") sudah lunas. Tunjukkan kode QR tiket saat keberangkatan."
                        : "Pesanan " + s(b, "kode_booking") + " (" + trip + ") menunggu pembayaran " + rupiah(total(b)) + " melalui "
                        + s(b, "jenis_pembayaran") + " sebelum " + s(b, "batas_pembayaran") + ".",
                "images", "", "receive_date", LocalDateTime.now().format(TIME), "read_date", "", "status", "Unread",
                "data", s(b, "kode_booking")));
    }

    private JsonObject channel(String code) {
        for (JsonObject channel : objects(list("payment_channel"))) {
            if (!nz(code).isEmpty() && s(channel, "code").equals(code) && channel.getAsJsonArray("tipe").contains(new JsonPrimitive(0))) {
                return channel;
            }
        }
        return null;
    }

    private JsonObject voucher(String kode) {
        for (JsonObject voucher : objects(list("voucher"))) {
            if (s(voucher, "kode_potongan").equalsIgnoreCase(nz(kode))) {
                return voucher;
            }
        }
        return null;
    }

    private boolean used(String phone, String kode) {
        return listOf("voucher_terpakai", phone).contains(new JsonPrimitive(kode));
    }

    private static boolean expired(JsonObject voucher) {
        return s(voucher, "expired").compareTo(LocalDateTime.now().format(TIME)) < 0;
    }

    /** The discount a voucher gives on an amount, or Ditolak with the reason it does not apply. */
    private int discount(String kode, String phone, String kategori, int amount) {
        JsonObject voucher = voucher(kode);
        if (voucher == null) {
            throw new Ditolak("Kode voucher tidak ditemukan");
        }
        if (!s(voucher, "kategori").equals(kategori)) {
            throw new Ditolak("Voucher ini tidak berlaku untuk " + kategori);
        }
        if (expired(voucher)) {
            throw new Ditolak("Voucher sudah kedaluwarsa");
        }
        if (used(phone, s(voucher, "kode_potongan"))) {
            throw new Ditolak("Voucher sudah digunakan");
        }
        if (amount < n(voucher, "minimum_transaksi")) {
            throw new Ditolak("Minimum transaksi untuk voucher ini " + rupiah(n(voucher, "minimum_transaksi")));
        }
        int discount = s(voucher, "tipe_potongan").equals("Persen")
                ? amount * n(voucher, "nilai_potongan") / 100 : n(voucher, "nilai_potongan");
        if (n(voucher, "maksimal_diskon") > 0) {
            discount = Math.min(discount, n(voucher, "maksimal_diskon"));
        }
        return Math.min(discount, amount);
    }

    private JsonObject outlet(String id) {
        for (JsonObject outlet : objects(list("cabang"))) {
            if (s(outlet, "id").equals(id)) {
                return outlet;
            }
        }
        return null;
    }

    private JsonObject user(String phone) {
        for (JsonObject user : objects(list("user"))) {
            if (s(user, "no_telp").equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** A top-level array of the data (made empty when absent). */
    private JsonArray list(String key) {
        if (!db.has(key)) {
            db.add(key, new JsonArray());
        }
        return db.getAsJsonArray(key);
    }

    /** A top-level object of the data (made empty when absent). */
    private JsonObject map(String key) {
        if (!db.has(key)) {
            db.add(key, new JsonObject());
        }
        return db.getAsJsonObject(key);
    }

    /** The array kept under a phone in a top-level object (inbox, alamat, voucher_terpakai). */
    private JsonArray listOf(String key, String phone) {
        JsonObject byPhone = map(key);
        if (!byPhone.has(phone)) {
            byPhone.add(phone, new JsonArray());
        }
        return byPhone.getAsJsonArray(phone);
    }

    private static LocalDate date(String text) {
        for (DateTimeFormatter format : new DateTimeFormatter[]{DAY_ID, DAY}) {
            try {
                return LocalDate.parse(nz(text), format);
            } catch (DateTimeParseException e) {
                // try the next format
            }
        }
        return null;
    }

    private static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> objects = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) {
                objects.add(element.getAsJsonObject());
            }
        }
        return objects;
    }

    private static String s(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int n(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String nz(String text) {
        return text == null ? "" : text.trim();
    }

    private static String abs(String base, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    private static String rupiah(int amount) {
        return "Rp " + String.format("%,d", amount).replace(',', '.');
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }

    /** A JSON object of name/value pairs; values are JSON, numbers or text. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                o.add((String) pairs[i], (JsonElement) value);
            } else if (value instanceof Number) {
                o.addProperty((String) pairs[i], (Number) value);
            } else {
                o.addProperty((String) pairs[i], value == null ? "" : value.toString());
            }
        }
        return o;
    }

    static JsonObject tiketux(String status, String pesan, JsonElement result) {
        return envelope("tiketux", status, pesan, result);
    }

    private static JsonObject daytrans(String status, String pesan, JsonElement result) {
        return envelope("daytrans", status, pesan, result);
    }

    private static JsonObject envelope(String key, String status, String pesan, JsonElement result) {
        JsonObject inner = obj("status", status, "pesan", pesan, "time", LocalDateTime.now().format(TIME));
        if (result != null) {
            inner.add("result", result);
        }
        return obj(key, inner);
    }
}
