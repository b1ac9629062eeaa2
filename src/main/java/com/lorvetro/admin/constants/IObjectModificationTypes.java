/*
 * NEW, MODIFIED and DELETED each set one bit, so NEW | MODIFIED is 0x3; UNMODIFIED sets none.
 */
package com.lorvetro.admin.constants;

public interface IObjectModificationTypes 
{
	public final static short NEW = 0x1;
	public final static short MODIFIED = 0x2;
	public final static short DELETED = 0x4;
	
	public final static short UNMODIFIED = 0x0;
}
