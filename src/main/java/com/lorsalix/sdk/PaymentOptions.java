/*
 * Describes one selectable UPI app — display name, icon resource, PayFrom kind and package name —
 * as a Parcelable, so a list of them can travel in fragment arguments. writeToParcel and the
 * Parcel constructor must handle the four fields in the same order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.lorsalix.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorsalix.sdk.common.Constants;

public class PaymentOptions implements Parcelable {
    private String name;
    private int iconRes;

    private Constants.PayFrom payFrom;
    /**
     * Package the chosen app's intent is restricted to when it is launched.
     */
    private String packageName;

    public PaymentOptions(String name, int iconRes, Constants.PayFrom payFrom, String packageName) {
        this.name = name;
        this.iconRes = iconRes;
        this.payFrom = payFrom;
        this.packageName = packageName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public Constants.PayFrom getPayFrom() {
        return payFrom;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(iconRes);
        // The enum is written as a generic value and read back with its own class loader; either
        // call changing alone would corrupt the fields after it.
        dest.writeValue(payFrom);
        dest.writeString(packageName);
    }

    /**
     * Reads name, iconRes, payFrom and packageName in the same order writeToParcel writes them.
     */
    protected PaymentOptions(Parcel in) {
        name = in.readString();
        iconRes = in.readInt();
        payFrom = (Constants.PayFrom) in.readValue(Constants.PayFrom.class.getClassLoader());
        packageName = in.readString();
    }

    public static final Creator<PaymentOptions> CREATOR = new Creator<PaymentOptions>() {
        @Override
        public PaymentOptions createFromParcel(Parcel in) {
            return new PaymentOptions(in);
        }

        @Override
        public PaymentOptions[] newArray(int size) {
            return new PaymentOptions[size];
        }
    };
}
