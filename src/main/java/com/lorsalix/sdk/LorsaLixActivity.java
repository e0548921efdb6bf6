/*
 * Runs a checkout screen: it reads checkout data from its launching intent, then either updates a
 * non-gk order or verifies the order and, from the reply, opens the COD fragment, launches a named
 * UPI app directly, or shows the UPI picker fragment. After a UPI app reports success, or ten
 * seconds after a picker with no apps, it polls order status every five seconds until the order is
 * PAID, a call fails or the retry limit is hit. Results go to the listener held by Checkout, and
 * the activity then finishes. Fields carry state between these asynchronous callbacks.
 */
package com.lorsalix.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.lorsalix.sdk.api.AnalyticsApiService;
import com.lorsalix.sdk.api.ApiService;
import com.lorsalix.sdk.api.models.CheckoutData;
import com.lorsalix.sdk.api.models.VerifyOrderData;
import com.lorsalix.sdk.api.requests.OrderStatusRequest;
import com.lorsalix.sdk.api.requests.VerifyOrderRequest;
import com.lorsalix.sdk.api.requests.analytics.CodLoadRequest;
import com.lorsalix.sdk.api.requests.analytics.NonGkOrderRequest;
import com.lorsalix.sdk.api.requests.analytics.UpiAppClickRequest;
import com.lorsalix.sdk.api.requests.analytics.UpiLoadRequest;
import com.lorsalix.sdk.api.responses.AnalyticsResponse;
import com.lorsalix.sdk.api.responses.CaptureOrderResponse;
import com.lorsalix.sdk.api.responses.VerifyOrderResponse;
import com.lorsalix.sdk.common.BaseActivity;
import com.lorsalix.sdk.common.UpiHelper;
import com.lorsalix.sdk.common.rxandroid.schedulers.AndroidSchedulers;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the checkout flow
 */

public class LorsaLixActivity extends BaseActivity implements UpiAppListAdapter.UpiAppListAdapterListener {
    String TAG = LorsaLixActivity.class.getSimpleName();
    private ApiService apiService;
    private AnalyticsApiService analyticsApiService;
    /**
     * Read from the "checkout_data" intent extra in initCheckout; when it is null the checkout
     * ends before any API call is made.
     */
    private CheckoutData checkoutData;
    /**
     * Set only by onVerifyOrderResult; checkOrderStatus reads its auth token and phone, and
     * launchUpiApp reads its link, so neither may run before a verify reply has arrived.
     */
    private VerifyOrderData verifyOrderData;
    /**
     * Registered in onCreate; every result it delivers is routed to onUpiActivityResult.
     */
    private ActivityResultLauncher upiLauncher;
    /**
     * Installed UPI apps found by UpiHelper; the same list is handed to UpiFragment, so adapter
     * positions index it directly in onUpiAppSelected.
     */
    private ArrayList paymentOptions;
    boolean isActive;
    /**
     * Set by onUpiTimeout when no UPI app is installed; while true, handleCaptureResponse skips
     * the retry limit, so polling continues until PAID or an error. A successful UPI app result
     * resets it to false.
     */
    boolean timeoutReached=false;
    /**
     * Counts scheduled re-polls; onStatusRetry adds 1 before each poll and a UPI success resets it
     * to 0.
     */
    int retryCount=0;
    /**
     * Holds the pending status call or timer. Callers clear() before adding a timer so at most one
     * is kept, and dispose() on the end paths and in onDestroy so no callback runs after
     * finishing.
     */
    private CompositeDisposable disposables;
    /**
     * True when the checkout data names a UPI app that is launched directly. Cancels and failures
     * then end the checkout; in picker mode they only show a toast and the user can pick again.
     */
    boolean upiMode=false;

    public LorsaLixActivity() {
        super(R.layout.gk_activity_main);
        isActive = false;
    }

    /**
     * Only checkOrderStatus calls this, and only in direct-app mode, where no picker fragment is
     * on screen.
     */
    private void showProgress(Boolean show) {
        View progressBar = findViewById(R.id.progress_bar_main);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The order of checks matters: a missing listener ends silently because nobody could be told,
     * and a missing checkout data is reported before finishing. The API services are created only
     * when data exists, because both calls below need them.
     */
    private void initCheckout() {
        checkoutData = getIntent().getParcelableExtra("checkout_data");
        if (checkoutData != null) {
            apiService = getApiClient().getApiService(checkoutData.getIsProduction());
            analyticsApiService = getApiClient().getAnalyticsApiService(checkoutData.getIsProduction());
        }
        if(Checkout.getInstance().paymentListener == null){
            finish();
            return;
        }
        if (checkoutData == null) {
            notifyFailure("invalid checkout data");
            finish();
            return;
        }
        // Matched ignoring case, so "NON-GK" also skips order verification.
        if (checkoutData.getOrderType() != null && checkoutData.getOrderType().equalsIgnoreCase("non-gk")) {
            updateNonGkOrder();
        } else {
            verifyOrder();
        }
    }

    /**
     * Does nothing when no listener is set, so end paths can call it unconditionally.
     */
    private void notifyFailure(String failureReason) {
        if (Checkout.getInstance().paymentListener != null) {
            Checkout.getInstance().paymentListener.onFailure(failureReason);
        }
    }

    /**
     * Fire-and-forget: the subscription is not added to disposables, and any exception thrown
     * while building or subscribing is printed and ignored.
     */
    private void sendRtoAnalytics() {
        String platform = checkoutData.getPlatform();
        String mid = checkoutData.getMid();
        String orderId = checkoutData.getOrderType();
        String requestId = checkoutData.getRequestId();

        try {
            analyticsApiService.triggerOnClickAnalytics(new NonGkOrderRequest("rto","rto_req", orderId, mid, requestId, getAppVersion(), platform)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRtoAnalyticsResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type is "instant" when the COD order is already verified and "otp" when the OTP fragment
     * is shown.
     */
    private void sendOtpDialogAnalytics(String type) {
        String platform = checkoutData.getPlatform();
        String orderId = checkoutData.getOrderType();
        String mid = checkoutData.getMid();
        String lorsaLixOid = checkoutData.getLorsalixOid();
        String requestId = checkoutData.getRequestId();

        try {
            analyticsApiService.triggerOnShowOtpDialogAnalytics(new CodLoadRequest("otp_dialog_load",type, orderId, mid, lorsaLixOid, requestId, getAppVersion(), platform)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onOtpAnalyticsResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendUpiAppClickAnalytics(String appName) {
        String platform = checkoutData.getPlatform();
        String orderId = checkoutData.getOrderType();
        String mid = checkoutData.getMid();
        String lorsaLixOid = checkoutData.getLorsalixOid();
        String requestId = checkoutData.getRequestId();

        try {
            analyticsApiService.triggerOnClickAnalytics(new UpiAppClickRequest("click",appName, orderId, mid, lorsaLixOid, requestId, getAppVersion(), platform)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUpiClickAnalyticsResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The count is sent as a string: 0 in direct-app mode, and the number of installed apps found
     * in picker mode.
     */
    private void sendUpiLoadAnalytics(String type,int count) {
        String platform = checkoutData.getPlatform();
        String orderId = checkoutData.getOrderType();
        String mid = checkoutData.getMid();
        String lorsaLixOid = checkoutData.getLorsalixOid();
        String requestId = checkoutData.getRequestId();

        try {
            analyticsApiService.triggerOnLoadAnalytics(new UpiLoadRequest("page_load",type,String.valueOf(count), orderId, mid, lorsaLixOid, requestId, getAppVersion(), platform)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUpiLoadAnalyticsResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the app's "key=value&key=value" response. For example
     * "txnId=1&Status=SUCCESS&ApprovalRefNo=9" gives status "success" and starts polling.
     * "nothing" has no '=', so it is taken as a cancel, and a null response becomes "discard" with
     * the same result. The network is checked first, so without a connection no response is
     * parsed.
     */
    private void handleUpiResult(ArrayList activityResult) {
        if (isNetworkAvailable(LorsaLixActivity.this)) {
            String message = "";
            String str = (String) activityResult.get(0);
            str = str != null ? str : "discard";
            String status = "";
            String txnRef = "";
            String[] res = str.split("&");
            for (String s : res) {
                String[] equalStr = s.split("=");
                // A pair without '=' marks the whole response as cancelled, but a "success" status
                // still wins because it is checked first below.
                if (equalStr.length >= 2) {
                    if (equalStr[0].equalsIgnoreCase("Status")) {
                        status = equalStr[1].toLowerCase();
                    } else if (equalStr[0].equalsIgnoreCase("ApprovalRefNo") || equalStr[0].equalsIgnoreCase("txnRef")) {
                        txnRef = equalStr[1];
                    }
                } else {
                    message = "Payment cancelled by user.";
                }
            }
            // Counters are reset so this round of polling gets the full retry allowance, even
            // after an earlier timeout.
            if (status.equals("success")) {
                retryCount=0;
                timeoutReached=false;
                checkOrderStatus(true);
            } else if ("Payment cancelled by user.".equals(message)) {
                if(!upiMode)
                    Toast.makeText(LorsaLixActivity.this, "Payment cancelled. Please try again", Toast.LENGTH_SHORT).show();
                else {
                    notifyFailure("Payment cancelled.");
                    disposables.dispose();
                    finish();
                }
            } else {
                // Any other status, for example "Status=FAILURE" giving "failure", lands here.
                if(!upiMode)
                    Toast.makeText(LorsaLixActivity.this, "Transaction failed. Please try again", Toast.LENGTH_SHORT).show();
                else {
                    notifyFailure("Transaction failed.");
                    disposables.dispose();
                    finish();
                }
            }
        } else {
            if(!upiMode)
                Toast.makeText(LorsaLixActivity.this, "Internet connection failed. Please check connection and try again", Toast.LENGTH_SHORT).show();
            else{
                notifyFailure("Internet connection not available.");
                disposables.dispose();
                finish();
            }
        }
    }

    /**
     * In picker mode with showProgressBar true, the list and its heading (views in UpiFragment's
     * layout) are swapped for its spinner. The reply goes to handleCaptureResponse, which decides
     * whether to finish or schedule another poll.
     */
    private void checkOrderStatus(boolean showProgressBar) {
        if(upiMode) {
            showProgress(true);
        }
        else{
            if (showProgressBar) {
                findViewById(R.id.progress_bar_upi).setVisibility(View.VISIBLE);
                findViewById(R.id.select_any_app).setVisibility(View.GONE);
                findViewById(R.id.upi_app_list).setVisibility(View.GONE);
            }
        }
        // verifyOrderData must already be set; the request carries its auth token and phone
        // alongside the checkout data.
        OrderStatusRequest req = new OrderStatusRequest(checkoutData,verifyOrderData.getAuthToken(),verifyOrderData.getPhone());
        disposables.add(apiService.checkOrderStatus(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                   .subscribe((captureOrderResponse, throwable) -> handleCaptureResponse(showProgressBar, captureOrderResponse,throwable)));
    }

    /**
     * Returns "" when the package info cannot be read, so analytics still sends a value.
     */
    private String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * "Yes" ends the checkout with a cancel failure and disposes pending polls; "No" only
     * dismisses the dialog and leaves any polling running.
     */
    private void showCancelDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.gk_alert_dialog);
        Button yes = dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                notifyFailure("Payment cancelled by user by pressing back button.");
                disposables.dispose();
                finish();

            }
        });

        Button no = dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        // The dialog window is widened to the full screen width once it is shown.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reports true only when an active network exists and reports connected,
     * connecting-or-connected and available; a missing service or network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean connected = false;

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

        if (conMgr != null){
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

            if (netInfo != null)
                if (netInfo.isConnected() && netInfo.isConnectedOrConnecting() && netInfo.isAvailable())
                    connected = true;
        }

        return connected;
    }

    /**
     * The timer value is ignored. The count is raised before polling, so handleCaptureResponse
     * sees how many re-polls have been made.
     */
    private void onStatusRetry(boolean showProgressBar,Long time) {
        retryCount++;
        checkOrderStatus(showProgressBar);
    }

    private void handleCaptureResponse(boolean showProgressBar, CaptureOrderResponse captureOrderResponse, Throwable throwable) throws JSONException {
        // Example: the first poll runs with retryCount 0 and each retry adds 1, so the reply to
        // the 25th retry (retryCount 25) ends the checkout. That makes 26 polls in all. This check
        // runs before the error checks, so a timeout is reported even if that last call failed;
        // a last reply that reports PAID still succeeds.
        if((!timeoutReached) && retryCount>24 && !(captureOrderResponse!=null && captureOrderResponse.getData()!=null && captureOrderResponse.getData().getPaymentStatus()!=null && captureOrderResponse.getData().getPaymentStatus().equalsIgnoreCase("PAID"))) {
            notifyFailure("Capture Order Timeout");
            disposables.dispose();
            finish();
            return;
        }
        // A failed call ends the checkout at once, without retrying.
        if(throwable!=null){
            notifyFailure(throwable.getMessage()!=null?throwable.getMessage():"");
            finish();
            return;
        }
        // A null response passes this check and the PAID check below, so it simply leads to
        // another poll.
        if(captureOrderResponse!=null && captureOrderResponse.getStatusCode()!=200){
            notifyFailure(captureOrderResponse.getStatusMessage()!=null?captureOrderResponse.getStatusMessage():"");
            finish();
            return;
        }
        if(captureOrderResponse!=null && captureOrderResponse.getData()!=null && captureOrderResponse.getData().getPaymentStatus()!=null && captureOrderResponse.getData().getPaymentStatus().equalsIgnoreCase("PAID")){
            sendSuccess(new Gson().toJson(captureOrderResponse));
            disposables.dispose();
            finish();
            return;
        }
        // The next poll runs 5 seconds later. clear() drops the finished call before the timer is
        // added. With 25 gaps of 5 seconds, a capped round waits about 125 seconds plus request
        // time.
        Disposable disposable = Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(t->onStatusRetry(showProgressBar,t));
        disposables.clear();
        disposables.add(disposable);
    }

    /**
     * Every outcome is reduced to a one-element list for handleUpiResult. A non-OK result or a
     * missing data intent becomes "nothing", which parses as a cancel; an OK result without a
     * "response" extra passes null, which handleUpiResult turns into "discard".
     */
    private void onUpiActivityResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String response = result.getData().getStringExtra("response");
                ArrayList upiResult = new ArrayList<>();
                upiResult.add(response);
                handleUpiResult(upiResult);
            } else {
                ArrayList upiResult = new ArrayList<>();
                upiResult.add("nothing");
                handleUpiResult(upiResult);
            }
        } else {
            ArrayList upiResult = new ArrayList<>();
            upiResult.add("nothing");
            handleUpiResult(upiResult);
        }
    }

    /**
     * The analytics result handlers never call back into the checkout flow, so an analytics
     * failure cannot change the payment outcome.
     */
    private void onRtoAnalyticsResult(AnalyticsResponse analyticsResponse, Throwable throwable) {
        if(throwable!=null){
            new StringBuilder().append("Error in analytics api call: ").append(throwable.getMessage());
        }
        else if(analyticsResponse.getStatusCode()!=200){
            String statusMsg = analyticsResponse.getStatusMessage()!=null?analyticsResponse.getStatusMessage():"";
            new StringBuilder().append("Error in analytics api response: ").append(statusMsg);
        }
    }

    private void onOtpAnalyticsResult(AnalyticsResponse analyticsResponse, Throwable throwable) {
        if(throwable!=null){
            new StringBuilder().append("Error in analytics api call: ").append(throwable.getMessage());
        }
        else if(analyticsResponse.getStatusCode()!=200){
            String statusMsg = analyticsResponse.getStatusMessage()!=null?analyticsResponse.getStatusMessage():"";
            new StringBuilder().append("Error in analytics api response: ").append(statusMsg);
        }
    }

    private void onUpiClickAnalyticsResult(AnalyticsResponse analyticsResponse, Throwable throwable) {
        if(throwable!=null){
            new StringBuilder().append("Error in analytics api call: ").append(throwable.getMessage());
        }
        else if(analyticsResponse.getStatusCode()!=200){
            String statusMsg = analyticsResponse.getStatusMessage()!=null?analyticsResponse.getStatusMessage():"";
            new StringBuilder().append("Error in analytics api response: ").append(statusMsg);
        }
    }

    private void onUpiLoadAnalyticsResult(AnalyticsResponse analyticsResponse, Throwable throwable) {
        if(throwable!=null){
            new StringBuilder().append("Error in analytics api call: ").append(throwable.getMessage());
        }
        else if(analyticsResponse.getStatusCode()!=200){
            String statusMsg = analyticsResponse.getStatusMessage()!=null?analyticsResponse.getStatusMessage():"";
            new StringBuilder().append("Error in analytics api response: ").append(statusMsg);
        }
    }

    /**
     * RTO analytics is sent before the outcome is checked, so it goes out on both failure and
     * success; on success the reply body is forwarded as JSON.
     */
    private void onNonGkOrderUpdated(JsonObject result, Throwable throwable) throws JSONException {
        sendRtoAnalytics();
        if(throwable!=null){
            notifyFailure(throwable.getMessage()!=null?throwable.getMessage():"");
            finish();
            return;
        }
        sendSuccess((result != null) ? result.toString() : "");
        finish();
    }

    /**
     * Fires 10 seconds after a picker with no apps is shown. It polls without showProgressBar so
     * the QR code stays visible, and it sets timeoutReached so that polling has no retry cap.
     */
    private void onUpiTimeout(Long timeout) {
        timeoutReached = true;
        checkOrderStatus(false);
    }

    /**
     * Errors and non-200 replies end the checkout. A null result with no error passes both checks,
     * fails inside the try block and ends through the catch, as does any other exception while
     * routing.
     */
    private void onVerifyOrderResult(VerifyOrderResponse result, Throwable throwable)  {
        if(throwable!=null){
            notifyFailure(throwable.getMessage()!=null?throwable.getMessage():"");
            finish();
            return;
        }
        if(result!=null && result.getStatusCode()!=200){
            notifyFailure(result.getStatusMessage()!=null?result.getStatusMessage():"");
            finish();
            return;
        }
        try {
            verifyOrderData = result.getData();
            // A COD order counts as already verified when the merchant flag is set or any
            // OTP-verified value is present; success is then reported with the verify data as
            // JSON. Otherwise the OTP fragment gets the same argument keys.
            if ("cod".equalsIgnoreCase(checkoutData.getOrderType())) {
                if(verifyOrderData.isMerchantUserVerified() || verifyOrderData.getOtpVerified()!=null){
                    sendOtpDialogAnalytics("instant");
                    LorsaLixActivity.this.sendSuccess((new Gson().toJson(verifyOrderData)));
                    finish();
                    return;
                }
                Bundle data = new Bundle();
                data.putParcelable("verify_order_data",verifyOrderData);
                data.putParcelable("checkout_data",checkoutData);
                data.putString("phone_number",verifyOrderData.getPhone());
                addFragment(R.id.fragment_container_view, CodFragment.class, CodFragment.TAG, data);
                sendOtpDialogAnalytics("otp");
            } else if(checkoutData.getUpiApp()!=null && !checkoutData.getUpiApp().isEmpty()){
                upiMode = true;
                launchUpiApp(checkoutData.getUpiApp(),verifyOrderData);
                sendUpiLoadAnalytics("instant",0);
                sendUpiAppClickAnalytics(UpiHelper.getAppName(checkoutData.getUpiApp()));
            } else {
                upiMode = false;
                paymentOptions = UpiHelper.getUpiApps(LorsaLixActivity.this.getPackageManager(), verifyOrderData.getUapp());
                Bundle data = new Bundle();
                data.putParcelable("verify_order_data",verifyOrderData);
                data.putParcelable("checkout_data",checkoutData);
                data.putParcelableArrayList("payment_options",paymentOptions);
                addFragment(R.id.fragment_container_view, UpiFragment.class, UpiFragment.TAG, data);
                sendUpiLoadAnalytics("upi",paymentOptions.size());
                // With no app installed, no activity result will ever arrive, so a timer starts
                // status polling instead.
                if(paymentOptions.size()==0) {
                    Disposable disposable = Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> onUpiTimeout(t));
                    disposables.clear();
                    disposables.add(disposable);
                }
            }
        } catch (Exception e){
            Log.e(TAG,"Json error: "+e.getMessage());
            notifyFailure(e.getMessage()!=null?e.getMessage():"");
            finish();
        }
    }

    /**
     * The string is parsed into a JSONObject, so a body that is not valid JSON throws
     * JSONException to the caller; without a listener nothing happens.
     */
    private void sendSuccess(String result) throws JSONException {
        if(Checkout.getInstance().paymentListener!=null)
            Checkout.getInstance().paymentListener.onSuccess(new JSONObject(result));
    }

    /**
     * Sends the request id and moid; the reply goes to onNonGkOrderUpdated, and the subscription
     * is not held in disposables.
     */
    public void updateNonGkOrder() {
        apiService.updateNonGkOrder(checkoutData.getRequestId(), checkoutData.getMoid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onNonGkOrderUpdated);
    }

    /**
     * The reply goes to onVerifyOrderResult, which chooses the COD, direct-app or picker path.
     */
    public void verifyOrder() {
        apiService.verifyOrderRequest(new VerifyOrderRequest(checkoutData)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onVerifyOrderResult);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving, because leaving ends the checkout as a
        // failure.
        showCancelDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initCheckout runs before the launcher and disposables are created and may already call
        // finish(). Those two must exist before any verify callback uses them.
        initCheckout();
        // Portrait is forced on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registered in onCreate, which satisfies the androidx rule that launchers be registered
        // before the activity is started.
        upiLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> onUpiActivityResult(result));
        isActive = true;
        disposables = new CompositeDisposable();
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        // Stops a pending poll or timer so no callback touches the destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the options menu is shown; no items are added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow enabled by UpiFragment leads to the same cancel confirmation as
        // back.
        if (item.getItemId() == android.R.id.home) {
            showCancelDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUpiAppSelected(int position) {
        // position comes from the adapter over the same paymentOptions list; analytics records the
        // app's PayFrom constant name.
        launchUpiApp(((PaymentOptions)paymentOptions.get(position)).getPackageName(),verifyOrderData);
        sendUpiAppClickAnalytics(((PaymentOptions)paymentOptions.get(position)).getPayFrom().name());
    }

    void launchUpiApp(String packageName,VerifyOrderData verifyOrderData) {
        try {
            // The link is URL-decoded before parsing. A decode or launch failure is logged; in
            // picker mode the user stays on the current screen, in direct-app mode checkout ends.
            Uri uri = Uri.parse(URLDecoder.decode(verifyOrderData.getUlink(), "UTF-8"));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // Limits the intent to the chosen app's package so only that app can handle the link.
            intent.setPackage(packageName);
            // The app's reply returns through upiLauncher to onUpiActivityResult.
            upiLauncher.launch(intent);
        } catch (Exception e){
            Log.e(TAG,e.getMessage());
            if(upiMode){
                notifyFailure("UPI app could not be launched.");
                disposables.dispose();
                finish();
            }
        }
    }

}
