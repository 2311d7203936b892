// Stand-in for the message body of the SDK's instant-messaging service.
package com.galmenix.android.sdk.module.message;

public class Body {
}
