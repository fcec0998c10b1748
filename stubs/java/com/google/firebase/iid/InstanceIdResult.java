package com.google.firebase.iid;

/**
 * Stand-in (see FirebaseInstanceId): the push id that getInstanceId() hands back.
 */
public interface InstanceIdResult {
    String getToken();
}
