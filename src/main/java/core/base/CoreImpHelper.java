/*
 * Wraps a single CoreImp reference that is fixed at construction.
 */
package core.base;

/**
	H&auml;lt eine Referenz auf die zugeh&ouml;rige CoreImp.
*/

final class CoreImpHelper
{
	final CoreImp imp;

	CoreImpHelper(CoreImp i)
	{
		imp = i;
	}
}
