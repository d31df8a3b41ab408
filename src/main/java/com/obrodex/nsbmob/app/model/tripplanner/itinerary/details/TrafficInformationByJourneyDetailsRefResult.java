package com.obrodex.nsbmob.app.model.tripplanner.itinerary.details;

import com.obrodex.nsbmob.app.model.tripplanner.itinerary.JourneyDetailDto;

/**
 * Container that contains a combination of a journey reference and the resulting 
 * {@link JourneyDetailDto}
 * 
 * @see TrafficInformationByJourneyDetailsRefRequest
 */
public class TrafficInformationByJourneyDetailsRefResult {

		/**
		 * Both fields are final and set only in the constructor. Unlike the request class, this
		 * type is not Serializable.
		 */
		private final String ref;
		private final JourneyDetailDto journeyDetailDto;

		/**
		 * @return the ref
		 */
		public String getRef() {
			return ref;
		}

		/**
		 * @return the journeyDetailDto
		 */
		public JourneyDetailDto getJourneyDetailDto() {
			return journeyDetailDto;
		}

		public TrafficInformationByJourneyDetailsRefResult(String ref, JourneyDetailDto journeyDetailDto) {
			this.ref = ref;
			this.journeyDetailDto = journeyDetailDto;
		}
		
		
}
