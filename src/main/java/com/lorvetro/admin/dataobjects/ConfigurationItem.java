/*
 * Wraps one string value with change tracking. It remembers the value as it was when the first
 * real change happened, and it passes every mark it gets on to the owning object.
 */
package com.lorvetro.admin.dataobjects;

import java.util.Objects;

public class ConfigurationItem extends AbstractClient {

    private AbstractClient owner;
    private String oldValue;
    private String value;

    /*
        parameters: 
          owner: the object which owns this configuration item
          value: the current value of the configuartion item (null inticates not set)
    */
    public ConfigurationItem(AbstractClient owner, String value) {
        this.owner = owner;
        this.oldValue = null;
        this.value = value;
    }

    /**
     * The owner is marked as well, but AbstractClient ignores markModified on an object that is
     * NEW or DELETED, for the owner and for this item alike.
     */
    public void markModified() {
        owner.markModified();
        super.markModified();
    }

    /**
     * This clears the owner's flag too, whatever other changes the owner holds.
     */
    public void markUnmodified() {
        owner.markUnmodified();
        super.markUnmodified();
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the saved value only while the item is MODIFIED. It returns null for NEW, UNMODIFIED
     * or DELETED items.
     */
    public String getOldValue() {
        if (isModified()) {
            return oldValue;
        }
        return null;
    }

    /**
     * Only an UNMODIFIED item records an old value. After markUnmodified with value "a",
     * setValue("b") marks the item and keeps "a" as the old value. A later setValue("c") keeps
     * "a", because the item is no longer UNMODIFIED. setValue("a") on an unmodified "a" marks
     * nothing, so getOldValue stays null. A new item just overwrites the value.
     */
    public void setValue(String newValue) {
        if (isUnmodified()) {
            if (!Objects.equals(newValue, this.value)) {
                markModified();
            }
            oldValue = value;
        }
        value = newValue;
    }

    /**
     * Returns null for NEW and DELETED items, because only the two branches below set a result.
     */
    public String toString() {
        String rval = null;
        if (isUnmodified()) {
            rval = new StringBuilder()
                    .append("value=")
                    .append(value)
                    .toString();
        } else if (isModified()) {
            rval = new StringBuilder()
                    .append("value=")
                    .append(value)
                    .append(", oldValue=")
                    .append(oldValue)
                    .toString();
        }
        return rval;
    }
}
