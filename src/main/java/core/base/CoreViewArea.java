/*
 * Groups views by type string and shows one active view at a time inside its own BorderLayout
 * container. addView creates a view, files it under its type and makes it active. setActiveView
 * searches every type for the view and replaces the container's contents with that view's
 * container. removeView changes neither the active view nor the container.
 */
package core.base;

import core.exception.InvalidViewTypeXcp;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CoreViewArea
{
	protected Hashtable _views; // view type -> Vector of views
	protected CoreView _activeView;// Active view that is displayed
	protected Container _cnt;// Container the region exist in

	public CoreView addView (String viewType)
	{
		Vector vw = (Vector) _views.get (viewType);
		if (vw == null)
		{
			vw = new Vector();
			_views.put (viewType, vw);
		}
		CoreView cw = new CoreView (viewType);
		vw.addElement (cw);

		try
		{
			setActiveView (cw);
		}
		catch (Exception e)
		{
			System.out.println ("Error Setting the Active View: "+e);
		}
		return cw;
	}

	public void removeView (CoreView cView)
	{
		Vector vw = (Vector) _views.get (cView.getViewType());
		if (vw == null)
			return;
		vw.removeElement (cView);
		// Empty type lists are removed, so getViewTypes lists only types that still have views.
		if (vw.size() <= 0)
		{
			_views.remove(cView.getViewType());
		}
	}

	public Enumeration getViewTypes()
	{
		return _views.keys();
	}

	public Enumeration getViews (String viewType)
	{
		Vector vtm = (Vector) _views.get (viewType);
		if (vtm != null)
			return vtm.elements();
		// An unknown type yields null, not an empty enumeration.
		return null;
	}

	public CoreView getActiveView()
	{
		return _activeView;
	}

	public String getActiveViewType()
	{
		// Throws NullPointerException before any view has become active.
		return _activeView.getViewType();
	}

	public void setActiveView (CoreView cView) throws InvalidViewTypeXcp
	{
		Enumeration e = getViewTypes();
		Vector vtm;
		String viewType;
		while (e.hasMoreElements())
		{
			viewType = (String) e.nextElement();
			vtm = (Vector) _views.get (viewType);
			// Matches with contains; CoreView has no equals of its own, so the very same instance
			// must be registered, or InvalidViewTypeXcp is thrown.
			if (vtm != null && vtm.contains (cView))
			{
				// We found the view.  Update now.
				_activeView = cView;

				// Update the Widget Container with the new view.
				_cnt.removeAll();
				_cnt.add (cView.getViewContainer());
				return;
			}
		}
		throw new InvalidViewTypeXcp();
	}

	public Container getContainer()
	{
		return _cnt;
	}

	public CoreViewArea()
	{
		_views = new Hashtable (3);
		_activeView = null;
		_cnt = new CoreCnt();
		_cnt.setLayout (new BorderLayout());
	}
}
