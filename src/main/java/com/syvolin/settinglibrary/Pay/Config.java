package com.syvolin.settinglibrary.Pay;

// SKELETON: issue 3 fills this class.
public class Config {
    public static class Builder {
        public Builder(int type, String payCode, int aliQrImg, int wxQrImg) {
        }

        public Config build() {
            return new Config();
        }
    }
}
