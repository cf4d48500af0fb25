package com.veltanix.android.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.model.ReservasiParam;
import com.veltanix.android.response.AllVoucherResponse;
import com.veltanix.android.response.CabangNearbyResponse;
import com.veltanix.android.response.DetailPaketResponse;
import com.veltanix.android.response.InboxResponse;
import com.veltanix.android.response.LayananPaketResponse;
import com.veltanix.android.response.ListAlamatResponse;
import com.veltanix.android.response.ListPaketResponse;
import com.veltanix.android.response.PaymentChannelResponse;
import com.veltanix.android.response.ReservasiNotifikasiResponse;
import com.veltanix.android.response.SKResponse;
import com.veltanix.android.response.VoucherResponse;
import com.veltanix.android.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The backend: Retrofit endpoints (relative to SharedPrefs.getBaseUrl(), answers wrapped in
 * {"tiketux":{status,pesan,result}} or, for parcels and addresses, {"daytrans":{...}}) and the
 * static calls the screens use. Every static call subscribes on the io scheduler and delivers on
 * the main thread. Several static names do not say what the call does (getBookingResult logs in,
 * cancelReservasi registers, ...); the endpoint each one uses says it.
 */
public interface ApiService {

    /* ===== Endpoints ===== */

    /** All outlets. */
    @GET("cabang")
    Observable<JsonObject> cabang();

    /** Destination outlets reachable from an outlet. */
    @GET("jurusan")
    Observable<JsonObject> jurusan(@Query("id_cabang") String idCabang);

    /** Schedules of a route on a date (dd-MM-yyyy). */
    @GET("jadwal")
    Observable<JsonObject> jadwal(@Query("tgl_berangkat") String tglBerangkat, @Query("id_cabang") String idCabang,
                                  @Query("id_jurusan") String idJurusan);

    /** Departure notice shown before booking. */
    @GET("reservasi/notifikasi")
    Single<ReservasiNotifikasiResponse> notifikasi(@Query("tgl_berangkat") String tglBerangkat,
                                                   @Query("id_produk") String idProduk, @Query("id_cabang") String idCabang);

    /** Seat map of a departure. */
    @GET("kursi")
    Single<ResponseBody> kursi(@Query("tgl_berangkat") String tglBerangkat, @Query("id_produk") String idProduk,
                               @Query("id_outlet_pickup") String idOutletPickup, @Query("id_outlet_dropoff") String idOutletDropoff);

    /** Books seats (JSON body). */
    @POST("reservasi")
    Observable<ResponseBody> reservasi(@Body ReservasiParam body);

    /** Payment channels; tipe 0 = tickets, 1 = parcels, null = all. */
    @GET("payment/channel")
    Observable<PaymentChannelResponse> paymentChannel(@Query("tipe") Integer tipe);

    /** Payment channels behind an OAuth-signed URL (the parcel payment step). */
    @GET
    Observable<PaymentChannelResponse> signedPaymentChannel(@Url String signedUrl);

    /** Checks a voucher against the seats to be booked. */
    @GET("voucher/cek")
    Single<VoucherResponse> cekVoucher(@Query("tgl_berangkat") String tglBerangkat, @Query("jam_berangkat") String jamBerangkat,
                                       @Query("id_produk") String idProduk, @Query("rute") String rute,
                                       @Query("id_cabang") String idCabang, @Query("id_jurusan") String idJurusan,
                                       @Query("no_kursi") String noKursi, @Query("phone") String phone,
                                       @Query("kode_voucher") String kodeVoucher);

    /** Vouchers of a user. */
    @GET("voucher")
    Single<AllVoucherResponse> voucher(@Query("phone") String phone);

    /** Login with the phone and the Firebase ID token. */
    @FormUrlEncoded
    @POST("login")
    Observable<ResponseBody> login(@Field("phone") String phone, @Field("token") String token);

    /** Registers a user. */
    @FormUrlEncoded
    @POST("register")
    Observable<ResponseBody> register(@Field("nama") String nama, @Field("no_telp") String noTelp, @Field("email") String email);

    /** Link (WhatsApp) login code check, on the WL host. */
    @GET
    Single<SKResponse> verify(@Url String url, @Header("Authorization") String wlAuth, @Query("code") String code);

    /** Terms and conditions (HTML). */
    @GET("syarat-ketentuan")
    Single<SKResponse> syaratKetentuan();

    /** Registers the device and its push token. */
    @FormUrlEncoded
    @POST("device")
    Completable device(@Field("fcm_token") String fcmToken, @Field("device_model") String deviceModel,
                       @Field("imei") String imei, @Field("phone") String phone);

    /** Booking history of a phone. */
    @GET("booking/riwayat")
    Observable<ResponseBody> riwayat(@Query("phone") String phone);

    /** One booking. */
    @GET("booking/detail")
    Observable<ResponseBody> detailBooking(@Query("kode_booking") String kodeBooking);

    /** Inbox of a phone. */
    @GET("inbox")
    Single<InboxResponse> inbox(@Query("phone") String phone);

    /** Marks an inbox message read. */
    @FormUrlEncoded
    @POST("inbox/baca")
    Completable bacaInbox(@Field("push_id") String pushId, @Field("fcm_token") String fcmToken);

    /** Acknowledges a received push. */
    @FormUrlEncoded
    @POST("push/terima")
    Completable terimaPush(@Field("token") String token, @Field("message") String message, @Field("phone") String phone,
                           @Field("keterangan") String keterangan, @Field("push_id") String pushId);

    /** Parcels sent by a phone. */
    @GET("paket")
    Observable<ListPaketResponse> paket(@Query("phone") String phone);

    /** One parcel with its tracking. */
    @GET("paket/detail")
    Observable<DetailPaketResponse> paketDetail(@Query("phone") String phone, @Query("no_tiket") String noTiket);

    /** Outlets that take parcels. */
    @GET("paket/outlet")
    Observable<CabangNearbyResponse> outletPaket();

    /** Parcel price. */
    @GET("paket/harga")
    Observable<ResponseBody> hargaPaket(@Query("lat_pengirim") String latPengirim, @Query("lng_pengirim") String lngPengirim,
                                       @Query("lat_penerima") String latPenerima, @Query("lng_penerima") String lngPenerima,
                                       @Query("berat") int berat, @Query("dijemput") int dijemput,
                                       @Query("kode_layanan") Integer kodeLayanan, @Query("diantar") Integer diantar);

    /** Parcel service (box) types. */
    @GET("paket/layanan")
    Observable<LayananPaketResponse> getPaketServiceTypes();

    /** Saves an address. */
    @FormUrlEncoded
    @POST("alamat")
    Observable<ResponseBody> simpanAlamat(@Field("phone") String phone, @Field("label") String label, @Field("alamat") String alamat,
                                          @Field("keterangan") String keterangan, @Field("lat") String lat, @Field("lon") String lon);

    /** Saved addresses of a phone. */
    @GET("alamat")
    Observable<ListAlamatResponse> fetchListAlamat(@Query("phone") String phone);

    /* ===== Calls used by the screens ===== */

    static Observable<Cabang> getCabangList() {
        return on(api().cabang().flatMapIterable(body -> results(body, Cabang.class)));
    }

    static Observable<Jurusan> getJurusanList(String idCabang) {
        return on(api().jurusan(idCabang).flatMapIterable(body -> results(body, Jurusan.class)));
    }

    static Observable<Jadwal> getActiveJadwal(String tglBerangkat, String idCabang, String idJurusan) {
        return on(api().jadwal(tglBerangkat, idCabang, idJurusan).flatMapIterable(body -> results(body, Jadwal.class)));
    }

    static Single<ReservasiNotifikasiResponse> getReservasiNotifikasi(String tglBerangkat, String idProduk, String idCabang) {
        return on(api().notifikasi(tglBerangkat, idProduk, idCabang));
    }

    /** Seat map. */
    static Single<ResponseBody> getKursi(String tglBerangkat, String idProduk, String idOutletPickup, String idOutletDropoff) {
        return on(api().kursi(tglBerangkat, idProduk, idOutletPickup, idOutletDropoff));
    }

    static Observable<ResponseBody> createReservasi(ReservasiParam body) {
        return on(api().reservasi(body));
    }

    static Observable<PaymentChannelResponse> getPaymentChannelsByType(int tipe) {
        return on(api().paymentChannel(tipe));
    }

    static Observable<PaymentChannelResponse> getSignedPaymentChannels(String signedUrl) {
        return on(api().signedPaymentChannel(signedUrl));
    }

    static Observable<PaymentChannelResponse> getPaymentChannels() {
        return on(api().paymentChannel(null));
    }

    static Single<VoucherResponse> checkVoucher(String tglBerangkat, String jamBerangkat, String idProduk, String rute,
                                                String idCabang, String idJurusan, String noKursi, String phone, String kodeVoucher) {
        return on(api().cekVoucher(tglBerangkat, jamBerangkat, idProduk, rute, idCabang, idJurusan, noKursi, phone, kodeVoucher));
    }

    static Single<AllVoucherResponse> getAllVoucher(String phone) {
        return on(api().voucher(phone));
    }

    /** Login. */
    static Observable<ResponseBody> getBookingResult(String phone, String token) {
        return on(api().login(phone, token));
    }

    /** Registration. */
    static Observable<ResponseBody> registerUser(String nama, String noTelp, String email) {
        return on(api().register(nama, noTelp, email));
    }

    static Single<SKResponse> verifyAccount(String wlAuth, String code) {
        return on(api().verify(SharedPrefs.getBaseUrlWl() + "verify", wlAuth, code));
    }

    static Single<SKResponse> getSyaratKetentuan() {
        return on(api().syaratKetentuan());
    }

    static Completable updatePassenger(String fcmToken, String deviceModel, String imei, String phone) {
        return on(api().device(fcmToken, deviceModel, imei, phone));
    }

    /** Booking history. */
    static Observable<ResponseBody> getRiwayat(String phone) {
        return on(api().riwayat(phone));
    }

    /** Booking detail. */
    static Observable<ResponseBody> getBookingDetail(String kodeBooking) {
        return on(api().detailBooking(kodeBooking));
    }

    static Single<InboxResponse> getInbox(String phone) {
        return on(api().inbox(phone));
    }

    /** Marks an inbox message read. */
    static Completable updateProfile(String pushId, String fcmToken) {
        return on(api().bacaInbox(pushId, fcmToken));
    }

    /** Acknowledges a received push. */
    static Completable updateBooking(String token, String message, String phone, String keterangan, String pushId) {
        return on(api().terimaPush(token, message, phone, keterangan, pushId));
    }

    static Observable<ListPaketResponse> getPaketList(String phone) {
        return on(api().paket(phone));
    }

    static Observable<DetailPaketResponse> getPaketDetail(String phone, String noTiket) {
        return on(api().paketDetail(phone, noTiket));
    }

    static Observable<CabangNearbyResponse> getNearbyCabang() {
        return on(api().outletPaket());
    }

    /** Saves an address. */
    static Observable<ResponseBody> submitPayment(String phone, String label, String alamat, String keterangan,
                                                  String lat, String lon) {
        return on(api().simpanAlamat(phone, label, alamat, keterangan, lat, lon));
    }

    /** Parcel price. */
    static Observable<ResponseBody> getSeatMap(String latPengirim, String lngPengirim, String latPenerima, String lngPenerima,
                                               int berat, int dijemput, Integer kodeLayanan, Integer diantar) {
        return on(api().hargaPaket(latPengirim, lngPengirim, latPenerima, lngPenerima, berat, dijemput, kodeLayanan, diantar));
    }

    private static ApiService api() {
        return RetrofitClient.createRetrofitWithInterceptor().create(ApiService.class);
    }

    /** The items of tiketux.result (none when it is not an array). */
    private static <T> List<T> results(JsonObject body, Class<T> type) {
        List<T> items = new ArrayList<>();
        JsonElement result = body.getAsJsonObject("tiketux").get("result");
        if (result != null && result.isJsonArray()) {
            for (JsonElement item : result.getAsJsonArray()) {
                items.add(new Gson().fromJson(item, type));
            }
        }
        return items;
    }

    private static <T> Observable<T> on(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> Single<T> on(Single<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Completable on(Completable call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
