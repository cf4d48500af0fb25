package com.veltanix.android.util;

import com.veltanix.android.model.CabangNearby;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts parcel outlets in order of their great-circle distance from a position (the sender's).
 * One shared instance: init replaces the outlets and the position, getResult sorts them.
 */
public class NearbyCabangFinder {

    private static final double EARTH_RADIUS_KM = 6371.0;

    /**
     * Created lazily on the first getInstance call; the outlets and the position stay from one
     * init call to the next.
     */
    private static NearbyCabangFinder instance;

    private List<CabangNearby> cabangs = new ArrayList<>();
    private double latitude;
    private double longitude;

    public static NearbyCabangFinder getInstance() {
        if (instance == null) {
            instance = new NearbyCabangFinder();
        }
        return instance;
    }

    public void init(List<CabangNearby> cabangs, double latitude, double longitude) {
        // Keeps the caller's list itself, so getResult sees later changes to it. Before any init
        // the list is empty and the position is 0, 0.
        this.cabangs = cabangs;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Every outlet with its distance in km, nearest first when ascending is true, farthest first
     * otherwise. An outlet whose coordinates are not numbers has no distance (NaN) and comes last.
     */
    public NearbyResult getResult(boolean ascending) {
        List<DistancedCabang> items = new ArrayList<>();
        for (CabangNearby cabang : cabangs) {
            items.add(new DistancedCabang(cabang, distanceTo(cabang)));
        }

        // Collections.sort is stable, so outlets at an equal distance, and all NaN ones, keep
        // their input order.
        Collections.sort(items, (a, b) -> {
            if (Double.isNaN(a.distance) || Double.isNaN(b.distance)) {
                // false sorts before true, so NaN goes last in both directions.
                return Boolean.compare(Double.isNaN(a.distance), Double.isNaN(b.distance));
            }
            return ascending ? Double.compare(a.distance, b.distance)
                    : Double.compare(b.distance, a.distance);
        });

        return new NearbyResult(items);
    }

    private double distanceTo(CabangNearby cabang) {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(cabang.getLatitude());
            lon = Double.parseDouble(cabang.getLongitude());
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
        return haversineKm(latitude, longitude, lat, lon);
    }

    /**
     * Haversine distance in km between two points given in degrees.
     */
    private static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // min(1, ...) keeps rounding above 1 from turning asin into NaN for nearly antipodal
        // points. One degree of latitude gives about 111.2 km.
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /**
     * The sorted outlets of one getResult call.
     */
    public static class NearbyResult {

        private final List<DistancedCabang> items;

        NearbyResult(List<DistancedCabang> items) {
            this.items = items;
        }

        public List<DistancedCabang> getItems() {
            return items;
        }
    }

    /**
     * An outlet with its distance from the position, in km.
     */
    public static class DistancedCabang {

        private final CabangNearby cabang;
        private final double distance;

        DistancedCabang(CabangNearby cabang, double distance) {
            this.cabang = cabang;
            this.distance = distance;
        }

        public CabangNearby getCabang() {
            return cabang;
        }

        public double getDistance() {
            return distance;
        }
    }
}
