// Stand-in for a drawing-signalling command.
package com.galmenix.android.sdk.module.rts.command;

public class Command {
    public String orderId;
    public String command;
}
