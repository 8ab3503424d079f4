/*
 * Holds one alarm or reminder record. LitePal can persist it through DataSupport, and Gson can
 * read or write its @Expose fields. Most members are plain get/set pairs. Several yes/no settings
 * are int fields where 1 means on, and boolean wrappers translate them. Attached files come either
 * from the in-memory list field or from a LocalDataDao lookup by this record's id. Equality and
 * hashing use that id alone, so set the id before putting instances into hash-based collections.
 */
package com.tx.txalmanac.bean;

import com.google.gson.annotations.Expose;
import com.tx.txalmanac.utils.LocalDataDao;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AlarmBean extends DataSupport implements Serializable {
	/**
	 * This is the fixed serialization version. Changing it makes Java reject instances that were
	 * serialized under the old value.
	 */
	private static final long serialVersionUID = 4585157590155097633L;
	@Expose
    private String lunarStartDay, lunarStartMonth,lunarEndDay, lunarEndMonth, endTime, content, title, alarmRule, categoryName, remark, bgFilePath,repeat;
    @Expose
    private int id;
    @Expose
    private long endTimeL,remindTime,createTime,currentCreateTime,delayTime,ringSize,holdOnRemindTime;
    /**
     * daiban_show starts at 1, so a bean whose setter was never called reports 1. The other ints
     * here start at 0.
     */
    @Expose
    private int type, useLunar, isOpen,uid,serverAlarmId,daiban_show=1,isHoldOn;
    @Expose
    private String ringName, ringPath;
    /**
     * Starts null, so getList returns null until setList is called. getFileList does not read this
     * field.
     */
    @Expose
    private List<FileAddBean> list=null;
    
    


	public void setIsHoldOn(int isHoldOn){
    	this.isHoldOn = isHoldOn;
    }
    
    public int getIsHoldOn(){
    	return isHoldOn;
    }
    
    /**
     * True only when the stored value is exactly 1. Zero or any other number, such as 2, reads as
     * false.
     */
    public boolean isHoldOn(){
    	return isHoldOn==1;
    }
    
    /**
     * Stores 1 for true and 0 for false, so reading back through isHoldOn gives the same boolean.
     */
    public void setHoldOn(boolean isHoldOn){
    	this.isHoldOn = isHoldOn?1:0;
    }






    public void setHoldOnRemindTime(long holdOnRemindTime){
        this.holdOnRemindTime = holdOnRemindTime;
    }

    public long getHoldOnRemindTime(){
        return holdOnRemindTime;
    }




    public void setDaiban_show(int daiban_show){
    	this.daiban_show = daiban_show;
    }
    
    public int getDaiban_show(){
    	return daiban_show;
    }
    
    public void setUid(int uid){
    	this.uid = uid;
    }
    
    public int getUid(){
    	return uid;
    }
    
    public void setServerAlarmId(int serverAlarmId){
    	this.serverAlarmId = serverAlarmId;
    }
    
    public int getServerAlarmId(){
    	return serverAlarmId;
    }
    
    public void setDelayTime(long delayTime){
    	this.delayTime = delayTime;
    }
    
    public long getDelayTime(){
    	return delayTime;
    }
    
    public long getCurrentCreateTime(){
    	return currentCreateTime;
    }
    
    public void setCurrentCreateTime(long currentCreateTime){
    	this.currentCreateTime = currentCreateTime;
    }
    

	
	/**
	 * Reads the same useLunar field that getUseLunar returns, and is true only when it equals 1.
	 */
	public boolean isUseLunarStart(){
		return useLunar==1;
	}
	

	
	public void setLunarEndDay(String lunarEndDay){
		this.lunarEndDay = lunarEndDay;
	}
	
	
	public String getLunarEndDay(){
		return lunarEndDay;
	}
	
	public void setLunarEndMonth(String lunarEndMonth){
		this.lunarEndMonth = lunarEndMonth;
	}
	
	public String getLunarEndMonth(){
		return lunarEndMonth;
	}
	


	public String getRingName() {
		return ringName;
	}

	public void setRingName(String ringName) {
		this.ringName = ringName;
	}

	public String getRingPath() {
		return ringPath;
	}

	public void setRingPath(String ringPath) {
		this.ringPath = ringPath;
	}



	public long getRingSize() {
		return ringSize;
	}

	public void setRingSize(long ringSize) {
		this.ringSize = ringSize;
	}

	public int getUseLunar() {
		return useLunar;
	}

	public void setUseLunar(int useLunar) {
		this.useLunar = useLunar;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getBgFilePath() {
		return bgFilePath;
	}

	public void setBgFilePath(String bgFilePath) {
		this.bgFilePath = bgFilePath;
	}

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }


	public void setLunarStartDay(String lunarStartDay){
		this.lunarStartDay = lunarStartDay;
	}
	
	public String getLunarStartDay(){
		return lunarStartDay;
	}
	
	public void setLunarStartMonth(String lunarStartMonth){
		this.lunarStartMonth = lunarStartMonth;
	}
	
	public String getLunarStartMonth(){
		return lunarStartMonth;
	}
	
	public void setIsOpen(int isOpen){
		this.isOpen = isOpen;
	}
	
	public int getIsOpen(){
		return isOpen;
	}
	
	public void setEndTimeL(long endTimeL){
		this.endTimeL = endTimeL;
	}
	
	public long getEndTimeL(){
		return endTimeL;
	}
	
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public String getTitle(){
		return title;
	}
	
	
	public void setList(List<FileAddBean> list){
		this.list = list;
	}
	
	
	public List<FileAddBean> getList(){
		return list;
	}

	/**
	 * Ignores the stored list and asks LocalDataDao for the files tied to getId() at call time.
	 * The result therefore depends on id having been set.
	 */
	public List<FileAddBean> getFileList(){
		
		return LocalDataDao.getFilesByAlarmId(getId());
	}

    public void setAlarmRule(String alarmRule) {
        this.alarmRule = alarmRule;
    }


    public String getAlarmRule() {
        return alarmRule;
    }


    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }


    public String getRepeat() {
        return repeat;
    }


    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }


    public long getCreateTime() {
        return createTime;
    }


    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public long getRemindTime() {
        return remindTime;
    }


    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlarmBean bean = (AlarmBean) o;

        return id == bean.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "AlarmBean{" +
                "createTime=" + createTime +
                ", title='" + title + '\'' +
                ", id=" + id +
                ", remindTime=" + remindTime +
                '}';
    }
}
