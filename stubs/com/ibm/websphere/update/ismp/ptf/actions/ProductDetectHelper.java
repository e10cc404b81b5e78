/*
 * Stand-in for the updater's product detection interface, which cannot be had from a registry.
 * It holds the methods the updater calls on WCProductDetectHelper.
 */
package com.ibm.websphere.update.ismp.ptf.actions;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.util.HashMap;

/**
 * Tells the updater which products are installed.
 */
public interface ProductDetectHelper
{
	public void checkSystem();

	public HashMap getBaseProduct();

	public HashMap getNDProduct();

	public HashMap getClientProduct();

	public HashMap getPMEProduct();

	public void setWin32RegistryService( Win32RegistryService registryService );

	public void setFileService( FileService fileService );

	public void setSecurityService( SecurityService securityService );

	public void setSystemService( SystemUtilService systemService );
}
