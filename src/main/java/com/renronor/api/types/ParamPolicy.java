package com.renronor.api.types;

import com.renronor.api.annotations.Since;
import com.renronor.model.map.type.NameValuePair;

import java.util.Collection;

/**
 * The constraint policy of API parameter.
 *
 * It can be "Required", "Optional", "VirtualRequired", "RequiredOnWrite" or "RequiredOnRead".
 *
 */
@Since("1.0")
public enum ParamPolicy implements NameValuePair {

  /**
   * The parameter is required in physics. For example, FID in GetBridge API.
   */
  REQUIRED(1, "Required"),

  /**
   * The parameter is optional in physics. For example, FID in GetBridges API.
   */
  OPTIONAL(2, "Optional"),

  /**
   * The parameter is optional in physics but required logically in API context. Checking involves intelligence. For
   * example, GetRiverSections with riverCode provided in AllRiverSections.
   */
  @Since("1.0")
  VIRTUALREQUIRED (4, "VirtualRequired"),


  /**
   * Only required on UPDATE, INSERT or other WRITE operation.
   */
  @Since("1.4.11")
  REQUIREDONWRITE (8, "RequiredOnWrite"),

  /**
   * Only required on GET or READ operation.
   */
  @Since("1.4.11")
  REQUIREDONREAD (16, "RequiredOnRead")

  ;

  private final int value;
  private final String name;

  ParamPolicy(int val, String name) {
    this.value = val;
    this.name = name;
  }

  /**
   * Values are 1, 2, 4, 8 and 16. Anything else, such as 3, returns null.
   */
  public static ParamPolicy get(int value) {
    for (int i = 0; i < ParamPolicy.values().length ; i++) {
      if (ParamPolicy.values()[i].value == value) {
        return ParamPolicy.values()[i];
      }
    }

    return null;
  }

  /**
   * Get the stronger Policy. Any one Policy provided is a "must". Stronger means more strict so override the weaker.
   * @param policy1 Any policy
   * @param policy2 Any policy
   * @return The stronger one.
   */
  public static ParamPolicy stronger(final ParamPolicy policy1, final ParamPolicy policy2) {

    // Equal policies, including two nulls, return early. A single null yields the other policy, so
    // null counts as weakest.
    if (policy1 == policy2) {
      return policy1;
    }

    if (policy1 == null) {
      return policy2;
    }

    if (policy2 == null) {
      return policy1;
    }

    //check for strength
    return policy1.compare(policy2) > 0 ? policy1 : policy2;

  }

  /**
   * Get the strongest policy from a pool.
   * @param policys The pool
   * @return The strongest
   */
  public static ParamPolicy strongest(Collection<ParamPolicy> policys) {
    // A null collection throws NullPointerException before the array version runs.
    return strongest(policys.toArray(new ParamPolicy[0]));
  }

  /**
   * Get the strongest policy from a pool.
   * @param policys The pool
   * @return The strongest
   */
  public static ParamPolicy strongest(ParamPolicy... policys) {
    // Only REQUIRED and VIRTUALREQUIRED are ranked here. REQUIREDONWRITE, REQUIREDONREAD, null
    // elements and an empty pool all give OPTIONAL. A null array throws NullPointerException.
    boolean hasRequired = false;
    boolean hasVirtual = false;
    for (ParamPolicy p: policys) {
      if (p == ParamPolicy.REQUIRED) {
        hasRequired = true;
      } else if (p == ParamPolicy.VIRTUALREQUIRED) {
        hasVirtual = true;
      }

    }

    if (hasRequired) {
      return REQUIRED;
    } else if (hasVirtual) {
      return VIRTUALREQUIRED;
    } else {
      return OPTIONAL;
    }
  }

  /**
   * REQUIRED ranks above all and OPTIONAL below all. Two different policies that are neither both
   * get -1, so stronger() then returns its second argument.
   */
  public int compare(ParamPolicy another) {
    if (this == another) {
      return 0;
    }

    if (this == OPTIONAL) {
      return -1;
    } else if (this == REQUIRED) {
      return 1;
    } else {
      //this is neither OPTIONAL nor REQUIRED
      if (another == OPTIONAL) {
        return 1;
      } else {
        return -1;
      }
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  @Override
  public String getName() {
    return name;
  }


}
