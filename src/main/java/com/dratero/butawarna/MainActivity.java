/*
 * Main menu with four image buttons, each starting another screen. Only the button that starts the
 * test (mulai) also finishes this activity. Leaving the test therefore relaunches the menu through
 * a new Intent rather than by popping back to it.
 */
package com.dratero.butawarna;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageButton;

public class MainActivity extends ActionBarActivity {

	Intent Intents;
	ImageButton ButtonMulai,ButtonPenggunaan,ButtonTentang,ButtonArtikel;
	private database DB = new database(this);




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButtonMulai 			= (ImageButton)findViewById(R.id.imageButton1);
		ButtonMulai.setOnClickListener(Img1);
		ButtonPenggunaan 		= (ImageButton)findViewById(R.id.imageButton2);
		ButtonPenggunaan.setOnClickListener(Img2);
		ButtonTentang 			= (ImageButton)findViewById(R.id.imageButton3);
		ButtonTentang.setOnClickListener(Img3);
		ButtonArtikel 			= (ImageButton)findViewById(R.id.imageButton4);
		ButtonArtikel.setOnClickListener(Img4);

	}

	/**
	 * Finishing here leaves no menu under the test on the back stack, so mulai and Hasil both
	 * start MainActivity again when the user leaves.
	 */
	View.OnClickListener Img1 = new View.OnClickListener() {
		public void onClick(View view) {

			Intents = new Intent(MainActivity.this,mulai.class);
			startActivity(Intents);
			finish();

		}
	};

	/**
	 * Unlike Img1, this keeps the menu on the stack, so back from penggunaan returns to it.
	 */
	View.OnClickListener Img2 = new View.OnClickListener() {
		public void onClick(View view) {
			Intents = new Intent(MainActivity.this,penggunaan.class);
			startActivity(Intents);

		}
	};

	View.OnClickListener Img3 = new View.OnClickListener() {
		public void onClick(View view) {
			Intents = new Intent(MainActivity.this,tentang.class);
			startActivity(Intents);

		}
	};

	View.OnClickListener Img4= new View.OnClickListener() {
		public void onClick(View view) {
			Intents = new Intent(MainActivity.this,artikel.class);
			startActivity(Intents);

		}
	};	 

}
