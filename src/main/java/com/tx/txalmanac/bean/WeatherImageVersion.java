/*
 * A LitePal-persistable record holding a version_code string and a long time beside its id. It
 * only stores these values and compares nothing itself.
 */
package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

public class WeatherImageVersion extends DataSupport {

	private long id;
	private String version_code;
	private long time;

	public void setId(long id){
		this.id = id;
	}

	public long getId(){
		return id;
	}


	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}

	public String getVersion_code() {
		return version_code;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}
}
