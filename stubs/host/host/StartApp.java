// The start command's runner (the host's part only): the server stand-in up, a location set, the app launched
// from its launcher intent until the main screen shows; prints what it shows and writes a screenshot.
package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import devserver.DevServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		DevServer.start();
		Host.setLocation("南京市", 32.05, 118.80);
		Activity main = Host.launch();
		ListView list = findList(main.getWindow().getDecorView());
		Host.waitFor(() -> list != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		System.out.println("Showing: " + main.getClass().getName());
		for (int id : new int[] {com.jalvara.R.id.l_tab1, com.jalvara.R.id.l_tab2, com.jalvara.R.id.l_tab3, com.jalvara.R.id.l_tab4}) {
			System.out.println("tab: " + texts(main.findViewById(id)));
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("row: " + texts(list.getChildAt(i)));
		}
		View decor = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/main-screen.png");
	}

	private static ListView findList(View v) {
		if (v instanceof ListView && v.isShown()) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = texts(((ViewGroup) v).getChildAt(i)).trim();
				if (!t.isEmpty()) {
					sb.append(sb.length() > 0 ? " | " : "").append(t);
				}
			}
		}
		return sb.toString();
	}
}
