/*
 * Callbacks for location updates, delivering either a new Location or an error kind with a
 * message, each together with a TokenMapper.
 */
package app.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChange(TokenMapper tokenMapper, Location location);

    void onLocationError(TokenMapper tokenMapper, LocationError error, String message);
}
