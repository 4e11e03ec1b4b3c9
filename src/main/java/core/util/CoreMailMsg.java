/*
 * Immutable holder for a mail's sender, recipient, subject and body. The getters are protected, so
 * only code in core.util, such as Mailer, or a subclass can read the message back.
 */
package core.util;

/** Simple mail message container.
 *
 */
public class CoreMailMsg
{
/** From field if applicable... */
private String _from;
/** Subject (if applicable) */
private String _subject;
/** Html/text or some other format** REQUIRED** */
private String _msgText;
/** Complete TO... is required */
private String _to;

/** Retrieve the message 'from'*/
protected String getFrom()
{return _from; };

/**<LI>Retrieve message 
<LI>REQUIRED */
protected String getMsgText()
{return _msgText; };

/** Retrieve message subject */
protected String getSubject()
{return _subject; };
/** Retrieve who we are contacting...
<LI>REQUIRED */
protected String getTo()
{return _to; };

/**
 * The argument order is from, to, subject, body. BugReport passes the author as the recipient and
 * the programmer message plus the trace as the body.
 */
public CoreMailMsg(String from,
					String to,
					String subject,
					String msgText)
{this._from = from;
	this._to = to;
	this._subject = subject;
	this._msgText = msgText;
};
};// class CoreMailMsg...
