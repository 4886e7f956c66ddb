/*
 * Opening screen that shows three text views in a script font and a button that moves on to
 * MainScreen.
 */
package meltevan.pydirajuweddinginvitation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class Splashscreen extends Activity  {
    TextView tv,tv1,tv2;
    Button open;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //request full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //request for portrait view
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //request to remove Title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike the other screens, super.onCreate runs first here; the no-title request still
        // takes effect because it comes before setContentView.
        setContentView(R.layout.activity_main);
        tv=findViewById(R.id.ash);
        open=findViewById(R.id.open);
        tv1=findViewById(R.id.weds);
        tv2=findViewById(R.id.sha);
        Typeface face=Typeface.createFromAsset(getAssets(),"BaroqueScript.ttf");
        tv.setTypeface(face);
        tv1.setTypeface(face);
        tv2.setTypeface(face);

      // Calling finish() right after startActivity removes this screen from the back stack, so
      // pressing back on MainScreen does not return here.
      open.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent i = new Intent(Splashscreen.this, MainScreen.class);
              startActivity(i);
              finish();
          }
      });
    }
}
