/*
 * Mutable reminder-change event. A sender sets the AlarmBean, a handleType code and its own class
 * name in fromByClassName, which lets each receiver recognise events it posted itself. extra is a
 * free-form string. needChangeRemindActivity starts true, so a receiver switches type unless the
 * sender clears the flag.
 */
package com.tx.txalmanac.bean;

/**
 * 提醒增删改的事件：handleType 见 RemindHandleType，fromByClassName 为发出方类名（发出方自己不再处理）
 */
public class RemindChangeEvent {

    private AlarmBean alarmBean;
    private int handleType;
    private String fromByClassName;
    /**
     * Optional free-form payload; this class enforces no format and leaves it null unless it is
     * set.
     */
    private String extra;
    /**
     * 提醒页收到后是否切换到该提醒的类型
     */
    private boolean needChangeRemindActivity = true;

    /**
     * The no-argument form leaves alarmBean null, so set it before posting if receivers read it.
     */
    public RemindChangeEvent() {
    }

    /**
     * handleType still defaults to 0 and fromByClassName to null until they are set.
     */
    public RemindChangeEvent(AlarmBean alarmBean) {
        this.alarmBean = alarmBean;
    }

    public AlarmBean getAlarmBean() {
        return alarmBean;
    }

    public void setAlarmBean(AlarmBean alarmBean) {
        this.alarmBean = alarmBean;
    }

    public int getHandleType() {
        return handleType;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public String getFromByClassName() {
        return fromByClassName;
    }

    public void setFromByClassName(String fromByClassName) {
        this.fromByClassName = fromByClassName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isNeedChangeRemindActivity() {
        return needChangeRemindActivity;
    }

    public void setNeedChangeRemindActivity(boolean needChangeRemindActivity) {
        this.needChangeRemindActivity = needChangeRemindActivity;
    }
}
