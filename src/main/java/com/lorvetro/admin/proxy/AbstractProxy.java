package com.lorvetro.admin.proxy;

import com.lorvetro.admin.dataobjects.ComponentRegistration;
import com.lorvetro.admin.dataobjects.User;
import com.lorvetro.admin.service.CMESAdminServiceConfig;

/**
 * Abstract class for a proxy object
 *
 */
public abstract class AbstractProxy {
	
	protected ComponentRegistration registration = null;	// Registration of the component using this proxy
	protected User user = null;								// User of this proxy
	protected CMESAdminServiceConfig config = null;			// CMESAdminService configuration object
	
	/**
	 * Abstract constructor
	 */
	protected AbstractProxy(User user, ComponentRegistration registration, CMESAdminServiceConfig config) {
		this.user = user;
		this.registration = registration;
		this.config = config;
	}
}
