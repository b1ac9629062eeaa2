/*
 * Declares an empty class with no fields or methods.
 */
package com.lorvetro.admin.dataobjects;

public class ComponentRegistrationFilter {
}
