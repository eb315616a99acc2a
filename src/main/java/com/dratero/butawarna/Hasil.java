/*
 * Shows the five answer tallies from the launching Intent's extras as percentage lines, and on
 * back starts a new MainActivity instead of returning to the test.
 */
package com.dratero.butawarna;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class Hasil extends Activity{
	private TextView tvpil1, tvpil2, tvpil3, tvpil4, tvpil5; 
	private int btotal, bhijau, bnormal, bmerah, bmerahHijau;
	private String jawab;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hasil);

		// The keys match the ones written in mulai.endTes, and a missing int key reads as 0.
		Bundle b 			= getIntent().getExtras();		
		bnormal 				= b.getInt("bnormal");
		btotal 				= b.getInt("btotal");
		bmerah 				= b.getInt("bmerah");
		bhijau 				= b.getInt("bhijau");
		bmerahHijau 		= b.getInt("bmerahHijau");
		jawab 				= b.getString("jawab");

		tvpil1 = findViewById(R.id.TextView1);
		tvpil2 = findViewById(R.id.TextView2);
		tvpil3 = findViewById(R.id.TextView3);
		tvpil4 = findViewById(R.id.TextView4);	
		tvpil5 = findViewById(R.id.TextView5);

		// Each count is multiplied by 10 because the test has ten questions, so 7 answers in one
		// category shows as "70 %".
		tvpil1.setText("Normal : " + bnormal*10 + " %");
		tvpil2.setText("Buta Warna Total : " + btotal*10 + " %");
		tvpil3.setText("Buta Warna Merah : " + bmerah*10 + " %");
		tvpil4.setText("Buta Warna Hijau : " + bhijau*10 + " %");
		tvpil5.setText("Buta Warna Merah + Hijau : " + bmerahHijau*10 + " %");
	}	
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Hasil.this,MainActivity.class);
		startActivity(intent);
		finish();

	}

}
