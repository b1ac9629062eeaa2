/*
 * Subtype of DBConfiguration that adds no fields or methods of its own.
 */
package com.lorvetro.admin.dataobjects;

public class ODSDBConfiguration extends DBConfiguration{
	
	

}
