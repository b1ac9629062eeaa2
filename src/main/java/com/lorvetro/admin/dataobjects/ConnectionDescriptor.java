/*
 * Serves as the abstract base for connection settings that belong to one ComponentRegistration.
 * Subclasses reach that registration through the protected owner field.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;

public abstract class ConnectionDescriptor extends AbstractClient implements Serializable{

    private static final long serialVersionUID = 5893199601862681409L;
    public static final String TYPE_DB = "DB";
    /**
     * Subclass setters call markModified on this owner, not on the descriptor itself.
     */
    protected ComponentRegistration owner;
    
    protected ConnectionDescriptor(ComponentRegistration owner) {
        setOwner(owner);
    }

    protected void setOwner(ComponentRegistration owner) {
        this.owner = owner;
    }
}
