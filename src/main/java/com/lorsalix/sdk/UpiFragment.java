/*
 * Fragment that renders the UPI payment step from arguments prepared by LorsaLixActivity: it sets
 * up the toolbar, shows the formatted amount and then, in setupContent, either lists the installed
 * apps or shows the server's QR image. Row taps are delivered to the host activity through
 * UpiAppListAdapter. During polling the activity shows and hides progress_bar_upi, select_any_app
 * and upi_app_list by id, so those ids in this layout are shared with it.
 */
package com.lorsalix.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsalix.sdk.api.models.CheckoutData;
import com.lorsalix.sdk.api.models.VerifyOrderData;
import com.lorsalix.sdk.common.BaseFragment;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Shows the order amount and either the UPI app picker or, when no app is installed, a QR code.
 * Argument keys must match those set in LorsaLixActivity.onVerifyOrderResult.
 */
public class UpiFragment extends BaseFragment {
    public static final String TAG = "UpiFragment";
    private VerifyOrderData verifyOrderData;
    private CheckoutData checkoutData;
    private List paymentOptions;
    
    /**
     * Hidden once content is set up; the activity shows this same view again by id when polling
     * starts from the picker.
     */
    LinearLayout progressBar;

    public UpiFragment() {
        super(R.layout.gk_layout_upiapps);
    }

    /**
     * Needs paymentOptions and verifyOrderData to be read from the arguments first, and
     * progressBar to be found first.
     */
    private void setupContent(View view) {
        LinearLayout warningLayout = view.findViewById(R.id.warning);
        ImageView imageViewQR = view.findViewById(R.id.bar_code_view);
        TextView textViewSelectUPI = view.findViewById(R.id.select_any_app);
        LinearLayout qrNote = view.findViewById(R.id.qr_note);

        // With apps the list replaces the QR code. The host must be LorsaLixActivity because it
        // receives the tap callbacks.
        if (paymentOptions.size() > 0) {
            view.findViewById(R.id.upi_app_list).setVisibility(View.VISIBLE);

            warningLayout.setVisibility(View.GONE);
            imageViewQR.setVisibility(View.GONE);
            textViewSelectUPI.setVisibility(View.VISIBLE);
            qrNote.setVisibility(View.GONE);

            UpiAppListAdapter adp = new UpiAppListAdapter(paymentOptions, (LorsaLixActivity) getActivityHolder().getActivity());
            ((RecyclerView) view.findViewById(R.id.upi_app_list)).setLayoutManager(new LinearLayoutManager(getActivityHolder().getActivity()));
            ((RecyclerView) view.findViewById(R.id.upi_app_list)).setAdapter(adp);
        } else {
            textViewSelectUPI.setVisibility(View.GONE);
            view.findViewById(R.id.upi_app_list).setVisibility(View.GONE);

            warningLayout.setVisibility(View.VISIBLE);
            imageViewQR.setVisibility(View.VISIBLE);
            qrNote.setVisibility(View.VISIBLE);

            try {
                // The data-URI prefix is stripped before Base64 decoding. Any exception while
                // decoding is logged and the QR view stays without an image.
                byte[] decodedString = Base64.decode(verifyOrderData.getQrCode().replace("data:image/png;base64,", ""), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                Drawable drawable = new BitmapDrawable(getResources(), decodedByte);
                imageViewQR.setBackground(drawable);
            } catch (Exception e) {
                Log.e(TAG,e.getMessage());
            }
        }
        // The spinner is hidden in both branches, once the list or the QR view is in place.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Toolbar toolbar = view.findViewById(R.id.lorsalix_toolbar);

        // The fragment's toolbar becomes the action bar only when the activity has none; otherwise
        // it is hidden. Either way the up button is enabled, and its tap reaches LorsaLixActivity
        // as android.R.id.home, which opens the cancel dialog.
        if (getActivityHolder().getActivity() != null) {
            if(getActivityHolder().getActivity().getSupportActionBar() == null)
                getActivityHolder().getActivity().setSupportActionBar(toolbar);
            else {
                toolbar.setVisibility(View.GONE);
            }

            getActivityHolder().getActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getActivityHolder().getActivity().getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Keys match those written in LorsaLixActivity.onVerifyOrderResult.
        checkoutData = requireArguments().getParcelable("checkout_data");
        verifyOrderData = requireArguments().getParcelable("verify_order_data");
        paymentOptions = requireArguments().getParcelableArrayList("payment_options");

        try {
            // The total is parsed and shown with two decimals, for example "1499.5" becomes "₹
            // 1499.50". DecimalFormat uses the default locale's symbols. A null or unparsable
            // total is logged and the amount view keeps its layout text.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String formattedAmount = decimalFormat.format(Double.parseDouble(checkoutData.getTotal()));
            TextView textViewAmount = view.findViewById(R.id.amount_upi);
            textViewAmount.setText("₹ " + formattedAmount);
        } catch (Exception e) {
            Log.e(TAG,"Json error:" + e.getMessage());
        }
        // Must be found before setupContent, which hides it.
        progressBar = view.findViewById(R.id.progress_bar_upi);
        setupContent(view);


    }
}
