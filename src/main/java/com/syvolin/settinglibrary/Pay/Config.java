package com.syvolin.settinglibrary.Pay;

/**
 * One payment: the payer (1 Alipay, 0 WeChat), the Alipay pay code and each payer's QR image.
 */
public class Config {
    private int type;
    private String payCode;
    private int aliQrImg;
    private int wxQrImg;

    private Config(Builder builder) {
        type = builder.type;
        payCode = builder.payCode;
        aliQrImg = builder.aliQrImg;
        wxQrImg = builder.wxQrImg;
    }

    public int getType() {
        return type;
    }

    public String getPayCode() {
        return payCode;
    }

    public int getAliQrImg() {
        return aliQrImg;
    }

    public int getWxQrImg() {
        return wxQrImg;
    }

    public static class Builder {
        private int type;
        private String payCode;
        private int aliQrImg;
        private int wxQrImg;

        public Builder(int type, String payCode, int aliQrImg, int wxQrImg) {
            this.type = type;
            this.payCode = payCode;
            this.aliQrImg = aliQrImg;
            this.wxQrImg = wxQrImg;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
