// Stand-in for a stroke of the drawing-signalling service.
package com.galmenix.android.sdk.module.rts.doodle;

public class Transaction {
}
