// Stands in for the Lorsalix SDK's cash-on-delivery OTP screen (the SDK is not served): a plain screen
// showing the phone number the OTP goes to.
package com.lorsalix.sdk;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class CodFragment extends Fragment {
    public static final String TAG = "CodFragment";

    public CodFragment() {
        super(R.layout.gk_layout_cod);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.cod_phone)).setText(requireArguments().getString("phone_number"));
    }
}
