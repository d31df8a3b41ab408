/*
 * Posts local notifications when a stored payment card, a period ticket in the ticket database or
 * a travel card contract ends a configured number of days from today. onReceive first checks the
 * last day it ran, read from shared preferences. It then either parses cached account data from a
 * file and calls notifyExpirations directly, or, when no cached file exists, hands both switches
 * to a CustomerInfoTask loader. notifyExpirations compares each end date with today plus the lead
 * time, and on an exact day match builds the texts and posts them through showNotification on one
 * channel under the tag NSB.
 */
package com.obrodex.nsbmob.app.scheduler;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.main.Dashboard;
import com.obrodex.nsbmob.app.activities.ticket.ticket.TicketFragmentPagerSupport;
import com.obrodex.nsbmob.app.backend.tasks.CustomerInfoLoader;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.CustomerPaymentAgreementDto;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.TicketListDto;
import com.obrodex.nsbmob.app.model.travelcard.CardContractDto;
import com.obrodex.nsbmob.app.model.travelcard.CardDto;
import com.obrodex.nsbmob.app.util.FileStorage;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.obrodex.nsbmob.app.util.CustomerJsonParser;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NotificationScheduler extends BroadcastReceiver {
	
	/**
	 * Used only to prefix the debug log line; read from preferences once per receiver instance
	 * while still null.
	 */
	private String sessionKey;

	@Override
	public void onReceive(Context context, Intent intent) {
		// runs at most once a day and notifies the user about expiring
		// payment cards and period tickets
		//check if lst notification day different
		SharedPreferences preferences = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
		// A missing stored day means the checks have never run, so notifications are allowed.
		String lastNotificationDayString = preferences.getString("lastNotificationDay", null);
		NSBDate currentDay = NSBDate.getInstance();
		boolean showNotifications = true;
		if (lastNotificationDayString != null) {
			try {
				NSBDate lastNotificationDay = new NSBDate(lastNotificationDayString, "yyyyMMdd");
				// Only a matching year, month and day suppresses the run; any other stored day
				// lets it proceed.
				if (lastNotificationDay.getYear() == currentDay.getYear() 
						&& lastNotificationDay.getMonth() == currentDay.getMonth() 
						&& lastNotificationDay.getDay() == currentDay.getDay()) {
					showNotifications = false;
				}
			} catch (ParseException e1) {
				// An unparsable stored day is treated like a missing one and is overwritten at the
				// end, so it cannot block later runs.
				showNotifications = true;
			}
		}
		// Returning here also skips rewriting the stored day, which already holds today.
		if (!showNotifications) {
			return;
		}
		// get prefernces
		boolean notificationCardExpiration = preferences.getBoolean("notifyPaymentCardExpiration", true);
		boolean notificationPeriodExpiration = preferences.getBoolean("notifyPeriodTicketExpiration", true);
		String userHash = preferences.getString("userhash", null);
		// A missing login hash is passed to the loader as an empty string rather than null.
		if (userHash == null) {
			userHash = "";
		}
		if (notificationCardExpiration || notificationPeriodExpiration) {
			StringBuilder logMessage = new StringBuilder();
			if (sessionKey == null) {
				//read pref
				SharedPreferences sessionIdPreferences = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
				sessionKey = sessionIdPreferences.getString("nsb_session_key", "unknown");
			}
			Log.d("NSB", logMessage.append(sessionKey).append(
			" NotificationScheduler - Notify creditcard expiration").toString());
			if (context != null) {
				FileStorage storage = new FileStorage(context);
				String xmlString = storage.readFile("NSB_AccountInfo.txt");
				// Without the cached account file, the loader receives this receiver, both
				// switches and the login hash with isInSession false, and this method checks no
				// expirations itself.
				if (xmlString == null) {
					//load account info and tickets if neccessairy
					CustomerInfoLoader customerLoader = new CustomerInfoTask(this, context, context, notificationPeriodExpiration, notificationCardExpiration);
					Bundle params = new Bundle();
					params.putString("logintoken", 
							userHash);
					params.putBoolean("isInSession", false);
					customerLoader.execute(params);
				} else {
					//check customerExpirations and Notify
					notifyExpirations(context, notificationPeriodExpiration, notificationCardExpiration, CustomerJsonParser.parseCustomer(xmlString));
				}
			} else {
				Log.e("NSB", "context is null, should not happend");
			}
		}
		// The day is recorded even when both switches are off or only the loader was started, so a
		// second broadcast on the same day returns early.
		SharedPreferences.Editor editor = preferences.edit();
		// write this day as last notification day
		editor.putString("lastNotificationDay", currentDay.getBackendFormatedDate());
		editor.commit();
	}


	/**
	 * Runs up to three independent checks, each comparing year, month and day of an end date with
	 * the date lying the configured days ahead, so an item triggers only on that one day and time
	 * of day is ignored. A null customer skips all of them.
	 */
	static void notifyExpirations(Context context, boolean notificationPeroidExpiration, boolean notificationCardExpiration,
			CustomerDto customerDto) {
		if (notificationCardExpiration && customerDto != null) {
		SharedPreferences preferences = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
	    // Lead time for payment cards, default 5: run on the 10th with 5, a card expiring on the
	    // 15th is reported.
	    int days = preferences.getInt("notifyDaysBeforePaymentCardExpiration", 5);
	    List<CustomerPaymentAgreementDto> customerPaymentAgreements = 
	    	customerDto.getCustomerPaymentAgreements();
	    if (customerPaymentAgreements != null) {
		    for (CustomerPaymentAgreementDto paymentAgreement : customerPaymentAgreements) {
		    	if (paymentAgreement != null) {
		    		NSBDate expirationDate = paymentAgreement.getExpirationDate();
		    		Calendar alarmCal = Calendar.getInstance();
		    		alarmCal.add(Calendar.DAY_OF_YEAR, days);
		    		NSBDate currentDate = new NSBDate(alarmCal.getTime());
		    		if (expirationDate.getYear() == currentDate.getYear() 
		    				&& expirationDate.getMonth() == currentDate.getMonth() 
		    				&& expirationDate.getDay() == currentDate.getDay()) {
		    	    	String tickerText = 
		    	    		context.getString(
		    	    				R.string.notification_payment_card_expiration_warning_ticker_text, 
		    	    				paymentAgreement.getExpirationDate().getGermanDateFormatedString());
		    	    	String contentTitle = 
		    	    		context.getString(
		    	    				R.string.notification_payment_card_expiration_warning_title);
		    	    	String contentText =
		    	    		context.getString(
		    	    				R.string.notification_payment_card_expiration_warning_text, 
		    	    				paymentAgreement.getCardType(), 
		    	    				String.valueOf(days));
		    	    	
		    	    	NSBDate currentTime = NSBDate.getInstance();
		    	    	// The agreement id narrowed to int is the notification id, so posting
		    	    	// again for the same card replaces its notification.
		    	    	showNotification(context, 
		    	    			(int)paymentAgreement.getId(),
		    	    			tickerText, 
		    	    			contentTitle,
		    	    			contentText,
		    	    			currentTime,
		    	    			null);
		    		}
		    	}
		    }
	    }
		}
		if (notificationPeroidExpiration && customerDto != null) {
			SharedPreferences preferences = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
		    // Lead time for period tickets and travel card contracts, default 3; the one target
		    // date below serves both loops.
		    int days = preferences.getInt("notifyDaysBeforePeriodTicketExpiration", 3);
		    Calendar alarmCal = Calendar.getInstance();
   		 	alarmCal.add(Calendar.DAY_OF_YEAR, days);
   		 	NSBDate currentDate = new NSBDate(alarmCal.getTime());
   		 	TicketDatabase tickets = TicketDatabase.getInstance(context);
   		 	try {
   		 		String uniqueApplicationKey = 
   		 			preferences.getString("nsb_device_key", null);
   		 		String deviceResource = preferences.getString("deviceResource", null);
   		 		// Only tickets stored for this device key and device resource are read; either key
   		 		// is null if never saved.
   		 		List<TicketDto> dbTickets = tickets.getTickets(uniqueApplicationKey, deviceResource);
   		 		for (TicketDto ticket : dbTickets) {
   		 			// Canceled and void tickets never produce a warning, even when their end date
   		 			// matches.
   		 			if (!ticket.isCanceled() && !ticket.isVoid()) {
   		 				NSBDate validTo = ticket.getValidTo();
	   		 			if (validTo.getYear() == currentDate.getYear() 
			    				&& validTo.getMonth() == currentDate.getMonth() 
			    				&& validTo.getDay() == currentDate.getDay()) {
	   		 				// Every ticket of the same order plus its history record are attached,
	   		 				// so a tap opens TicketFragmentPagerSupport with the whole order.
	   		 				ArrayList<TicketDto> ticketDtos = tickets.getTicketsForOrder(
		    		 				ticket.getOrderId(), 
	   		 					uniqueApplicationKey, 
		    		 				deviceResource);
	    		 			OrderHistoryDto orderHistoryDto = tickets.getOrder(ticket.getOrderId());
	
	    		 			TicketListDto ticketList = new TicketListDto(ticketDtos);
	    		 			Intent intent = new Intent(context, TicketFragmentPagerSupport.class);
	    		 			intent.putExtra("ticketList", ticketList);
	    		 			intent.putExtra("order_details", orderHistoryDto);
	    		 			showPeriodTicketNotification(context, 
	    		 					(int)ticket.getTicketId(), 
	    		 					AppUtils.getLocalizedText(ticket.getProductDescription()),
	    		 					validTo,
	    		 					intent, 
	    		 					days);
			    		}
   		 			}
		    	}
   		 	} catch (SQLException e) {
   		 		// A failure here stops checking the remaining tickets but not the travel card
   		 		// contracts below.
   		 		Log.e("NSB", "NotificationScheduler - could not read tickets", e);
			} catch (Exception e) {
				Log.e("NSB", "NotificationScheduler - could not check ticket expirations", e);
			}
   		 	try {
		   		 	
				 if (customerDto != null && customerDto.getCustomerCards() != null
                         && customerDto.getCustomerCards().cards != null) {
				 	List<CardDto> cards = customerDto.getCustomerCards().cards;
				 	// Contract ids are counted from 101 in list order; the counter advances for
				 	// every contract, matched or not, so each contract keeps its position-based
				 	// id.
				 	int idCount = 100;
				 	for (CardDto card : cards) {
				 		List<CardContractDto> cardContracts = card.cardContracts;
				 		if (cardContracts != null) {
				 			for (CardContractDto cardContract : cardContracts) {
				 				idCount++;
				 				NSBDate validTo = cardContract.endDate;
				 				if (validTo != null && 
				 						validTo.getYear() == currentDate.getYear() 
		    				&& validTo.getMonth() == currentDate.getMonth() 
		    				&& validTo.getDay() == currentDate.getDay()) {
				 					// No intent is passed, so a tap falls back to the dashboard.
				 					showPeriodTicketNotification(context, idCount, 
				 							cardContract.productDescription,
				 							validTo, null, days);
				 				}
				 			}
				 		}
				 	}
				 }
   		 	} catch (Exception e) {
			}
		}
	}


	/**
	 * Ticker shows the formatted end date, the title is the product description and the body
	 * states the lead time in days.
	 */
	private static void showPeriodTicketNotification(Context context, int id,
			String productDescription, NSBDate date, Intent intent, int remainingDays) {
    	String tickerText = 
    		context.getString(
    				R.string.notification_period_ticket_expiration_warning_ticker_text, 
    				date.getGermanDateFormatedString());
    	String contentText =
    		context.getString(
    				R.string.notification_period_ticket_expiration_warning_text, 
    				String.valueOf(remainingDays));
    	
    	// Only the timestamp displayed on the notification changes; posting itself still happens
    	// at once.
    	NSBDate currentTime = NSBDate.getInstance();
    	//set default appear to 15:50
    	currentTime.setTime(15, 50, 0);
    	showNotification(context, 
    			id,
    			tickerText, 
    			productDescription,
    			contentText,
    			currentTime,
    			intent);
	}


	/**
	 * Posts one notification on the shared channel, creating the channel first since posting to a
	 * channel requires it.
	 */
	private static void showNotification(Context context, 
			int notificationId, 
			String tickerText, 
			String contentTitle, 
			String contentText, 
			NSBDate notificationTime,
			Intent intent) {
	    	 
	    	 NotificationManager notificationManager = 
	    		 (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	         // The channel the push messages use; creating it again changes nothing.
	         notificationManager.createNotificationChannel(new NotificationChannel("nsb_notification_channel",
	        		 context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
	         // A null intent opens the dashboard, reusing an existing instance through CLEAR_TOP
	         // and SINGLE_TOP.
	         if (intent == null) {
	        	 intent = new Intent(context, Dashboard.class);
	        	 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
	        			 | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	         }
	         // The notification id doubles as the PendingIntent request code, so notifications
	         // carrying different extras get separate pending intents; auto-cancel removes the
	         // notification once tapped.
	         Notification notification = new NotificationCompat.Builder(context, "nsb_notification_channel")
	        		 .setAutoCancel(true)
	        		 .setSmallIcon(R.drawable.ic_stat_notify_nsb)
	        		 .setTicker(tickerText)
	        		 .setContentTitle(contentTitle)
	        		 .setContentText(contentText)
	        		 .setContentIntent(PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE))
	        		 .setWhen(notificationTime.getTimeInMillis())
	        		 .build();
	         // Tag NSB together with the id identifies the notification; posting the same pair
	         // again replaces the earlier one.
	         notificationManager.notify("NSB", notificationId, notification);
	}

}
