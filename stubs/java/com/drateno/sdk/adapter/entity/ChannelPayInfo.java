// Replacement for the SDK core's payment info bean.
package com.drateno.sdk.adapter.entity;

public class ChannelPayInfo {
    private String orderId;
    private String productId;
    private String channelFid;
    private String extra;
    private String response;
    private String productName;
    private String productDesc;
    private double productPrice;
    private String currency;
    private boolean autoRenewing;
    private long paytime;
    private int isRepeated;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getChannelFid() {
        return channelFid;
    }

    public void setChannelFid(String channelFid) {
        this.channelFid = channelFid;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public long getPaytime() {
        return paytime;
    }

    public void setPaytime(long paytime) {
        this.paytime = paytime;
    }

    public int isRepeated() {
        return isRepeated;
    }

    public void setIsRepeated(int isRepeated) {
        this.isRepeated = isRepeated;
    }

    @Override
    public String toString() {
        return "ChannelPayInfo{orderId=" + orderId + ", productId=" + productId + ", channelFid=" + channelFid
                + ", productName=" + productName + ", productDesc=" + productDesc + ", productPrice=" + productPrice
                + ", currency=" + currency + ", autoRenewing=" + autoRenewing + ", paytime=" + paytime
                + ", isRepeated=" + isRepeated + "}";
    }
}
