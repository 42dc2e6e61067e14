// Stand-in for the map (com.google.android.gms.maps), a maps stand-in: GoogleMap, written from the app's calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * A map without tiles (nothing is fetched): it keeps its markers, circles and camera in memory and
 * draws them on a plain view around the camera target. The scale is linear: 256 dp span 360
 * degrees at zoom 0, half as many degrees at each zoom step, and the view never reaches past a pole.
 * A tap on the view is reported as the LatLng under it; with the my-location layer on, a button in
 * the top right corner moves the camera to the device's last known location unless its listener
 * returns true.
 */
public class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private static final double METRES_PER_DEGREE = 111320;
    final View view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClickListener;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;

    GoogleMap(Context context) {
        view = new MapView(context);
    }

    /**
     * Unlike the library, which returns a Marker for later changes, this returns nothing.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
        view.invalidate();
    }

    public void clear() {
        markers.clear();
        circles.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        view.invalidate();
    }

    /** Moves at once: the plain view has no animation to wait for. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * The library throws SecurityException without location permission; this stub sets the flag
     * unchecked.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    /** The device's last known location while the my-location layer is on, else null. */
    public Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        Task<Location> last = LocationServices.getFusedLocationProviderClient(view.getContext()).getLastLocation();
        return last.isSuccessful() ? last.getResult() : null;
    }

    /** As on a phone, the map zooms out no further than the world's height fills the view. */
    private double degreesPerPixel() {
        double scale = 360 / (256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom));
        return view.getHeight() > 0 ? Math.min(scale, 180.0 / view.getHeight()) : scale;
    }

    /** The latitude at the view's centre: the camera target's, moved so that no edge of the view lies past a pole. */
    private double centreLatitude(double scale) {
        double half = view.getHeight() / 2f * scale;
        return Math.max(-90 + half, Math.min(90 - half, target.latitude));
    }

    private PointF toPoint(LatLng latLng) {
        double scale = degreesPerPixel();
        return new PointF((float) (view.getWidth() / 2f + (latLng.longitude - target.longitude) / scale),
                (float) (view.getHeight() / 2f - (latLng.latitude - centreLatitude(scale)) / scale));
    }

    private LatLng toLatLng(float x, float y) {
        double scale = degreesPerPixel();
        double latitude = Math.max(-90, Math.min(90, centreLatitude(scale) - (y - view.getHeight() / 2f) * scale));
        double longitude = target.longitude + (x - view.getWidth() / 2f) * scale;
        return new LatLng(latitude, ((longitude + 180) % 360 + 360) % 360 - 180);
    }

    private RectF myLocationButton() {
        float size = 40 * view.getResources().getDisplayMetrics().density;
        return new RectF(view.getWidth() - size * 1.25f, size / 4, view.getWidth() - size / 4, size * 1.25f);
    }

    private void tap(float x, float y) {
        if (myLocationEnabled && myLocationButton().contains(x, y)) {
            if (onMyLocationButtonClickListener == null || !onMyLocationButtonClickListener.onMyLocationButtonClick()) {
                Location location = getMyLocation();
                if (location != null) {
                    moveCamera(new CameraUpdate(new LatLng(location.getLatitude(), location.getLongitude()), zoom));
                }
            }
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(toLatLng(x, y));
        }
    }

    private class MapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
            setBackgroundColor(0xFFE6ECEF);
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (CircleOptions circle : circles) {
                PointF center = toPoint(circle.getCenter());
                float radius = (float) (circle.getRadius() / METRES_PER_DEGREE / degreesPerPixel());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(center.x, center.y, radius, paint);
                if (circle.getStrokeWidth() > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(circle.getStrokeWidth());
                    paint.setColor(Color.BLACK);
                    canvas.drawCircle(center.x, center.y, radius, paint);
                }
            }
            paint.setStyle(Paint.Style.FILL);
            for (MarkerOptions marker : markers) {
                PointF point = toPoint(marker.getPosition());
                Drawable icon = marker.getIcon() == null ? null : getContext().getDrawable(marker.getIcon().getResourceId());
                float top = point.y;
                if (icon != null) {
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 48;
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 48;
                    icon.setBounds((int) point.x - w / 2, (int) point.y - h, (int) point.x + w / 2, (int) point.y);
                    icon.draw(canvas);
                    top -= h;
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(point.x, point.y, 8 * getResources().getDisplayMetrics().density, paint);
                }
                // The library shows a title only in a tapped marker's info window; here it is
                // always drawn.
                if (marker.getTitle() != null) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), point.x - paint.measureText(marker.getTitle()) / 2, top - 4, paint);
                }
            }
            // Only the button is drawn; the library also marks the device's location with a dot.
            if (myLocationEnabled) {
                RectF button = myLocationButton();
                paint.setColor(Color.WHITE);
                canvas.drawRect(button, paint);
                paint.setColor(0xFF1A73E8);
                canvas.drawCircle(button.centerX(), button.centerY(), button.width() / 5, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Gestures do not pan or zoom as in the library; only a lift reports a tap.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                tap(event.getX(), event.getY());
            }
            return true;
        }
    }
}
