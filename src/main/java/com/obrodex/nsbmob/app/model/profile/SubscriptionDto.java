/*
 * Describes a subscription between a departure and an arrival station, with its planned-deviation
 * flag, push flag and count. Equality and hashing both go through getHash, which joins station
 * numbers, country codes and the three settings with "|" and turns the result into an MD5 hex
 * string, so station names and ids play no part in equality. The copy constructor copies the
 * stations field by field, so a copy can be changed without touching the source.
 */
package com.obrodex.nsbmob.app.model.profile;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SubscriptionDto implements Serializable {

	private static final long serialVersionUID = -2327952533089602937L;

	@Expose
	private StationDto departureStation;

	@Expose
	private StationDto arrivalStation;

	@Expose
	private boolean subscribeToPlannedDeviations;

	@Expose
	private boolean pushSubscription;

	@Expose
	private int numberOfSubscriptions;
	
	
	public SubscriptionDto() {
		super();
	}

	public SubscriptionDto(final int numberOfSubscriptions,
			final boolean pushSubscription,
			final StationDto departureStation,
			final StationDto arrivalStation,
			final boolean subscribeToPlannedDeviations) {
		super();
		this.numberOfSubscriptions = numberOfSubscriptions;
		this.pushSubscription = pushSubscription;
		this.arrivalStation = arrivalStation;
		this.departureStation = departureStation;
		this.subscribeToPlannedDeviations = subscribeToPlannedDeviations;
	}
	
	/**
	 * A null source leaves every field at its default: null stations, false flags and a zero
	 * count.
	 */
	public SubscriptionDto(SubscriptionDto another){
		super();
		if(another != null){
			this.departureStation = copyStation(another.getDepartureStation());
			this.arrivalStation = copyStation(another.getArrivalStation());
			this.subscribeToPlannedDeviations = another.isSubscribeToPlannedDeviations();
			this.pushSubscription = another.isPushSubscription();
			this.numberOfSubscriptions = another.getNumberOfSubscriptions();
		}
	}
	
	/**
	 * Returns a new StationDto carrying the country code, number, name and id of the input, or
	 * null for a null input; only these four fields are set on the copy.
	 */
	private StationDto copyStation(final StationDto stationToCopy){
		StationDto copyStation = null;
		if(stationToCopy != null){
			copyStation = new StationDto();
			copyStation.countryCode = stationToCopy.countryCode;
			copyStation.number = stationToCopy.number;
			copyStation.name = stationToCopy.name;
			copyStation.id = stationToCopy.id;
		}
		return copyStation;
	}

	
	public StationDto getDepartureStation() {
		return departureStation;
	}

	public void setDepartureStation(StationDto departureStation) {
		this.departureStation = departureStation;
	}

	public StationDto getArrivalStation() {
		return arrivalStation;
	}

	public void setArrivalStation(StationDto arrivalStation) {
		this.arrivalStation = arrivalStation;
	}

	public boolean isSubscribeToPlannedDeviations() {
		return subscribeToPlannedDeviations;
	}

	public void setSubscribeToPlannedDeviations(boolean subscribeToPlannedDeviations) {
		this.subscribeToPlannedDeviations = subscribeToPlannedDeviations;
	}

	public boolean isPushSubscription() {
		return pushSubscription;
	}

	public void setPushSubscription(boolean pushSubscription) {
		this.pushSubscription = pushSubscription;
	}

	public int getNumberOfSubscriptions() {
		return numberOfSubscriptions;
	}

	public void setNumberOfSubscriptions(int numberOfSubscriptions) {
		this.numberOfSubscriptions = numberOfSubscriptions;
	}

	/**
	 * Both stations must be set before this is called. For departure number 1 with code "NO",
	 * arrival number 2 with code "NO", flags true and false and a count of 3, the text hashed is
	 * "1|NO|2|NO|true|false|3".
	 */
	public String getHash() {
		final StringBuilder sb = new StringBuilder();
		sb.append(departureStation.number);
        sb.append("|");
        sb.append(departureStation.countryCode);
        sb.append("|");
        sb.append(arrivalStation.number);
        sb.append("|");
        sb.append(arrivalStation.countryCode);
        sb.append("|");
        sb.append(subscribeToPlannedDeviations);
        sb.append("|");
        sb.append(pushSubscription);
        sb.append("|");
        sb.append(numberOfSubscriptions);
        return md5(sb.toString());
    }

    private String md5(final String s) {
        final String MD5 = "MD5";
        String digestAsString="";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // String.getBytes without an argument encodes with the platform default charset.
            digest.update(s.getBytes());
            final byte[] bytes = digest.digest();

            // Create Hex String
            final StringBuffer hexString = new StringBuffer();
            // Masking with 0xFF turns the signed byte into a value from 0 to 255, so byte -1
            // becomes 255 and prints as "ff" rather than as the hex of a negative int.
            final int nullByte = 0xFF;
            for (int i = 0; i < bytes.length; i++) {
                hexString.append(Integer.toHexString(nullByte & bytes[i]));
            }
            digestAsString = hexString.toString();
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digestAsString;
    }


    @Override
    public boolean equals(Object object) {
        boolean isEqual= false;
        // instanceof is false for null, so equals(null) returns false without calling getHash.
        if (!(object instanceof SubscriptionDto))
        {
            isEqual = false;
        }
        else
        {
            SubscriptionDto subscription = (SubscriptionDto) object;
            isEqual = (this.getHash().equals(subscription.getHash()));
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Returning 0 when either station is missing keeps hashCode from calling getHash, which
        // needs both stations.
        if (departureStation == null || arrivalStation == null) {
            return 0;
        }
        return getHash().hashCode();
    }

}
