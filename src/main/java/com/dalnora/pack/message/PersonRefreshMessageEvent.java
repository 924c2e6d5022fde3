package com.dalnora.pack.message;

/**
 * The user's account info changed; the withdraw page refreshes.
 */
public class PersonRefreshMessageEvent {
}
