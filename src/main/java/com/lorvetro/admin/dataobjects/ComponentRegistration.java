/*
 * Describes one registered component by key, name, description, numeric type and connection
 * descriptor, and converts to and from ComponentRegistrationRecord. Only types 1, 2 and 5 are
 * accepted, and each of them gets a DatabaseConnectionDescriptor that points back to this
 * registration as its owner. The name, description and type setters, and the descriptor's setters,
 * mark this object modified through AbstractClient. The record constructor ends by marking it
 * unmodified.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;

/*
    Defines the information required for administration. 
 */
public class ComponentRegistration extends AbstractClient implements Serializable{

    private static final long serialVersionUID = -2942065870982137852L;
	private Long key;
    private String name;
    /**
     * Changed only by setOldName, which does not mark the object modified.
     */
    private String oldname;
    private String description;
    private int componentType;
    private ConnectionDescriptor connectionDescriptor;

    public ComponentRegistration() {
    }

    public void setOldName(String n) {
        oldname = n;
    }

    public String getOldName() {
        return oldname;
    }

    /**
     * The setName and setDescription calls here have no effect on the flag, because the object is
     * still NEW from the AbstractClient constructor and markModified ignores NEW. The
     * markUnmodified call at the end then clears the flag, so a freshly loaded registration
     * reports isUnmodified. A type other than 1, 2 or 5 throws before that point.
     */
    public ComponentRegistration(ComponentRegistrationRecord record) throws Exception {
        setKey(record.getKey());
        setName(record.getName());
        setDescription(record.getDescription());
        // Assigned directly rather than through setComponentType, which would swap in an empty
        // descriptor instead of one filled from the record.
        componentType = record.getComponentType();
        switch (componentType) {
        case 1:
        case 2:
        case 5:
          connectionDescriptor = new DatabaseConnectionDescriptor(this, record);
          markUnmodified();
          break;
        default:
          throw new Exception("Unsupported component registration type.");
        }
    }

    public ComponentRegistrationRecord getComponentRegistrationRecord() throws Exception {
        return new ComponentRegistrationRecord(this);
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
    	markModified();
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
    	markModified();
        this.description = description;
    }

    public int getComponentType() {
        return componentType;
    }

    /**
     * For types 1, 2 and 5 this replaces the descriptor with a new empty one, so any server or
     * credentials set earlier are dropped. Any other type throws before a field changes. For
     * example, setComponentType(3) keeps the old type and descriptor.
     */
    public void setComponentType(int componentType) throws Exception {
        switch (componentType) {
          case 1:
          case 2:
          case 5:
          connectionDescriptor = new DatabaseConnectionDescriptor(this);
          break;
        default:
          throw new Exception("Unsupported component registration type.");
        }
    	markModified();
        this.componentType = componentType;
    }

    public ConnectionDescriptor getConnectionDescriptor() {
        return connectionDescriptor;
    }

    /**
     * Returns null when no name has been set.
     */
    public String toString() {
        return getName();
    }
}
