/*
 * Holds the two end names, the via name and the reference code of a covered stretch as plain
 * mutable fields. Each getter returns the value last set, or null if none was set.
 */
package com.obrodex.nsbmob.app.model.ticket;

import java.io.Serializable;

/**
 * The stretch a period ticket covers: its end points, the via point and the backend's reference.
 */
public class TopologyDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fromName;
	private String toName;
	private String viaName;
	/**
	 * This class stores the reference code as given and neither parses nor checks it.
	 */
	private String topologyReferenceCode;

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public void setViaName(String viaName) {
		this.viaName = viaName;
	}

	public String getTopologyReferenceCode() {
		return topologyReferenceCode;
	}

	public void setTopologyReferenceCode(String topologyReferenceCode) {
		this.topologyReferenceCode = topologyReferenceCode;
	}
}
