/*
 * Holds the state of one paged listing: the moving action, the table and SQL text, the sort column
 * and direction, the record ranges, the page counts and the page size. Every member is a plain
 * getter/setter pair with no checks, so it keeps whatever the caller writes, including values that
 * disagree with each other.
 */
package bca.util.paging;

public class PagingBean {
	
	private String moveType;
	private String pageTable;
	private String sqlStmt;
	private String orderBy;
	private String orderType;
    /**
     * Bounds of the record range for the shown page, both longs so counts above int range still
     * fit.
     */
    private long   startRec;
    private long   endRec;
    /**
     * A second record range kept next to startRec and endRec, stored separately so both can be
     * carried together.
     */
    private long   lastStartRec;
    private long   lastEndRec;
    private long   currentPage;
    private long   totalRecord;
    private long   totalPage;
    /**
     * Held as a long here, while PagingForm holds the same name as a String.
     */
    private long   selectPage;
	/**
	 * Rows per page, the same quantity DBRecord's paged queries take as pageMultiply.
	 */
	private int pageMultiply;

	public long getTotalRecord() {
		return totalRecord;
	}

	public long getTotalPage() {
		return totalPage;
	}

	public long getStartRec() {
		return startRec;
	}

	public String getSqlStmt() {
		return sqlStmt;
	}

	public long getSelectPage() {
		return selectPage;
	}

	public String getPageTable() {
		return pageTable;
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

	public long getLastStartRec() {
		return lastStartRec;
	}

	public long getLastEndRec() {
		return lastEndRec;
	}

	public long getEndRec() {
		return endRec;
	}

	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}

	public void setTotalRecord(long totalRecord) {
		this.totalRecord = totalRecord;
	}

	public void setTotalPage(long totalPage) {
		this.totalPage = totalPage;
	}

	public void setStartRec(long startRec) {
		this.startRec = startRec;
	}

	public void setSqlStmt(String sqlStmt) {
		this.sqlStmt = sqlStmt;
	}

	public void setSelectPage(long selectPage) {
		this.selectPage = selectPage;
	}

	public void setPageTable(String pageTable) {
		this.pageTable = pageTable;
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

	public void setLastStartRec(long lastStartRec) {
		this.lastStartRec = lastStartRec;
	}

	public void setLastEndRec(long lastEndRec) {
		this.lastEndRec = lastEndRec;
	}

	public void setEndRec(long endRec) {
		this.endRec = endRec;
	}
	
	public void setPageMultiply(int pageMultiply){
		this.pageMultiply = pageMultiply;
	}

	public long getCurrentPage() {
		return currentPage;
	}
	public int getPageMultiply() {
		return pageMultiply;
	}
}
