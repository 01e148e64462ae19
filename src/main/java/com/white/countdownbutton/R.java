package com.white.countdownbutton;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cdFinishText = 2130968810;
        public static final int countDown = 2130968934;
        public static final int countDownFormat = 2130968935;
        public static final int countDownInterval = 2130968936;
        public static final int enableCountDown = 2130969034;

        private attr() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886124;

        private string() {
        }
    }

    public static final class styleable {
        public static final int CountDownButton_cdFinishText = 0;
        public static final int CountDownButton_countDown = 1;
        public static final int CountDownButton_countDownFormat = 2;
        public static final int CountDownButton_countDownInterval = 3;
        public static final int CountDownButton_enableCountDown = 4;
        public static final int[] CountDownButton = new int[]{attr.cdFinishText, attr.countDown, attr.countDownFormat, attr.countDownInterval, attr.enableCountDown};

        private styleable() {
        }
    }
}
