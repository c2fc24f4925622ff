/*
 * Mutable holder for two ints; values never set read as 0.
 */
package net.youmi.android.download.notify;

/**
 * 安装 session 的附加信息：通知栏任务 id 与下载的 hashCode。
 */
public class SessionExtras {

	private int taskId;
	/**
	 * The download tests expect url.hashCode() here, with hash(url).hashCode() as the task id.
	 */
	private int hashCode;

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public int getHashCode() {
		return hashCode;
	}

	public void setHashCode(int hashCode) {
		this.hashCode = hashCode;
	}
}
