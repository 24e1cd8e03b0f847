/*
 * Integer codes for OTP products (1) and subscriptions (2).
 */
package com.norravo.common.ads.adapter.billing;

public @interface TypeIAP {
    int OTP = 1;
    int SUBSCRIPTION = 2;
}
