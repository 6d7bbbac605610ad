// A stand-in for Firebase Sessions' logger of session events to data transport (Firebase Sessions is not served);
// app.onboard.OnboardingCallbackAdapter is its transformer of an event to the bytes sent.
package com.google.firebase.sessions;

public final class EventGDTLogger {
}
