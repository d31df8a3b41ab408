/*
 * Shows the departure and arrival stations of a trip as markers on a map. The two StationDto
 * extras are resolved to full station records in TicketDatabase by country code and number.
 * Stations whose latitude and longitude are both zero are dropped, and if none remain a toast
 * appears and finish() is called. The map is centred on the integer mean of the marker points.
 * With two points it zooms to twice their span, and otherwise to level 8.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.tripplanner.ExtendedStationDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;

import java.util.ArrayList;
import java.util.List;

public class StationsMap extends MapActivity {

	MapView mapView;

	/** Reads the stations from the intent and shows them on the map */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_map);

		List<ExtendedStationDto> list = new ArrayList<ExtendedStationDto>();

		Bundle params = getIntent().getExtras();

		if (params != null) {
			StationDto fromStationDto = (StationDto) params.getSerializable("fromStation");
			StationDto toStationDto = (StationDto) params.getSerializable("toStation");
			// Both stops are required; if either is missing the list stays empty and the
			// no-locations path below is taken.
			if (fromStationDto != null && toStationDto != null) {
				TicketDatabase db = TicketDatabase.getInstance(this);

				ExtendedStationDto from = db.getStation(fromStationDto.countryCode, fromStationDto.number);

				// Coordinates of exactly (0, 0) count as having no location, so such a station
				// gets no marker.
				if (from.latitude != 0 || from.longitude != 0) {
					list.add(from);
				}

				ExtendedStationDto to = db.getStation(toStationDto.countryCode, toStationDto.number);

				if (to.latitude != 0 || to.longitude != 0) {
					list.add(to);
				}
			}
		}

		// finish() does not return from onCreate, so the map setup below still runs with an empty
		// list and is centred on (0, 0).
		if (list.size() <= 0) {
			Toast.makeText(StationsMap.this, getString(R.string.error_not_station_locations_available), Toast.LENGTH_SHORT).show();
			finish();
		}

		mapView = (MapView) findViewById(R.id.station_map_view);
		mapView.setBuiltInZoomControls(true);

		List<Overlay> mapOverlays = mapView.getOverlays();

		Drawable stationIcon = this.getResources().getDrawable(R.drawable.maptrain);

		StationOverlay stationOverlay = new StationOverlay(this, stationIcon, this);

		List<GeoPoint> points = new ArrayList<GeoPoint>();

		/**
		 * Calculate the coordinates of each station and add a marker for it
		 */
		for (ExtendedStationDto station : list) {
			// GeoPoint takes microdegrees: a latitude of 59.911 becomes 59911000, and the cast
			// truncates any remaining fraction.
			GeoPoint point = new GeoPoint((int) (station.latitude * 1E6), (int) (station.longitude * 1E6));
			points.add(point);
			stationOverlay.addOverlay(new OverlayItem(point, station.name, ""));
		}
		mapOverlays.add(stationOverlay);

		MapController controller = mapView.getController();

		controller.animateTo(averagePoint(points));

		// Only the first two points are used. For latitudes 59911000 and 60391000 the latitude
		// span is 2 × 480000 = 960000, which keeps both markers inside the view.
		if (points.size() > 1) {
			// Zoom to twice the latitude and longitude distance between the two stations
			controller.zoomToSpan(2 * (Math.max(points.get(1).getLatitudeE6(), points.get(0).getLatitudeE6()) - Math.min(points.get(1).getLatitudeE6(), points.get(0)
					.getLatitudeE6())), 2 * (Math.max(points.get(1).getLongitudeE6(), points.get(0).getLongitudeE6()) - Math.min(points.get(1).getLongitudeE6(), points.get(0)
					.getLongitudeE6())));
		} else {
			// With one station there is no span to fit, so a fixed zoom level is used.
			controller.setZoom(8);
		}

	}

	/**
	 * Sums and divides in int, truncating toward zero. For latitudes 59911000 and 60391000 the sum
	 * is 120302000 and the mean is 60151000. An empty list yields (0, 0).
	 */
	private static GeoPoint averagePoint(List<GeoPoint> points) {
		int latSum = 0;
		int longSum = 0;
		GeoPoint p;
		if (points.size() > 0) {
			for (GeoPoint point : points) {
				latSum += point.getLatitudeE6();
				longSum += point.getLongitudeE6();
			}

			int latAvg = latSum / points.size();
			int longAvg = longSum / points.size();

			p = new GeoPoint(latAvg, longAvg);
		} else {
			p = new GeoPoint(0, 0);
		}

		return p;
	}

	@Override
	protected boolean isRouteDisplayed() {
		// No route is drawn on this map, only station markers.
		return false;
	}

}
