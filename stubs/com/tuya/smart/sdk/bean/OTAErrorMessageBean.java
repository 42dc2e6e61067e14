// Stand-in for the vendor's cloud SDK: an update error, written from the app's calls only.
package com.tuya.smart.sdk.bean;

public class OTAErrorMessageBean {
}
