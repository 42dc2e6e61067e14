// Stand-in for the vendor's cloud SDK: the Wi-Fi pairing modes, written from the app's calls only.
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ, TY_AP
}
