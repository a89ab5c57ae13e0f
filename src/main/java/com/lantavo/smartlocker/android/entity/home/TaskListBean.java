/*
 * Serializable bean for one task: name, description, image, order and type. It also has three
 * doubles, taskAchieved, taskRequirement and taskAchieveNeed, that describe progress.
 */
package com.lantavo.smartlocker.android.entity.home;

import java.io.Serializable;

/**
 * 任务列表信息
 */
public class TaskListBean implements Serializable {
	/**
	 * Only stored here; ordering is left to whatever builds the task list.
	 */
	private int taskOrder;
	/**
	 * The three progress values are set independently, and nothing here keeps taskAchieveNeed
	 * equal to taskRequirement minus taskAchieved.
	 */
	private double taskAchieved;
	private double taskRequirement;
	private String taskDesc;
	private int taskType;
	private double taskAchieveNeed;
	private String taskImg;
	private String taskName;

	public int getTaskOrder() {
		return taskOrder;
	}

	public void setTaskOrder(int taskOrder) {
		this.taskOrder = taskOrder;
	}

	public double getTaskAchieved() {
		return taskAchieved;
	}

	public void setTaskAchieved(double taskAchieved) {
		this.taskAchieved = taskAchieved;
	}

	public double getTaskRequirement() {
		return taskRequirement;
	}

	public void setTaskRequirement(double taskRequirement) {
		this.taskRequirement = taskRequirement;
	}

	public String getTaskDesc() {
		return taskDesc;
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public double getTaskAchieveNeed() {
		return taskAchieveNeed;
	}

	public void setTaskAchieveNeed(double taskAchieveNeed) {
		this.taskAchieveNeed = taskAchieveNeed;
	}

	public String getTaskImg() {
		return taskImg;
	}

	public void setTaskImg(String taskImg) {
		this.taskImg = taskImg;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * Doubles print with a decimal point, so a value of 3 appears as taskAchieved=3.0.
	 */
	@Override
	public String toString() {
		return "TaskListBean{" +
				"taskOrder=" + taskOrder +
				", taskAchieved=" + taskAchieved +
				", taskRequirement=" + taskRequirement +
				", taskDesc='" + taskDesc + '\'' +
				", taskType=" + taskType +
				", taskAchieveNeed=" + taskAchieveNeed +
				", taskImg='" + taskImg + '\'' +
				", taskName='" + taskName + '\'' +
				'}';
	}
}
