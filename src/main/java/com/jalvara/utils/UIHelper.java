/*
 * Converts dp to whole pixels, rounding half up; for example, 3dp at density 1.5 gives 5.
 */
package com.jalvara.utils;

import android.content.Context;

public class UIHelper {
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
