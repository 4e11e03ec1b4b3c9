/*
 * Holds the sender, recipient, subject and body text of one mail message, fixed at construction
 * and readable only through protected getters.
 */
package core.base;

public class CoreMailMsg
{
	private String _from;
	private String _subject;
	private String _msgText;
	private String _to;

	protected String getFrom()
	{
		return _from;
	}

	protected String getMsgText()
	{
		return _msgText;
	}

	protected String getSubject()
	{
		return _subject;
	}

	protected String getTo()
	{
		return _to;
	}

	public CoreMailMsg(String from, String to, String subj, String msgText)
	{
		_from = from;
		_to = to;
		_subject = subj;
		_msgText = msgText;
	}
}
