/*
 * Checks that NearbyCabangFinder sorts outlets by distance from a given point, nearest first, and
 * places an outlet lacking a coordinate after every outlet that has both.
 */
package com.veltanix.android.util;

import static org.junit.Assert.assertEquals;

import com.veltanix.android.model.CabangNearby;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The outlet order the parcel outlet list shows. */
public class NearbyCabangFinderTest {

    private static CabangNearby outlet(String nama, String latitude, String longitude) {
        CabangNearby cabang = new CabangNearby();
        cabang.setNama(nama);
        cabang.setLatitude(latitude);
        cabang.setLongitude(longitude);
        return cabang;
    }

    @Test
    public void nearestFirstAndOutletsWithoutCoordinatesLast() {
        NearbyCabangFinder finder = NearbyCabangFinder.getInstance();
        finder.init(Arrays.asList(outlet("Bintaro", "-6.272713", "106.728613"), outlet("Tanpa titik", "-6.2", ""),
                outlet("Kelapa Gading", "-6.158822", "106.905610"), outlet("Semanggi", "-6.219735", "106.814511")),
                -6.8946, 107.6046);
        List<String> order = new ArrayList<>();
        for (NearbyCabangFinder.DistancedCabang item : finder.getResult(true).getItems()) {
            order.add(item.getCabang().getNama());
        }
        // Tanpa titik has an empty longitude, so it has no distance and must come after every
        // measured outlet, even though its latitude alone is close.
        assertEquals(Arrays.asList("Kelapa Gading", "Semanggi", "Bintaro", "Tanpa titik"), order);
        // The distance is in kilometres. Worked through: 0.7358 degrees of latitude is about 81.8
        // km, and 0.6994 degrees of longitude at about 6.5 degrees south is about 77.3 km, giving
        // roughly 112.5 km.
        assertEquals(112.5, finder.getResult(true).getItems().get(0).getDistance(), 0.1);
    }
}
