/*
 * Gets location access and location services in place before moving on to ArriveOrLeaveActivity.
 * The set button checks the permission set for the running Android version. If all are granted it
 * checks GPS; otherwise it calls PermissionsUtil.initPermissionsDialog. When GPS is off, the
 * system location settings open under request code 2, and on return the activity moves on only if
 * GPS is now on. Moving on finishes this activity, so pressing back on the next screen skips it.
 */
package com.belbefen.ai.ui.devices.act;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.PermissionsUtil;

public class EnableLocationAccessActivity extends AppCompatActivity {
    /**
     * Foreground location permissions, used below API 29.
     */
    protected String[] permissions ={
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * From API 29, background location must also be granted for the check to pass.
     */
    protected  String[] permissionsForQ ={
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_location_access);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.backImageView, R.id.goToSetButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                onBackPressed();
                break;
            case R.id.goToSetButton:
                applyPermissions(Build.VERSION.SDK_INT >= 29? permissionsForQ : permissions );
                break;
        }
    }

    public void applyPermissions(String[] permissions) {
        // Before API 23, permissions are granted at install time, so the check is skipped and
        // treated as granted. This method only checks and never requests anything itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isAllGranted = PermissionsUtil.checkPermissionAllGranted(this, permissions);
            applyPermissionsResults(isAllGranted);
        } else {
            applyPermissionsResults(true);
        }
    }

    public void applyPermissionsResults(boolean isAllGranted) {
        if (isAllGranted) {
            checkIfGpsOpen();
        } else {
            PermissionsUtil.initPermissionsDialog(this,
                    getResources().getString(R.string.you_deny_permission_request_this_feature_will_not_work_properly_you_can_go_to_set_up_page_authorization),
                    getResources().getString(R.string.determine),
                    getResources().getString(R.string.cancel),
                    true, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results of any permission request made from this activity arrive here. Every entry must
        // be granted before the GPS check runs.
        if (PermissionsUtil.allPermissionsAreGranted(grantResults)) {
            checkIfGpsOpen();
        } else {
            PermissionsUtil.initPermissionsDialog(this,
                    getResources().getString(R.string.you_deny_permission_request_this_feature_will_not_work_properly_you_can_go_to_set_up_page_authorization),
                    getResources().getString(R.string.determine),
                    getResources().getString(R.string.cancel),
                    true,
                    false);
        }
    }

    public void checkIfGpsOpen() {
        if (OtherUtil.isGpsOpen(this)) {
            goToArriveOrLeaveActivity();
        } else {
            // Open the system location settings
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Request code 2 ties the return from this settings screen to the GPS recheck in
            // onActivityResult.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return for request code 3 the whole permission check runs again, with the same
        // version-based set.
        if (requestCode == 3) {
            applyPermissions(Build.VERSION.SDK_INT >= 29? permissionsForQ : permissions);
        }
        // If GPS is still off after settings, nothing happens and the user stays here to try
        // again.
        if (requestCode == 2 && OtherUtil.isGpsOpen(this)) {
            goToArriveOrLeaveActivity();
        } else if(requestCode == 2 && !OtherUtil.isGpsOpen(this)){

        }
    }

    private void goToArriveOrLeaveActivity() {
        startActivity(new Intent(this,ArriveOrLeaveActivity.class));

        // Finishing removes this screen from the back stack once the next one starts.
        finish();
    }


}
