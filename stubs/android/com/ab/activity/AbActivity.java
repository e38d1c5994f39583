// Stand-in for AndBase's AbActivity: a FragmentActivity whose setContentView/setAbContentView inject @AbIocView fields.
package com.ab.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ab.view.ioc.AbIocView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AbActivity extends FragmentActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initIocView();
	}

	public void setAbContentView(int layoutResID) {
		// Adds no title bar, unlike AndBase, which puts the layout under its AbTitleBar.
		setContentView(layoutResID);
	}

	private void initIocView() {
		try {
			for (Class<?> c = getClass(); c != AbActivity.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					AbIocView ioc = field.getAnnotation(AbIocView.class);
					if (ioc == null) {
						continue;
					}
					View view = findViewById(ioc.id());
					field.setAccessible(true);
					field.set(this, view);
					if (view != null && ioc.click().length() > 0) {
						final Method method = getClass().getMethod(ioc.click(), View.class);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									method.invoke(AbActivity.this, v);
								} catch (Exception e) {
									throw new RuntimeException(e);
								}
							}
						});
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
