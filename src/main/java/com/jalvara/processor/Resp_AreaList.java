/*
 * Response wrapper whose Data groups three lists of Area, named for cities, counties and
 * provinces.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.Area;

import java.io.Serializable;
import java.util.List;

public class Resp_AreaList extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;
	
	public RespData Data;
	
	/**
	 * As a non-static inner class, each RespData keeps a reference to its enclosing Resp_AreaList.
	 */
	public class RespData implements Serializable {
		public List<Area> CityList;
		public List<Area> CountyList;
		public List<Area> ProvinceList;
	}
}
