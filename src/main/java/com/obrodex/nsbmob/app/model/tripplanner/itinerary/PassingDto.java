/*
 * Wraps one StopDto with a start, middle or end tag for its place on the route. The tag stays null
 * until setTrainStationType is called, because the constructor sets only the stop.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

public class PassingDto {

    public enum Station_type {start, middle, end}

    private Station_type trainStationType;
    private StopDto stop;

    public PassingDto(StopDto stopDto) {
        this.stop = stopDto;
    }

    public Station_type getTrainStationType() {
        return trainStationType;
    }

    public void setTrainStationType(Station_type trainStationType) {
        this.trainStationType = trainStationType;
    }

    public StopDto getStop() {
        return stop;
    }

    public void setStop(StopDto stop) {
        this.stop = stop;
    }
}
