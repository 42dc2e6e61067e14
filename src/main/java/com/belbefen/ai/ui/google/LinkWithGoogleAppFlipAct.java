/*
 * Handles an authorization request that another app started for a result. initView first checks
 * the caller's package and signing-certificate fingerprint, then the CLIENT_ID extra, and finishes
 * with an error result if either check fails. If both pass, the screen waits for a tap.
 * Authorizing fetches a code from the server through SocketBusiness and returns it under
 * AUTHORIZATION_CODE with RESULT_OK, while cancel or back returns a user-denied error and opens
 * MainAct. Every failure uses result code RESULT_ERROR with ERROR_TYPE, ERROR_CODE and
 * ERROR_DESCRIPTION extras.
 */
package com.belbefen.ai.ui.google;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.ToastUtils;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Formatter;
import java.util.Objects;

public class LinkWithGoogleAppFlipAct extends BaseCompatActivity {

    private static final String TAG = "LinkWithGoogleAct";
    /**
     * These are the numeric error types and codes placed in the result intent, and the caller
     * reads them through the extra keys declared below.
     */
    private static final int RECOVERABLE_ERROR = 1;
    private static final int UNRECOVERABLE_ERROR = 2;
    // Failure resulted from missing obligatory request parameters in the request intent
    private static final int MISSING_REQUEST_PARAMS_ERROR = 3;
    // Authentication service is not available at this time
    private static final int AUTHENTICATION_SERVICE_UNAVAILABLE = 6;
    private static final int CLIENT_VERIFICATION_FAILED = 8;
    private static final int INVALID_CLIENT = 9;
    private static final int INVALID_APP_ID = 10;
    private static final int INVALID_REQUEST = 11;
    // Authentication failed due to the user denying the access
    private static final int AUTHENTICATION_DENIED_BY_USER = 13;

    /**
     * This result code is used for every failure and differs from Activity.RESULT_OK (-1) and
     * RESULT_CANCELED (0).
     */
    private static final int RESULT_ERROR = -2;
    /**
     * AUTHORIZATION_CODE carries the code on success, the three ERROR_* keys carry failures, and
     * CLIENT_ID is read from the incoming intent.
     */
    private static final String AUTHORIZATION_CODE = "AUTHORIZATION_CODE";
    private static final String ERROR_TYPE = "ERROR_TYPE";
    private static final String ERROR_CODE = "ERROR_CODE";
    private static final String ERROR_DESCRIPTION = "ERROR_DESCRIPTION";
    private static final String CLIENT_ID = "CLIENT_ID";

    /**
     * The server returns this error code for the only failure that is shown to the user, and it is
     * mapped to AUTHENTICATION_SERVICE_UNAVAILABLE.
     */
    private static final String GOOGLE_NOT_SUPPORT_CHINESE = "GOOGLE_NOT_SUPPORT_CHINESE";
    /**
     * Holds the last code parsed in onSuccess, and it becomes null when the response has no
     * authCode field.
     */
    private String authCode = "";

    @OnClick({R.id.btnAuth, R.id.btnCancel, R.id.ivBackImage})
    public void onClick(View v) {
        // Only the cancel/back branch fills this intent, because the auth branch sets its result
        // later in the request callbacks.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.btnAuth) {
            // The loading indicator stays up until one of the callbacks calls stopLoading.
            showLoading();
            requestAuthCode();
        } else if (id == R.id.btnCancel || id == R.id.ivBackImage) {
            intent.putExtra(ERROR_TYPE, UNRECOVERABLE_ERROR);
            intent.putExtra(ERROR_CODE, AUTHENTICATION_DENIED_BY_USER);
            intent.putExtra(ERROR_DESCRIPTION, "AUTHENTICATION_DENIED_BY_USER");
            setResult(RESULT_ERROR, intent);
            // setResult must come before finish for the caller to receive the result, and MainAct
            // is opened as well.
            startActivity(new Intent(LinkWithGoogleAppFlipAct.this, MainAct.class));
            finish();
        }

    }

    private void requestAuthCode() {
        // Each callback stops loading, sets exactly one result and finishes, so the screen closes
        // whatever the outcome.
        new SocketBusiness().getGoogleAuthCode(new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object o, String errorMessage) {
                stopLoading();
                Log.e(TAG, "onFailure: getGoogleAuthCode->" + bizResponse.getResult());
                // Only GOOGLE_NOT_SUPPORT_CHINESE shows the server message and opens MainAct, and
                // any other failure returns an invalid-client error without a message.
                if (bizResponse.getErrorCode().contentEquals(GOOGLE_NOT_SUPPORT_CHINESE)) {
                    ToastUtils.showMsg(bizResponse.getErrorMsg());
                    setResult(RESULT_ERROR, new Intent().putExtra(ERROR_TYPE, UNRECOVERABLE_ERROR)
                            .putExtra(ERROR_CODE, AUTHENTICATION_SERVICE_UNAVAILABLE)
                            .putExtra(ERROR_DESCRIPTION, "AUTHENTICATION_SERVICE_UNAVAILABLE"));
                    startActivity(new Intent(LinkWithGoogleAppFlipAct.this, MainAct.class));
                } else {
                    setResult(RESULT_ERROR, new Intent().putExtra(ERROR_TYPE, MISSING_REQUEST_PARAMS_ERROR)
                            .putExtra(ERROR_CODE, INVALID_CLIENT)
                            .putExtra(ERROR_DESCRIPTION, "Failed to get authorization code."));
                }
                finish();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Object o, String errorMessage) {
                stopLoading();
                Log.d(TAG, "onSuccess: getGoogleAuthCode->" + bizResponse.getResult());
                // The body is parsed as JSON and its authCode field is read, and a missing field
                // yields null, which is handled below the same way as an empty string.
                JSONObject jsonObject = (JSONObject) JSONObject.parse(bizResponse.getResult());
                authCode = jsonObject.getString("authCode");
                Intent intent = new Intent();
                // For example, {"authCode":"abc"} returns RESULT_OK with abc, while {} or an empty
                // authCode returns a recoverable INVALID_REQUEST error.
                if (authCode != null && !authCode.isEmpty()) {
                    intent.putExtra(AUTHORIZATION_CODE, authCode);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(RESULT_ERROR, new Intent().putExtra(ERROR_TYPE, RECOVERABLE_ERROR)
                            .putExtra(ERROR_CODE, INVALID_REQUEST)
                            .putExtra(ERROR_DESCRIPTION, "Failed to get authorization code."));
                }
                finish();
            }
        });
    }


    @Override
    public void initView() {
        Log.d(TAG, "initView: Starting activity");
        setImmersiveStatusBar(false, setStatusColor());
        Intent intent = getIntent();
        // getCallingActivity is null unless this activity was started for a result, so a plain
        // launch also fails here, and the early return skips the client id check.
        if (!validateCallingApp(getCallingActivity())) {
            Log.d(TAG, "initView: Intent sender certificate or package name mismatch!");
            setResult(RESULT_ERROR,
                    new Intent().putExtra(ERROR_TYPE, RECOVERABLE_ERROR).putExtra(ERROR_CODE, INVALID_APP_ID)
                            .putExtra(ERROR_DESCRIPTION, "Intent sender certificate or package name mismatch."));
            finish();
            return;
        }

        // Client Id validation
        if (intent.hasExtra(CLIENT_ID)) {
            Bundle bundle = intent.getExtras();
            // hasExtra was true, so the extras bundle exists here.
            String requestClientId = Objects.requireNonNull(bundle).getString(CLIENT_ID);
            if (requestClientId == null || !requestClientId
                    .contentEquals("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")) {
                Log.d(TAG, "initView: received client Id doesn't match the expected client Id");
                setResult(RESULT_ERROR,
                        new Intent().putExtra(ERROR_CODE, CLIENT_VERIFICATION_FAILED)
                                .putExtra(ERROR_CODE, INVALID_CLIENT)
                                .putExtra(ERROR_DESCRIPTION, "Client ID mismatch"));
                finish();
            }
        } else {
            Log.d(TAG, "initView: failed to find " + CLIENT_ID);
            setResult(RESULT_ERROR,
                    new Intent().putExtra(ERROR_TYPE, MISSING_REQUEST_PARAMS_ERROR).putExtra(ERROR_CODE, INVALID_CLIENT)
                            .putExtra(ERROR_DESCRIPTION, "Client ID missing."));
            finish();
        }
    }

    /**
     * Returns true only when the caller is the expected search app package (compared ignoring
     * case) and its SHA-256 certificate fingerprint matches the expected value. A null caller,
     * another package, a package that is not installed or an unreadable certificate all give
     * false.
     */
    private boolean validateCallingApp(ComponentName callingApp) {
        /* Process calling activity, package name and its certificate
         * fingerprint to determine if request is from Google Search.
         * Once process, return false if package names or certificates do not
         * match what is expected.
         */
        if (callingApp != null) {
            String packageName = callingApp.getPackageName();
            Log.d(TAG, "validateCallingApp: package name-> " + packageName);
            if ("com.google.android.googlequicksearchbox".equalsIgnoreCase(packageName)) {
                try {
                    /* Retrieve the certificate to be validated */
                    String certificateFingerprint = getCertificateFingerprint(packageName);
                    return "F0:FD:6C:5B:41:0F:25:CB:25:C3:B5:33:46:C8:97:2F:AE:30:F8:EE:74:11:DF:91:04:80:AD:6B:2D:60:DB:83"
                            .equalsIgnoreCase(certificateFingerprint);
                } catch (PackageManager.NameNotFoundException ne) {
                    Log.e(TAG, "No such app is installed", ne);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Reads the package's signing certificates and hashes the X.509 encoding of the first one with
     * SHA-256, formatted as colon-separated uppercase hex. Returns null if the certificate cannot
     * be parsed or the digest is unavailable, and lets NameNotFoundException reach the caller when
     * the package is not installed.
     */
    private String getCertificateFingerprint(String packageName) throws PackageManager.NameNotFoundException {
        /* Retrieve the intent sender's certificate and obtain its sha 256 fingerprint */
        PackageManager pm = getApplicationContext().getPackageManager();
        PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        Signature[] signatures = pkgInfo.signatures;
        // Only signatures[0] is used, so any further signers are ignored.
        ByteArrayInputStream bystream = new ByteArrayInputStream(signatures[0].toByteArray());
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(bystream);
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            return byte2HexFormatted(messageDigest.digest(cert.getEncoded()));
        } catch (CertificateException | NoSuchAlgorithmException ce) {
            Log.e(TAG, "Failed to process the certificate", ce);
            return null;
        }
    }

    /**
     * Formats each byte as two unsigned hex digits, joins them with colons and uppercases the
     * result, so {0x0A, (byte) 0xFF} gives "0A:FF". The last byte is written without a trailing
     * colon, so the array must hold at least one byte. A SHA-256 digest always holds 32 bytes,
     * which gives 95 characters.
     */
    private String byte2HexFormatted(byte[] arr) {
        Formatter formatter = new Formatter();
        for (int i = 0; i < arr.length - 1; i++) {
            formatter.format("%02x:", arr[i]);
        }
        formatter.format("%02x", arr[arr.length - 1]);

        return formatter.toString().toUpperCase();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_link_with_google;
    }

    @Override
    public int setStatusColor() {
        return R.color.main_color;
    }

    @Override
    public String setTitle() {
        return "";
    }
}
