/*
 * Stand-in for the dependency checker's toolkit interface, which cannot be had from a registry.
 * It keeps the installer services that product detection hands on to the checker.
 */
package com.ibm.commerce.depchecker.engine.toolkit;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

/**
 * The installer services the checker works with.
 */
public class ISMPToolkitInterface
{
	private static Win32RegistryService registryService = null;
	private static FileService fileService = null;
	private static SecurityService securityService = null;
	private static SystemUtilService systemService = null;

	public static void setRegistryService( Win32RegistryService service )
	{
		registryService = service;
	}

	public static void setFileService( FileService service )
	{
		fileService = service;
	}

	public static void setSecurityService( SecurityService service )
	{
		securityService = service;
	}

	public static void setSystemService( SystemUtilService service )
	{
		systemService = service;
	}

	public static Win32RegistryService getRegistryService()
	{
		return registryService;
	}

	public static FileService getFileService()
	{
		return fileService;
	}

	public static SecurityService getSecurityService()
	{
		return securityService;
	}

	public static SystemUtilService getSystemService()
	{
		return systemService;
	}
}
