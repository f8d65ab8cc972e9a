/*
 * Handles the result of saving a new user record by subscribing the current installation to a
 * channel named after that record's object id.
 */
package com.ss.berris.profile;

import com.ss.berris.saas.LCCallback;
import com.ss.berris.saas.LCException;
import com.ss.berris.saas.LCInstallation;
import com.ss.berris.saas.LCObject;

import kotlin.collections.CollectionsKt;

public final class UserSavedCallback implements LCCallback<LCObject> {
    UserSavedCallback() {
    }

    public final void response(int code, LCObject saved, LCException error) {
        // Code 0 with a saved object counts as success; any other result is ignored.
        if (code == 0 && saved != null) {
            LCInstallation installation = LCInstallation.getCurrentInstallation();
            String id = saved.getObjectId();
            installation.setList("channels", CollectionsKt.arrayListOf(id));
        }
    }
}
