/*
 * Record of a saved trip: an id, start and end stations, a FavoriteTripDto$FavoriteType kind and a
 * timestamp. The timestamp is copied on every write and every read, so callers never share the
 * stored Date. Unlike the other trip objects, this class is not Serializable.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

import java.util.Date;

public class FavoriteTripDto {

    private int id;
    private StationDto fromStation;
    private StationDto toStation;
    private FavoriteTripDto$FavoriteType type;
    private Date timestamp;

    public FavoriteTripDto() {
    }

    public FavoriteTripDto(int id, StationDto fromStation, StationDto toStation, FavoriteTripDto$FavoriteType type, Date timestamp) {
        this.id = id;
        this.fromStation = fromStation;
        this.toStation = toStation;
        this.type = type;
        // Goes through setTimestamp, so the constructor also copies the date; a null timestamp
        // throws NullPointerException here.
        setTimestamp(timestamp);
    }

    public void setFromStation(StationDto fromStation) {
        this.fromStation = fromStation;
    }

    public StationDto getFromStation() {
        return fromStation;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setToStation(StationDto toStation) {
        this.toStation = toStation;
    }

    public StationDto getToStation() {
        return toStation;
    }

    public void setType(FavoriteTripDto$FavoriteType type) {
        this.type = type;
    }

    public FavoriteTripDto$FavoriteType getType() {
        return type;
    }

    // Stores a defensive copy of the given date
    public void setTimestamp(Date timestamp) {
        Date copy = new Date();
        copy.setTime(timestamp.getTime());
        this.timestamp = copy;
    }

    /**
     * Returns a new copy on each call. Before any timestamp is set, as after the no-argument
     * constructor, this throws NullPointerException.
     */
    public Date getTimestamp() {
        Date copy = new Date();
        copy.setTime(timestamp.getTime());
        return copy;
    }
}
