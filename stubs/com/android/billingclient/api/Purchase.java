// Stand-in for the Play Billing library's Purchase: no purchase is ever made here, so it is a type only.
package com.android.billingclient.api;

public final class Purchase {
    private Purchase() {
    }
}
