package com.jalvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jalvara.activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void launcherReachesMainScreenWithItsTabsAndTheHomeListFromTheServer() {
		MainActivity main = launch();
		assertEquals("首页", text(main.getWindow().getDecorView(), R.id.l_tab1));
		assertEquals("学校", text(main.getWindow().getDecorView(), R.id.l_tab2));
		ListView list = (ListView) page(main, 0).findViewById(R.id.listview);
		waitForRows(list, 2);
		assertTrue(text(list.getChildAt(1), R.id.content).contains("南京"));
	}
}
