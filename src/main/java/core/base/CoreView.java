/*
 * Holds one view: a BorderLayout CoreCnt container that its content is placed in, a type string,
 * an optional parent window and the handle of the data model it shows. The container is what
 * CoreViewArea puts on screen when the view becomes active.
 */
package core.base;

import java.awt.BorderLayout;
import java.awt.Container;

public class CoreView
{
	protected Container _cnt;//Container		-- Container that the view exists in.
	protected String _viewType;//String		-- What type of view this is.
	protected CoreWnd _coreWnd;//Hanle		-- Parent Window
	protected CoreDSHandle _dsHandle;// Handle of the data model that is currently displayed

	public Container getViewContainer()
	{
		return _cnt;
	}

	public String getViewType()
	{
		return _viewType;
	}

	public CoreWnd getParentWnd()
	{
		return _coreWnd;
	}

	public void setParentWnd (CoreWnd coreWnd)
	{
		_coreWnd = coreWnd;
	}

	public void setDataModelHandle (CoreDSHandle dsHandle)
	{
		_dsHandle = dsHandle;
	}

	public CoreDSHandle getDataModelHandle()
	{
		return _dsHandle;
	}

	public CoreView (String viewType)
	{
		_cnt = new CoreCnt();
		_cnt.setLayout (new BorderLayout());
		// Copies the type, so a null viewType throws NullPointerException.
		_viewType = new String (viewType);
		_coreWnd = null;
	}

	public CoreView (String viewType, CoreWnd cw)
	{
		_cnt = new CoreCnt();
		_cnt.setLayout (new BorderLayout());
		_viewType = new String (viewType);
		_coreWnd = cw;
	}
}
