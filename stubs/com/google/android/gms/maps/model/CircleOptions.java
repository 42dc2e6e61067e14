// Stand-in for the map (com.google.android.gms.maps), a maps stand-in: CircleOptions, written from the app's calls.
package com.google.android.gms.maps.model;

/** A circle to add to the map: its center, radius in metres, fill colour and outline width in pixels. */
public class CircleOptions {
    private LatLng center;
    private double radius;
    /**
     * The library defaults to 10 pixels.
     */
    private float strokeWidth = 2;
    private int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getFillColor() {
        return fillColor;
    }
}
