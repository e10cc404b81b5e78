/*
 * Stand-in for the installer's file service, which the updater may hand to product detection
 * and which cannot be had from a registry. No member of it is called, so it is empty.
 */
package com.installshield.wizard.service.file;

/**
 * The installer's file service.
 */
public interface FileService
{
}
