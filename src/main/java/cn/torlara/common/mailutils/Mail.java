package cn.torlara.common.mailutils;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Session;

/**
 * 邮件封装类
* @ClassName: Mail   
* @Description: 保存一封邮件的会话、发件人、收件人、主题、正文和附件，由MailUtils.send发送
 */
public class Mail {
	private Session session;
	private String from;
	private String to;
	private String subject;
	private String content;
	private List<AttachBeans> attachs = new ArrayList<AttachBeans>();

	/**
	 * @param session  ：发送所用的会话，见MailUtils.creatSession
	 * @param from  ：发件人
	 * @param to  ：收件人
	 * @param subject  ：主题
	 * @param content  ：正文（HTML）
	 */
	public Mail(Session session, String from, String to, String subject, String content) {
		this.session = session;
		this.from = from;
		this.to = to;
		this.subject = subject;
		this.content = content;
	}

	/**
	 * 添加附件，可添加多个
	 * @param attach
	 */
	public void addAttach(AttachBeans attach) {
		attachs.add(attach);
	}

	public Session getSession() {
		return session;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public List<AttachBeans> getAttachs() {
		return attachs;
	}
}
