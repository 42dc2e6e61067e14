/*
 * Lets the user choose an arrive or leave trigger and opens GoogleMapsActivity with GeoType.ENTER
 * or GeoType.EXIT under the "GeoType" extra; the back icon leaves the screen.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.tuya.smart.home.sdk.bean.scene.condition.GeoType;

public class ArriveOrLeaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrive_or_leave);
        // The navigation bar takes the main color; ButterKnife.bind then attaches the three click
        // handlers.
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.main_color));
        ButterKnife.bind(this);
    }

    /**
     * One method serves all three views, each checked by id; this screen stays in the back stack
     * after a map is opened.
     */
    @OnClick({R.id.backImageView, R.id.arriveTextView, R.id.leaveTextView})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backImageView) {
            onBackPressed();
        }
        if (id == R.id.arriveTextView) {
            Intent intent = new Intent(this, GoogleMapsActivity.class);
            intent.putExtra("GeoType", GeoType.ENTER);
            startActivity(intent);
        }
        if (id == R.id.leaveTextView) {
            Intent intent = new Intent(this, GoogleMapsActivity.class);
            intent.putExtra("GeoType", GeoType.EXIT);
            startActivity(intent);
        }
    }
}
