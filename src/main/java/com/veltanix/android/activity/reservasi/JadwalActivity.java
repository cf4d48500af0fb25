/*
 * Lists active schedules (Jadwal) for one departure date, branch and route received from the
 * previous screen, and passes a chosen schedule on to seat selection. loadSchedules fetches from
 * ApiService.getActiveJadwal and collects each item into schedules. Completion rebuilds the
 * adapter and the count text, while an error shows a snackbar and the message view.
 * Swipe-to-refresh and the offline snackbar's reload both call loadSchedules again. Subscriptions
 * live in disposables and are disposed in onDestroy.
 */
package com.veltanix.android.activity.reservasi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.adapter.JadwalAdapter;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.DividerDecoration;
import com.veltanix.android.widget.LoadingIndicator;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class JadwalActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    /**
     * Replaced by a new JadwalAdapter after every successful load that returns at least one
     * schedule.
     */
    private RecyclerView.Adapter adapter;
    private TextView scheduleTitle;
    private TextView messageView;
    private TextView countView;
    private LoadingIndicator loadingIndicator;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout rootView;

    private Cabang cabang;
    private Jurusan route;
    private Toolbar toolbar;

    private String departureDate;
    private List<Jadwal> schedules;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Comes from "jumlah_penumpang" and stays 0 when that extra is absent. It is only passed on to
     * seat selection.
     */
    private int passengerCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal);

        schedules = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        messageView = (TextView) findViewById(R.id.message);
        scheduleTitle = (TextView) findViewById(R.id.tv_jadwal);
        recyclerView = (RecyclerView) findViewById(R.id.rv_jadwal);
        countView = (TextView) findViewById(R.id.keberangkatan);
        ImageView label = (ImageView) findViewById(R.id.label);
        loadingIndicator = (LoadingIndicator) findViewById(R.id.loading_indicator);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rootView = (RelativeLayout) findViewById(R.id.root_view);

        UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_jadwal), this);
        // Must run before the title is set and before loadSchedules, because both read cabang and
        // route. Without those extras both stay null.
        loadExtras();

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.divider));

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        // The title is the branch name, the arrow string, then the route name, separated by
        // spaces.
        scheduleTitle.setText(cabang.getNama() + " " + getString(R.string.arrow_right) + " " + route.getNama());

        loadSchedules();
    }

    @Override
    public void onRefresh() {
        loadSchedules();
    }

    private void loadExtras(){
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            route = extras.getParcelable("jurusan");
            cabang = extras.getParcelable("cabang");
            departureDate = extras.getString("tgl_berangkat");
            passengerCount = extras.getInt("jumlah_penumpang");
        }
    }

    private void loadSchedules(){
        if(UiUtils.isNetworkAvailable()){
            // Cleared before each request so that a refresh does not append to the earlier
            // results.
            schedules.clear();
            disposables.add(
                    ApiService.getActiveJadwal(departureDate, cabang.getId(), route.getId())
                            .subscribe(
                                    schedule -> schedules.add(schedule),
                                    error -> onScheduleError(error),
                                    () -> onSchedulesLoaded()));
        }else{
            // When offline, the spinner stops and an indefinite snackbar offers a reload. The list
            // already shown stays on screen.
            swipeRefresh.setRefreshing(false);
            Snackbar snackbar = Snackbar.make(rootView, getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getString(R.string.reload), view -> loadSchedules());
            snackbar.show();
        }
    }

    private void hideLoading(){
        // Both end callbacks call this, so the indicator and spinner stop whichever way the stream
        // ends.
        UiUtils.setLoadingVisible(loadingIndicator, false);
        swipeRefresh.setRefreshing(false);
    }

    private void onScheduleError(Throwable throwable){
        hideLoading();
        UiUtils.showShortSnackbar(rootView, "Tidak ada jadwal");
        throwable.printStackTrace();
        // On failure the message view is shown and the count text is left unchanged.
        messageView.setVisibility(View.VISIBLE);
    }

    private void onSchedulesLoaded(){
        hideLoading();
        // Hidden first, then shown again only when the result is empty.
        messageView.setVisibility(View.GONE);
        if(schedules.size() > 0){
            adapter = new JadwalAdapter(this, schedules, departureDate);
            recyclerView.setAdapter(adapter);
        } else{
            messageView.setVisibility(View.VISIBLE);
        }

        // The count follows the list size. For example, three schedules give "Tersedia 3
        // Keberangkatan" and none give "Tersedia 0 Keberangkatan".
        countView.setText("Tersedia " +schedules.size() + " Keberangkatan");
    }

    /**
     * Public, so code outside this class can call it. It passes on the branch, route, date and
     * passenger count this screen received, plus the chosen schedule, to KursiActivity under the
     * same extra keys.
     */
    public void openSeatSelection(Jadwal schedule){
        Intent intent = new Intent(this, KursiActivity.class);
        intent.putExtra("cabang", cabang);
        intent.putExtra("jurusan", route);
        intent.putExtra("tgl_berangkat", departureDate);
        intent.putExtra("jumlah_penumpang", passengerCount);
        intent.putExtra("jadwal", schedule);
        startActivity(intent);
    }

    @Override
    public void onDestroy(){
        // Disposing drops pending requests, so their callbacks do not touch views after the
        // activity is destroyed.
        if(!disposables.isDisposed())
            disposables.dispose();
        super.onDestroy();
    }
}
