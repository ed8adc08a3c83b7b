/*
 * An empty event class with no fields, so an instance carries only its type.
 */
package com.galdenix.bee.laundry.event;

public class ItemRemovedEvent {
}
