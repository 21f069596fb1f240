/*
 * Builds an SMTP session that logs in with one account, then turns a Mail into a multipart message
 * and sends it through that session. The HTML body comes first, and each attachment follows in
 * list order.
 */
package cn.torlara.common.mailutils;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 邮件工具类
* @ClassName: MailUtils   
* @Description: 创建SMTP会话并发送Mail
 */
public class MailUtils {
	/**
	 * 创建会话：通过host以SMTP发送，并用给定的账号登录
	 * @param host  ：SMTP服务器
	 * @param username  ：账号
	 * @param password  ：密码
	 * @return
	 */
	public static Session creatSession(String host, final String username, final String password) {
		Properties props = new Properties();
		props.setProperty("mail.transport.protocol", "smtp");
		props.setProperty("mail.smtp.host", host);
		// With auth on, the session asks the authenticator below for the captured username and
		// password when it connects.
		props.setProperty("mail.smtp.auth", "true");
		Authenticator auth = new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(username, password);
			}
		};
		// getInstance makes a new Session on each call, so sessions for different hosts or
		// accounts stay apart.
		return Session.getInstance(props, auth);
	}

	/**
	 * 发送邮件：正文为HTML，其后依次是各个附件；主题和正文用utf-8编码以免乱码
	 * @param mail
	 * @throws MessagingException
	 */
	public static void send(Mail mail) throws MessagingException {
		MimeMessage msg = new MimeMessage(mail.getSession());
		msg.setFrom(new InternetAddress(mail.getFrom()));
		// Given a String, setRecipients parses it as a comma-separated address list.
		msg.setRecipients(RecipientType.TO, mail.getTo());
		msg.setSubject(mail.getSubject(), "utf-8");

		MimeMultipart parts = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setContent(mail.getContent(), "text/html;charset=utf-8");
		// The text is body part 0 and attachments start at 1, which MailUtilsTest relies on.
		parts.addBodyPart(text);
		for (AttachBeans attach : mail.getAttachs()) {
			parts.addBodyPart(attach.getPart());
		}
		msg.setContent(parts);
		Transport.send(msg);
	}
}
