/*
 * Stand-in for the installer's system utility service, which the updater may hand to product detection
 * and which cannot be had from a registry. No member of it is called, so it is empty.
 */
package com.installshield.wizard.service.system;

/**
 * The installer's system utility service.
 */
public interface SystemUtilService
{
}
