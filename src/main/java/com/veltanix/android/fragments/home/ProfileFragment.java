/*
 * Shows the stored user's profile: name, phone, email, a letter avatar and a QR code. Everything
 * is read from SharedPrefs once in onCreateView, so later changes show only after the view is
 * created again.
 */
package com.veltanix.android.fragments.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.zxing.WriterException;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.CircleTextBitmap;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.fragments.BaseFragment;
import com.veltanix.android.model.User;

public class ProfileFragment extends BaseFragment {

    private ImageView qrImage, avatarImage;
    private TextView nameView, emailView, phoneView;
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle info) {
        View v = inflater.inflate(R.layout.fragment_profile, null);
        qrImage = v.findViewById(R.id.iv_qrcode);
        nameView = v.findViewById(R.id.name);
        emailView = v.findViewById(R.id.email);
        phoneView = v.findViewById(R.id.phone);
        ImageView back = v.findViewById(R.id.back);
        avatarImage = v.findViewById(R.id.imgProfile);

        try {
            // The QR code encodes the phone and the full name joined by "#". For example, phone
            // 0812 and name Ana give "0812#Ana". If encoding fails with WriterException, the error
            // is printed and the image stays empty.
            qrImage.setImageBitmap(UiUtils.createQrCode(SharedPrefs.getUser().phone+"#"+SharedPrefs.getUser().fullname, getActivity()));
        } catch (WriterException e) {
            e.printStackTrace();
        }

        user = SharedPrefs.getUser();
        // Larger avatar than on the home screen at 80; an empty full name gives an empty circle.
        Bitmap bitmap = CircleTextBitmap.createCircleBitmap(ContextCompat.getColor(requireContext(), R.color.colorPrimary), 80.0F, SharedPrefs.getUser().fullname.substring(0, Math.min(1, SharedPrefs.getUser().fullname.length())));
        avatarImage.setImageBitmap(bitmap);

        // The text fields read from the user loaded above, while the QR code and avatar read
        // SharedPrefs directly.
        nameView.setText(user.fullname);
        phoneView.setText(user.phone);
        emailView.setText(user.email);

        return v;
    }
}
