/*
 * Queries safety data inside a longitude/latitude box, returning education videos or accident
 * zones as one-shot Singles.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha;

import com.melvarel.agentapp.v3.common.service.infra.kosha.model.AccidentFrequencyZone;
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.SafetyEducationVideo;

import io.reactivex.Single;

import java.util.List;

public abstract interface SafetyDataRepository {
  
  /**
   * Longitude bounds come first, then latitude, each as min then max, the same order
   * AccidentFrequencyZoneDao_Impl.findZonesInBounds binds.
   */
  public abstract Single<List<SafetyEducationVideo>> findSafetyVideos(double minLng, double maxLng, double minLat, double maxLat);
  
  public abstract Single<List<AccidentFrequencyZone>> findAccidentZones(double minLng, double maxLng, double minLat, double maxLat);
}
