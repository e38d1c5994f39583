package com.jalvara.processor;

import com.jalvara.processor.model.ImageModel;

import java.util.List;

public class Resp_GetSystemImageList extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	/**
	 * Data is the bare list, with no Total.
	 */
	public List<ImageModel> Data;

}
