// Stand-in for Firebase's push message type.
package com.google.firebase.messaging;

public class RemoteMessage {
}
