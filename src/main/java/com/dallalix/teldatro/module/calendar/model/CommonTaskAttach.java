/*
 * Serializable base that holds a task's list of TaskAttach items, inherited by Task so each task
 * carries its attachments.
 */
package com.dallalix.teldatro.module.calendar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 通用附件类
 *
 */

public class CommonTaskAttach implements Serializable {

	protected List<TaskAttach> taskAttach;

	public List<TaskAttach> getTaskAttach() {
		return taskAttach;
	}

	public void setTaskAttach(List<TaskAttach> taskAttach) {
		this.taskAttach = taskAttach;
	}
}
