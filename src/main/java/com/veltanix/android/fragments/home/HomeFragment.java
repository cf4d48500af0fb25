/*
 * Builds the home screen for a logged-in user and keeps it in step with stored preferences and two
 * Firebase Realtime Database nodes. onCreateView first runs handleAuthIntent, which may start an
 * account check from a link's "auth" code and sets authPending. It then shows the stored profile,
 * or logs out only when no check is pending. Listeners on "aotrans_layanan" and "aotrans_promo"
 * refill the horizontal list and the auto-scrolling slider on each change, while preferences drive
 * the notice banner, the event popup and the menu. RxJava requests share one CompositeDisposable,
 * which onDestroyView clears while removing both listeners.
 */
package com.veltanix.android.fragments.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lightsky.infiniteindicator.InfiniteIndicator;
import cn.lightsky.infiniteindicator.Page;
import com.bumptech.glide.Glide;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.veltanix.android.activity.EventWebviewActivity;
import com.veltanix.android.activity.ImagePromoAoActivity;
import com.veltanix.android.activity.WebviewActivity;
import com.veltanix.android.activity.auth.SelectLoginMethodActivity;
import com.veltanix.android.activity.auth.UserDataActivity;
import com.veltanix.android.activity.profil.ProfilActivity;
import com.veltanix.android.activity.reservasi.VoucherActivity;
import com.veltanix.android.adapter.MenuLandingAdapter;
import com.veltanix.android.adapter.PromoAdapter2;
import com.veltanix.android.adapter.PromoAoAdapter;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.CircleTextBitmap;
import com.veltanix.android.util.GlideImageLoader;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.SpaceItemDecoration;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.fragments.BaseFragment;
import com.veltanix.android.model.MenuLanding;
import com.veltanix.android.model.NoticeParams;
import com.veltanix.android.model.Promo;
import com.veltanix.android.model.PromoAo;
import com.veltanix.android.model.User;
import com.veltanix.android.response.SKResponse;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class HomeFragment extends BaseFragment implements cn.lightsky.infiniteindicator.OnPageClickListener, ViewPager.OnPageChangeListener {


    /**
     * Handles the voucher action from menu_voucher, inflated in onCreateOptionsMenu. It opens
     * VoucherActivity with "cant_use" set to 1 and returns true to consume the tap; any other item
     * falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_voucher) {
            Intent intent = new Intent(getActivity(), VoucherActivity.class);
            intent.putExtra("cant_use", 1);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private RecyclerView menuRecyclerView, promoRecyclerView, newPromoRecyclerView;
    private MenuLandingAdapter menuAdapter;
    private PromoAdapter2 promoAdapter;
    private User user;
    private RelativeLayout profileCard, eventLayout, noticeLayout;
    private InfiniteIndicator sliderIndicator;
    private FirebaseDatabase database;
    private DatabaseReference promoRef, serviceRef;
    private ValueEventListener promoListener, serviceListener;
    private ImageView profileImage, eventCloseButton, eventButton, noticeCloseButton;
    private CompositeDisposable disposables = new CompositeDisposable();
    private TextView nameView, phoneView, noticeText;
    private Toolbar toolbar;
    private ArrayList<MenuLanding> menuItems = new ArrayList<>();
    private ArrayList<String> promoIcons = new ArrayList<>();
    /**
     * Replaced with a new list on every slider refresh, so it holds only the pages built from the
     * latest snapshot.
     */
    private ArrayList<Page> sliderItems;
    /**
     * Both newPromos and promos are filled nowhere in this class, so they stay empty.
     */
    private ArrayList<Object> promos = new ArrayList<>();
    private ArrayList<Promo> newPromos = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Holds the last "auth" query parameter read from the launching link, or null if the link has
     * no such parameter.
     */
    private String authCode = "";
    /**
     * True from the moment a link with data is read until verifyAuth reaches any outcome. While it
     * is true, onCreateView does not log out a user whose stored phone or name is empty.
     */
    private boolean authPending = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle info) {
        View v = inflater.inflate(R.layout.fragment_main, null);
        menuRecyclerView = v.findViewById(R.id.rv_menu);
        toolbar = v.findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = v.findViewById(R.id.appbar);
        promoRecyclerView = v.findViewById(R.id.rv_promo);
        nameView = v.findViewById(R.id.txtNameProfile);
        phoneView = v.findViewById(R.id.txtTelpProfile);
        profileImage = v.findViewById(R.id.imgProfile);
        profileCard = v.findViewById(R.id.cardProfile);
        newPromoRecyclerView = v.findViewById(R.id.rv_promo_new);
        eventButton = v.findViewById(R.id.btn_event);
        eventLayout = v.findViewById(R.id.rl_event);
        eventCloseButton = v.findViewById(R.id.iv_close);
        sliderIndicator = v.findViewById(R.id.infinite_anim_circle);
        noticeLayout = v.findViewById(R.id.layout_notice);
        noticeCloseButton = v.findViewById(R.id.iv_close_notice);
        noticeText = v.findViewById(R.id.tv_text_notice);

        progressDialog = new ProgressDialog(getActivity());

        // This must run before the stored-user check below, because that check reads authPending
        // to decide whether to log out.
        handleAuthIntent();

        // A user counts as logged in only if both phone and fullname are non-empty. Otherwise the
        // screen is kept only while a link verification is pending, and verifyAuth's callback
        // later decides between showing the profile and sending the user to login.
        if (!SharedPrefs.getUser().phone.isEmpty() && !SharedPrefs.getUser().fullname.isEmpty()) {
            showUserProfile();
        } else if (!authPending) {
            logout();
        }

        fetchTerms();
        menuAdapter = new MenuLandingAdapter(getActivity());
        promoAdapter = new PromoAdapter2(getActivity());
        new PromoAoAdapter(getActivity());

        FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();
        promoRef = database.getReference("aotrans_promo");
        serviceRef = database.getReference("aotrans_layanan");

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);


        // Four columns match the four entries built in setupMenu, so the menu fits in one row.
        menuRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        menuRecyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        menuRecyclerView.setNestedScrollingEnabled(false);
        menuRecyclerView.setHasFixedSize(false);

        promoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        promoRecyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        promoRecyclerView.setNestedScrollingEnabled(true);
        promoRecyclerView.setHasFixedSize(true);

        newPromoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        newPromoRecyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        newPromoRecyclerView.setNestedScrollingEnabled(true);
        newPromoRecyclerView.setHasFixedSize(true);
        // Adds a SpaceItemDecoration built with 8 between the cards of the newer promo list.
        newPromoRecyclerView.addItemDecoration(new SpaceItemDecoration(requireContext(), 8));

        // Loads the popup image from the URL stored in preferences into the event button;
        // updateEventVisibility then decides whether its layout shows at all.
        Glide.with(getActivity()).load(SharedPrefs.getUrlPopup()).into(eventButton);

        updateEventVisibility();

        setupNotice();
        setupMenu();
        // Both Firebase listeners are added here and fire again on every later change to their
        // nodes, until the view goes.
        loadPromos();
        initEmpty();
        loadPromoAos();

        profileCard.setOnClickListener(view -> openProfile());

        // Hiding lasts only for this view. The next onCreateView calls updateEventVisibility again
        // and can show the popup once more.
        eventCloseButton.setOnClickListener(view -> eventLayout.setVisibility(View.GONE));

        noticeCloseButton.setOnClickListener(view -> hideNotice());

        eventButton.setOnClickListener(view -> openEvent());

        return v;
    }

    // Reads the "auth" code from the launching link and verifies it when no user is stored yet
    private void handleAuthIntent() {
        try {
            // getData() is null when the activity was not opened from a link. The resulting
            // exception is caught below, which resets authPending so the normal stored-user check
            // runs.
            Intent intent = Objects.requireNonNull(getActivity()).getIntent();
            if (intent != null) {
                authCode = intent.getData().getQueryParameter("auth");
                authPending = true;

                // An already stored phone means a user is logged in, so the link's code is not
                // verified. authPending still stays true here.
                if (!SharedPrefs.getUser().phone.isEmpty()) {
                    UiUtils.showToast("User sudah login");
                } else {
                    verifyAuth(authCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            authPending = false;
        }
    }

    /**
     * Fetches the terms text in the background; on success saveTerms stores it, on failure
     * logError only prints the error.
     */
    private void fetchTerms() {
        disposables.add(
                ApiService.getSyaratKetentuan()
                        .subscribe(this::saveTerms, this::logError)
        );
    }

    private void loadPromoAos() {
        // Each change to "aotrans_promo" rebuilds the whole list from every child as a PromoAo, so
        // the slider always mirrors the node's current contents. A cancelled listener leaves the
        // slider as it was.
        promoListener = promoRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<PromoAo> data = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    data.add(snapshot.getValue(PromoAo.class));
                }
                setupSlider(data);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * promoIcons is refilled on every data change, so slider positions index the current icons.
     */
    private void setupSlider(ArrayList<PromoAo> promoAos) {
        // promoIcons and sliderItems are filled in the same loop, keeping index i of one in line
        // with index i of the other.
        sliderItems = new ArrayList<>();
        promoIcons.clear();

        for (int i = 0; i < promoAos.size(); i++) {
            promoIcons.add(promoAos.get(i).icon);
            // Each page carries the promo's name and icon URL and uses this fragment as its click
            // listener.
            sliderItems.add(new Page(promoAos.get(i).nama, promoAos.get(i).icon, this));
        }


        cn.lightsky.infiniteindicator.IndicatorConfiguration.Builder builder = new cn.lightsky.infiniteindicator.IndicatorConfiguration.Builder();
        builder.imageLoader(new GlideImageLoader());
        builder.isAutoScroll(true);
        builder.onPageChangeListener(this);
        builder.onPageClickListener(this);
        builder.internal(4000L);
        builder.position(cn.lightsky.infiniteindicator.IndicatorConfiguration.IndicatorPosition.Center_Bottom);

        cn.lightsky.infiniteindicator.IndicatorConfiguration configuration = builder.build();

        // The indicator is configured again on every data change before it receives the new pages.
        sliderIndicator.init(configuration);
        sliderIndicator.notifyDataChange(sliderItems);

    }

    /**
     * The flag "1" opens the URL in WebviewActivity. Any other value treats the URL as an image
     * and shows it in ImagePromoAoActivity.
     */
    private void openPromoLink(String isWebview, String url) {
        if (isWebview.equals("1")) {
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ImagePromoAoActivity.class);
            intent.putExtra("img", url);
            startActivity(intent);
        }
    }

    private void setupNotice() {
        NoticeParams noticeParams = SharedPrefs.getNotice();

        // The colors are stored as strings for Color.parseColor, and the same text color tints
        // both the notice text and its close icon.
        noticeLayout.setBackgroundColor(Color.parseColor(noticeParams.getColor()));

        AppLog.printError("locale", Locale.getDefault().getLanguage());
        // Language code "in" is the Indonesian code, as Java reports it (newer JVMs: "id"); every other language shows
        // the English text.
        if (Locale.getDefault().getLanguage().startsWith(new Locale("in").getLanguage())) {
            noticeText.setText(noticeParams.getText());
        } else {
            noticeText.setText(noticeParams.getText_en());
        }

        noticeText.setTextColor(Color.parseColor(noticeParams.getTextcolor()));
        noticeCloseButton.setColorFilter(Color.parseColor(noticeParams.getTextcolor()));

        // Only the value "1" shows the banner; anything else hides it.
        if (noticeParams.getActive().equals("1")) {
            noticeLayout.setVisibility(View.VISIBLE);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }

        // A tap on the banner uses the notice's own webview flag and URL to choose between a web
        // page and an image.
        noticeLayout.setOnClickListener(view -> {
            openPromoLink(noticeParams.getIswebview(), noticeParams.getUrl());
        });
    }

    private void showUserProfile() {
        // Stores the user in the field that showUserInfo reads. verifyAuth also calls this after
        // saving a newly verified user. For a full name "Ana", the avatar gets "A".
        user = SharedPrefs.getUser();
        showUserInfo();

        // Avatar is a colored circle with the first letter of the name; an empty name gives an
        // empty circle.
        Bitmap bitmap = CircleTextBitmap.createCircleBitmap(ContextCompat.getColor(requireContext(), R.color.colorPrimary), 50.0F, SharedPrefs.getUser().fullname.substring(0, Math.min(1, SharedPrefs.getUser().fullname.length())));
        profileImage.setImageBitmap(bitmap);
    }

    private void showUserInfo() {
        nameView.setText(user.fullname);
        phoneView.setText(user.phone);
    }

    private void setupMenu() {
        // icons and items are parallel arrays: index i pairs an icon with its label, so a new
        // entry needs both arrays extended together.
        int[] icons = {
                R.drawable.ic_local_reservation,
                R.drawable.ic_layanan,
                R.drawable.ic_nearby2,
                R.drawable.ic_inbox
        };
        CharSequence[] items = {
                getString(R.string.reservasi),
                getString(R.string.service),
                getString(R.string.nearby2),
                getString(R.string.inbox),
        };

        // Appends to menuItems, which is created once per fragment instance rather than per view.
        for (int i = 0; i < items.length; i++) {
            MenuLanding menu = new MenuLanding();
            menu.img = icons[i];
            menu.name = items[i].toString();
            menuItems.add(menu);
        }

        menuAdapter.setMenuList(menuItems);
        menuRecyclerView.setAdapter(menuAdapter);
    }

    private void loadPromos() {
        // Each change to "aotrans_layanan" reads every child as a Promo, hands the whole list to
        // promoAdapter and sets the adapter on the horizontal list again.
        serviceListener = serviceRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<Promo> datum = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    datum.add(snapshot.getValue(Promo.class));
                }
                promoAdapter.setPromos(datum);
                promoRecyclerView.setAdapter(promoAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void initEmpty() {
    }

    /**
     * The listeners and requests of this view stop with it; onCreateView starts them again.
     */
    @Override
    public void onDestroyView() {
        promoRef.removeEventListener(promoListener);
        serviceRef.removeEventListener(serviceListener);
        // clear() disposes the running requests but leaves the container usable, so the next
        // onCreateView can add new ones; dispose() would make it reject later additions.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the voucher action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_voucher, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Blocks the screen with a dialog that outside touches can't close while the account check
     * runs. Every outcome below dismisses the dialog and clears authPending.
     */
    private void verifyAuth(String code) {
        progressDialog.setMessage("Load Data ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Sends the stored white-label auth value together with the link's code; the callbacks run
        // on whatever scheduler ApiService sets up.
        disposables.add(
                ApiService.verifyAccount(SharedPrefs.getWlAuth(), code)
                        .subscribe(response -> {
                            // A 200 response is treated as a login only if at least one of name,
                            // phone or email is non-empty. In that case the user and the code,
                            // saved as the login token, are stored before the profile is shown.
                            if (response.getCode() == 200) {
                                authPending = false;

                                User user = new User();
                                user.fullname = response.getResult().getNama();
                                user.phone = response.getResult().getNo_telp();
                                user.email = response.getResult().getEmail();
                                user.address = "-";

                                if (!user.fullname.isEmpty() || !user.phone.isEmpty() || !user.email.isEmpty()) {
                                    SharedPrefs.saveUser(user);
                                    SharedPrefs.setLoginToken(code);

                                    showUserProfile();
                                } else {
                                    // A 200 response with name, phone and email all empty ends
                                    // like a failure: the login chooser opens, Firebase signs out,
                                    // the stored user is cleared and finishAffinity closes this
                                    // task's activities.
                                    startActivity(new Intent(getActivity(), SelectLoginMethodActivity.class));
                                    FirebaseAuth.getInstance().signOut();
                                    SharedPrefs.clearUser();

                                    Objects.requireNonNull(getActivity()).finishAffinity();
                                }
                                progressDialog.dismiss();
                            } else {
                                // 403 and any other code show the server's message and go to the
                                // login chooser. 404 instead opens UserDataActivity with the phone
                                // number from the response. All three sign out, clear the stored
                                // user and finish the task.
                                switch (response.getCode()) {
                                    case 403:
                                        authPending = false;
                                        progressDialog.dismiss();
                                        UiUtils.showToast(response.getMessage());
                                        startActivity(new Intent(getActivity(), SelectLoginMethodActivity.class));
                                        FirebaseAuth.getInstance().signOut();
                                        SharedPrefs.clearUser();

                                        Objects.requireNonNull(getActivity()).finishAffinity();
                                        break;
                                    case 404:
                                        authPending = false;
                                        progressDialog.dismiss();

                                        Intent i = new Intent(getActivity(), UserDataActivity.class);
                                        i.putExtra("phone", response.getTelp());
                                        startActivity(i);

                                        FirebaseAuth.getInstance().signOut();
                                        SharedPrefs.clearUser();

                                        Objects.requireNonNull(getActivity()).finishAffinity();
                                        break;
                                    default:
                                        authPending = false;
                                        progressDialog.dismiss();
                                        UiUtils.showToast(response.getMessage());

                                        startActivity(new Intent(getActivity(), SelectLoginMethodActivity.class));
                                        FirebaseAuth.getInstance().signOut();
                                        SharedPrefs.clearUser();

                                        Objects.requireNonNull(getActivity()).finishAffinity();
                                        break;
                                }

                            }
                        }, throwable -> {
                            // A network or parse error follows the same path as a rejected code,
                            // with a fixed toast in place of a server message.
                            authPending = false;
                            progressDialog.dismiss();
                            throwable.printStackTrace();
                            UiUtils.showToast("Gagal melakukan proses login");

                            startActivity(new Intent(getActivity(), SelectLoginMethodActivity.class));
                            FirebaseAuth.getInstance().signOut();
                            SharedPrefs.clearUser();

                            Objects.requireNonNull(getActivity()).finishAffinity();
                        })
        );
    }

    /**
     * position indexes promoIcons, so the icon URL of the tapped page opens in the same image
     * screen that openPromoLink uses.
     */
    @Override
    public void onPageClick(int position, Page page) {
        Intent intent = new Intent(getActivity(), ImagePromoAoActivity.class);
        intent.putExtra("img", promoIcons.get(position));
        startActivity(intent);

    }

    /**
     * These three callbacks exist because setupSlider registers this fragment as the slider's
     * page-change listener; page changes need no action here.
     */
    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    private void saveTerms(SKResponse response) {
        // A null result leaves the previously stored terms in place. Otherwise the text is stored
        // as HTML with a heading placed in front of it.
        if (response.getTiketux().getResult() != null) {
            String agreement = "<h3> Syarat & Ketentuan </h3> " + response.getTiketux().getResult();
            SharedPrefs.setTerms(agreement);
        }
    }

    /**
     * Only prints the error, so a failed terms fetch leaves the stored terms unchanged.
     */
    private void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void openProfile() {
        startActivity(new Intent(getActivity(), ProfilActivity.class));
    }

    /**
     * Signs out of Firebase and clears the stored user before opening the login chooser.
     * finishAffinity then closes this task's activities so Back does not return to the home
     * screen.
     */
    private void logout() {
        FirebaseAuth.getInstance().signOut();
        SharedPrefs.clearUser();

        startActivity(new Intent(getActivity(), SelectLoginMethodActivity.class));

        Objects.requireNonNull(getActivity()).finishAffinity();
    }

    private void openEvent() {
        startActivity(new Intent(getActivity(), EventWebviewActivity.class));
    }


    /**
     * Only the stored value "1" shows the event popup; any other value hides it.
     */
    private void updateEventVisibility() {
        if (SharedPrefs.getPopupActive().equals("1")) {
            eventLayout.setVisibility(View.VISIBLE);
        } else {
            eventLayout.setVisibility(View.GONE);
        }
    }

    private void hideNotice() {
        noticeLayout.setVisibility(View.GONE);
    }

}
