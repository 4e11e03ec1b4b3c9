/*
 * Sends one plain-text mail message, built from a CoreMailMsg's sender, single recipient, subject
 * and body, and tries SMTP hosts in turn until one accepts it. Every public sendMsg overload
 * passes into the three-argument form. That form builds a host list with localhost first, any
 * caller-supplied extra hosts next and a fixed main host last. Each attempt makes a new mail
 * Session in which only the host property differs, so every retry rebuilds the whole message. A
 * failure on the last host is printed to standard output and not thrown, and the debug flag is
 * handed to each session.
 */
package core.base;

import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
* <em>Hides</em> the javamail plumbing for sending a message, trying further SMTP hosts
* if sending through one host fails.<br><br>
**/
public class Mailer
{
	/**
	* Calls <em>sendMsg(String[] leadMailHosts, CoreMailMsg msg, String[] extraMailHosts)</em> with
	* leadMailHosts and extraMailHosts being null.
	*
	* @param msg
	**/
	public void sendMsg(CoreMailMsg msg)
	{
		// With both host arrays null, only the two default hosts are tried.
		sendMsg(null, msg, null);
	}
	/**
	* Sends the given message. The SMTP hosts are tried in the following order:
	* "localhost", the hosts in 'extraMailHosts' (if given), and "mail.institute.example"
	* (the main SMTP). If sending through a host fails, the next host is tried.<br><br>
	*
	* @param msg
	* @param extraMailHosts Specify alternate mailhosts to try - not needed unless
	*        there are multiple mail hosts that can be tried if the normal host fails.
	**/
	public void sendMsg(CoreMailMsg msg, String [] extraMailHosts)
	{
		sendMsg(null, msg, extraMailHosts);
	}
	/**
	* Calls <em>sendMsg(String[] leadMailHosts, CoreMailMsg msg, String[] extraMailHosts)</em> with the
	* extraMailHosts being null.
	*
	* @param leadMailHosts
	* @param msg
	**/
	public void sendMsg(String[] leadMailHosts, CoreMailMsg msg)
	{
		sendMsg(leadMailHosts, msg, null);
	}
	/**
	* Sends the given message. The SMTP hosts are tried in the following order:
	* "localhost", the hosts in 'extraMailHosts' (if given), and "mail.institute.example"
	* (the main SMTP). If sending through a host fails, the next host is tried.<br><br>
	*
	* @param leadMailHosts Not used.
	* @param msg
	* @param extraMailHosts Specify alternate mailhosts to try - not needed unless
	*        there are multiple mail hosts that can be tried if the normal host fails.
	**/
	public void sendMsg(String[] leadMailHosts, CoreMailMsg msg, String [] extraMailHosts)
	{
		// The first default host is always tried first and the second one always last, whatever
		// extras are passed.
		String[] defaultMailHosts = {"localhost", "mail.institute.example"};

		int numDefaultHosts = defaultMailHosts.length;
		int numExtraMailHosts = extraMailHosts==null?0:extraMailHosts.length;
		int counter;
		// The array holds the two defaults plus the extras; with two extra hosts it is 4 long:
		// localhost, extra[0], extra[1], main host.
		int numMailHosts = numDefaultHosts + numExtraMailHosts;
		String [] mailhosts = new String[numMailHosts];

		// localhost first, then the extra hosts, the main SMTP last
		mailhosts[0]=defaultMailHosts[0];
		for(counter=0;counter<numExtraMailHosts;counter++)
		{
			mailhosts[counter+1]=extraMailHosts[counter];
		}
		// Writing the main host into the last slot after the loop keeps it last for any count of
		// extras; with none it lands at index 1, right after localhost.
		mailhosts[numMailHosts-1]=defaultMailHosts[1];
		int mailhostIndex=0;
		boolean bErr;
		// Each pass is one attempt on one host; bErr is set only when a send failed and another
		// host remains, so a success or a failure on the last host ends the loop.
		do
		{
			bErr = false;
			Address [] address;
			Session mailSession = null;
			Properties props;
			String from = msg.getFrom();
			String to = msg.getTo();
			String subject = msg.getSubject();
			String msgtext = msg.getMsgText();

			props = new Properties();
			// Only the host changes between attempts; every other SMTP setting is left at the
			// JavaMail defaults.
			props.put("mail.smtp.host", mailhosts[mailhostIndex]);

			mailSession = Session.getInstance(props, null);
			mailSession.setDebug(_debug);

			Message msg2 = new MimeMessage(mailSession);

			try
			{
				// Address parsing errors are also MessagingExceptions, so a malformed from or to
				// address moves on to the next host as well, and is reported only after the last
				// host.
				msg2.setFrom(new InternetAddress(from));
				address = new InternetAddress[1];
				address[0] = new InternetAddress(to);
				msg2.setRecipients(Message.RecipientType.TO, address);
				msg2.setSubject(subject);
				msg2.setSentDate(new Date());
				msg2.setText(msgtext);
				Transport.send(msg2);
			}
			catch(MessagingException e)
			{
				// With three hosts, failures at indices 0 and 1 retry, and a failure at index 2
				// falls through to reporting.
				if(mailhostIndex < mailhosts.length-1)
				{
					// Retry with the next host
					bErr = true;
					mailhostIndex++;
				}
				else
				{
					// On the final failure the exception is printed and swallowed, so callers
					// receive no exception.
					e.printStackTrace();
					if(e instanceof SendFailedException)
					{
						// A SendFailedException carries per-address outcomes, printed as three
						// labelled groups, each only when its array is non-null.
						SendFailedException ex = (SendFailedException)e;

						Address [] addr;
						addr = ex.getInvalidAddresses();
						if(addr !=null)
						{
							System.out.println("    ** Invalid Addresses");
							if(addr !=null)
							{
								for(int i=0;i<addr.length;i++)
									System.out.println("         " +addr[i]);
							}
						}
						addr = ex.getValidUnsentAddresses();
						if(addr !=null)
						{
							System.out.println("    ** ValidUnsent Addresses");
							if(addr !=null)
							{
								for(int i=0;i<addr.length;i++)
									System.out.println("         " +addr[i]);
							}
						}
						addr = ex.getValidSentAddresses();
						if(addr !=null)
						{
							System.out.println("    ** ValidSent Addresses");
							if(addr !=null)
							{
								for(int i=0;i<addr.length;i++)
									System.out.println("         " +addr[i]);
							}
						}
					}
					System.out.println();
				}
			}
		}while(bErr);
	}
	/**
	 * Sets whether debugging info to be printed to standard output or not.
	 *
	 * @param bDebug A <i>true</i> will cause debugging info to be printed to standard output.
	 * A <i>false</i> will suppress debugging prints.
	 */
	public void setDebug(boolean bDebug)
	{
		_debug = bDebug;
	}

	/**
	 * Read on every attempt and passed to Session.setDebug.
	 */
	boolean _debug;
	private final void init()
	{
		_debug = false;
	}
	/**
	* Basic constructor.<br><br>
	*
	**/
	public Mailer()
	{
		init();
	}
	/**
	* Constructor.<br><br>
	*
	* @param dbg <i>true</i> - Turn on debugging
	**/
	public Mailer(boolean dbg)
	{
		init();
		// init runs first and resets the flag, so the argument has to be applied after it.
		_debug = dbg;
	}
}
