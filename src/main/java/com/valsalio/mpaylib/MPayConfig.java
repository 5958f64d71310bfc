package com.valsalio.mpaylib;

public class MPayConfig {
    /**
     * true: the Alipay order comes signed from the server; false: it is signed on the device.
     */
    public static boolean A_LI_PAY_SIGN_FROM_SERVICE = false;
}
