/*
 * Holds the results of checking one object, named by a type string: whether it exists and whether
 * it has a UDA, a parameter or a DC instance, each kept as a nullable Boolean behind plain
 * accessors.
 */
package com.lorvetro.admin.dataobjects;

public class CheckState {
	  private String        objectType;
	  /**
	   * These flags are Boolean objects, so a flag never set reads as null rather than false, and
	   * using such a null in a boolean test throws NullPointerException on unboxing.
	   */
	  private Boolean        exists;
	  private Boolean        hasUDA;
	  private Boolean        hasParameter;
	  private Boolean   hasDCInstance;

	  public CheckState() {
	  }

	  public Boolean getHasDCInstance() {
	    return hasDCInstance;
	  }
	  
	  public void setHasDCInstance(Boolean hasDCInstance) {
	    this.hasDCInstance=hasDCInstance;
	  }


	  public String getObjectType() {
	    return objectType;
	  }

	  public void setObjectType(String objectType) {
	    this.objectType = objectType;
	  }

	  public Boolean isExists() {
	    return exists;
	  }

	  public void setExists(Boolean exists) {
	    this.exists = exists;
	  }
	  
	  public Boolean isHasUDA() {
	    return hasUDA;
	  }

	  public void setHasUDA(Boolean hasUDA) {
	    this.hasUDA = hasUDA;
	  }

	  public Boolean isHasParameter() {
	    return hasParameter;
	  }

	  public void setHasParameter(Boolean hasParameter) {
	    this.hasParameter = hasParameter;
	  }

}
