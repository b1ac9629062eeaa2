package com.lorvetro.admin.dataobjects;

public class AbstractClient {
    // 0 = unmodified, 1 = new, 2 = modified, 4 = deleted
    private short modificationFlag = 0;

    protected AbstractClient() {
        markNew();
    }

    public boolean isModified() {
        if (modificationFlag == 2) {
            return true;
        }
        return false;
    }

    public boolean isDeleted() {
        if (modificationFlag == 4) {
            return true;
        }
        return false;
    }

    public boolean isNew() {
        if (modificationFlag == 1) {
            return true;
        }
        return false;
    }

    public boolean isUnmodified() {
        if (modificationFlag == 0) {
            return true;
        }
        return false;
    }

    public void markNew() {
        modificationFlag = 1;
    }

    public void markModified() {
        // once marked as NEW, must be saved as NEW. Cannot be switched to modified
        // until saved as NEW
        if (!isNew()) {
            // Once marked as delete, must be stored to server with status of
            // DELETED
            if (!isDeleted()) {
                modificationFlag = 2;
            }
        }
    }

    public void markUnmodified() {
        modificationFlag = 0;
    }

    public void markDeleted() {
        modificationFlag = 4;
    }
}
