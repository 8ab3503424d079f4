// Stand-in for the OPPO push SDK (com.coloros.mcssdk.mode.CommandMessage): the result of a command.
package com.coloros.mcssdk.mode;

public class CommandMessage {
}
