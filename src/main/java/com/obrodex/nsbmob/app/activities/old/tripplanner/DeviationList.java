/*
 * Shows traffic deviations as a vertical list of inflated rows. The source is either a
 * DeviationListContainer passed as "trafficInfoResponse" or an ItineraryDto passed as
 * "ItineraryObject". Both paths are flattened into DeviationListElementDto rows: a header row for
 * each leg or container, followed by one row per message. Legs and containers without messages
 * produce no rows. addDeviationViews then inflates a header layout or a message layout per row and
 * appends it to the container in list order. With no extras the screen shows an empty list.
 */
package com.obrodex.nsbmob.app.activities.old.tripplanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.model.tripplanner.TrainlineDto;
import com.obrodex.nsbmob.app.model.tripplanner.deviation.DeviationContainer;
import com.obrodex.nsbmob.app.model.tripplanner.deviation.DeviationListContainer;
import com.obrodex.nsbmob.app.model.tripplanner.deviation.DeviationListElementDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.LegDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.MessageDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.MessageIconEnum;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.ArrayList;
import java.util.List;

public class DeviationList extends NsbRootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tripplanner_deviation_list);

        Bundle bundle = getIntent().getExtras();

        DeviationListContainer hendelsesContainerList = null;
        ItineraryDto trip = null;
        if (bundle != null) {
            // The traffic response wins when present, and the itinerary is read only otherwise. A
            // missing or null value falls through to the empty list below.
            if (bundle.containsKey("trafficInfoResponse")) {
                hendelsesContainerList = (DeviationListContainer) bundle.getSerializable("trafficInfoResponse");
            } else {
                trip = (ItineraryDto) bundle.getSerializable("ItineraryObject");
            }

        }

        setActionBarTitleRes(R.string.tripplanner_deviation_list_header);


        List<DeviationListElementDto> deviationList;
        //если получили trafficInfoResponse, строим элементы из контейнеров отклонений
        if (hendelsesContainerList != null) {
            deviationList = buildElementsFromContainers(hendelsesContainerList.getDeviationContainerList());
        //иначе строим элементы из участков маршрута
        } else if (trip != null) {
            deviationList = buildElementsFromLegs(trip.getLegs());
        } else {
            deviationList = new ArrayList<>();
        }

        LinearLayout deviationElementContainer = (LinearLayout) findViewById(R.id.tripplanner_deviation_list);
        addDeviationViews(deviationList, deviationElementContainer);
    }


    /**
     * Views are inflated with attachToRoot false and then added explicitly. Each row is therefore
     * added once, in the order of deviationList.
     */
    private void addDeviationViews(List<DeviationListElementDto> deviationList, LinearLayout deviationElementContainer) {
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        for (DeviationListElementDto element : deviationList) {
            View view;

            //заголовок участка: линия, отрезок пути, время отправления и текст
            if (element.getType() == DeviationListElementDto.DeviationType.Header) {
                view = inflater.inflate(R.layout.tripplanner_deviation_list_header_element, deviationElementContainer, false);

                TrainlineDto trainlineDto = element.getTrainlineDto();

                View lineContainer = view.findViewById(R.id.deviation_lineContainer);
                TextView lineText = (TextView)view.findViewById(R.id.deviation_lineText);
                if (trainlineDto != null){
                    lineContainer.setVisibility(View.VISIBLE);
                    // Colors come as hex digits without a leading '#', e.g. "FF0000" becomes
                    // "#FF0000". A value parseColor cannot read makes it throw
                    // IllegalArgumentException.
                    lineContainer.setBackgroundColor(Color.parseColor("#"+trainlineDto.getBorderColor()));

                    lineText.setText(trainlineDto.getName());
                    lineText.setTextColor(Color.parseColor("#"+trainlineDto.getTextColor()));
                    lineText.setBackgroundColor(Color.parseColor("#"+trainlineDto.getBackgroundColor()));

                }else{
                    lineContainer.setVisibility(View.GONE);
                }

                TextView trip_label = (TextView)view.findViewById(R.id.trip_label);
                trip_label.setText(element.getTripSegment());

                // When late, the label with id ending "_old" gets the scheduled time struck
                // through, and the other label shows the estimated time in red. When on time, only
                // the scheduled time is shown, in black.
                TextView oldTimeLabel = (TextView)view.findViewById(R.id.deviation_message_departure_time);
                TextView newTimeLabel = (TextView)view.findViewById(R.id.deviation_message_departure_time_old);
                if (element.isLate()){
                    newTimeLabel.setText(element.getDateTime());
                    newTimeLabel.setPaintFlags(newTimeLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    oldTimeLabel.setText(element.getRtDatetime());
                    oldTimeLabel.setTextColor(getResources().getColor(R.color.font_red));
                }else{
                    newTimeLabel.setVisibility(View.GONE);
                    oldTimeLabel.setText(element.getDateTime());
                    oldTimeLabel.setTextColor(getResources().getColor(R.color.font_black));
                }

                TextView text = (TextView) view.findViewById(R.id.deviation_message);
                // A null header text hides the view, whereas message rows below show an empty
                // string instead.
                if (element.getText() == null){
                    text.setVisibility(View.GONE);
                }else{
                    text.setText(element.getText());
                }
            //иначе показываем сообщение с иконкой
            } else {
                view = inflater.inflate(R.layout.tripplanner_deviation_list_element, deviationElementContainer, false);


                ImageView icon = (ImageView)view.findViewById(R.id.deviation_alert_image);
                // Messages flagged as info get the info icon, and all others get the deviation
                // icon.
                if (element.isInfo()){
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_info));
                } else {
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_avvik));
                }

                TextView text = (TextView) view.findViewById(R.id.deviation_message);
                if(element.getText() == null){
                    text.setText("");
                }else {
                    text.setText(element.getText());

                }
            }

            deviationElementContainer.addView(view);

        }


    }




    /**
     * For each leg that has messages, adds a header row and then its messages. Legs with none are
     * skipped entirely.
     */
    private List<DeviationListElementDto> buildElementsFromLegs(List<LegDto> allLegs) {
        List<DeviationListElementDto> elementList = new ArrayList<>();

        //участки без операционных сообщений пропускаем
        for (LegDto leg : allLegs) {
            if (countOperationalMessages(leg) > 0) {
                addLegHeader(elementList, new DepartureLeg(leg));
                List<MessageDto> messages;
                //сообщения из JourneyDetail, если они есть
                if(leg.getJourneyDetail() != null && leg.getJourneyDetail().getOperationalMessages() != null && leg.getJourneyDetail().getOperationalMessages().size() > 0)
                {
                    // Same source choice as countOperationalMessages. Example: a leg with 2
                    // journey-detail messages and 3 leg messages shows the 2 journey-detail ones.
                    messages = leg.getJourneyDetail().getOperationalMessages();
                //иначе сообщения самого участка
                }else{
                    messages = leg.getOperationalMessages();
                }
                addMessages(elementList,messages);

            }

        }
        return elementList;

    }
    /**
     * Containers already carry a DepartureLeg, so the header is built directly from it. Containers
     * with a null or empty message list add nothing.
     */
    private List<DeviationListElementDto> buildElementsFromContainers(List<DeviationContainer> deviationContainerList) {
        List<DeviationListElementDto> elementList = new ArrayList<>();
        for (DeviationContainer container :deviationContainerList){
            if (container.getMessageList() != null && container.getMessageList().size() > 0) {
                addLegHeader(elementList, container.getLeg());
                addMessages(elementList, container.getMessageList());
            }

        }
        return elementList;

    }

    //считает операционные сообщения из JourneyDetail, а если их нет, то сообщения самого участка
    private int countOperationalMessages(LegDto leg) {
        // Leg messages are counted only when the journey detail has none, so a leg with both never
        // sums the two.
        int count = 0;
        if (leg.getJourneyDetail() != null && leg.getJourneyDetail().getOperationalMessages() != null && leg.getJourneyDetail().getOperationalMessages().size() > 0){
            count += leg.getJourneyDetail().getOperationalMessages().size();
        } else if (leg.getOperationalMessages() != null) {
            count += leg.getOperationalMessages().size();
        }
        return count;
    }

    //добавляет сообщения в список, сообщения с иконкой INFO помечаются как информация
    private void addMessages(List<DeviationListElementDto> elementList, List<MessageDto> list) {
        // A null list adds no rows, but a header row added just before it still remains.
        if (list != null) {
            for (MessageDto message : list) {
                boolean isInfo = false;
                if(message.getIcon() == MessageIconEnum.INFO)
                    isInfo = true;

                String head = message.getHead();
                String text = message.getText();
                // Null or empty text is stored as an empty string, while a null head is passed on
                // unchanged.
                if(text == null || text.length() == 0)
                    text = "";

                elementList.add(new DeviationListElementDto(head,text,isInfo));
            }
        }
    }

    //добавляет заголовок участка: линия, отрезок пути и время отправления
    private void addLegHeader(List<DeviationListElementDto> elementList,DepartureLeg leg) {

        // oldDateTime is set only when the estimate is strictly later than the scheduled time.
        // Example: scheduled 10:00 with estimate 10:05 sets it, while an equal or earlier estimate
        // leaves it null. Without a scheduled time, both times stay null.
        TrainlineDto trainlineDto = leg.getTrainlineDto();
        String dateTime = null;
        String oldDateTime = null;
        NSBDate date = leg.getDepartureTime();
        if (date != null) {
            dateTime = leg.getDepartureTime().getPrettyTime();

            if (leg.getEstematedDepartureTime() != null && leg.getDepartureTime().compareTo(leg.getEstematedDepartureTime()) < 0) {
                oldDateTime = leg.getEstematedDepartureTime().getPrettyTime();
            }
        }

        // The trip segment reads "From - To", and the leg notes go through AppUtils.formatNotes to
        // become the header text.
        elementList.add(new DeviationListElementDto(trainlineDto, leg.getFromStationName() + " - " + leg.getToStationName(), dateTime, oldDateTime, AppUtils.formatNotes(leg.getNotes())));
    }
}
