// Stands in for the Lorsalix SDK's UPI helper (the SDK is not served): finds the installed UPI apps the
// merchant accepts.
package com.lorsalix.sdk.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lorsalix.sdk.PaymentOptions;
import com.lorsalix.sdk.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UpiHelper {

    /** The name analytics use for the app with this package. */
    public static String getAppName(String packageName) {
        return Constants.PayFrom.fromPackageName(packageName).name();
    }

    /**
     * The installed apps that handle upi:// links, one per package, in the package manager's order;
     * when allowedApps is non-empty only the PayFrom names it lists are kept.
     */
    public static ArrayList<PaymentOptions> getUpiApps(PackageManager packageManager, List<String> allowedApps) {
        Intent upiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        Set<String> seen = new LinkedHashSet<>();
        ArrayList<PaymentOptions> options = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(upiIntent, 0)) {
            String packageName = info.activityInfo.packageName;
            Constants.PayFrom payFrom = Constants.PayFrom.fromPackageName(packageName);
            if (!seen.add(packageName) || (allowedApps != null && !allowedApps.isEmpty() && !allowedApps.contains(payFrom.name()))) {
                continue;
            }
            options.add(new PaymentOptions(String.valueOf(info.loadLabel(packageManager)), R.drawable.gk_ic_upi_app, payFrom, packageName));
        }
        return options;
    }
}
