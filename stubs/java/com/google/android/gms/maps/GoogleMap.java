/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps): the real map
 * needs Google Play services and a tile renderer, neither of which is here. This one keeps the
 * camera and the markers, draws the markers on a plain background, turns taps into map clicks and
 * drags into camera pans, and tells the camera-idle listener after every move. Only what the app
 * uses.
 */
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a SupportMapFragment. Positions are projected with Web Mercator on 256 dp tiles, as
 * the library does, so the zoom levels mean the same. Camera moves happen at once (there is no
 * animation without a renderer) and the idle listener is called from the main looper after them.
 */
public class GoogleMap {

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    /** View ids of the map surface and its my-location button, as the library's view tree has. */
    private static final int SURFACE_ID = 1;
    private static final int MY_LOCATION_BUTTON_ID = 2;

    private static int nextMarkerId = 0;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final RelativeLayout view;
    private final Surface surface;
    private final ImageView myLocationButton;

    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private boolean myLocationEnabled;
    private boolean idlePending;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMapClickListener onMapClickListener;

    /**
     * Called when the camera has stopped moving.
     */
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /**
     * Called with the point under a tap on the map.
     */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    GoogleMap(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;

        view = new RelativeLayout(context);
        surface = new Surface(context);
        surface.setId(SURFACE_ID);
        view.addView(surface, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The my-location button sits at the top right and shows once the layer is enabled.
        GradientDrawable buttonShape = new GradientDrawable();
        buttonShape.setShape(GradientDrawable.OVAL);
        buttonShape.setColor(Color.WHITE);
        buttonShape.setStroke(Math.round(density), Color.GRAY);
        myLocationButton = new ImageView(context);
        myLocationButton.setId(MY_LOCATION_BUTTON_ID);
        myLocationButton.setImageDrawable(buttonShape);
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(v -> {
            Location location = getMyLocation();
            if (location != null) {
                animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(), location.getLongitude()), cameraPosition.zoom));
            }
        });
        int buttonSize = Math.round(40 * density);
        int margin = Math.round(12 * density);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        buttonParams.setMargins(margin, margin, margin, margin);
        view.addView(myLocationButton, buttonParams);
    }

    /**
     * The view tree the fragment shows: the map surface (id 1) and the my-location button (id 2)
     * in one RelativeLayout.
     */
    View getView() {
        return view;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker("m" + nextMarkerId++, options, markers, surface);
    }

    public void moveCamera(CameraUpdate update) {
        // There is no main-thread check here. The library throws IllegalStateException when a
        // GoogleMap method is called from another thread.
        CameraPosition moved = update.move.apply(cameraPosition, surface.getWidth(), surface.getHeight(),
                context.getResources().getDisplayMetrics().density);
        cameraPosition = CameraPosition.fromLatLngZoom(moved.target,
                Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, moved.zoom)));
        surface.invalidate();
        cameraMoved();
    }

    /**
     * Without a renderer there is nothing to animate: the camera goes straight to the end.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * The location the my-location layer shows: the last fix Android's LocationManager holds, from
     * GPS first, else from the network provider; null while the layer is off or there is no fix.
     */
    @SuppressLint("MissingPermission")
    public Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // There is no permission check here. The library throws SecurityException when neither
        // location permission is granted.
        myLocationEnabled = enabled;
        myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        surface.invalidate();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /**
     * Calls the idle listener once from the main looper, however many moves came before it.
     */
    private void cameraMoved() {
        if (idlePending) {
            return;
        }
        idlePending = true;
        mainHandler.post(() -> {
            idlePending = false;
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    /**
     * Width of the whole world in pixels at a zoom level.
     */
    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    static double toWorldX(double longitude, double worldSize) {
        return (longitude + 180) / 360 * worldSize;
    }

    static double toWorldY(double latitude, double worldSize) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    private static LatLng fromWorld(double x, double y, double worldSize) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, x / worldSize * 360 - 180);
    }

    /**
     * The map itself: a plain background with the markers and the my-location dot on it.
     */
    private class Surface extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float lastX, lastY, downX, downY;
        private boolean dragging;

        Surface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private double worldSize() {
            return GoogleMap.worldSize(cameraPosition.zoom, getResources().getDisplayMetrics().density);
        }

        /**
         * Pixel offset of a point from the map centre, taking the short way round the world.
         */
        private double offsetX(double longitude, double worldSize) {
            double dx = toWorldX(longitude, worldSize) - toWorldX(cameraPosition.target.longitude, worldSize);
            if (dx > worldSize / 2) {
                dx -= worldSize;
            } else if (dx < -worldSize / 2) {
                dx += worldSize;
            }
            return dx;
        }

        private double offsetY(double latitude, double worldSize) {
            return toWorldY(latitude, worldSize) - toWorldY(cameraPosition.target.latitude, worldSize);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(232, 228, 220));
            double worldSize = worldSize();
            float density = getResources().getDisplayMetrics().density;
            float centreX = getWidth() / 2f;
            float centreY = getHeight() / 2f;

            Location location = getMyLocation();
            if (location != null) {
                paint.setColor(Color.rgb(66, 133, 244));
                canvas.drawCircle(centreX + (float) offsetX(location.getLongitude(), worldSize),
                        centreY + (float) offsetY(location.getLatitude(), worldSize), 6 * density, paint);
            }
            for (Marker marker : markers) {
                float x = centreX + (float) offsetX(marker.getPosition().longitude, worldSize);
                float y = centreY + (float) offsetY(marker.getPosition().latitude, worldSize);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, 9 * density, paint);
                paint.setColor(Color.rgb(219, 68, 55));
                canvas.drawCircle(x, y, 7 * density, paint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && uiSettings.gesturesEnabled
                            && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        pan(lastX - event.getX(), lastY - event.getY());
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        cameraMoved();
                    } else if (onMapClickListener != null) {
                        double worldSize = worldSize();
                        double x = toWorldX(cameraPosition.target.longitude, worldSize) + event.getX() - getWidth() / 2f;
                        double y = toWorldY(cameraPosition.target.latitude, worldSize) + event.getY() - getHeight() / 2f;
                        onMapClickListener.onMapClick(fromWorld(x, y, worldSize));
                    }
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        /**
         * Moves the map centre by a drag of dx, dy pixels.
         */
        private void pan(float dx, float dy) {
            double worldSize = worldSize();
            double x = toWorldX(cameraPosition.target.longitude, worldSize) + dx;
            double y = Math.max(0, Math.min(worldSize, toWorldY(cameraPosition.target.latitude, worldSize) + dy));
            cameraPosition = CameraPosition.fromLatLngZoom(fromWorld(x, y, worldSize), cameraPosition.zoom);
            invalidate();
        }
    }
}
