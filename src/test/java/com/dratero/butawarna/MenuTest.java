/*
 * Robolectric tests of the main menu and the three text screens. The first test clicks each menu
 * image button on a fresh MainActivity, reads the intent that click started, and checks whether
 * the menu finished. The second test sets up penggunaan, tentang and artikel and compares the
 * first child of each layout root with its string resource. It then checks that Back finishes each
 * screen.
 */
package com.dratero.butawarna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Paired by index with buttons: buttons[i] must start screens[i], so reordering one array
	 * without the other breaks the first test.
	 */
	private final Class<?>[] screens = {mulai.class, penggunaan.class, tentang.class, artikel.class};
	private final int[] buttons = {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton4};

	@Test
	public void eachButtonStartsItsScreenAndOnlyMulaiFinishesTheMenu() {
		for (int i = 0; i < buttons.length; i++) {
			// A new menu for every button, so that isFinishing and the started-intent queue
			// reflect only this one click.
			MainActivity menu = Robolectric.setupActivity(MainActivity.class);
			menu.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Only index 0, which is mulai, may finish the menu; for example, i = 2 expects
			// tentang to start while the menu keeps running.
			assertEquals(i == 0, menu.isFinishing());
		}
	}

	@Test
	public void textScreensShowTheirTextAndBackLeavesThem() {
		Activity[] shown = {Robolectric.setupActivity(penggunaan.class),
				Robolectric.setupActivity(tentang.class), Robolectric.setupActivity(artikel.class)};
		int[] texts = {R.string.teks_penggunaan, R.string.teks_tentang, R.string.teks_artikel};
		for (int i = 0; i < shown.length; i++) {
			// Assumes each layout's root is a ViewGroup whose first child is the TextView holding
			// the screen's text.
			ViewGroup scroll = (ViewGroup) ((ViewGroup) shown[i].findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(shown[i].getString(texts[i]), ((TextView) scroll.getChildAt(0)).getText().toString());
			assertFalse(shown[i].isFinishing());
			shown[i].onBackPressed();
			assertTrue(shown[i].isFinishing());
		}
	}
}
