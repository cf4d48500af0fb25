/*
 * Extends FirebaseInstanceIdService but overrides nothing, so only inherited behavior runs.
 */
package com.veltanix.android.service;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
