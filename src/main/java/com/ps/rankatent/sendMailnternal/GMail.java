/*
 * createEmailMessage builds an SMTP session from the properties set in the constructor, then a
 * message with the stored sender, recipients, subject and HTML body. sendEmail sends whatever
 * createEmailMessage built last, so that call must come first.
 */
package com.ps.rankatent.sendMailnternal;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * An HTML mail sent by SMTP, to Gmail's server unless the System properties rankatent.smtp.host
 * and rankatent.smtp.port name another.
 */
public class GMail {

	String fromEmail, fromPassword, toEmailList, emailSubject, emailBody;
	Properties emailProperties = new Properties();
	MimeMessage emailMessage;

	public GMail(String fromEmail, String fromPassword, String toEmailList, String emailSubject, String emailBody) {
		this.fromEmail = fromEmail;
		this.fromPassword = fromPassword;
		this.toEmailList = toEmailList;
		this.emailSubject = emailSubject;
		this.emailBody = emailBody;
		// Read once per instance, so setting these System properties after construction does not
		// change an existing GMail.
		emailProperties.put("mail.smtp.host", System.getProperty("rankatent.smtp.host", "smtp.gmail.com"));
		emailProperties.put("mail.smtp.port", System.getProperty("rankatent.smtp.port", "587"));
		emailProperties.put("mail.smtp.auth", "true");
		// Port 587 with STARTTLS: the connection starts plain and is upgraded to TLS before the
		// login.
		emailProperties.put("mail.smtp.starttls.enable", "true");
	}

	public MimeMessage createEmailMessage() throws MessagingException {
		emailMessage = new MimeMessage(Session.getInstance(emailProperties));
		emailMessage.setFrom(new InternetAddress(fromEmail));
		// toEmailList may hold several addresses separated by commas; a malformed one throws
		// AddressException, which is a MessagingException.
		emailMessage.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toEmailList));
		emailMessage.setSubject(emailSubject);
		emailMessage.setContent(emailBody, "text/html; charset=utf-8");
		return emailMessage;
	}

	public void sendEmail() throws MessagingException {
		Transport.send(emailMessage, fromEmail, fromPassword);
	}
}
