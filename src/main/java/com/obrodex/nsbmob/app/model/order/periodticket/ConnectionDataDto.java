/*
 * Groups the connections and connection groups attached to an AvailableProductDto into one
 * serializable value. Both lists are stored and returned as the same references passed in, and
 * either may be null until its setter is called.
 */
package com.obrodex.nsbmob.app.model.order.periodticket;

import java.io.Serializable;
import java.util.List;

public class ConnectionDataDto implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<PeriodTicketConnectionDto> connections;
	private List<ConnectionGroupDto> connectionGroups;

	public void setConnections(List<PeriodTicketConnectionDto> connections) {
		this.connections = connections;
	}

	public void setConnectionGroups(List<ConnectionGroupDto> connectionGroups) {
		this.connectionGroups = connectionGroups;
	}

	@Override
	public String toString() {
		return "ConnectionDataDto [connections=" + connections + ", connectionGroups=" + connectionGroups + "]";
	}

	public List<PeriodTicketConnectionDto> getConnections() {
		return connections;
	}

	public List<ConnectionGroupDto> getConnectionGroups() {
		return connectionGroups;
	}
}
