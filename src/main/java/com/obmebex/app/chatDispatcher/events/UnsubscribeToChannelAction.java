package com.obmebex.app.chatDispatcher.events;

/**
 * Posted on sign-out: the dispatcher leaves every chat channel, so no more chat pushes are shown.
 */
public class UnsubscribeToChannelAction {
}
