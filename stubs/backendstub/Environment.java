/*
 * Part of the backend stand-in (see BackendStub): the environmental calculation of a journey
 * between two stations. Its length is the great-circle distance between the stations' coordinates
 * in the data set, and what it emits is that length times the data set's "emissions" (grams of CO2
 * per person and kilometre by train and by car).
 */
package backendstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class Environment {

    private Environment() {
    }

    /** The emissions text and the calculation text of the request's "fromStation" to its "toStation". */
    static JsonObject calculation(JsonObject data, JsonObject request) {
        JsonObject from = station(data, request.getAsJsonObject("fromStation").get("number").getAsInt());
        JsonObject to = station(data, request.getAsJsonObject("toStation").get("number").getAsInt());
        double lat1 = Math.toRadians(from.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(to.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.get("longitude").getAsDouble() - from.get("longitude").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        long km = Math.round(2 * 6371 * Math.asin(Math.sqrt(h)));
        JsonObject emissions = data.getAsJsonObject("emissions");
        int train = emissions.get("trainGramsPerKm").getAsInt();
        int car = emissions.get("carGramsPerKm").getAsInt();
        JsonObject answer = new JsonObject();
        answer.add("emissionsText", TicketOrders.text("Reisen " + from.get("name").getAsString() + " - " + to.get("name").getAsString()
                + " slipper ut " + kilograms(km * train) + " kg CO2 med tog og " + kilograms(km * car) + " kg med bil."));
        answer.add("calculationText", TicketOrders.text("Beregnet for " + km + " km i luftlinje: tog " + train + " g og bil " + car
                + " g CO2 per person og km."));
        return answer;
    }

    private static String kilograms(long grams) {
        return String.format(Locale.ROOT, "%.1f", grams / 1000.0).replace('.', ',');
    }

    private static JsonObject station(JsonObject data, int number) {
        for (JsonElement element : data.getAsJsonArray("stations")) {
            if (element.getAsJsonObject().get("number").getAsInt() == number) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("No station " + number);
    }
}
