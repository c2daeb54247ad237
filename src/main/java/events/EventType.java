/*
 * Kinds of event that listeners register for and the event bus dispatches.
 */
package events;

public enum EventType {
    MESSAGE,
    SOCKET_STATE,
    INVENTORY_UPDATED
}
