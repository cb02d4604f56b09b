package com.galredor.app.util;

import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.AdvertisementResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Helper used for select the targeting on the Advertisement
 * 
 */
public class AdvertisementLoaderHelper {

  /**
   * Resolves the {@link AdvertisementResource} to show, taking into account the scope ({@link AdvertisementPolicy.AdvertisementScopeType}) and the device (
   * {@link com.galredor.app.model.AdvertisementPolicy.AdvertisementDeviceType}).
   * <p>
   * If no policy belongs to the scope, the resource is taken from the default policies.
   * 
   * @param adsPolicies if it's empty no ad will be shown (null is returned), otherwise it will be managed
   */
  public static AdvertisementResource resolveAdResource(final List<AdvertisementPolicy> adsPolicies, final List<AdvertisementPolicy> defaultPolicies,
      final AdvertisementPolicy.AdvertisementScopeType scopeType, final AdvertisementPolicy.AdvertisementDeviceType deviceType) {
    AdvertisementResource resource;
    // An empty adsPolicies list always yields null, even when defaultPolicies has entries.
    if (adsPolicies.isEmpty()) {
      resource = null;
    } else if (adsPolicies.size() == defaultPolicies.size()) {
      // Every policy is a default one
      resource = obtainAdvertisementResourceFromPolicy(obtainDefaultAdvertisement(defaultPolicies, deviceType));
    } else {
      // Only the list sizes are compared above, so this branch runs whenever the counts differ.
      // Policies that list scopeType are kept in their original order.
      List<AdvertisementPolicy> scopePolicies = new ArrayList<AdvertisementPolicy>();
      for (AdvertisementPolicy advertisementPolicy : adsPolicies) {
        if (advertisementPolicy.getScopes().contains(scopeType)) {
          scopePolicies.add(advertisementPolicy);
        }
      }
      if (scopePolicies.size() == 0) {
        resource = obtainAdvertisementResourceFromPolicy(obtainDefaultAdvertisement(defaultPolicies, deviceType));
      } else {
        // Scope matches are narrowed to the device. If none match the device,
        // obtainAdvertisementFromList falls back to the defaults.
        List<AdvertisementPolicy> scopeDevicePolicies = filterPoliciesByDevice(scopePolicies, deviceType);
        resource = obtainAdvertisementResourceFromPolicy(obtainAdvertisementFromList(scopeDevicePolicies, defaultPolicies, deviceType));
      }
    }
    return resource;
  }

  /**
   * Obtains an AdvertisementPolicy from the list of policies. This policy will be used for obtained the best resource.
   * 
   * @param filterPolicies ads policies that belong to the scope and the device
   * @param defaultPolicies ads policies that are default
   */
  private static AdvertisementPolicy obtainAdvertisementFromList(List<AdvertisementPolicy> filterPolicies, List<AdvertisementPolicy> defaultPolicies, AdvertisementPolicy.AdvertisementDeviceType deviceType) {
    AdvertisementPolicy adsPolicy = null;
    // An empty filtered list falls back to a default policy chosen for deviceType.
    if (filterPolicies.size() == 0) {
      adsPolicy = obtainDefaultAdvertisement(defaultPolicies, deviceType);
    } else if (filterPolicies.size() == 1) {
      adsPolicy = filterPolicies.get(0);
    } else {
      // more than one
      // TODO how we decide which ads policy if we have more than one?
      adsPolicy = filterPolicies.get(0);
    }
    return adsPolicy;
  }

  /**
   * Returns null when there are no defaults, or when two or more exist and none lists deviceType.
   * A single default is returned without checking its devices.
   */
  private static AdvertisementPolicy obtainDefaultAdvertisement(List<AdvertisementPolicy> defaultPolicies, AdvertisementPolicy.AdvertisementDeviceType deviceType) {
    AdvertisementPolicy defaultPolicy = null;
    if (defaultPolicies.size() == 0) {
      // TODO LOAD AN ADVERTISEMENT ALREADY LOADED IN THE APPLICATION CACHE
    } else if (defaultPolicies.size() == 1) {
      defaultPolicy = defaultPolicies.get(0);
    } else {
      List<AdvertisementPolicy> devicesPolicies = filterPoliciesByDevice(defaultPolicies, deviceType);
      if (devicesPolicies.size() == 0) {
        // TODO LOAD AN ADVERTISEMENT ALREADY LOADED IN THE APPLICATION CACHE
      } else {
        // More than one so we take the first one as default
        defaultPolicy = devicesPolicies.get(0);
      }
    }
    return defaultPolicy;
  }

  /**
   * Obtains an {@link AdvertisementResource} from the {@link AdvertisementPolicy}.
   */
  public static AdvertisementResource obtainAdvertisementResourceFromPolicy(AdvertisementPolicy adAdvertisementPolicy) {
    AdvertisementResource adAdvertisementResource = null;
    // A null policy yields a null resource, so a null from the default lookup passes straight
    // through to the caller.
    if (adAdvertisementPolicy == null) {
      adAdvertisementResource = null;
    } else if (adAdvertisementPolicy.getPolicyType() == AdvertisementPolicy.AdvertisementPolicyType.ROTATING) {
      // The policy must have at least one resource: get(0) fails on an empty list, and so does
      // nextInt(0). With n resources the index is uniform in [0, n), e.g. 3 gives 0, 1 or 2.
      if (adAdvertisementPolicy.getResources().size() == 1) {
        adAdvertisementResource = adAdvertisementPolicy.getResources().get(0);
      } else {
        // Get random advertisement resource
        Random random = new Random();
        int randomInt = random.nextInt(adAdvertisementPolicy.getResources().size());
        adAdvertisementResource = adAdvertisementPolicy.getResources().get(randomInt);
      }
    } else {
      // Single advertisement.
      adAdvertisementResource = adAdvertisementPolicy.getResources().get(0);
    }
    return adAdvertisementResource;
  }

  /**
   * Returns all the {@link AdvertisementPolicy} which have the {@link AdvertisementPolicy.AdvertisementDeviceType} param
   */
  public static List<AdvertisementPolicy> filterPoliciesByDevice(List<AdvertisementPolicy> policies, AdvertisementPolicy.AdvertisementDeviceType devicesType) {
    // Builds a new list in input order and leaves the given list unchanged.
    List<AdvertisementPolicy> devicesPolicy = new ArrayList<AdvertisementPolicy>();
    for (AdvertisementPolicy policy : policies) {
      if (policy.getDevices().contains(devicesType)) {
        devicesPolicy.add(policy);
      }
    }
    return devicesPolicy;
  }
}
