/*
 * Integer constants 1 to 3 named Consume, Acknowledge and NONE.
 */
package com.norravo.common.ads.adapter.billing;

public @interface TypeConsume {
    int Consume = 1;
    int Acknowledge = 2;
    int NONE = 3;
}
