/*
 * Singleton holding one area helper.
 */
package com.jalvara.utils;

import com.jalvara.processor.model.Area;

public class AreaUtil {
	private static final AreaUtil instance = new AreaUtil();

	public static AreaUtil getInstance() {
		return instance;
	}

	/**
	 * 城市的默认区：全区（Id 为城市的 Id，即整个城市）
	 */
	public Area switchCountyDefault(Area city) {
		Area area = new Area();
		area.EnName = "全区";
		// Id and Pid both take the city's Id, so choosing this entry selects the city itself.
		area.Id = city.Id;
		area.Name = "全区";
		area.Pid = city.Id;
		area.ShortName = "全区";
		return area;
	}
}
