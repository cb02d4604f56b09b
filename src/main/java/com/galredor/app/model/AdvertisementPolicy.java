package com.galredor.app.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which ads are shown on which screens (scopes) and devices. A policy without scopes is a default
 * policy.
 */
public class AdvertisementPolicy {

	/**
	 * SINGLE shows the first resource, ROTATING a random one.
	 */
	public enum AdvertisementPolicyType {
		SINGLE, ROTATING
	}

	public enum AdvertisementDeviceType {
		ANDROID_PHONE, ANDROID_TABLET
	}

	public enum AdvertisementScopeType {
		LANDING, ARTISTS, LOCATIONS, CALENDAR, CATEGORIES, EVENTS, FAVOURITES, LIVE
	}

	private AdvertisementPolicyType policyType;
	/**
	 * Every device, unless the rack lists some.
	 */
	private List<AdvertisementDeviceType> devices = new ArrayList<AdvertisementDeviceType>(
			Arrays.asList(AdvertisementDeviceType.values()));
	private List<AdvertisementScopeType> scopes = new ArrayList<AdvertisementScopeType>();
	private List<AdvertisementResource> resources = new ArrayList<AdvertisementResource>();

	public AdvertisementPolicyType getPolicyType() {
		return policyType;
	}

	public void setPolicyType(AdvertisementPolicyType policyType) {
		this.policyType = policyType;
	}

	public List<AdvertisementDeviceType> getDevices() {
		return devices;
	}

	public void setDevices(List<AdvertisementDeviceType> devices) {
		this.devices = devices;
	}

	public List<AdvertisementScopeType> getScopes() {
		return scopes;
	}

	/**
	 * Null is the default scope: no scopes at all.
	 */
	public void setScopes(List<AdvertisementScopeType> scopes) {
		this.scopes = scopes != null ? scopes : new ArrayList<AdvertisementScopeType>();
	}

	public List<AdvertisementResource> getResources() {
		return resources;
	}

	public void setResources(List<AdvertisementResource> resources) {
		this.resources = resources;
	}

}
