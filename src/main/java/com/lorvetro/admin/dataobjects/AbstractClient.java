package com.lorvetro.admin.dataobjects;

import com.lorvetro.admin.constants.IObjectModificationTypes;

/**
 * Base for objects whose stored copy must be inserted, updated or deleted. The flag holds exactly
 * one state at a time.
 */
public class AbstractClient {
    // 0 = unmodified, 1 = new, 2 = modified, 4 = deleted
    private short modificationFlag = IObjectModificationTypes.UNMODIFIED;

    /**
     * Every subclass starts as NEW, so an object built in memory counts as unsaved until
     * markUnmodified is called.
     */
    protected AbstractClient() {
        markNew();
    }

    public boolean isModified() {
        if (modificationFlag == IObjectModificationTypes.MODIFIED) {
            return true;
        }
        return false;
    }

    public boolean isDeleted() {
        if (modificationFlag == IObjectModificationTypes.DELETED) {
            return true;
        }
        return false;
    }

    public boolean isNew() {
        if (modificationFlag == IObjectModificationTypes.NEW) {
            return true;
        }
        return false;
    }

    public boolean isUnmodified() {
        if (modificationFlag == IObjectModificationTypes.UNMODIFIED) {
            return true;
        }
        return false;
    }

    public void markNew() {
        modificationFlag = IObjectModificationTypes.NEW;
    }

    public void markModified() {
        // once marked as NEW, must be saved as NEW. Cannot be switched to modified
        // until saved as NEW
        if (!isNew()) {
            // Once marked as delete, must be stored to server with status of
            // DELETED
            if (!isDeleted()) {
                modificationFlag = IObjectModificationTypes.MODIFIED;
            }
        }
    }

    public void markUnmodified() {
        modificationFlag = IObjectModificationTypes.UNMODIFIED;
    }

    public void markDeleted() {
        modificationFlag = IObjectModificationTypes.DELETED;
    }
}
