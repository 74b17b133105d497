/*
 * Carries a Struts request's paging state together with task, message and audit fields.
 * DBRecord.getPagingRecordList reads orderBy and orderType from it, passes it to PagingUtil with
 * the total record and page counts, and writes back the clamped currentPage. Field values persist
 * on the form between those calls, so the same instance links the count step, the page choice and
 * the list query. Every member is a plain getter/setter pair.
 */
package bca.util.paging;

import org.apache.struts.action.ActionForm;

public class PagingForm extends ActionForm{

	private String  task;
	private String  taskSource;
	private String  actMsg;           // ACTION MESSAGE
	private String  errMsg;           // ERROR MESSAGE
	private String  moveType;
	/**
	 * Kept as the raw String from the request. PagingBean holds the same name as a long, so it has
	 * to be converted before it is treated as a number.
	 */
	private String  selectPage;
	private long    startRec;
	private long    endRec;
	/**
	 * Set by DBRecord after capping at totalPage, so after a paged query it lies between 0 and
	 * totalPage.
	 */
	private long    currentPage;
	private long    totalRecord;
	private long    totalPage;
	private String  userLogged;
	private String  currentHolder;
	private String  dateUpdated;
	private String  dateCreated;
	private String  createdBy;
	private String  updatedBy;
	private String  userLoggedBranch;
	/**
	 * Starts at 0 on each new form and changes only through setSubmittedFlag.
	 */
	private int     submittedFlag = 0;
	/**
	 * Passed unchanged with orderType into PagingUtil.getPagingSqlList when the page SQL is built.
	 */
	private String orderBy;
	private String orderType;

	public long getTotalRecord() {
		return totalRecord;
	}

	public long getTotalPage() {
		return totalPage;
	}

	public String getTask() {
		return task;
	}

	public long getStartRec() {
		return startRec;
	}

	public String getSelectPage() {
		return selectPage;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getMoveType() {
		return moveType;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public long getEndRec() {
		return endRec;
	}

	public long getCurrentPage() {
		return currentPage;
	}

	public void setActMsg(String actMsg) {
		this.actMsg = actMsg;
	}

	public void setTotalRecord(long totalRecord) {
		this.totalRecord = totalRecord;
	}

	public void setTotalPage(long totalPage) {
		this.totalPage = totalPage;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public void setStartRec(long startRec) {
		this.startRec = startRec;
	}

	public void setSelectPage(String selectPage) {
		this.selectPage = selectPage;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setMoveType(String moveType) {
		this.moveType = moveType;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setEndRec(long endRec) {
		this.endRec = endRec;
	}

	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}

	public void setUserLogged(String userLogged) {
		this.userLogged = userLogged;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setDateUpdated(String dateUpdated) {
		this.dateUpdated = dateUpdated;
	}

	public void setUserLoggedBranch(String userLoggedBranch) {
		this.userLoggedBranch = userLoggedBranch;
	}

	public void setTaskSource(String taskSource) {
		this.taskSource = taskSource;
	}

	public void setSubmittedFlag(int submittedFlag) {
		this.submittedFlag = submittedFlag;
	}

	public void setCurrentHolder(String currentHolder) {
		this.currentHolder = currentHolder;
	}

	public String getActMsg() {
		return actMsg;
	}

	public String getUserLogged() {
		return userLogged;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public String getDateUpdated() {
		return dateUpdated;
	}

	public String getUserLoggedBranch() {
		return userLoggedBranch;
	}

	public String getTaskSource() {
		return taskSource;
	}

	public int getSubmittedFlag() {
		return submittedFlag;
	}

	public String getCurrentHolder() {
		return currentHolder;
	}
}
