/*
 * Stand-in for the installer's security service, which the updater may hand to product detection
 * and which cannot be had from a registry. No member of it is called, so it is empty.
 */
package com.installshield.wizard.service.security;

/**
 * The installer's security service.
 */
public interface SecurityService
{
}
