/*
 * Represents one order in the purchase history in one of three shapes, chosen by constructor: a
 * one-way train trip, a trip with a return journey, or a local ticket. The train constructors
 * build TrainJourneyDto and StationDto objects from flat codes, types, names and times. The local
 * constructor builds a LocalTrainTicketDto holding a TopologyDto. The flags returnTrip and
 * isLocalTicket tell which of trainJourney, returnTrainJourney and localTrainTicket were filled.
 */
package com.obrodex.nsbmob.app.model.ticket;

import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.List;

public class OrderHistoryDto implements Serializable {

	private static final long serialVersionUID = -5013506843916545339L;

	/**
	 * Constants are spelled exactly as written (UNKOWN, UNAVAIABLE, AVAIABLE), so valueOf and
	 * stored names must match them letter for letter.
	 */
	public enum TicketDownloadingStatus {
		UNKOWN,
		UNAVAIABLE,
		AVAIABLE,
		DOWNLOADING,
		CANCELED,
		VOID;
	}

	private long orderId;
	private int pickUpPoint;
	private OrderStatusDto status;
	private TicketDownloadingStatus downloadingStatus;
	private TrainJourneyDto trainJourney;
	private TrainJourneyDto returnTrainJourney;
	/**
	 * Set true by the return-trip constructor or by setReturnTrainJourney; no method sets it back
	 * to false.
	 */
	private boolean returnTrip;

	private NSBDate validFrom;
	private NSBDate validTo;
	/**
	 * Has no setter: only the local-ticket constructor sets it true, and every other path leaves
	 * it false.
	 */
	private boolean isLocalTicket;
	private boolean automaticDownload;
	
	/**
	 * Filled only by the local-ticket constructor or setLocalTrainTicket; the train constructors
	 * leave it null.
	 */
	private LocalTrainTicketDto localTrainTicket;
	ProductTypeDto productType;
	private String replacementTicketId;

	/**
	 * Starts as UNKOWN and one-way, with trainJourney, returnTrainJourney and localTrainTicket
	 * null until set.
	 */
	public OrderHistoryDto() {
		downloadingStatus = TicketDownloadingStatus.UNKOWN;
		returnTrip = false;
	}

	/**
	 * One-way train order: the from and to fields become two StationDto objects, which go into
	 * trainJourney with departure and arrival. returnTrainJourney stays null, and ticketValidFrom
	 * and ticketValidTo become the order's validity.
	 */
	public OrderHistoryDto(long orderId, int pickUpPoint, boolean automaticDownload, int fromCode, int fromType, String fromName,
			NSBDate departure, int toCode, int toType, String toName, NSBDate arrival,
			TicketDownloadingStatus downloadingStatus, OrderStatusDto status, NSBDate ticketValidFrom,
			NSBDate ticketValidTo, ProductTypeDto productType, String replacementTicketId) {
		this.productType = productType;
		this.replacementTicketId = replacementTicketId;
		this.isLocalTicket = false;
		this.returnTrip = false;
		this.automaticDownload = automaticDownload;
		this.orderId = orderId;
		this.pickUpPoint = pickUpPoint;
		this.status = status;
		this.downloadingStatus = downloadingStatus;
		this.validFrom = ticketValidFrom;
		this.validTo = ticketValidTo;
		// The leading 0 of each StationDto and the trailing 0 of the TrainJourneyDto are fixed
		// here, not taken from the arguments.
		this.trainJourney = new TrainJourneyDto(
				new StationDto(0, fromCode, fromType, fromName), new StationDto(0, toCode, toType, toName), departure,
				arrival, 0);

	}

	/**
	 * Return-trip order: builds trainJourney as the one-way constructor does, builds a second
	 * journey from the return* arguments, and sets returnTrip true.
	 */
	public OrderHistoryDto(long orderId, int pickUpPoint, boolean automaticDownload, int fromCode, int fromType, String fromName,
			NSBDate departure, int toCode, int toType, String toName, NSBDate arrival,
			TicketDownloadingStatus downloadingStatus, OrderStatusDto status, NSBDate ticketValidFrom,
			NSBDate ticketValidTo, int returnFromCode, int returnFromType, String returnFromName, NSBDate returnDeparture, int returnToCode,
			int returnToType, String returnToName, NSBDate returnArrival, ProductTypeDto productType, String replacementTicketId) {
		this.replacementTicketId = replacementTicketId;
		this.isLocalTicket = false;
		this.returnTrip = true;
		this.automaticDownload = automaticDownload;
		this.orderId = orderId;
		this.pickUpPoint = pickUpPoint;
		this.status = status;
		this.downloadingStatus = downloadingStatus;
		this.validFrom = ticketValidFrom;
		this.validTo = ticketValidTo;
		this.productType = productType;
		this.trainJourney = new TrainJourneyDto(
				new StationDto(0, fromCode, fromType, fromName), new StationDto(0, toCode, toType, toName), departure,
				arrival, 0);
		this.returnTrainJourney = new TrainJourneyDto(
				new StationDto(0, returnFromCode, returnFromType, returnFromName), new StationDto(0, returnToCode, returnToType, returnToName),
				returnDeparture,
				returnArrival, 0);

	}

	/**
	 * Local-ticket order: validFrom and validTo go into localTrainTicket, while ticketValidFrom
	 * and ticketValidTo set this order's validity. So validFrom A and ticketValidFrom B give
	 * getValidFrom() B and getLocalTrainTicket().getValidFrom() A. trainJourney stays null.
	 */
	public OrderHistoryDto(long orderId, int pickUpPoint, boolean automaticDownload, List<LocaleText> productDescription,
			NSBDate validFrom, NSBDate validTo, String productVersionCode, String fromName, String toName,
			String viaName, String topologyReferenceCode,
			TicketDownloadingStatus downloadingStatus, OrderStatusDto status, NSBDate ticketValidFrom,
			NSBDate ticketValidTo, ProductTypeDto productType, String replacementTicketId) {
		this.automaticDownload = automaticDownload;
		this.replacementTicketId = replacementTicketId;
		this.isLocalTicket = true;
		this.returnTrip = false;

		this.orderId = orderId;
		this.pickUpPoint = pickUpPoint;
		this.status = status;
		this.downloadingStatus = downloadingStatus;
		this.validFrom = ticketValidFrom;
		this.validTo = ticketValidTo;
		this.productType = productType;

		// local ticket
		this.localTrainTicket = new LocalTrainTicketDto();
		this.localTrainTicket.setProductDescription(productDescription);
		this.localTrainTicket.setValidFrom(validFrom);
		this.localTrainTicket.setValidTo(validTo);
		this.localTrainTicket.setProductVersionCode(productVersionCode);

		// The route names and the reference code are reached through
		// getLocalTrainTicket().getTopologyDto().
		TopologyDto topologyDto = new TopologyDto();
		topologyDto.setFromName(fromName);
		topologyDto.setToName(toName);
		topologyDto.setViaName(viaName);
		topologyDto.setTopologyReferenceCode(topologyReferenceCode);
		this.localTrainTicket.setTopologyDto(topologyDto);
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public int getPickUpPoint() {
		return pickUpPoint;
	}

	public void setPickUpPoint(int pickUpPoint) {
		this.pickUpPoint = pickUpPoint;
	}

	public TrainJourneyDto getTrainJourney() {
		return trainJourney;
	}

	public void setTrainJourney(TrainJourneyDto trainJourney) {
		this.trainJourney = trainJourney;
	}

	public TicketDownloadingStatus getDownloadingStatus() {
		return downloadingStatus;
	}

	public void setDownloadingStatus(TicketDownloadingStatus downloadingStatus) {
		this.downloadingStatus = downloadingStatus;
	}

	public OrderStatusDto getStatus() {
		return status;
	}

	public void setStatus(OrderStatusDto status) {
		this.status = status;
	}

	public NSBDate getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(NSBDate validFrom) {
		this.validFrom = validFrom;
	}

	public NSBDate getValidTo() {
		return validTo;
	}

	public void setValidTo(NSBDate validTo) {
		this.validTo = validTo;
	}

	public LocalTrainTicketDto getLocalTrainTicket() {
		return localTrainTicket;
	}

	public void setLocalTrainTicket(LocalTrainTicketDto localTrainTicket) {
		this.localTrainTicket = localTrainTicket;
	}

	public boolean isLocalTicket() {
		return isLocalTicket;
	}

	public boolean isAutomaticDownload() {
		return automaticDownload;
	}

	public void setAutomaticDownload(boolean automaticDownload) {
		this.automaticDownload = automaticDownload;
	}

	public TrainJourneyDto getReturnTrainJourney() {
		return returnTrainJourney;
	}

	/**
	 * Sets returnTrip true for any argument, including null, so isReturnTrip reports true
	 * afterwards.
	 */
	public void setReturnTrainJourney(TrainJourneyDto returnTrainJourney) {
		this.returnTrainJourney = returnTrainJourney;
		//There is really a return train journey
		returnTrip = true;
	}

	public boolean isReturnTrip() {
		return returnTrip;
	}

	public ProductTypeDto getProductType() {
		return productType;
	}

	public void setProductType(ProductTypeDto productType) {
		this.productType = productType;
	}

	/**
	 * Set only through the constructors; there is no setter.
	 */
	public String getReplacementTicketId() {
		return replacementTicketId;
	}
}
