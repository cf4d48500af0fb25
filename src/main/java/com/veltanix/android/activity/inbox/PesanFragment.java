/*
 * Tab page that inflates its layout and, each time its view is created, requests the inbox for the
 * phone of the user stored in SharedPrefs. The reply goes to a single callback that receives
 * either the response or the error.
 */
package com.veltanix.android.activity.inbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.User;
import com.veltanix.android.util.SharedPrefs;

import io.reactivex.disposables.CompositeDisposable;

public class PesanFragment extends Fragment {
    /**
     * Cleared when the view goes, so no reply arrives after the fragment's view is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The two-argument form of subscribe gets the response or the throwable, with the other one
     * null, so an error is delivered here instead of going to the global error handler.
     */
    private void loadMessages() {
        User user = SharedPrefs.getUser();
        disposables.add(ApiService.getInbox(user.phone)
                .subscribe((response, t) -> {

        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pesan, container, false);
        loadMessages();
        return view;
    }

    @Override
    public void onDestroyView() {
        // clear, not dispose, leaves the container usable, so a new view created after a return
        // from the back stack can add its request again.
        disposables.clear();
        super.onDestroyView();
    }
}
