/*
 * Plain data holder for one gift card or voucher record. Every value sits in a public field with a
 * matching getter and setter, so code may read or write either way and both reach the same state.
 * Nothing is validated or converted, and every field except voucherAmount is a String.
 */
package com.ixdaro.ecommerce.common.response;

public class GiftCardResponseData {

    public String code;
    /**
     * Timestamps and the expiry date are kept as raw strings; no format is parsed or checked here.
     */
    public String createdTs;
    public String description;
    public String expiryDate;
    public String groupName;
    public String id;
    public String image;
    /**
     * The active and redeemed flags are text, not booleans, so callers must compare the string
     * content themselves; both are null until set.
     */
    public String isActive;
    public String isRedeem;
    public String modifiedTs;
    public String name;
    public String vendorCode;
    /**
     * This is the only numeric field. As a primitive double it reads 0.0 when never set, so an
     * unset amount cannot be told apart from a zero voucher.
     */
    public double voucherAmount;

    public String getCode() {
        return code;
    }

    public String getCreatedTs() {
        return createdTs;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsRedeem() {
        return isRedeem;
    }

    public String getModifiedTs() {
        return modifiedTs;
    }

    public String getName() {
        return name;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public double getVoucherAmount() {
        return voucherAmount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreatedTs(String createdTs) {
        this.createdTs = createdTs;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsRedeem(String isRedeem) {
        this.isRedeem = isRedeem;
    }

    public void setModifiedTs(String modifiedTs) {
        this.modifiedTs = modifiedTs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public void setVoucherAmount(double voucherAmount) {
        this.voucherAmount = voucherAmount;
    }
}
