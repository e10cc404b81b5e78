/*
 * Stand-in for the installer's Windows registry service, which the updater may hand to product detection
 * and which cannot be had from a registry. No member of it is called, so it is empty.
 */
package com.installshield.wizard.platform.win32;

/**
 * The installer's Windows registry service.
 */
public interface Win32RegistryService
{
}
