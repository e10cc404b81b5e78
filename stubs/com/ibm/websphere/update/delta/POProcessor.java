/*
 * Stand-in for the updater's properties object processor, which the updater hands to an update
 * action and which cannot be had from a registry. Nothing calls it, so it is empty.
 */
package com.ibm.websphere.update.delta;

/**
 * The engine that controls the update of the install root's properties objects.
 */
public class POProcessor
{
}
