/*
 * Exception that holds a list describing modules that cannot be created because resources are
 * missing.
 */
package core.exception;

import java.util.Vector;

/** Container that hold any exception with a list of modules missing
 * resources... Thrown when one or more modules are currently missing
 * resources for operation and cannot be created.
 */
public class ModulesMissingResourceXcp extends GenericXcp
{	
	/** List of resources missing for requested modules */
	private Vector _moduleList;

	public Vector getModuleList()
	{return _moduleList; };

	public ModulesMissingResourceXcp(Vector moduleList)
	{// call parent constructor and init
// With no explicit super call, GenericXcp's no-argument constructor runs and no message is set;
// the list is stored by reference.
_moduleList = moduleList;
}; /* ModulesMissingResourceXcp */
};// class ModulesMissingResourceXcp...
