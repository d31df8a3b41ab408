/*
 * Exercises the zone-ticket screens for RUTER stops against a backend stub. It covers single and
 * period tickets from the zone trip planner, buying a stored last order again from the start
 * screen, additional tickets that pay only the zones not already held, passengers added on the
 * confirmation screen, choosing a via zone, and keeping favourites apart. Stops are built from
 * JSON by stop() and reach the screens as intent extras, picker results or fragment results. Each
 * test reaches its next screen through confirmedOrder or AppHost.opened, and most then check the
 * zones and the total of the order that screen carries.
 */
package com.obrodex.nsbmob.app.activities.old.zonepurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.order.periodticket.ConfirmPeriodTicketPurchase;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.OrderSelectHereAndNowTicketProduct;
import com.obrodex.nsbmob.app.activities.old.ruter.ConfirmRuterTicketPurchase;
import com.obrodex.nsbmob.app.activities.old.ruter.RuterSelectMulitplePassengers;
import com.obrodex.nsbmob.app.activities.old.ruter.RuterSelectOrdersFromList;
import com.obrodex.nsbmob.app.activities.old.ruter.RuterStartupActivity;
import com.obrodex.nsbmob.app.activities.old.ruter.RuterTripPlannerForAdditionalTicket;
import com.obrodex.nsbmob.app.activities.old.ruter.via.AdditionalTicketChooseViaZone;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.model.AbstractTripDto;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.LastBoughtOrder;
import com.obrodex.nsbmob.app.model.zonepurchase.LocationTrip;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneOrderSession;
import com.obrodex.nsbmob.app.storage.LastBoughtOrderStore;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.obrodex.nsbmob.app.util.NSBDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import backendstub.BackendStub;

/** Zone tickets of the local operators, priced by the backend stand-in's zones. */
@RunWith(RobolectricTestRunner.class)
public class ZonePurchaseTest {

    private BackendStub backend;
    /**
     * Application context used for intents, string lookups and the last-order store; it is set
     * before each test.
     */
    private Application app;

    @Before
    public void startStandIn() throws Exception {
        backend = AppHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopStandIn() {
        backend.stop();
    }


    /** A Ruter stop in the stand-in's zone of that id and name. */
    private static ExtendedLocationDto stop(String id, String name, int zone, String zoneName) {
        // Parsing JSON fills the nested zone object and the operator in one step, and every stop
        // built here gets the RUTER operator.
        return new Gson().fromJson("{\"id\": \"" + id + "\", \"name\": \"" + name + "\", \"operator\": \"RUTER\","
                + " \"zone\": {\"id\": " + zone + ", \"name\": \"" + zoneName + "\"}}", ExtendedLocationDto.class);
    }

    /**
     * Asker in 3V, Lysaker in 2V and Jernbanetorget in 1 give the three zones the fare tests
     * cross.
     */
    private static ExtendedLocationDto asker() {
        return stop("2190400", "Asker", 5, "3V");
    }

    private static ExtendedLocationDto lysaker() {
        return stop("3012550", "Lysaker", 2, "2V");
    }

    private static ExtendedLocationDto jernbanetorget() {
        return stop("3010011", "Jernbanetorget", 1, "1");
    }

    /** The order of the confirmation screen that the activity opens next. */
    private static OrderDetailsDto confirmedOrder(Activity activity) throws InterruptedException {
        // Single and bought-again tickets confirm on the Ruter confirmation screen, while the
        // period-ticket test passes its own screen to the overload below.
        return confirmedOrder(activity, ConfirmRuterTicketPurchase.class);
    }

    private static OrderDetailsDto confirmedOrder(Activity activity, Class<?> screen) throws InterruptedException {
        // Peeks so the started intent stays queued until the next line takes it off.
        AppHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        // Fails at once if the buy opened another screen, for example the via-zone chooser, before
        // reading the extra.
        assertEquals(screen.getName(), confirm.getComponent().getClassName());
        return (OrderDetailsDto) confirm.getSerializableExtra("order_details");
    }

    @Test
    public void aZoneTripBetweenTwoStopsIsPricedByTheZonesItCrosses() throws Exception {
        ZoneTripplanner planner = askerToJernbanetorget();
        Button buy = planner.findViewById(R.id.ruter_main_buy_ticket);

        buy.performClick();
        OrderDetailsDto order = confirmedOrder(planner);

        // 3V - 2V - 1: 39 kr and 20 kr for each further zone, an adult in full.
        assertEquals("Enkeltbillett, sone 3V, 2V, 1", AppUtils.getLocalizedText(order.getShoppingCartJourney()));
        // The first zone costs 39 and each of the two further zones costs 20, so 39 + 40 = 79.
        assertEquals("79", order.getTotalPriceNOK());
        // The expected button text is built from the same string resource with 79, so the planner
        // must show the order's price after the buy.
        assertEquals(getString(R.string.zonepurchase_buy_ticket, "79"), buy.getText().toString());
    }

    /** The zone trip planner from Asker to Jernbanetorget, its buy button enabled once priced. */
    private ZoneTripplanner askerToJernbanetorget() throws InterruptedException {
        Intent intent = new Intent(app, ZoneTripplanner.class)
                .putExtra("fromStation", new PublicTransportStopDto(asker()))
                .putExtra("toStation", new PublicTransportStopDto(jernbanetorget()));
        ZoneTripplanner planner = Robolectric.buildActivity(ZoneTripplanner.class, intent).setup().get();
        // Waits on the buy button through a method reference, so every caller gets a planner whose
        // buy button is enabled.
        AppHost.await(planner.findViewById(R.id.ruter_main_buy_ticket)::isEnabled);
        return planner;
    }

    private String getString(int id, Object... args) {
        // Formats through the app's resources, so expected texts come from the same strings the
        // screens use.
        return app.getString(id, args);
    }

    @Test
    public void aLastOrderIsBoughtAgainFromTheStartScreenForItsPassengers() throws Exception {
        OrderDetailsDto order = confirmedOrder(buyAgain(OrderType.SingleTicket, 2));

        // 2V - 1 for a child at half price: (39 + 20) / 2 kr.
        assertEquals("Enkeltbillett, sone 2V, 1", AppUtils.getLocalizedText(order.getShoppingCartJourney()));
        // Half of 59 is 29.5 and the expected total is 29, so the half-price fraction is dropped.
        assertEquals("29", order.getTotalPriceNOK());
    }

    /** Stores a last order from Lysaker to Jernbanetorget for one passenger of the category and taps it on the start screen. */
    private RuterStartupActivity buyAgain(OrderType type, int categoryId) throws InterruptedException {
        PassengerCategoryDto category = new PassengerCategoryDto();
        category.setCategoryId(categoryId);
        // The stored order goes from Lysaker to Jernbanetorget, zones 2V to 1, whatever type is
        // passed.
        LastBoughtOrderStore.getInstance(app).storeLastBoughtOrder(new LastBoughtOrder(type, lysaker(),
                jernbanetorget(), new SelectedPassengers(category), null, OperatorEnum.RUTER));
        RuterStartupActivity start = Robolectric.buildActivity(RuterStartupActivity.class).setup().get();
        ListView list = start.findViewById(R.id.last_order_list);
        // Two rows are expected once the list has loaded, and the stored order is tapped in the
        // second row.
        AppHost.await(() -> list.getAdapter().getCount() == 2);
        // populateItems lays the adapter's rows out into the ListView under Robolectric, and
        // without it getChildAt would find no row views.
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.confirmButton).performClick();
        return start;
    }

    @Test
    public void unmarkingATrainTripAsFavouriteKeepsTheZoneTripsFavourite() throws Exception {
        // Category 1 here; one toggle on the bought-again zone trip's confirmation marks that trip
        // as a favourite.
        ConfirmRuterTicketPurchase zoneTrip = AppHost.opened(buyAgain(OrderType.SingleTicket, 1), ConfirmRuterTicketPurchase.class);
        shadowOf(zoneTrip).clickMenuItem(R.id.menu_toggle_favorite);

        // A train trip from Oslo S to Hamar, taken through the here-and-now product screen, lands
        // on the same confirmation screen class.
        Intent hereAndNow = new Intent(app, OrderSelectHereAndNowTicketProduct.class)
                .putExtra("fromStation", new PublicTransportStopDto(new StationDto(1, 47, 7600100, "Oslo S")))
                .putExtra("toStation", new PublicTransportStopDto(new StationDto(2, 47, 7600350, "Hamar")))
                .putExtra("departureDateTime", NSBDate.getInstance());
        OrderSelectHereAndNowTicketProduct products = Robolectric.buildActivity(OrderSelectHereAndNowTicketProduct.class, hereAndNow).setup().get();
        AppHost.await(() -> ((ViewGroup) products.findViewById(R.id.productList)).getChildCount() > 0);
        products.findViewById(R.id.btn_next).performClick();
        ConfirmRuterTicketPurchase trainTrip = AppHost.opened(products, ConfirmRuterTicketPurchase.class);
        // Toggled twice, marking and then unmarking the train trip; the unmarking is the step that
        // must leave the zone trip alone.
        shadowOf(trainTrip).clickMenuItem(R.id.menu_toggle_favorite);
        shadowOf(trainTrip).clickMenuItem(R.id.menu_toggle_favorite);

        LocationTrip favourite = new LocationTrip(AbstractTripDto.TripType.FavortieTrip, lysaker(), jernbanetorget());
        // A non-negative id is taken to mean the store still holds the Lysaker to Jernbanetorget
        // favourite.
        assertTrue(LastBoughtOrderStore.getInstance(app).getFavoriteLocationTripId(favourite) >= 0);
    }

    /** Answers the stop picker of a trip selector fragment with the stops given. */
    private static void pickTrip(Fragment tripSelector, ExtendedLocationDto from, ExtendedLocationDto to) {
        // The fragment tells the from stop and the to stop apart only by request code, so each
        // code must carry its matching stop.
        tripSelector.onActivityResult(112, Activity.RESULT_OK, new Intent().putExtra("ruterStop", from));
        tripSelector.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("ruterStop", to));
    }

    @Test
    public void anAdditionalTicketPaysOnlyTheZonesTheTicketHeldDoesNotCover() throws Exception {
        RuterTripPlannerForAdditionalTicket planner = Robolectric.buildActivity(RuterTripPlannerForAdditionalTicket.class).setup().get();
        Button buy = planner.findViewById(R.id.ruter_main_buy_ticket);
        // The trip is set on the selector fragment directly, and the buy button becomes usable
        // once it is priced.
        pickTrip(planner.getSupportFragmentManager().findFragmentById(R.id.tripSelectorFragment), asker(), jernbanetorget());
        AppHost.await(buy::isEnabled);

        // Without a login the held ticket is not known, so the screen asks for its trip.
        buy.performClick();
        // The current-ticket selector appears only after the first tap, and it must be found
        // before its trip can be set.
        AppHost.await(() -> planner.getSupportFragmentManager().findFragmentById(R.id.tripSelectorCurrentTicketFragment) != null);
        pickTrip(planner.getSupportFragmentManager().findFragmentById(R.id.tripSelectorCurrentTicketFragment), lysaker(), jernbanetorget());
        // The second tap buys, now that the held ticket's trip is known.
        buy.performClick();
        OrderDetailsDto order = confirmedOrder(planner);

        // The held ticket covers 2V and 1 of 3V - 2V - 1.
        assertTrue(order.isAdditionalTicket());
        assertEquals("Enkeltbillett, sone 3V", AppUtils.getLocalizedText(order.getShoppingCartJourney()));
        // Only 3V is left to pay, charged as a single zone at 39.
        assertEquals("39", order.getTotalPriceNOK());
    }

    /** Taps the stop line and answers its stop picker with the stop. */
    private static void pickStop(Activity activity, int stopLine, ExtendedLocationDto stop) {
        // Tapping the stop line starts a picker, which is never run: its intent is taken off the
        // queue and answered directly with the stop.
        activity.findViewById(stopLine).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("ruterStop", stop));
    }

    @Test
    public void aPeriodTicketIsOrderedForThePeriodChosenBetweenTheStopsPicked() throws Exception {
        // The order session makes the planner a RUTER period-ticket buy with no stops in the
        // intent, so both stops are picked below.
        Intent intent = new Intent(app, ZoneTripplanner.class)
                .putExtra("order_session", new ZoneOrderSession(OrderType.PeriodTicket, OperatorEnum.RUTER))
                .putExtra("preferedPeriode", 168);
        ZoneTripplanner planner = Robolectric.buildActivity(ZoneTripplanner.class, intent).setup().get();
        Button buy = planner.findViewById(R.id.ruter_main_buy_ticket);
        pickStop(planner, R.id.zone_from_stop, lysaker());
        pickStop(planner, R.id.zone_to_stop, jernbanetorget());
        AppHost.await(buy::isEnabled);

        buy.performClick();
        // Period tickets confirm on ConfirmPeriodTicketPurchase, so that screen is checked instead
        // of the Ruter one.
        OrderDetailsDto order = confirmedOrder(planner, ConfirmPeriodTicketPurchase.class);

        // 2V - 1 for a week: nine single fares of 59 kr.
        assertEquals("7-dagersbillett, sone 2V, 1", AppUtils.getLocalizedText(order.getShoppingCartJourney()));
        // The 2V - 1 single fare is 39 + 20 = 59, and 9 × 59 = 531.
        assertEquals("531", order.getTotalPriceNOK());
    }

    @Test
    public void passengersAddedOnTheConfirmationScreenArePricedInTheOrder() throws Exception {
        ZoneTripplanner planner = askerToJernbanetorget();
        Button buy = planner.findViewById(R.id.ruter_main_buy_ticket);
        buy.performClick();
        ConfirmRuterTicketPurchase confirm = AppHost.opened(planner, ConfirmRuterTicketPurchase.class);

        // Tapping the product line opens the multi-passenger chooser, which is built from the
        // intent that tap started.
        confirm.findViewById(R.id.product_line).performClick();
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        RuterSelectMulitplePassengers passengers = Robolectric.buildActivity(RuterSelectMulitplePassengers.class, pick).setup().get();
        ViewGroup rows = passengers.findViewById(R.id.container);
        // Adding in row 1 adds a child, as the text check after it confirms.
        rows.getChildAt(1).findViewById(R.id.add_passenger).performClick();
        assertEquals("1 Barn", ((TextView) rows.getChildAt(1).findViewById(R.id.order_number_of_travlers_txt)).getText().toString());
        passengers.findViewById(R.id.comfirm).performClick();
        // The chooser's result code and intent go back to the confirmation screen, as they would
        // when the chooser finishes.
        shadowOf(confirm).receiveResult(pick, shadowOf(passengers).getResultCode(), shadowOf(passengers).getResultIntent());

        // An adult at 79 kr and a child at half of that.
        TextView total = confirm.findViewById(R.id.order_total);
        // Waits for the total to stop showing the adult-only 79 rather than for a fixed text; the
        // exact value is asserted next.
        AppHost.await(() -> !total.getText().toString().startsWith("79 "));
        // Half of 79 with the fraction dropped is 39, and 79 + 39 = 118.
        assertEquals("118 " + getString(R.string.kr), total.getText().toString());
    }

    @Test
    public void aPeriodTicketBetweenZonesWithTwoWaysAsksWhichZoneItGoesBy() throws Exception {
        Intent intent = new Intent(app, ZoneTripplanner.class)
                .putExtra("order_session", new ZoneOrderSession(OrderType.PeriodTicket, OperatorEnum.RUTER))
                .putExtra("preferedPeriode", 168);
        ZoneTripplanner planner = Robolectric.buildActivity(ZoneTripplanner.class, intent).setup().get();
        pickStop(planner, R.id.zone_from_stop, lysaker());
        // Helsfyr in zone 2Ø is built inline because only this test uses it.
        pickStop(planner, R.id.zone_to_stop, stop("3010700", "Helsfyr", 3, "2Ø"));

        // Once both stops are picked, the via-zone chooser opens instead of a confirmation.
        AdditionalTicketChooseViaZone via = AppHost.opened(planner, AdditionalTicketChooseViaZone.class);
        ViewGroup ways = via.findViewById(R.id.viaContainer);
        // 2V and 2Ø meet in zone 1 and in 2S.
        assertEquals(2, ways.getChildCount());
        // Each row's label is the ruter_zone string and the zone name, with zone 1 listed before
        // 2S.
        assertEquals(getString(R.string.ruter_zone) + " 1", ((TextView) ways.getChildAt(0).findViewById(R.id.zone)).getText().toString());
        assertEquals(getString(R.string.ruter_zone) + " 2S", ((TextView) ways.getChildAt(1).findViewById(R.id.zone)).getText().toString());
    }

    @Test
    public void aLastPeriodTicketIsLookedUpAgainFromTheStartScreen() throws Exception {
        // A period-type last order opens the product list rather than a confirmation.
        RuterSelectOrdersFromList products = AppHost.opened(buyAgain(OrderType.PeriodTicket, 1), RuterSelectOrdersFromList.class);
        ViewGroup productList = products.findViewById(R.id.container);
        // Waits for any row to appear, then requires exactly three.
        AppHost.await(() -> productList.getChildCount() > 0);
        assertEquals(3, productList.getChildCount());
    }
}
