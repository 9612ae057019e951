/*
 * Maps a flavor name to its Flavor constant and its FlavorConfig constant. Both lookups use the
 * same nine names, so they accept exactly the same inputs. Matching is exact and case-sensitive,
 * so "QA1" or "qa1 " throws IllegalArgumentException. A null name makes the string switch throw
 * NullPointerException.
 */
package com.melvarel.agentapp.v3.base;

import com.melvarel.agentapp.v3.base.Flavor;
import lib.client.core.network.infra.config.FlavorConfig;

public final class FlavorKt {
   public static final Flavor toFlavor(String flavorName) {
      return findFlavor(flavorName);
   }

   public static final FlavorConfig toFlavorConfig(String flavorName) {
      return findFlavorConfig(flavorName);
   }

   private static final Flavor findFlavor(String flavorName) {
      switch(flavorName) {
      case "qa1":
         return Flavor.QA1;
      case "qa2":
         return Flavor.QA2;
      case "qa3":
         return Flavor.QA3;
      case "qa4":
         return Flavor.QA4;
      case "demo":
         return Flavor.DEMO;
      case "dev1":
         return Flavor.DEV1;
      case "prod":
         return Flavor.PROD;
      case "demo1":
         return Flavor.DEMO1;
      case "staging1":
         return Flavor.STAGING1;
      default:
         // Unknown names fail instead of falling back: for example, "qa5" throws with the message
         // "Invalid flavor type :qa5".
         throw new IllegalArgumentException("Invalid flavor type :" + flavorName);
      }
   }

   private static final FlavorConfig findFlavorConfig(String flavorName) {
      // Keep these cases in step with findFlavor, or a name added to only one method makes the
      // other throw for it.
      switch(flavorName) {
      case "qa1":
         return FlavorConfig.QA1;
      case "qa2":
         return FlavorConfig.QA2;
      case "qa3":
         return FlavorConfig.QA3;
      case "qa4":
         return FlavorConfig.QA4;
      case "demo":
         return FlavorConfig.DEMO;
      case "dev1":
         return FlavorConfig.DEV1;
      case "prod":
         return FlavorConfig.PROD;
      case "demo1":
         return FlavorConfig.DEMO1;
      case "staging1":
         return FlavorConfig.STAGING1;
      default:
         throw new IllegalArgumentException("Invalid flavor type :" + flavorName);
      }
   }
}
