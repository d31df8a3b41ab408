/*
 * Pages through a list of tickets with a ViewPager and feeds live data to the page fragments.
 * onCreate builds the adapter from the "ticketList" extra and a product version code from the
 * optional "order_details" extra. requestTrafficInfo runs a RoboSpice request for a ticket's train
 * journeys; publishTrafficInfo and publishTimeToFragments push results to every page fragment
 * already created, found by its pager tag. The spice manager runs between onStart and onStop. A
 * receiver for the data-collection-done broadcast is registered only between onResume and onPause.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.model.ticket.LegOnVehicleDto;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.TicketListDto;
import com.obrodex.nsbmob.app.model.trafficinfo.TrafficInformationResponseDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.requests.traffic.TrainJourneyTrafficRequest;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.util.ConnectivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketFragmentPagerSupport extends NsbRootActivity implements TrafficInfoRequester {

    /**
     * Static, so it is shared by all instances; each onCreate with extras overwrites it with that
     * call's ticket count.
     */
    static int ticketCount = 0;

    TicketPagerAdapter pagerAdapter;
    ViewPager viewPager;
    boolean isOnline;

    private com.octo.android.robospice.SpiceManager spiceManager = new com.octo.android.robospice.SpiceManager(NsbSpiceService.class);

    CollectDataReceiver collectDataReceiver;
    /**
     * Created empty in onCreate.
     */
    Map<String,TrafficInformationResponseDto> trafficInfoByKey;
    private List<TicketDto> tickets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ticket_pager_airfix);
        collectDataReceiver = new CollectDataReceiver(this);
        trafficInfoByKey = new HashMap<String, TrafficInformationResponseDto>();

        String productVersionCode = null;
        Bundle b = getIntent().getExtras();
        if(b != null) {
            if(b.containsKey("order_details")) {
                // The version code is taken only when the order has a local train ticket;
                // otherwise the adapter gets null.
                OrderHistoryDto orderHistoryDto = (OrderHistoryDto) b.getSerializable("order_details");
                if(orderHistoryDto != null) {
                    if(orderHistoryDto.getLocalTrainTicket() != null) {
                        productVersionCode = orderHistoryDto.getLocalTrainTicket().getProductVersionCode();
                    }
                }
            }
            if(b.containsKey("ticketList")) {
                TicketListDto ticketsData = (TicketListDto) b.getSerializable("ticketList");
                tickets = ticketsData.getTicketList();
            }
            // Relies on the "ticketList" extra having set tickets; the adapter and pager are set
            // up only when extras exist.
            ticketCount = tickets.size();
            pagerAdapter = new TicketPagerAdapter(this, this.getSupportFragmentManager(), tickets, productVersionCode);
            viewPager = (ViewPager) findViewById(R.id.pager);
            viewPager.setAdapter(pagerAdapter);

            // Captured once at creation; onResume checks connectivity again before loading traffic
            // info.
            isOnline = ConnectivityUtil.isNetworkAvailable(this);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);

        if (this.spiceManager != null) {
            spiceManager.start(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
        spiceManager.shouldStop();
    }

    /**
     * Walks every page index but reaches only fragments the pager has created. A fragment that is
     * not a TimeUpdateListener fails the cast, which is caught and logged, so the remaining pages
     * still get the time.
     */
    protected final void publishTimeToFragments(long dateAsync){
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = manager.findFragmentByTag(pageTag(viewPager.getId(), i));
            if (fragment != null) {
                try {
                    TimeUpdateListener dlx = (TimeUpdateListener) fragment;
                    dlx.onTimeUpdate(dateAsync);
                } catch(Exception e) {
                    Log.e("RailApp","could not publish traffic info");
                }
            }
        }
    }
	
	// Tag under which the pager adapter registers the fragment of a page
	private static String pageTag(int viewId, int index){
        // E.g. pager id 7 and page 2 give "android:switcher:7:2".
        return "android:switcher:" + viewId + ":" + index;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(ConnectivityUtil.isNetworkAvailable(this)) {
            // Traffic info is reloaded on each resume, but only while a network is available.
            new TrafficInfoLoader(this, this).execute();
        }


        IntentFilter filter = new IntentFilter("com.obrodex.nsbmob.app.service.CollectBinaryTicketDataService.Done");
        // Must stay paired with the unregister in onPause; Android throws when unregistering a
        // receiver that is not registered.
        registerReceiver(collectDataReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(collectDataReceiver);
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void requestTrafficInfo(String serviceNumber,boolean reload, TicketDto ticket){

        ArrayList<TrainJourneyDto> journeys;
        final TicketDto finalTicket = ticket;
        journeys = new ArrayList<TrainJourneyDto>();
        List<LegOnVehicleDto> legs = finalTicket.getLegsOnVehicle();
        if(legs != null) {
            for (LegOnVehicleDto leg : legs) {
                TrainJourneyDto trainJourneyDto = leg.getTrainJourneyDto();
                journeys.add(trainJourneyDto);
            }
        }
        if(journeys.size() > 0) {
            TrainJourneyTrafficRequest trainTrafficRequest = new TrainJourneyTrafficRequest(
                    journeys, this, serviceNumber);
            // 1000 * 60 * 5 = 300000 ms, the age up to which a cached result for this
            // serviceNumber is accepted; reload passes -1 in place of this window.
            long cacheTTL = 1000 * 60 * 5;
            if(reload){
                cacheTTL = -1L;
            }
            spiceManager.execute(trainTrafficRequest, serviceNumber, cacheTTL,new TrafficInfoCallback(this));
        }
    }

    /**
     * Uses the same tag lookup as publishTimeToFragments. Pages not yet created miss this update,
     * and a fragment that is not a TrafficInfoDisplay is caught and logged.
     */
    public final void publishTrafficInfo(String serviceNumber, TrafficInformationResponseDto trafficInfo) {
        FragmentManager pageManager = getSupportFragmentManager();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment item = pageManager.findFragmentByTag(pageTag(viewPager.getId(), i));
            if (item != null) {
                try {
                    ((TrafficInfoDisplay) item).showTrafficInfo(serviceNumber,trafficInfo);
                } catch(Exception e ){
                    Log.e("RailApp", "could not publish traffic info");
                }
            }
        }
    }
}
