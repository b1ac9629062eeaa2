/*
 * Stand-in for the maker's com.lorvetro.data.ServiceExchangeInfo, which cannot be had:
 * what a service says of itself when it is summoned, its id and its type (AdminMessaging.SERVICE_TYPE_*).
 */
package com.lorvetro.data;

public class ServiceExchangeInfo {

	private String serviceId;
	private int serviceType;

	public ServiceExchangeInfo(String serviceId, int serviceType) {
		this.serviceId = serviceId;
		this.serviceType = serviceType;
	}

	public String getServiceId() {
		return serviceId;
	}

	public int getServiceType() {
		return serviceType;
	}
}
