/*
 * Tests the map screen with a faked device location and two users placed at known coordinates
 * through the server. The map is reached through the header button of MainActivity's 搜索 tab. The
 * window helper finds a user's marker by tapping markers and reading the title of the info window
 * that opens. The test uses it to check the window's age and distance, the switch between escort
 * and tourist markers, and re-centring on a new device fix.
 */
package com.valsalio.eescort;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.valsalio.eescort.app.activity.MainActivity;
import com.valsalio.eescort.app.activity.MapActivity;
import com.valsalio.eescort.app.activity.UserDetailsActivity;
import com.valsalio.mrmoandroidlib.widget.headerview.MHeaderView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MapTest extends AppTest {

    /** Taps the markers until one's info window shows the user; returns that window, or null. */
    private static View window(MapView map, String user) {
        // Only ImageView children are tapped. If a tap leaves no title view, it closed an open
        // window, so the second tap reopens it.
        for (int i = 0; i < map.getChildCount(); i++) {
            View marker = map.getChildAt(i); // a tap on the marker whose window is open closes it: tap again
            if (marker instanceof ImageView && marker.performClick()
                    && (map.findViewById(R.id.tvTitle) != null || marker.performClick())) {
                TextView title = map.findViewById(R.id.tvTitle);
                if (user.equals(title.getText().toString())) {
                    // The info window is taken to be the map's last child once it opens.
                    return map.getChildAt(map.getChildCount() - 1);
                }
            }
        }
        return null;
    }

    @Test
    public void mapShowsEscortsOrTouristsOpensTheUserAndCentresOnMe() {
        setDeviceLocation(31.2, 121.4);
        String escort = uniqueName("e"), tourist = uniqueName("t");
        registerUser(escort, "0", "1");
        registerUser(tourist, "1", "0");
        post("customer/personalData", "auth_key", escort, "lat", "31.25", "lng", "121.45");
        post("customer/personalData", "auth_key", tourist, "lat", "31.15", "lng", "121.35");
        loginAs(registerUser(uniqueName("v"), "1", "0"));

        // Opening MainActivity first records the faked location, which the map then uses for
        // distances and centring.
        MainActivity main = open(MainActivity.class); // stores the location fix; its map button opens the map
        MHeaderView header = UserDetailsTest.find(main.getSupportFragmentManager().findFragmentByTag("搜索").getView(), MHeaderView.class);
        ((View) header.getRightViewImageView().getParent()).performClick();
        MapActivity page = open(MapActivity.class, nextStarted(main));
        MapView map = page.findViewById(R.id.mapView);
        View window = window(map, escort);
        assertEquals("31", ((TextView) window.findViewById(R.id.tvAge)).getText().toString());
        // The escort sits 0.05 degrees north and east of the device at 31.2, 121.4. That is about
        // 5.56 km north and 4.75 km east (cos 31.2 ≈ 0.855), and the root of 30.9 plus 22.6 gives
        // roughly 7.3 km.
        assertEquals("7.3km", ((TextView) window.findViewById(R.id.tvDistance)).getText().toString());
        // By default only escort markers are shown, so no marker opens the tourist's window.
        assertNull(window(map, tourist));
        window(map, escort).performClick();
        Intent user = nextStarted(page);
        assertEquals(UserDetailsActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(escort, user.getStringExtra("user_id"));

        click(page, R.id.tvTourists);
        // Switching to tourists reloads the markers, so the test waits for the tourist's window to
        // appear.
        waitFor(() -> window(map, tourist) != null);
        assertNull(window(map, escort));

        // Child 0 is taken to be the device's own marker.
        View shown = window(map, tourist), me = map.getChildAt(0);
        settle();
        assertTrue(shown.getBottom() > 0 && shown.getBottom() < map.getHeight());
        assertEquals(View.VISIBLE, me.getVisibility());
        setDeviceLocation(32.2, 121.4); // a degree north: the map centres there, the tourist leaves the screen
        click(page, R.id.ivLocation);
        settle();
        // One degree of latitude is about 111 km. After re-centring, the tourist's window must lie
        // below the bottom of the map.
        assertTrue(shown.getTop() > map.getHeight());
    }
}
