/*
 * Activity that only inflates R.layout.artikel when created; it keeps no state and leaves Back to
 * the platform's default handling.
 */
package com.dratero.butawarna;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the artikel layout. Back returns to the menu below.
 */
public class artikel extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.artikel);
	}


}
